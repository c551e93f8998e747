package net.minecraft;

import java.util.Set;

/** Stand-in of the game's effect instance; a duration of -1 is infinite. */
public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration, amplifier;
    private final boolean shown;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean shown) {
        // Wraps the bare effect with no tags, whereas the game's constructor takes a registry
        // entry.
        this.effect = new class_6880<>(effect, Set.of());
        this.duration = duration;
        this.amplifier = amplifier;
        this.shown = shown;
    }

    public class_6880<class_1291> method_5579() { return effect; }
    public int method_5578() { return amplifier; }
    public int method_5584() { return duration; }
    public boolean method_48559() { return duration == -1; }
    public boolean method_5581() { return shown; }
}
