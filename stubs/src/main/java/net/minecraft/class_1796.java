package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in of the game's item cooldowns, counted in client ticks. */
public class class_1796 {
    private final Map<class_1792, int[]> cooling = new HashMap<>();
    private int tick;

    /** Starts a cooldown of the given ticks on an item. */
    public void set(class_1792 item, int ticks) { cooling.put(item, new int[] {tick, tick + ticks}); }

    public void tick() { tick++; }

    /** 0..1 of the cooldown left. */
    public float method_7905(class_1799 stack, float tickDelta) {
        int[] c = cooling.get(stack.method_7909());
        if (c == null) return 0f;
        return Math.max(0f, (c[1] - (tick + tickDelta)) / (c[1] - c[0]));
    }
}
