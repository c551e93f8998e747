package net.minecraft;

/** Stand-in of the game's server address. */
public record class_639(String host, int port) {
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        // A bad port throws here, unlike the game's.
        return colon < 0 ? new class_639(address, 25565)
                : new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
    }
}
