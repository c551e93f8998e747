package net.minecraft;

import java.util.UUID;

/** Stand-in of the game's entity: its id, UUID, position, facing, ground and fall state. */
public class class_1297 {
    private static int nextId;

    private final int id = ++nextId;
    private final UUID uuid;
    public class_2338 pos = new class_2338(0, 64, 0);
    public class_2350 facing = class_2350.field_11043;
    public boolean onGround = true;
    public double field_6017;

    public class_1297(UUID uuid) { this.uuid = uuid; }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    /**
     * Always "Entity" here; the game gives the custom name or the entity type's name.
     */
    public class_2561 method_5476() { return class_2561.method_43470("Entity"); }
    public class_2338 method_24515() { return pos; }
    public class_2350 method_5735() { return facing; }
    public boolean method_24828() { return onGround; }
}
