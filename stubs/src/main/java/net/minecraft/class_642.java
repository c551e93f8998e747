package net.minecraft;

/** Stand-in of the game's server entry. */
public class class_642 {
    public String field_3761;

    public class_642(String name, String address, class_8678 type) {
        this.field_3761 = address;
    }

    /** The kind of server entry. */
    public enum class_8678 { field_45611 }
}
