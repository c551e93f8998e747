package net.minecraft;

/** Stand-in of the game's mouse handler: the pointer's GUI position and the wheel. */
public class class_312 {
    private final class_310 client;
    public double x, y;

    public class_312(class_310 client) { this.client = client; }

    /** A wheel event: to the open screen at the pointer, else it steps the hotbar. */
    public void method_1598(long window, double horizontal, double vertical) {
        if (client.field_1755 != null) {
            client.field_1755.method_25401(x, y, horizontal, vertical);
        } else if (client.field_1724 != null && vertical != 0) {
            class_1661 inv = client.field_1724.method_31548();
            inv.selectedSlot = Math.floorMod(inv.selectedSlot - (int) Math.signum(vertical), 9);
        }
    }
}
