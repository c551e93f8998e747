package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Stand-in of the game's living entity: its equipment, effects, shield and hurt time. */
public class class_1309 extends class_1297 {
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final List<class_1293> effects = new ArrayList<>();
    public boolean blocking;
    public int field_6235;

    public class_1309(UUID uuid) { super(uuid); }

    /**
     * A plain flag here; the game works it out from the item being used.
     */
    public boolean method_6039() { return blocking; }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.EMPTY); }
    public List<class_1293> method_6026() { return effects; }
}
