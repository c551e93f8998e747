package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

/** Stand-in of the game's options: smooth camera, FOV and the key bindings, written to options.txt. */
public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"));
    private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "gameplay"));

    public boolean field_1914;
    public int fov = 70;
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, GAMEPLAY);
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, GAMEPLAY);
    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 'W', MOVEMENT);
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 'A', MOVEMENT);
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 'S', MOVEMENT);
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 'D', MOVEMENT);
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, MOVEMENT);
    public final class_304[] field_1839;
    private final Path file;

    public class_315(Path gameDir) {
        file = gameDir.resolve("options.txt");
        // Just seven game bindings precede the registered ones; the game lists many more.
        List<class_304> all = new ArrayList<>(List.of(field_1886, field_1904, field_1894, field_1913, field_1881, field_1849, field_1903));
        all.addAll(KeyBindingHelper.REGISTERED);
        field_1839 = all.toArray(new class_304[0]);
    }

    /**
     * The game writes every option and logs a failed write instead of throwing.
     */
    public void method_1640() {
        List<String> lines = new ArrayList<>(List.of("fov:" + fov, "smoothCamera:" + field_1914));
        for (class_304 k : field_1839) lines.add("key_" + k.method_1431() + ":" + k.method_1428());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
