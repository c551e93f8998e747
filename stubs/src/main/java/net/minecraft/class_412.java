package net.minecraft;

/** Stand-in of the game's connect screen: the connection succeeds at once. */
public final class class_412 {
    private class_412() {}

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info,
                                    boolean quickPlay, Object cookies) {
        client.join(info);
    }
}
