package net.minecraft;

import java.util.Set;

/** Stand-in of the game's item: its durability (0 when it has none) and its tags. */
public class class_1792 {
    public final int maxDamage;
    private final class_6880<class_1792> entry;

    @SafeVarargs
    public class_1792(int maxDamage, class_6862<class_1792>... tags) {
        this.maxDamage = maxDamage;
        this.entry = new class_6880<>(this, Set.of(tags));
    }

    public class_6880<class_1792> method_40131() { return entry; }
}
