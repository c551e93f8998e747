package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in of the game client: the open screen, the player and world once connected, the options,
 * and the game's part each tick and frame. Input comes in through key, press, drag, release and
 * scroll, as the game hands it on.
 */
public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_1657 field_1724;
    public class_1937 field_1687;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    public final class_312 mouse = new class_312(this);
    public final class_757 gameRenderer = new class_757(this);
    private class_642 server;
    private class_634 network;
    private boolean running = true;
    private class_437 firstFrame;
    private int frames, fps;
    private long fpsAt = System.currentTimeMillis();

    public class_310() {
        instance = this;
        field_1690 = new class_315(FabricLoader.getInstance().getGameDir());
    }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) return;
        screen.init(this, window.guiWidth(), window.guiHeight());
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        firstFrame = screen;
    }

    public void method_1592() { running = false; }
    public boolean running() { return running; }
    public class_642 method_1558() { return server; }
    public class_634 method_1562() { return network; }
    public int method_47599() { return fps; }
    public class_1041 method_22683() { return window; }
    public String method_24287() { return "Minecraft " + class_155.method_16673().comp_4025(); }

    /** One client tick: the world's, then the END_CLIENT_TICK listeners. */
    public void tick() {
        if (field_1724 != null) field_1724.method_7357().tick();
        for (ClientTickEvents.EndTick l : ClientTickEvents.END_CLIENT_TICK.listeners()) l.onEndTick(this);
    }

    /** One frame: the open screen, or in a world the HUD. Returns what it drew. */
    public class_332 frame() {
        class_332 g = new class_332(window.guiWidth(), window.guiHeight());
        int mx = (int) mouse.x, my = (int) mouse.y;
        if (field_1755 != null) {
            field_1755.method_25420(g, mx, my, 0f);
            field_1755.method_25394(g, mx, my, 0f);
        } else if (field_1687 != null) {
            for (HudElementRegistry.HudElement e : HudElementRegistry.ELEMENTS.values()) e.render(g, class_9779.INSTANCE);
        }
        frames++;
        if (System.currentTimeMillis() - fpsAt >= 1000) {
            fps = frames;
            frames = 0;
            fpsAt = System.currentTimeMillis();
        }
        if (firstFrame != null && firstFrame == field_1755) {
            for (class_332.Drawn d : g.texts) System.out.println("  " + d.text());
        }
        firstFrame = null;
        return g;
    }

    /** Runs 20 ticks and frames a second until the game is asked to stop. */
    public void run() throws InterruptedException {
        while (running) {
            tick();
            frame();
            Thread.sleep(50);
        }
    }

    /** A key by GLFW code: going down it reaches the open screen, else the key bindings; going up, the bindings. */
    public void key(int code, boolean down) {
        if (down && field_1755 != null) field_1755.method_25404(new class_11908(code, 0, 0));
        else class_304.set(new class_3675.class_306(class_3675.class_307.field_1668, code), down);
    }

    public void move(double x, double y) {
        mouse.x = x;
        mouse.y = y;
        if (field_1755 != null) field_1755.method_16014(x, y);
    }

    public void press(double x, double y, int button) {
        move(x, y);
        if (field_1755 != null) field_1755.method_25402(new class_11909(x, y, button), false);
        else class_304.set(new class_3675.class_306(class_3675.class_307.field_1672, button), true);
    }

    public void drag(double x, double y, int button) {
        double dx = x - mouse.x, dy = y - mouse.y;
        move(x, y);
        if (field_1755 != null) field_1755.method_25403(new class_11909(x, y, button), dx, dy);
    }

    public void release(double x, double y, int button) {
        move(x, y);
        if (field_1755 != null) field_1755.method_25406(new class_11909(x, y, button));
        class_304.set(new class_3675.class_306(class_3675.class_307.field_1672, button), false);
    }

    public void scroll(double x, double y, double amount) {
        move(x, y);
        mouse.method_1598(1L, 0, amount);
    }

    /** Joined a server: it is the current entry, and the player, world and network handler are in place. */
    public void join(class_642 info) {
        server = info;
        field_1687 = new class_1937();
        String name = "Player";
        field_1724 = new class_1657(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        network = new class_634();
        network.entries.put(field_1724.method_5667(), new class_640(new GameProfile(field_1724.method_5667(), name), 0));
        method_1507(null);
    }

    /** Left the server: DISCONNECT fires and the title screen opens. */
    public void disconnect() {
        for (ClientPlayConnectionEvents.Disconnect l : ClientPlayConnectionEvents.DISCONNECT.listeners()) l.onPlayDisconnect(network, this);
        server = null;
        network = null;
        field_1724 = null;
        field_1687 = null;
        method_1507(new class_442());
    }

    /** The player attacks an entity: AttackEntityCallback fires until a listener decides. */
    public class_1269 attack(class_1297 target) {
        for (AttackEntityCallback l : AttackEntityCallback.EVENT.listeners()) {
            class_1269 r = l.interact(field_1724, field_1687, null, target, null);
            if (r != class_1269.field_5811) return r;
        }
        return class_1269.field_5811;
    }
}
