package net.minecraft;

import java.util.UUID;

/** Stand-in of the game's player: a name, an inventory and item cooldowns. */
public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661();
    private final class_1796 cooldowns = new class_1796();

    public class_1657(UUID uuid, String name) {
        super(uuid);
        this.name = name;
    }

    @Override
    public class_2561 method_5476() { return class_2561.method_43470(name); }

    public class_1661 method_31548() { return inventory; }
    public class_1796 method_7357() { return cooldowns; }
}
