package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

/** Stand-in of the game's player inventory: 36 slots and the selected hotbar slot. */
public class class_1661 {
    public final class_1799[] stacks = new class_1799[36];
    public int selectedSlot;

    public class_1661() { Arrays.fill(stacks, class_1799.EMPTY); }

    public int method_5439() { return stacks.length; }
    public class_1799 method_5438(int slot) { return stacks[slot]; }
    public boolean method_55753(Predicate<class_1799> test) { return Arrays.stream(stacks).anyMatch(test); }
}
