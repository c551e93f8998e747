package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** Stand-in of the game's mutable text: its own string and style, then the appended texts. */
public final class class_5250 implements class_2561 {
    private final String text;
    private class_2583 style = class_2583.EMPTY;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String text) { this.text = text; }

    public class_5250 method_10852(class_2561 t) { siblings.add(t); return this; }
    public class_5250 method_27693(String s) { return method_10852(class_2561.method_43470(s)); }
    public class_5250 method_27694(UnaryOperator<class_2583> f) { style = f.apply(style); return this; }

    public class_2583 style() { return style; }
    public List<class_2561> siblings() { return siblings; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /**
     * Gives the plain string here, while the game's toString prints a debug form.
     */
    @Override
    public String toString() { return getString(); }
}
