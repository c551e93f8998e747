/*
 * Launches a second JVM running the game's main class with lumen.preview=cycle, the same java
 * agent, the same classpath and its own temporary game directory. The test polls the step file
 * every 100 ms to gather the distinct step names in the order first seen, while a reader thread
 * collects the "Screen: " lines from the game's output. It then checks that the dark screens come
 * before the light ones, that the game exits by itself, and that the saved theme is dark again.
 */
package gg.solnetia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The walker runs only when the game starts with -Dlumen.preview=cycle, so it gets a game of its own. */
class PreviewTest {
    @Test
    void previewWalksEveryScreenInBothThemesThenRestoresTheThemeAndQuits() throws Exception {
        Path dir = Files.createTempDirectory("lumen-preview");
        Path step = dir.resolve("step");
        // Reuses this JVM's -javaagent argument; orElseThrow fails the test if none was given.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(a -> a.startsWith("-javaagent:")).findFirst().orElseThrow();
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-Dfabric.gameDir=" + dir, "-Dlumen.preview=cycle", "-Dlumen.previewFile=" + step,
                "-Dlumen.statusUrl=http://127.0.0.1:9/status.json",
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main")
                .redirectErrorStream(true).start();
        List<String> screens = Collections.synchronizedList(new ArrayList<>());
        Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(game.getInputStream())).lines()
                .filter(l -> l.startsWith("Screen: ")).forEach(l -> screens.add(l.substring(8))));
        reader.start();
        // A LinkedHashSet keeps first-seen order and drops repeated reads of the same step.
        Set<String> steps = new LinkedHashSet<>();
        long end = System.nanoTime() + TimeUnit.MINUTES.toNanos(2);
        while (game.isAlive() && System.nanoTime() < end) {
            if (Files.exists(step)) steps.add(Files.readString(step));
            Thread.sleep(100);
        }
        // The loop ends when the game exits or after two minutes; the game must be gone within a
        // further 5 seconds.
        assertTrue(game.waitFor(5, TimeUnit.SECONDS));
        // A final read catches a step written between the last poll and exit, such as "done"; an
        // empty read is discarded.
        steps.add(Files.readString(step));
        steps.remove("");
        // Joining the reader after exit makes sure the screens list is complete before it is
        // compared.
        reader.join();
        assertEquals(List.of("dark-title", "dark-home", "dark-mods", "dark-settings", "dark-editor", "light-title",
                "light-home", "light-mods", "light-settings", "light-editor", "done"), new ArrayList<>(steps));
        assertEquals(List.of("LumenTitleScreen", "LumenTitleScreen", "LumenMenuScreen", "LumenMenuScreen",
                "LumenMenuScreen", "HudEditorScreen", "LumenTitleScreen", "LumenMenuScreen", "LumenMenuScreen",
                "LumenMenuScreen", "HudEditorScreen"), screens);
        assertEquals("dark", JsonParser.parseString(Files.readString(dir.resolve("config/lumen-client.json")))
                .getAsJsonObject().get("theme").getAsString());
    }
}
