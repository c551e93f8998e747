package net.minecraft;

/** Stand-in of the game's item stack. */
public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    public int count;
    public int damage;

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() { return item; }
    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
    /**
     * Only max damage counts here; in the game an unbreakable stack is not damageable.
     */
    public boolean method_7963() { return item.maxDamage > 0; }
    public int method_7936() { return item.maxDamage; }
    public int method_7919() { return damage; }
    public int method_7947() { return count; }
}
