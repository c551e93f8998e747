/*
 * Builds a menu screen with four views: a HOME wordmark with three buttons, and a tabbed dialog
 * whose body is a mod card grid, a settings form or a keybind-profile list. The LumenScreen base
 * calls layout with vw and vh in virtual pixels; layout adds the buttons for the current view, and
 * draw paints the matching background, while the mod cards are drawn only by drawMods so they can
 * be clipped and scrolled. show switches the view, resets scroll and stamps viewChanged, which
 * restarts the entrance animations in draw and in ModCard. Every control writes its Config field
 * and saves at once, and closing saves once more before returning to parent.
 */
package gg.solnetia.client.screen;

import gg.solnetia.client.Config;
import gg.solnetia.client.KeyProfiles;
import gg.solnetia.client.LumenClient;
import gg.solnetia.client.hud.HudModule;
import gg.solnetia.client.ui.Ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_11907;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_437;
import net.minecraft.class_6382;

/**
 * The Lumen main menu, with animated views: HOME (Lumen wordmark plus buttons
 * for Mods, the HUD editor and Settings), MODS (a filterable, scrollable grid
 * of mod cards), SETTINGS (theme, HUD, zoom, menu and tier options) and KEYS
 * (keybind profiles).
 *
 * Config saves on a card click, on a toggle or slider change, and again on
 * close.
 *
 * Built on LumenScreen, so layout and input follow the Lumen GUI scale.
 */
public final class LumenMenuScreen extends LumenScreen {

    /** The views. HOME is the wordmark, the rest are tabs of one dialog. */
    public enum View { HOME, MODS, SETTINGS, KEYS }

    /** The MODS filter buckets: HUD modules, the combat modules, and Lumen tools. */
    private enum Filter { ALL, HUD, COMBAT, LUMEN }

    /**
     * groupOf checks LUMEN_IDS before this set, so an id in both would count as LUMEN; ids in
     * neither set fall into HUD.
     */
    private static final Set<String> COMBAT_IDS =
        Set.of("combo", "cooldowns", "totems", "armor", "potions");

    /** Lumen tools: some sit among the HUD modules but get their own filter. */
    private static final Set<String> LUMEN_IDS =
        Set.of("stunslam", "macesmash", "tiers", "keyprofiles");

    /** The icon each built-in module shows on its tile. */
    private static final Map<String, Ui.Icon> ICONS = Map.ofEntries(
        Map.entry("fps", Ui.Icon.GAUGE), Map.entry("cps", Ui.Icon.MOUSE),
        Map.entry("ping", Ui.Icon.SIGNAL), Map.entry("combo", Ui.Icon.BOLT),
        Map.entry("keystrokes", Ui.Icon.KEYS), Map.entry("coords", Ui.Icon.PIN),
        Map.entry("potions", Ui.Icon.FLASK), Map.entry("armor", Ui.Icon.SHIELD),
        Map.entry("totems", Ui.Icon.HEART), Map.entry("cooldowns", Ui.Icon.HOURGLASS),
        Map.entry("stunslam", Ui.Icon.TARGET), Map.entry("macesmash", Ui.Icon.FALL),
        Map.entry("tiers", Ui.Icon.CROWN),
        Map.entry("keyprofiles", Ui.Icon.KEYS));

    /**
     * The screen that method_25419 opens again when this menu closes.
     */
    private final class_437 parent;
    private View view;
    /**
     * Static, so every instance shares it and a reopened menu keeps the last chosen filter chip.
     */
    private static Filter filter = Filter.ALL;
    /**
     * Construction time; method_25420 fades the backdrop tint in over 300 ms from this moment.
     */
    private final long opened = System.currentTimeMillis();
    /**
     * Starts equal to opened and is reset by show, so the view and card animations restart from
     * zero progress on every view change.
     */
    private long viewChanged;

    /**
     * Without a view argument the menu opens on HOME.
     */
    public LumenMenuScreen(class_437 parent) { this(parent, View.HOME); }
    public LumenMenuScreen(class_437 parent, View view) {
        super(class_2561.method_43470("Lumen Client"));
        this.parent = parent;
        this.view = view;
        this.viewChanged = opened;
    }
    /** True opens the mod grid, false the home view. */
    public LumenMenuScreen(class_437 parent, boolean mods) { this(parent, mods ? View.MODS : View.HOME); }
    /**
     * Opens the menu directly on the SETTINGS tab.
     */
    public static LumenMenuScreen settings(class_437 parent) { return new LumenMenuScreen(parent, View.SETTINGS); }

    /**
     * Zeroing scroll makes the new view, or a re-filtered grid, start at the top; method_41843
     * then follows, the same call the Save keys button makes after it changes a profile.
     */
    private void show(View v) { view = v; viewChanged = System.currentTimeMillis(); scroll = 0f; method_41843(); }

    /** One mod tile: either a toggle or an action opening its own view. */
    private record Entry(String id, String name, BooleanSupplier on,
                         Consumer<Boolean> set, Runnable open) {}

    /**
     * Builds a fresh list on every call, which layoutMods and each drawMods frame both make: one
     * toggle per HUD module, then the Lumen Tiers toggle bound to Config.tiers, then the Keybind
     * Profiles action, whose on and set are null and whose open switches to KEYS.
     */
    private List<Entry> entries() {
        List<Entry> out = new ArrayList<>();
        for (HudModule m : LumenClient.HUD.modules())
            out.add(new Entry(m.id, m.name, () -> m.enabled, v -> m.enabled = v, null));
        out.add(new Entry("tiers", "Lumen Tiers",
            () -> Config.tiers, v -> Config.tiers = v, null));
        out.add(new Entry("keyprofiles", "Keybind Profiles", null, null, () -> show(View.KEYS)));
        return out;
    }

    /**
     * For example "tiers" gives LUMEN, "combo" gives COMBAT, and "fps" or any unlisted id gives
     * HUD.
     */
    private static Filter groupOf(String id) {
        return LUMEN_IDS.contains(id) ? Filter.LUMEN
            : COMBAT_IDS.contains(id) ? Filter.COMBAT : Filter.HUD;
    }

    // ── Layout ────────────────────────────────────────────────────────────

    private int px, py, pw, ph;    // dialog rect in virtual px
    /**
     * Set only by layoutMods; inGrid, drawMods and the wheel handler read them, and the handler
     * checks for MODS first because other views leave them stale.
     */
    private int gx, gy, gw, gh;    // card grid viewport
    /**
     * How far the grid content can scroll in virtual pixels; zero when every row fits.
     */
    private int maxScroll;
    /**
     * Target scroll offset; drawMods eases the drawn offset toward it through scrollAnim.
     */
    private float scroll;
    private final Ui.Tween scrollAnim = new Ui.Tween(0f);
    /**
     * Cleared at the start of every layout, so cards from an earlier layout are neither drawn nor
     * clicked.
     */
    private final List<ModCard> cards = new ArrayList<>();

    @Override
    protected void layout() {
        cards.clear();
        int cx = vw / 2, cy = vh / 2;
        if (view == View.HOME) {
            // The 80 px Mods button is centred on cx, 16 px below the middle of the screen.
            method_37063(new LumenButton(cx - 40, cy + 16, 80, 18, "Mods",
                LumenButton.Kind.PRIMARY, b -> show(View.MODS)));
            // Round buttons either side: the HUD layout editor and the settings view.
            method_37063(new LumenButton(cx - 40 - 24, cy + 16, 18, 18, "Edit HUD layout",
                LumenButton.Kind.ROUND,
                b -> field_22787.method_1507(new HudEditorScreen(this))).icon(Ui.Icon.LAYOUT));
            // The gaps are equal: Mods ends at cx+40 and this button starts 6 px later, while the
            // layout button spans cx-64 to cx-46.
            method_37063(new LumenButton(cx + 40 + 6, cy + 16, 18, 18, "Settings",
                LumenButton.Kind.ROUND, b -> show(View.SETTINGS)).icon(Ui.Icon.SLIDERS));
            // HOME returns before the dialog geometry below is computed, so px, py, pw and ph keep
            // earlier values here.
            return;
        }

        // Caps the dialog at 440 by 270 and keeps at least 12 px of margin; with vw 400, pw is 376
        // and px is 12.
        pw = Math.min(vw - 24, 440);
        ph = Math.min(vh - 24, 270);
        px = (vw - pw) / 2;
        py = (vh - ph) / 2;

        // The tabs start 82 px in from the dialog edge, to the right of the peak icon and LUMEN
        // text that draw paints.
        int tx = px + 82;
        for (String[] t : new String[][] {
            {"Mods", "MODS"}, {"Settings", "SETTINGS"}, {"Keys", "KEYS"}
        }) {
            // Each pair holds a label and the View constant name, so valueOf turns the second
            // string into the tab's target view.
            View v = View.valueOf(t[1]);
            int w = Ui.width(Ui.t(t[0], Ui.SANS_BOLD)) + 16;
            // selected reads view on each call, so the highlighted tab follows the current view.
            method_37063(new LumenButton(tx, py + 8, w, 15, t[0], LumenButton.Kind.CHIP,
                b -> show(v)).selected(() -> view == v));
            tx += w + 3;
        }
        method_37063(new LumenButton(px + pw - 24, py + 6, 18, 18, "Back", LumenButton.Kind.ROUND,
            b -> show(View.HOME)).icon(Ui.Icon.BACK));

        switch (view) {
            case MODS -> layoutMods();
            case SETTINGS -> layoutSettings();
            // default covers KEYS only, because HOME has already returned.
            default -> layoutKeys();
        }
    }

    private void layoutMods() {
        // Filter chips.
        int fx = px + 12;
        for (Filter f : Filter.values()) {
            // HUD stays in capitals and the other filters are title-cased, so COMBAT becomes
            // "Combat".
            String label = f == Filter.HUD ? "HUD"
                : f.name().charAt(0) + f.name().substring(1).toLowerCase(Locale.ROOT);
            int w = Ui.width(Ui.t(label, Ui.SANS_BOLD)) + 14;
            // The click stores the filter before show(View.MODS) runs, so the next layout builds
            // the grid from the new filter.
            method_37063(new LumenButton(fx, py + 32, w, 14, label, LumenButton.Kind.CHIP,
                b -> { filter = f; show(View.MODS); }).selected(() -> filter == f));
            fx += w + 3;
        }

        // The grid sits 54 px below the dialog top, under the tabs and filter chips, and leaves 32
        // px at the bottom for the button row.
        gx = px + 12;
        gy = py + 54;
        gw = pw - 24;
        gh = ph - 54 - 32;
        // At the full 440 px dialog gw is 416, which gives 5 columns of (416 - 24) / 5 = 78 px
        // each.
        int cols = gw >= 400 ? 5 : gw >= 310 ? 4 : 3;
        int cw = (gw - (cols - 1) * 6) / cols;
        int ch = 56;

        List<Entry> list = new ArrayList<>();
        for (Entry e : entries())
            if (filter == Filter.ALL || groupOf(e.id()) == filter) list.add(e);

        for (int i = 0; i < list.size(); i++) {
            // Card i goes to column i % cols and row i / cols with 6 px gutters; with 5 columns,
            // card 7 sits in column 2 of row 1, at gy + 62.
            ModCard c = new ModCard(gx + (i % cols) * (cw + 6), gy + (i / cols) * (ch + 6),
                cw, ch, list.get(i), i);
            cards.add(c);
            // Cards are only input children; drawMods renders them clipped to the grid.
            method_25429(c);
        }
        // Rounds the row count up; 16 entries in 5 columns make 4 rows.
        int rows = (list.size() + cols - 1) / cols;
        // Content height minus the trailing gutter minus the viewport: 4 rows give 4 * 62 - 6 =
        // 242, so with gh 184 maxScroll is 58.
        maxScroll = Math.max(0, rows * (ch + 6) - 6 - gh);
        // When a relayout shrinks the content, the old offset is pulled back into range.
        scroll = Math.min(scroll, maxScroll);

        int by = py + ph - 25;
        method_37063(new LumenButton(px + 12, by, 112, 17, "Edit HUD layout",
            LumenButton.Kind.GLASS,
            b -> field_22787.method_1507(new HudEditorScreen(this))).icon(Ui.Icon.LAYOUT));
        // Done goes through method_25419, which saves Config and opens parent.
        method_37063(new LumenButton(px + pw - 12 - 64, by, 64, 17, "Done",
            LumenButton.Kind.PRIMARY, b -> method_25419()));
    }

    private void layoutSettings() {
        // Two columns with 12 px margins and a 6 px gap; at pw 440 each column is 205 px wide.
        int colW = (pw - 30) / 2;
        int x1 = px + 12, x2 = x1 + colW + 6;
        int y0 = py + 34, rh = 24, gap = 5;

        // Theme chips beside the column label.
        int half = (colW - 62 - 4) / 2;
        // The Dark and Light chips share the column width left after the 58 px "Theme" label that
        // draw paints at y0.
        method_37063(new LumenButton(x1 + 58, y0 + 5, half, 14, "Dark",
            LumenButton.Kind.CHIP, b -> setTheme("dark")).selected(() -> !Config.light()));
        method_37063(new LumenButton(x1 + 58 + half + 4, y0 + 5, half, 14, "Light",
            LumenButton.Kind.CHIP, b -> setTheme("light")).selected(Config::light));

        // The slider starts at the stored opacity; the label shows its value as a percentage, so
        // 0.35 reads "35%".
        method_37063(new LumenControls.Slider(x2, y0, colW, rh,
            "HUD box opacity", Config.boxOpacity, v -> Math.round(v * 100.0) + "%", v -> {
                Config.boxOpacity = (float) v.doubleValue(); Config.save(); }));

        // Rows sit at y0 plus a multiple of rh + gap, 29 px apart, matching the grid of the other
        // settings controls.
        method_37063(new LumenControls.Toggle(x1, y0 + (rh + gap), colW, rh,
            "Text shadow on the HUD", () -> Config.textShadow, v -> {
                Config.textShadow = v; Config.save(); }, 1));
        method_37063(new LumenControls.Toggle(x2, y0 + (rh + gap), colW, rh,
            "Lumen font on the HUD", () -> Config.interFont, v -> {
                Config.interFont = v; Config.save(); }, 2));

        method_37063(new LumenControls.Toggle(x1, y0 + 2 * (rh + gap), colW, rh,
            "Smooth zoom", () -> Config.smoothZoom, v -> {
                Config.smoothZoom = v; Config.save(); }, 3));
        // Zoom factor 1.5..10 mapped onto the slider's 0..1.
        double z01 = Math.max(0.0, Math.min(1.0, (Config.zoomFactor - 1.5) / 8.5));
        method_37063(new LumenControls.Slider(x2, y0 + 2 * (rh + gap), colW, rh,
            "Zoom strength", z01, v -> String.format(Locale.ROOT, "x%.1f", 1.5 + v * 8.5),
            v -> { Config.zoomFactor = 1.5 + v * 8.5; Config.save(); }));

        // Main menu.
        method_37063(new LumenControls.Toggle(x1, y0 + 3 * (rh + gap), colW, rh,
            "Lumen main menu", () -> Config.lumenMenu, v -> {
                Config.lumenMenu = v; Config.save(); }, 4));

        // The label is text fixed at build time, so the click handler sets it again with b.label
        // once the mode has changed.
        method_37063(new LumenButton(x2, y0 + 3 * (rh + gap), colW, rh,
            tierLabel(), LumenButton.Kind.GLASS, b -> {
                // indexOf gives -1 for a mode not in the list, so the cycle restarts at "best";
                // "uhc" at index 9 also wraps to index 0.
                int i = Arrays.asList(TIER_MODES).indexOf(Config.tierMode);
                Config.tierMode = TIER_MODES[(i + 1) % TIER_MODES.length];
                Config.save();
                b.label(tierLabel());
            }).icon(Ui.Icon.CROWN));

        method_37063(new LumenButton(px + pw - 12 - 64, py + ph - 25, 64, 17, "Done",
            LumenButton.Kind.PRIMARY, b -> method_25419()));
    }

    /**
     * The order of this array is the order the tier button cycles through.
     */
    private static final String[] TIER_MODES =
        {"best", "mace", "spearmace", "sword", "axe", "crystal", "smp", "nethop", "pot", "uhc"};

    /**
     * Modes without a special case get a capitalised first letter, so "mace" shows as "Tiers show:
     * Mace".
     */
    private static String tierLabel() {
        String m = Config.tierMode;
        String name = switch (m) {
            case "best" -> "best tier";
            case "spearmace" -> "Spear Mace";
            case "smp" -> "SMP";
            case "nethop" -> "Netherite OP";
            case "uhc" -> "UHC";
            default -> Character.toUpperCase(m.charAt(0)) + m.substring(1);
        };
        return "Tiers show: " + name;
    }

    /**
     * One row per profile in KeyProfiles.NAMES, with the same x, y0, rh and gap as drawKeys so the
     * buttons land on the rows drawn there.
     */
    private void layoutKeys() {
        int x = px + 12, w = pw - 24;
        int y0 = py + 34, rh = 24, gap = 5;
        for (int i = 0; i < KeyProfiles.NAMES.length; i++) {
            final int slot = i;
            int y = y0 + i * (rh + gap);
            method_37063(new LumenButton(x + w - 132, y + 4, 62, 16, "Save keys",
                LumenButton.Kind.GLASS, b -> {
                    // method_41843 runs after the save; layoutKeys reads KeyProfiles.saved each
                    // time it builds the Use buttons.
                    KeyProfiles.save(field_22787, slot); method_41843(); }));
            LumenButton use = new LumenButton(x + w - 66, y + 4, 58, 16, "Use",
                LumenButton.Kind.PRIMARY, b -> KeyProfiles.apply(field_22787, slot));
            // The Use button's field_22763 is taken from KeyProfiles.saved for this slot when the
            // layout is built.
            use.field_22763 = KeyProfiles.saved(slot);
            method_37063(use);
        }
        method_37063(new LumenButton(px + pw - 12 - 64, py + ph - 25, 64, 17, "Done",
            LumenButton.Kind.PRIMARY, b -> method_25419()));
    }

    /**
     * The theme chips' selected tests read Config.light, so their highlight follows this value.
     */
    private void setTheme(String t) { Config.theme = t; Config.save(); }

    /**
     * Each control has already saved its own change; this saves once more and opens parent.
     */
    @Override
    public void method_25419() { Config.save(); field_22787.method_1507(parent); }

    @Override
    public boolean method_25421() { return false; }

    // ── Render, virtual px ─────────────────────────────────────────────────

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Panorama only when no world is loaded, then the menu backdrop and a
        // tint that fades in after opening.
        if (field_22787.field_1687 == null) method_57728(g, partialTick);
        // The tint over the backdrop eases in over the first 300 ms after opening.
        method_57734(g);
        g.method_25294(0, 0, field_22789, field_22790,
            Ui.tint(Ui.ease(Ui.progress(opened, 0f, 300f))));
    }

    @Override
    protected void draw(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Eased 0..1 progress over the 350 ms after the last view change, used to slide and fade
        // in the HOME content.
        float in = Ui.ease(Ui.progress(viewChanged, 0f, 350f));
        if (view == View.HOME) {
            // At in = 0 the logo is 6 px lower than its resting place at vh/2 - 46, and it rises
            // as in grows.
            Ui.logo(g, vw / 2, vh / 2 - 46 + Math.round((1f - in) * 6f), in);
            class_2561 hint = Ui.fit(LumenClient.menuKeyName() + " or Esc to close", Ui.SANS, 300);
            Ui.text(g, hint, vw / 2 - Ui.width(hint) / 2, vh - 20,
                Ui.alpha(Ui.glassMuted(), in * 0.8f));
            return;
        }

        // Dialog shell...
        Ui.glass(g, px, py, pw, ph, 10, 0f);
        Ui.peak(g, px + 12, py + 10, 12);
        Ui.spaced(g, "LUMEN", Ui.SERIF, px + 29, py + 10, Ui.glassText(), 2f);
        // A 1 px divider under the tabs (which span py+8 to py+23), with the colour picked by the
        // theme.
        g.method_25294(px + 10, py + 27, px + pw - 10, py + 28,
            Config.light() ? 0x1A0D1F33 : 0x1AFFFFFF);

        // ...and the body of the current view.
        switch (view) {
            case MODS -> drawMods(g, mouseX, mouseY, partialTick);
            case SETTINGS -> {
                // Repeats layoutSettings' colW, x1 and y0 so the Theme panel lines up behind the
                // Dark and Light chips.
                int colW = (pw - 30) / 2;
                int x1 = px + 12, y0 = py + 34;
                Ui.glass(g, x1, y0, colW, 24, 7, 0f);
                Ui.text(g, Ui.fit("Theme", Ui.SANS_BOLD, 60), x1 + 9, y0 + 8, Ui.glassText());
                class_2561 note = Ui.fit("Zoom: hold " + LumenClient.zoomKeyName()
                    + ", the wheel sets how far", Ui.SANS, pw - 100);
                // The note shares the bottom row with the Done button on the right.
                Ui.text(g, note, px + 12, py + ph - 20, Ui.glassMuted());
            }
            default -> drawKeys(g);
        }
    }

    /**
     * Counts only toggles: entries with a null on are actions and are left out of total.
     */
    private void drawMods(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Counter of enabled toggles.
        int on = 0, total = 0;
        for (Entry e : entries()) {
            if (e.on() == null) continue;
            total++;
            if (e.on().getAsBoolean()) on++;
        }
        class_2561 count = Ui.fit(on + " of " + total + " on", Ui.SANS, 100);
        Ui.text(g, count, px + pw - 12 - Ui.width(count), py + 35, Ui.glassMuted());

        // The drawn offset eases toward the scroll target at rate 18, so wheel steps glide rather
        // than jump.
        float sc = scrollAnim.to(scroll, 18f);
        // The clip extends 2 px beyond the viewport on every side, and the cull test below uses
        // the same bounds.
        g.method_44379(gx - 2, gy - 2, gx + gw + 2, gy + gh + 2);
        for (ModCard c : cards) {
            // Scroll by moving each card from its base position, not by relayout.
            c.method_46419(c.baseY - Math.round(sc));
            // Cards wholly outside the clip are skipped.
            if (c.method_46427() + c.method_25364() <= gy - 2 || c.method_46427() >= gy + gh + 2) continue;
            c.method_25394(g, mouseX, mouseY, partialTick);
        }
        g.method_44380();

        if (maxScroll > 0) {
            // Thumb height is proportional to the visible share, with a 14 px minimum: gh 184 and
            // maxScroll 58 give 184 * 184 / 242 = 139.
            int th = Math.max(14, gh * gh / (gh + maxScroll));
            // The thumb moves along the free track gh - th in proportion to sc / maxScroll.
            int ty = gy + Math.round((gh - th) * (sc / maxScroll));
            Ui.rounded(g, gx + gw + 4, ty, 2, th, 1,
                Ui.alpha(Ui.glassText(), 0.3f), Ui.alpha(Ui.glassText(), 0.3f));
        }
    }

    private void drawKeys(class_332 g) {
        int x = px + 12, w = pw - 24;
        int y0 = py + 34, rh = 24, gap = 5;
        for (int i = 0; i < KeyProfiles.NAMES.length; i++) {
            int y = y0 + i * (rh + gap);
            boolean active = KeyProfiles.active(i), saved = KeyProfiles.saved(i);
            Ui.glass(g, x, y, w, rh, 7, 0f);
            if (active) Ui.tinted(g, x, y, w, rh, 7, Ui.p().accent() & 0xFFFFFF, 0.5f);
            Ui.icon(g, active ? Ui.Icon.CHECK : Ui.Icon.KEYS, x + 9, y + 7, 10,
                active ? Ui.p().accent() : Ui.glassMuted());
            Ui.text(g, Ui.fit(KeyProfiles.NAMES[i], Ui.SANS_BOLD, 80), x + 26, y + 8, Ui.glassText());
            String st = saved
                ? KeyProfiles.keys(i) + " keys saved" + (active ? "  ·  in use" : "")
                : "Empty: set your keys in Controls, then Save keys";
            Ui.text(g, Ui.fit(st, Ui.SANS, Math.max(40, w - 110 - 140)), x + 110, y + 8,
                Ui.glassMuted());
        }
        class_2561 note = Ui.fit("Switch profile in game with " + KeyProfiles.cycleKeyName()
            + " (change it in Options, Controls)", Ui.SANS, pw - 100);
        Ui.text(g, note, px + 12, py + ph - 20, Ui.glassMuted());
    }

    @Override
    protected boolean scroll(double x, double y, double amount) {
        // The wheel is used only in MODS, over the grid, with something to scroll; false lets the
        // base pass the event to the widgets.
        if (view != View.MODS || !inGrid(x, y) || maxScroll <= 0) return false;
        // Positive amount scrolls up; each notch moves 26 px, clamped to 0..maxScroll.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (float) amount * 26f));
        return true;
    }

    /**
     * A half-open rectangle; cards use it for clicks and hover too, so a card part scrolled under
     * the clip does not react.
     */
    private boolean inGrid(double x, double y) {
        return x >= gx && x < gx + gw && y >= gy && y < gy + gh;
    }

    // ── Mod card ───────────────────────────────────────────────────────────

    /** A clickable mod tile. Action cards open a view; module cards toggle. */
    private final class ModCard extends class_4264 {
        final Entry e;
        /**
         * The unscrolled y from layoutMods that drawMods offsets on every frame.
         */
        final int baseY;
        /**
         * Position in the filtered list; it staggers the entrance animation by 25 ms per card.
         */
        final int index;
        final Ui.Tween hover = new Ui.Tween(0f);
        /**
         * Starts at the current state, so a card shows no red-to-green blend when it first
         * appears.
         */
        final Ui.Tween on;
        final class_2561 name;

        ModCard(int x, int y, int w, int h, Entry e, int index) {
            super(x, y, w, h, class_2561.method_43470(e.name()));
            this.e = e;
            this.baseY = y;
            this.index = index;
            this.on = new Ui.Tween(e.on() != null && e.on().getAsBoolean() ? 1f : 0f);
            this.name = Ui.fit(e.name(), Ui.SANS_BOLD, w - 10);
        }

        @Override
        public void method_25306(class_11907 input) {
            // Action entries run open; any other entry flips through set and saves, which relies
            // on entries() giving on and set to every entry without open.
            if (e.open() != null) e.open().run();
            else { e.set().accept(!e.on().getAsBoolean()); Config.save(); }
        }

        @Override
        public boolean method_25402(class_11909 ev, boolean doubleClick) {
            // Coordinates arrive already divided by the GUI scale in LumenScreen; clicks outside
            // the grid are refused even inside a card's bounds.
            return inGrid(ev.comp_4798(), ev.comp_4799()) && super.method_25402(ev, doubleClick);
        }

        @Override
        protected void method_75752(class_332 g, int mouseX, int mouseY, float partialTick) {
            // Card i starts animating i * 25 ms after viewChanged and takes 380 ms, so card 4
            // starts at 100 ms.
            float in = Ui.ease(Ui.progress(viewChanged, index * 25f, 380f));
            int x = method_46426(), y = method_46427() + Math.round((1f - in) * 6f);
            int w = method_25368(), h = method_25364();
            // Hover counts only inside the grid, matching the click test.
            float hv = hover.to(method_25367() && inGrid(mouseX, mouseY) ? 1f : 0f, 18f);

            Ui.glass(g, x, y, w, h, 8, hv);
            // Ids with no entry in ICONS show the DOTS icon.
            Ui.icon(g, ICONS.getOrDefault(e.id(), Ui.Icon.DOTS),
                x + (w - 13) / 2, y + 8 - Math.round(hv * 1.5f), 13,
                Ui.mix(Ui.glassMuted(), Ui.glassText(), 0.55f + 0.45f * hv));
            Ui.text(g, name, x + (w - Ui.width(name)) / 2, y + 26,
                Ui.alpha(Ui.glassText(), in));

            // State pill: action cards use the accent; toggles blend from red
            // (off) to green (on), with the state also written as text.
            int bx = x + 5, by = y + h - 15, bw = w - 10, bh = 11;
            int rgb;
            String label;
            int lc;
            if (e.open() != null) {
                // An action card, not a toggle: no ON or OFF to show.
                rgb = Ui.p().accent() & 0xFFFFFF;
                label = "Set up";
                lc = Config.light() ? 0xFF0F5E8C : 0xFFFFFFFF;
            } else {
                boolean isOn = e.on().getAsBoolean();
                float t = on.to(isOn ? 1f : 0f, 18f);
                // t blends the pill from red when off to green when on; at t = 0.5 the colour is
                // halfway.
                rgb = Ui.mix(0xFFF07167, 0xFF3FD16F, t) & 0xFFFFFF;
                label = isOn ? "Enabled" : "Disabled";
                lc = Config.light()
                    ? Ui.mix(0xFFB23A3A, 0xFF1E7A43, t)
                    : 0xFFFFFFFF;
            }
            // The pill's opacity argument runs from 0.9 at rest to 1.2 at full hover.
            Ui.tinted(g, bx, by, bw, bh, 5, rgb, 0.9f + 0.3f * hv);
            class_2561 lab = Ui.fit(label, Ui.SANS_BOLD, bw - 4);
            Ui.text(g, lab, bx + (bw - Ui.width(lab)) / 2, by + 2, lc);
        }

        @Override
        protected void method_47399(class_6382 out) { method_37021(out); }
    }
}
