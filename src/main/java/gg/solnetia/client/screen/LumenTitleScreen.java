package gg.solnetia.client.screen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gg.solnetia.client.Config;
import gg.solnetia.client.LumenClient;
import gg.solnetia.client.ui.Ui;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_155;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;
import net.minecraft.class_526;

/**
 * Lumen's own main menu — the Lumen lockup, a live server status indicator,
 * the main actions and a small utility strip. The "Mods" button opens Mod
 * Menu's list when it is installed.
 */
public final class LumenTitleScreen extends LumenScreen {
	private final long opened = System.currentTimeMillis();
	/**
	 * Static, so the last result survives the screen being rebuilt; written by the status thread
	 * and read each frame, hence volatile. Empty means no result yet, or the last fetch failed.
	 */
	private static volatile String status = "";
	private static volatile boolean online;
	/**
	 * Start time of the last fetch, not its completion; layout() uses it to throttle fetches.
	 */
	private static volatile long statusAt;

	private class_2561 footLeft, footRight;

	public LumenTitleScreen() {
		super(class_2561.method_43470("Lumen Client"));
	}

	protected boolean closesOnMenuKey() {
		return false;
	}

	protected void layout() {
		int cx = vw / 2, cy = vh / 2 + 8, bw = 144, bh = 18, gap = 4;
		// Options and Mods share one row, e.g. (144 - 4) / 2 = 70 px each, with the 4 px gap
		// between them.
		int half = (bw - gap) / 2;
		method_37063(new LumenButton(cx - bw / 2, cy - 16, bw, bh, "Play Lumen PvP",
			LumenButton.Kind.DARK_ACCENT, b -> LumenClient.joinLumen(this)).icon(Ui.Icon.PLAY));
		method_37063(new LumenButton(cx - bw / 2, cy + 6, bw, bh, "Singleplayer", LumenButton.Kind.DARK,
			b -> field_22787.method_1507(new class_526(this))).icon(Ui.Icon.USER));
		method_37063(new LumenButton(cx - bw / 2, cy + 28, bw, bh, "Multiplayer", LumenButton.Kind.DARK,
			b -> field_22787.method_1507(new class_500(this))).icon(Ui.Icon.GLOBE));
		method_37063(new LumenButton(cx - bw / 2, cy + 50, half, bh, "Options", LumenButton.Kind.DARK,
			b -> field_22787.method_1507(new class_429(this, field_22787.field_1690))).icon(Ui.Icon.GEAR));
		method_37063(new LumenButton(cx - bw / 2 + half + gap, cy + 50, half, bh, "Mods", LumenButton.Kind.DARK,
			b -> mods()).icon(Ui.Icon.GRID));

		// Utility strip — identical small icon buttons centred near the bottom.
		// Every button carries a symbol; the Lumen mark on "Lumen mods" is the
		// peak, not a label.
		Object[][] bar = {
			{"Lumen mods",      null,              "lumen"},
			{"HUD layout",      Ui.Icon.LAYOUT,    "layout"},
			{"Keybind profiles", Ui.Icon.KEYS,     "keys"},
			{"Lumen settings",  Ui.Icon.SLIDERS,   "settings"},
			{"Quit game",       Ui.Icon.POWER,     "quit"}
		};
		int s = 16, g = 5;
		// Row width, e.g. 5 * 16 + 4 * 5 = 100 px, so the first button starts 50 px left of
		// centre.
		int total = bar.length * s + (bar.length - 1) * g, bx = cx - total / 2, by = vh - 28;
		for (var it : bar) {
			// Copied to a local so each button's lambda keeps its own action string.
			String action = (String) it[2];
			var b = new LumenButton(bx, by, s, s, (String) it[0], LumenButton.Kind.DARK_ICON,
				x -> bar(action));
			// The Lumen menu carries the mark — the peak is the brand, the
			// other four carry a glyph.
			if (it[1] == null) b.peak(); else b.icon((Ui.Icon) it[1]);
			method_37063(b);
			bx += s + g;
		}

		// Built once per layout, not per frame.
		footLeft = Ui.t("Lumen Client  ·  Minecraft " + class_155.method_16673().comp_4025(), Ui.SANS);
		footRight = Ui.t("Not affiliated with Mojang or Microsoft", Ui.SANS);
		// layout() runs again on every resize, so only fetch when the last fetch started over 30 s
		// ago. That covers fetches still in flight.
		if (System.currentTimeMillis() - statusAt > 30_000) fetchStatus();
	}

	/** The title screen never pauses the game. */
	@Override
	public boolean method_25421() { return false; }

	private void bar(String what) {
		switch (what) {
			case "lumen" -> field_22787.method_1507(new LumenMenuScreen(this, LumenMenuScreen.View.MODS));
			case "layout" -> field_22787.method_1507(new HudEditorScreen(this));
			case "keys" -> field_22787.method_1507(new LumenMenuScreen(this, LumenMenuScreen.View.KEYS));
			case "settings" -> field_22787.method_1507(new LumenMenuScreen(this, LumenMenuScreen.View.SETTINGS));
			// Catches "quit", the only action left, and any unknown string.
			default -> field_22787.method_1592();
		}
	}

	/**
	 * Open Mod Menu's list when present; otherwise turn the Lumen menu off and
	 * fall back to the vanilla title screen.
	 */
	private void mods() {
		var screen = modsScreen();
		if (screen != null) {
			field_22787.method_1507(screen);
			return;
		}
		// Without Mod Menu, the setting is turned off and saved before switching, so the choice
		// persists.
		Config.lumenMenu = false;
		Config.save();
		field_22787.method_1507(new class_442());
	}

	private class_437 modsScreen() {
		// The class is looked up by name, so this screen loads without Mod Menu present. Any
		// lookup or constructor failure returns null, which leads to the fallback in mods().
		if (!FabricLoader.getInstance().isModLoaded("modmenu")) return null;
		try {
			Class<?> c = Class.forName("com.terraformersmc.modmenu.gui.ModsScreen");
			return (class_437) c.getConstructor(class_437.class).newInstance(this);
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	public boolean method_25422() { return false; }

	@Override
	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
		// Panorama, then the blur pass.
		method_57728(context, delta);
		method_57734(context);
		// Readability dim over the moving backdrop, plus a shadow that deepens
		// toward the bottom edge behind the utility strip and footer.
		context.method_25294(0, 0, field_22789, field_22790, 0x99000000);
		// Transparent at mid-height, ramping to half-opaque black at the bottom edge.
		context.method_25296(0, field_22790 / 2, field_22789, field_22790, 0x00000000, 0x80000000);
	}

	@Override
	protected void draw(class_332 g, int mouseX, int mouseY, float pt) {
		int cx = vw / 2, cy = vh / 2 + 8;
		// Starts 80 ms after the screen opened and completes over 800 ms.
		float in = Ui.ease(Ui.progress(opened, 80, 800));

		// The mark + lockup, eased in above the buttons.
		int my = cy - 76 + Math.round((1f - in) * 8);
		// Slides up 8 px while fading in: offset 8 at in = 0, 0 at in = 1.
		Ui.logo(g, cx, my, in, -1);

		// Live server status — a pill with a status dot and a soft pulsing
		// underlay when online.
		float s = Ui.ease(Ui.progress(opened, 300, 600));
		// Capped at 200 px so a long status cannot stretch the pill.
		var line = Ui.fit(status.isEmpty() ? "Checking the server" : status, Ui.SANS_BOLD, 200);
		// 22 px covers the dot column and padding; text starts at x = 22.
		int pillW = Ui.width(line) + 22, py = 8;
		Ui.shape(g, 8, py, pillW, 15, 4, Ui.alpha(0xC20B0E12, s), Ui.alpha(0xC20B0E12, s), Ui.alpha(0x1AFFFFFF, s));
		// Green when online, grey while there is no result, red for offline.
		int dot = online ? 0xFF3FD16F : status.isEmpty() ? 0xFF8A96A3 : 0xFFF07167;
		if (online) {
			// Oscillates 0..1 with a period of about 2 s (2π × 320 ms).
			float pulse = (float) (0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 320.0));
			Ui.rounded(g, 12, py + 4, 7, 7, 3,
				Ui.alpha(0x553FD16F, pulse * s), Ui.alpha(0x553FD16F, pulse * s));
		}
		Ui.rounded(g, 13, py + 5, 5, 5, 2, Ui.alpha(dot, s), Ui.alpha(dot, s));
		g.method_51439(class_310.method_1551().field_1772, line, 22, py + 4, Ui.alpha(0xFFEFF3F7, s), false);

		int muted = Ui.alpha(0x8CC9D2DB, s);
		g.method_51439(class_310.method_1551().field_1772, footLeft, 8, vh - 13, muted, false);
		g.method_51439(class_310.method_1551().field_1772, footRight,
			vw - 8 - Ui.width(footRight), vh - 13, muted, false);
	}

	// Lumen server status

	private static void fetchStatus() {
		// Stamped before the thread starts, so a layout() within 30 s never starts a second fetch.
		statusAt = System.currentTimeMillis();
		Thread t = new Thread(() -> {
			try {
				var r = HttpClient.newHttpClient().send(
					HttpRequest.newBuilder(URI.create(System.getProperty("lumen.statusUrl", "https://pvp-status.example/status.json")))
						.timeout(Duration.ofSeconds(6)).header("User-Agent", "LumenClient-mod").GET().build(),
					HttpResponse.BodyHandlers.ofString());
				// A body that is not a JSON object throws and lands in the catch.
				JsonObject o = JsonParser.parseString(r.body()).getAsJsonObject();
				// Judge freshness from the file itself: a status file last
				// modified more than 90 s before the server's Date counts as
				// stale, and a stale file never reports online.
				long age = 0;
				DateTimeFormatter rfc = DateTimeFormatter.RFC_1123_DATE_TIME;
				var lm = r.headers().firstValue("Last-Modified");
				var date = r.headers().firstValue("Date");
				// Both headers are needed. Otherwise age stays 0 and the file counts as fresh.
				if (lm.isPresent() && date.isPresent())
					age = ZonedDateTime.parse(date.get(), rfc).toInstant().toEpochMilli()
						- ZonedDateTime.parse(lm.get(), rfc).toInstant().toEpochMilli();
				// Online needs all three: HTTP 200, a file under 90 s old, and "online": true in
				// the body.
				boolean on = r.statusCode() == 200 && age < 90_000
					&& o.has("online") && o.get("online").getAsBoolean();
				// The player count is read only when online; offline always shows 0.
				int n = on && o.has("players") ? o.getAsJsonArray("players").size() : 0;
				online = on;
				status = on ? (n == 0 ? "Lumen PvP online" : n + " playing on Lumen") : "Lumen PvP offline";
			} catch (Exception e) {
				// Any failure (network, timeout, header or JSON parse) clears the text, so the
				// pill shows "Checking the server" with the grey dot.
				online = false;
				status = "";
			}
		}, "lumen-status");
		// A daemon thread, so a pending request cannot keep the JVM alive after quitting.
		t.setDaemon(true);
		t.start();
	}
}
