package gg.solnetia.client;

import gg.solnetia.client.screen.HudEditorScreen;
import gg.solnetia.client.screen.LumenMenuScreen;
import gg.solnetia.client.screen.LumenTitleScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

/**
 * Preview walker: shows each screen for a few seconds in the dark theme, then
 * the list again in the light theme, then exits. Enabled with
 * -Dlumen.preview=cycle; the current step is written to -Dlumen.previewFile.
 */
final class Preview {
    private static final String[] STEPS = {"title", "home", "mods", "settings", "editor"};

    private static int step = -1;
    private static long ticks;
    private static boolean started;
    private static String savedTheme;

    private Preview() {}

    static void start() {
        // Captured before any step changes the theme, so the theme can be restored at the end.
        savedTheme = Config.theme;
        ClientTickEvents.END_CLIENT_TICK.register(Preview::tick);
    }

    private static void tick(class_310 mc) {
        if (!started) {
            // Nothing happens until a LumenTitleScreen is showing.
            if (!(mc.field_1755 instanceof LumenTitleScreen)) return;
            started = true;
            ticks = 40; // wait a little before the first step
        }
        // The first step fires 40 ticks after the title appears, and each later one 80 ticks
        // apart: 2 s and 4 s at 20 ticks a second.
        if (--ticks > 0) return;
        ticks = 80;
        step++;
        // Steps 0 to 4 run dark and 5 to 9 light. Step 10 restores the theme, saves it and quits.
        if (step >= STEPS.length * 2) {
            Config.theme = savedTheme;
            Config.save();
            write("done");
            mc.method_1592();
            return;
        }
        // Set before the screen is built so that it opens in this theme.
        Config.theme = step < STEPS.length ? "dark" : "light";
        String name = STEPS[step % STEPS.length];
        switch (name) {
            case "title" -> mc.method_1507(new LumenTitleScreen());
            case "home" -> mc.method_1507(new LumenMenuScreen(null));
            case "mods" -> mc.method_1507(new LumenMenuScreen(null, true));
            case "settings" -> mc.method_1507(LumenMenuScreen.settings(null));
            default -> mc.method_1507(new HudEditorScreen(null));
        }
        // Markers look like "dark-title" or "light-editor".
        write(Config.theme + "-" + name);
    }

    private static void write(String s) {
        String file = System.getProperty("lumen.previewFile");
        // Without lumen.previewFile, nothing is written.
        if (file == null) return;
        try {
            Files.writeString(Path.of(file), s);
        } catch (Exception ignored) {
            // The step marker is best-effort.
        }
    }

}
