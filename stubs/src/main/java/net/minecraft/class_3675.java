package net.minecraft;

import java.util.Locale;
import java.util.Map;

/** Stand-in of the game's input util: keys by GLFW code and their ids ("key.keyboard.right.shift"). */
public final class class_3675 {
    /**
     * Only these codes have names, so other non-letter, non-digit keys read key.keyboard.unknown,
     * where the game names each GLFW key.
     */
    private static final Map<Integer, String> NAMED = Map.of(32, "space", 344, "right.shift", 346, "right.alt");
    private static final String[] BUTTONS = {"left", "right", "middle"};

    private class_3675() {}

    /** Keyboard key or mouse button. */
    public enum class_307 { field_1668, field_1672 }

    /** A key: its type and code. */
    public record class_306(class_307 type, int code) {
        public String id() {
            if (type == class_307.field_1672)
                return "key.mouse." + (code >= 0 && code < 3 ? BUTTONS[code] : String.valueOf(code + 1));
            if (code >= 'A' && code <= 'Z' || code >= '0' && code <= '9')
                return "key.keyboard." + Character.toLowerCase((char) code);
            return "key.keyboard." + NAMED.getOrDefault(code, "unknown");
        }

        /** The name a player reads: "C", "Right Shift", "Left Button". */
        public String name() {
            String tail = id().substring(id().indexOf('.', 4) + 1);
            if (tail.length() == 1) return tail.toUpperCase(Locale.ROOT);
            StringBuilder sb = new StringBuilder();
            for (String word : tail.split("\\.")) {
                sb.append(sb.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
            return type == class_307.field_1672 ? sb + " Button" : sb.toString();
        }
    }

    public static class_306 method_15981(String id) {
        if (id.startsWith("key.mouse.")) {
            String tail = id.substring(10);
            for (int i = 0; i < BUTTONS.length; i++) if (BUTTONS[i].equals(tail)) return new class_306(class_307.field_1672, i);
            return new class_306(class_307.field_1672, Integer.parseInt(tail) - 1);
        }
        String tail = id.substring("key.keyboard.".length());
        if (tail.length() == 1) return new class_306(class_307.field_1668, Character.toUpperCase(tail.charAt(0)));
        for (Map.Entry<Integer, String> e : NAMED.entrySet())
            if (e.getValue().equals(tail)) return new class_306(class_307.field_1668, e.getKey());
        return new class_306(class_307.field_1668, -1);
    }
}
