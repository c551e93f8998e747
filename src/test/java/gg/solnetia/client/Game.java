/*
 * Shared fixture whose static initializer runs once per test JVM, the first time any test touches
 * Game. Order matters there: it seeds config files in a temporary directory, sets the game
 * directory and both fetch URLs as system properties, starts the local web server and tees
 * System.err, and only then calls Main.boot, so the mod reads all of them as it starts; START then
 * records what was loaded. The helpers act as the player on the single shared client in mc: ticks
 * advance the game, frame draws and returns what was drawn, and click, key, inGame and onTitle
 * send input or switch screens.
 */
package gg.solnetia.client;

import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.sun.net.httpserver.HttpServer;

import gg.solnetia.client.hud.HudModule;
import gg.solnetia.client.screen.LumenScreen;
import gg.solnetia.client.ui.Ui;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_355;
import net.minecraft.class_442;
import net.minecraft.class_640;
import net.minecraft.client.main.Main;

/**
 * Starts the stand-in game with the mod once for the whole test run, the way the game starts it,
 * and drives it as a player would. Status and tier files come from a web server on 127.0.0.1.
 */
final class Game {
    /**
     * Fixed ids that key the two players in the served tiers file, so that tests can ask for a
     * given player's tier tags.
     */
    static final UUID VIPER = UUID.fromString("a3f1c2d4-5b6e-4f70-8a91-b2c3d4e5f601");
    static final UUID SOL = UUID.fromString("0b1f5e9a-7c2d-4e3f-9a4b-5c6d7e8f9012");
    static final Path DIR;
    /**
     * Receives every byte written to System.err once the tee below is installed, so that tests can
     * search the log.
     */
    static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /** Path -> {body, age of the file in seconds}. */
    static final Map<String, Object[]> SERVED = new ConcurrentHashMap<>();
    static final class_310 mc;
    /** What the settings and profiles files held at start, as the mod read them. */
    static final String START;

    static {
        try {
            DIR = Files.createTempDirectory("lumen-game");
            Files.createDirectories(DIR.resolve("config"));
            // Seeds values the loader has to correct: a zoomFactor of 50, an unknown theme, ping
            // placed at x 2.0 and y -1.0 with no scale, and a module id "gone"; SettingsTest
            // checks the result through START.
            Files.writeString(DIR.resolve("config/lumen-client.json"), "{\"zoomFactor\": 50, \"theme\": \"neon\","
                    + " \"modules\": {\"ping\": {\"on\": true, \"x\": 2.0, \"y\": -1.0}, \"gone\": {\"on\": true}}}");
            Files.writeString(DIR.resolve("config/lumen-keybinds.json"),
                    "{\"profiles\": {\"Mace\": {\"key.jump\": \"key.keyboard.j\"}}}");
            // This must be set before Main.boot, because it decides where the mod reads and writes
            // its config files.
            System.setProperty("fabric.gameDir", DIR.toString());

            // Port 0 lets the system pick a free port, and the real one is read back below to
            // build the URLs.
            HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            web.createContext("/", ex -> {
                // An unknown path gets a 404 with no body; status.json gives a 404 this way until
                // a test calls serve for it.
                Object[] file = SERVED.get(ex.getRequestURI().getPath());
                byte[] body = file == null ? new byte[0] : ((String) file[0]).getBytes(StandardCharsets.UTF_8);
                // Last-Modified is set back by the given age, so the client sees the file as
                // having been written that many seconds ago.
                if (file != null) ex.getResponseHeaders().add("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                        .format(ZonedDateTime.now(ZoneOffset.UTC).minusSeconds((Integer) file[1])));
                // A length of -1 tells HttpServer that no body follows, which also applies to a
                // 200 with an empty body.
                ex.sendResponseHeaders(file == null ? 404 : 200, body.length == 0 ? -1 : body.length);
                ex.getResponseBody().write(body);
                ex.close();
            });
            web.start();
            String url = "http://127.0.0.1:" + web.getAddress().getPort();
            System.setProperty("lumen.statusUrl", url + "/status.json");
            System.setProperty("lumen.tiersUrl", url + "/tiers.json");
            serve("/tiers.json", "{\"players\": ["
                    + "{\"uuid\": \"" + VIPER + "\", \"tiers\": {\"mace\": {\"t\": \"HT2\"}, \"sword\": {\"t\": \"LT3\"}, \"axe\": {\"t\": \"LT2\"}}},"
                    + "{\"uuid\": \"" + SOL + "\", \"tiers\": {\"uhc\": {\"t\": \"HT2\"}, \"crystal\": {\"t\": \"LT1\"},"
                    + " \"pot\": {\"t\": \"HT10\"}}}]}", 0);

            PrintStream err = System.err;
            // Every byte goes to the old stderr and to LOG; autoflush is on so that output shows
            // up as it is written.
            System.setErr(new PrintStream(new OutputStream() {
                @Override public void write(int b) { err.write(b); LOG.write(b); }
                @Override public void write(byte[] b, int off, int len) { err.write(b, off, len); LOG.write(b, off, len); }
            }, true));
            mc = Main.boot();
            HudModule ping = module("ping");
            // With the seeded files this comes out as "30.0 dark 1.0 0.0 1.0 1", which
            // SettingsTest asserts.
            START = Config.zoomFactor + " " + Config.theme + " " + ping.fx + " " + ping.fy + " " + ping.scale
                    + " " + KeyProfiles.keys(1);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Game() {}

    static void serve(String path, String body, int ageSeconds) {
        // SERVED is read on the server's own thread while tests write to it, so it uses a
        // ConcurrentHashMap; a later call for the same path replaces the earlier entry.
        SERVED.put(path, new Object[] {body, ageSeconds});
    }

    static HudModule module(String id) {
        // Throws NoSuchElementException when no module has that id.
        return LumenClient.HUD.modules().stream().filter(m -> m.id.equals(id)).findFirst().orElseThrow();
    }

    /** A player's name as the world shows it. */
    static String world(UUID id, String name) {
        return new class_1657(id, name).method_5476().getString();
    }

    /** A player's name as the tab list shows it. */
    static class_2561 tab(UUID id, String name) {
        return new class_355().method_1918(new class_640(new GameProfile(id, name), 0));
    }

    static void ticks(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    static List<class_332.Drawn> frame() {
        // Draws exactly one frame for each call, so any helper built on it advances time that
        // much.
        return mc.frame().texts;
    }

    static List<String> texts() {
        // Each call draws a new frame, so two calls in a row check two different frames.
        return frame().stream().map(class_332.Drawn::text).collect(Collectors.toList());
    }

    static class_332.Drawn drawn(String text) {
        // The failure message is built from texts(), so it lists a newer frame than the one
        // searched.
        return frame().stream().filter(d -> d.text().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("not drawn: " + text + " in " + texts()));
    }

    /** Connected to the Lumen server, in game with no screen open. */
    static void inGame() {
        // Joins only when no player exists, so repeated calls reuse the same connection; any open
        // screen is then closed.
        if (mc.field_1724 == null) LumenClient.joinLumen(null);
        mc.method_1507(null);
    }

    /** Disconnected, on the title screen. */
    static void onTitle() {
        // In game this disconnects; otherwise it opens the title screen directly; a frame is drawn
        // in both cases.
        if (mc.field_1724 != null) mc.disconnect();
        else mc.method_1507(new class_442());
        frame();
    }

    static void key(int code) {
        mc.key(code, true);
        mc.key(code, false);
    }

    /**
     * Press and release come at the same point with no frame in between.
     */
    static void click(double x, double y, int button) {
        mc.press(x, y, button);
        mc.release(x, y, button);
    }

    /** Clicks the middle of the n-th widget of the open screen whose text starts with the label. */
    static void click(String label, int n) {
        // A LumenScreen lays out its widgets in its own units, so their positions are multiplied
        // by Ui.scale to get window pixels; other screens use 1.
        float s = mc.field_1755 instanceof LumenScreen ? Ui.scale(mc) : 1f;
        for (class_339 w : mc.field_1755.children()) {
            // n is decremented only for widgets whose text matches, because && skips the countdown
            // when startsWith is false, so n picks the nth match (0 is the first).
            if (w.method_25369().getString().startsWith(label) && n-- == 0) {
                click((w.method_46426() + w.method_25368() / 2.0) * s, (w.method_46427() + w.method_25364() / 2.0) * s, 0);
                return;
            }
        }
        // Fails the test when fewer than n + 1 widgets match.
        fail("no widget " + label);
    }

    static void click(String label) {
        click(label, 0);
    }

    static class_339 widget(String label) {
        return mc.field_1755.children().stream().filter(w -> w.method_25369().getString().startsWith(label))
                .findFirst().orElseThrow();
    }

    static JsonObject saved(String file) throws Exception {
        // Reads the file fresh from disk on each call, so it shows what was last saved rather than
        // what is held in memory.
        return JsonParser.parseString(Files.readString(DIR.resolve("config").resolve(file))).getAsJsonObject();
    }

    /** Waits for the background fetch threads of that name to end. */
    static void awaitThread(String name) throws InterruptedException {
        // Only threads alive at the moment of the call are waited for, each for at most 10
        // seconds.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals(name)) t.join(10_000);
    }
}
