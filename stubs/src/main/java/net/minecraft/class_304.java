package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in of the game's key binding: its bound key, whether it is held and its queued presses. */
public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private static final Map<class_3675.class_306, List<class_304>> BY_KEY = new HashMap<>();

    private final String id;
    private final class_11900 category;
    private class_3675.class_306 bound;
    private boolean held;
    private int presses;

    public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
        this.id = id;
        this.category = category;
        this.bound = new class_3675.class_306(type, code);
        // Each binding is kept, even one reusing an id, where the game holds bindings in a map by
        // id.
        ALL.add(this);
        method_1426();
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public boolean method_1434() { return held; }

    public boolean method_1417(class_11908 e) {
        return bound.type() == class_3675.class_307.field_1668 && bound.code() == e.key();
    }

    /**
     * Plain English words here; the game gives the key's translated text.
     */
    public class_2561 method_16007() { return class_2561.method_43470(bound.name()); }
    public String method_1431() { return id; }
    public String method_1428() { return bound.id(); }
    public void method_1422(class_3675.class_306 key) { bound = key; }
    public class_11900 category() { return category; }

    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 k : ALL) BY_KEY.computeIfAbsent(k.bound, x -> new ArrayList<>()).add(k);
    }

    /** A key going down or up reaches the bindings bound to it; going down queues a press. */
    public static void set(class_3675.class_306 key, boolean down) {
        for (class_304 k : BY_KEY.getOrDefault(key, List.of())) {
            k.held = down;
            if (down) k.presses++;
        }
    }

    /** A key binding category. */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
