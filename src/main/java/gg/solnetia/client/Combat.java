package gg.solnetia.client;

import java.util.ArrayDeque;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_3489;

/**
 * PvP instrumentation: a CPS counter and mace combo tracking.
 * stun = axe hit on a blocking target, slam = mace hit on the stunned target.
 */
public final class Combat {
    /**
     * Not read anywhere in this class.
     */
    public static final int PERFECT_TICKS = 5;

    private static final ArrayDeque<Long> left = new ArrayDeque<>();
    private static final ArrayDeque<Long> right = new ArrayDeque<>();
    private static boolean leftDown;
    private static boolean rightDown;

    /** Client ticks counted so far. */
    public static long tick;
    /** Consecutive hits; resets when you take damage or after 3s idle. */
    public static int combo;
    private static long comboAt;
    private static int lastHurtTime;

    /** Tick an axe hit landed on a blocking target (the stun), or -1. */
    public static long stunAt = -1;
    private static int stunTarget = -1;

    /** Ticks from the stun to your last mace hit, or -1. */
    public static int slamTicks = -1;
    public static long slamAt;

    private Combat() {}

    /** Edge-detects the attack and use keys every rendered frame; keeps the last second of clicks. */
    public static void frame(class_310 mc) {
        long now = System.currentTimeMillis();
        boolean l = mc.field_1690.field_1886.method_1434();
        boolean r = mc.field_1690.field_1904.method_1434();
        // A click is recorded only on a press edge (down now, up last frame), so a held key counts
        // once.
        if (l && !leftDown) left.addLast(now);
        if (r && !rightDown) right.addLast(now);
        leftDown = l;
        rightDown = r;
        while (!left.isEmpty() && now - left.peekFirst() > 1000) left.pollFirst();
        while (!right.isEmpty() && now - right.peekFirst() > 1000) right.pollFirst();
    }

    public static int leftCps() {
        return left.size();
    }

    public static int rightCps() {
        return right.size();
    }

    /** Runs each client tick; expires stale combo/stun state. */
    static void tick(class_310 mc) {
        tick += 1;
        class_1657 p = mc.field_1724;
        if (p == null) return;

        // Resets only when field_6235 rises above last tick's value. A steady or falling value
        // keeps the combo.
        if (p.field_6235 > lastHurtTime) combo = 0; // you took a hit -> combo broken
        lastHurtTime = p.field_6235;

        // At 20 ticks a second, 60 ticks is 3 s and 40 ticks is 2 s.
        if (combo > 0 && tick - comboAt > 60) combo = 0; // 3s of no landing
        if (stunAt >= 0 && tick - stunAt > 40) stunAt = -1; // stun window lapsed
    }

    /** Runs on every attack you swing. */
    static class_1269 attack(class_1657 player, class_1297 target) {
        class_310 mc = class_310.method_1551();
        // Only attacks by mc.field_1724 are tracked. Every path returns the same value, so this
        // hook never changes the attack.
        if (player != mc.field_1724) return class_1269.field_5811;

        // Any swing that reaches here counts, even on a non-living target.
        combo++;
        comboAt = tick;

        class_1799 hand = player.method_6047();
        if (target instanceof class_1309 living) {
            if (living.method_6039() && isAxe(hand)) {
                // Axe on a blocking target: the stun.
                stunAt = tick;
                // A later axe stun replaces the target and restarts the 40-tick window.
                stunTarget = target.method_5628();
            } else if (hand.method_7909() == class_1802.field_49814 && stunAt >= 0
                    && target.method_5628() == stunTarget) {
                // A stun at tick 100 and a mace hit at tick 104 give 4. Clearing stunAt means one
                // stun yields at most one slam.
                slamTicks = (int) (tick - stunAt);
                slamAt = tick;
                stunAt = -1;
            }
        }
        return class_1269.field_5811;
    }

    private static boolean isAxe(class_1799 s) {
        return s.method_7909().method_40131().method_40220(class_3489.field_42612);
    }
}
