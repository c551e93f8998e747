/*
 * Edits the HUD layout in place: each enabled module from LumenClient.HUD is drawn through
 * HUD.draw and outlined, and can be dragged with snapping, resized with the scroll wheel or hidden
 * with a right click. Module bounds are in real screen pixels. The status bar and its three
 * LumenButtons live in virtual pixels: screen pixels divided by s, which method_25426 computes and
 * method_25394 reapplies through a matrix scale. Drag state is dragging, offX/offY and
 * guideX/guideY: a press sets it, drag events read it, and the release clears it and saves. Reset,
 * right-click hiding and scroll resizing save at once.
 */
package gg.solnetia.client.screen;

import gg.solnetia.client.Config;
import gg.solnetia.client.LumenClient;
import gg.solnetia.client.hud.Hud;
import gg.solnetia.client.hud.HudModule;
import gg.solnetia.client.ui.Ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Visual HUD editor: exactly what will be drawn is shown, dragged and
 * scaled on the real screen. The only overlay is a thin status bar -
 * instructions, reset, back to the menu and Done - so no widget ever
 * covers a module while you place it.
 *
 * Aligned snap: dragging near another module's edge (or the screen center
 * lines) snaps onto it and draws a guide.
 */
public final class HudEditorScreen extends class_437 {
    /**
     * Screen that method_25419 returns to. The menu button reuses it directly when it is already a
     * LumenMenuScreen.
     */
    private final class_437 parent;
    /**
     * Start time passed to Ui.progress in method_25420; the resulting in factor multiplies the
     * scrim and grid alpha.
     */
    private final long opened = System.currentTimeMillis();

    /**
     * Module grabbed by the last press, or null when no drag is in progress. Both method_25403 and
     * the guide drawing test it.
     */
    private HudModule dragging;
    /**
     * Offset from the module's top-left corner to the press point. It keeps the module moving with
     * the cursor instead of snapping its corner onto it.
     */
    private double offX, offY;
    /**
     * Screen-pixel position of the active snap guide on each axis; -1 means none. It is cleared at
     * the start of every drag event and on release.
     */
    private int guideX = -1, guideY = -1;
    /**
     * Snap distance in screen pixels. A candidate within 4 px, inclusive, pulls the module onto
     * it.
     */
    private static final int SNAP = 4;

    public HudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("Edit HUD layout"));
        this.parent = parent;
    }

    /**
     * The bar is cleared first, so repeated calls rebuild the three buttons instead of piling them
     * up.
     */
    @Override protected void method_25426() {
        // The bar's widgets are laid out in virtual pixels and drawn
        // through the same scaled push.
        s = Ui.scale(field_22787);
        int vw = (int) (field_22789 / s);
        bar.clear();
        int hintW = Ui.width(Ui.t(HINT, Ui.SANS));
        // Hint plus 10 px padding on each side, buttons of 48, 70 and 48 with 3 px gaps, and 4 px
        // at the end. For hintW 200: barW = 396, so on a virtual width of 480, barX = 240 - 198 =
        // 42.
        barW = 10 + hintW + 10 + 48 + 3 + 70 + 3 + 48 + 4;
        barX = vw / 2 - barW / 2;
        // The offsets x+51 and x+124 equal 48+3 and 48+3+70+3, which matches the widths summed
        // into barW.
        int x = barX + 10 + hintW + 10, y = 8;
        bar.add(new LumenButton(x, y, 48, 15, "Reset", LumenButton.Kind.GLASS, b -> {
            for (HudModule m : LumenClient.HUD.modules()) m.reset();
            Config.save();
        }));
        bar.add(new LumenButton(x + 51, y, 70, 15, "Lumen menu", LumenButton.Kind.GLASS, b -> {
            Config.save();
            // Saves before leaving, because this path skips method_25419.
            field_22787.method_1507(parent instanceof LumenMenuScreen ? parent : new LumenMenuScreen(parent));
        }));
        bar.add(new LumenButton(x + 124, y, 48, 15, "Done", LumenButton.Kind.PRIMARY, b -> method_25419()));
    }

    private final List<LumenButton> bar = new ArrayList<>();
    private float s = 1f;
    private int barX, barW;

    /**
     * Divides the first two event components by s and keeps the third, so bar buttons are
     * hit-tested in the same virtual space they were laid out in.
     */
    private class_11909 virtual(class_11909 e) {
        return new class_11909(e.comp_4798() / s, e.comp_4799() / s, e.comp_4800());
    }

    @Override public void method_25419() {
        Config.save();
        field_22787.method_1507(parent);
    }

    @Override public boolean method_25421() { return false; }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        Ui.Palette p = Ui.p();
        float in = Ui.ease(Ui.progress(opened, 0, 300));
        // Scrim and a faint grid so placement is easy.
        g.method_25294(0, 0, field_22789, field_22790, Ui.alpha(p.overlay(), 0.45f * in));
        int grid = Ui.alpha(p.accent(), 0.07f * in);
        // One-pixel lines every 16 screen pixels, in both directions, covering the whole screen.
        for (int x = 0; x < field_22789; x += 16) g.method_25294(x, 0, x + 1, field_22790, grid);
        for (int y = 0; y < field_22790; y += 16) g.method_25294(0, y, field_22789, y + 1, grid);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        Ui.Palette p = Ui.p();

        // Guides are drawn before the modules, so the modules paint over them.
        if (dragging != null) {                                  // center and snap guides
            g.method_25294(field_22789 / 2, 0, field_22789 / 2 + 1, field_22790, Ui.alpha(p.accent(), 0.25f));
            g.method_25294(0, field_22790 / 2, field_22789, field_22790 / 2 + 1, Ui.alpha(p.accent(), 0.25f));
            if (guideX >= 0) g.method_25294(guideX, 0, guideX + 1, field_22790, p.gold());
            if (guideY >= 0) g.method_25294(0, guideY, field_22789, guideY + 1, p.gold());
        }

        // Modules are rendered exactly as they appear in play + an accent
        // outline so they read as draggable.
        HudModule hot = null;
        for (HudModule m : LumenClient.HUD.modules()) {
            if (!m.enabled) continue;
            LumenClient.HUD.draw(g, field_22787, m, true);
            // While dragging, only the dragged module counts as over. Otherwise the last hovered
            // module in list order becomes hot, which matches at()'s topmost-first search.
            boolean over = m == dragging || (dragging == null && inside(m, mouseX, mouseY));
            if (over) hot = m;
            Ui.border(g, m.lastX - 2, m.lastY - 2, m.lastW + 4, m.lastH + 4,
                    over ? p.accent() : Ui.alpha(p.accent(), 0.35f));
        }

        // Everything below is drawn in virtual pixels.
        g.method_51448().pushMatrix();
        g.method_51448().scale(s, s);
        // The mouse position and screen width are converted to virtual pixels, so bar hit-testing
        // and chip clamping agree with the scaled drawing.
        int vmx = (int) (mouseX / s), vmy = (int) (mouseY / s), vw = (int) (field_22789 / s);

        if (hot != null) {                                       // name + scale chip
            class_2561 tc = Ui.fit(hot.name + "  " + Math.round(hot.scale * 100) + "%", Ui.SANS_BOLD, 200);
            int tw = Ui.width(tc) + 10;
            // Clamps the chip x to [2, vw - tw - 2]. If the chip is wider than that range,
            // Math.max wins and the chip sits at 2.
            int tx = Math.max(2, Math.min(vw - tw - 2, (int) ((hot.lastX - 2) / s)));
            int top = (int) ((hot.lastY - 2) / s);
            int bottom = (int) ((hot.lastY + hot.lastH + 2) / s);
            // The chip goes above the module unless that lands within 32 virtual px of the top,
            // where the bar occupies y 4 to 27; then it goes 3 px below. For example, top 40 gives
            // 26 < 32, so it goes below.
            int ty = (top - 14 < 32) ? bottom + 3 : top - 14;
            Ui.rounded(g, tx, ty, tw, 12, 6, p.accent(), p.accent());
            Ui.text(g, tc, tx + 5, ty + 2, p.accentInk());
        }

        // Status bar (glass pill) with the Done/Menu/Reset controls.
        Ui.glass(g, barX, 4, barW, 23, 11, 0);
        Ui.text(g, Ui.fit(HINT, Ui.SANS, 400), barX + 10, 12, Ui.glassText());
        for (LumenButton b : bar) b.method_25394(g, vmx, vmy, partialTick);
        // Pops the matrix pushed above, so later drawing is back in screen pixels.
        g.method_51448().popMatrix();
    }

    private static final String HINT = "Drag to move  \u00b7  Scroll to resize  \u00b7  Right click hides";

    /**
     * The hit box is the module's bounds grown by 2 px on each side, the same rectangle as the
     * drawn outline. Its right and bottom edges are exclusive.
     */
    private static boolean inside(HudModule m, double x, double y) {
        return x >= m.lastX - 2 && x < m.lastX + m.lastW + 2 && y >= m.lastY - 2 && y < m.lastY + m.lastH + 2;
    }

    private HudModule at(double x, double y) {
        List<HudModule> mods = LumenClient.HUD.modules();
        for (int i = mods.size() - 1; i >= 0; i--) {            // topmost first
            HudModule m = mods.get(i);
            if (m.enabled && inside(m, x, y)) return m;
        }
        return null;
    }

    // Click routing: bar buttons get the click first (in virtual pixels),
    // then the topmost module under the cursor.
    @Override
    public boolean method_25402(class_11909 e, boolean doubleClick) {
        class_11909 ve = virtual(e);
        // Bar buttons get the virtual event first. A press on a bar button never starts a drag,
        // even if a module lies under it.
        for (LumenButton b : bar) if (b.method_25402(ve, doubleClick)) return true;
        // Modules are hit-tested with raw coordinates, because their bounds are stored in screen
        // pixels.
        HudModule m = at(e.comp_4798(), e.comp_4799());
        if (m == null) return false;
        if (e.method_74245() == 1) {                            // right click: hide
            m.enabled = false;
            Config.save();
            return true;
        }
        dragging = m;
        offX = e.comp_4798() - m.lastX;
        offY = e.comp_4799() - m.lastY;
        return true;
    }

    @Override
    public boolean method_25403(class_11909 e, double dx, double dy) {
        // With no drag in progress, the event passes to the superclass unchanged.
        if (dragging == null) return super.method_25403(e, dx, dy);
        int w = dragging.lastW, h = dragging.lastH;
        int x = (int) Math.round(e.comp_4798() - offX);
        int y = (int) Math.round(e.comp_4799() - offY);
        guideX = -1;
        guideY = -1;

        // Screen center first, then other modules' edges (both axes, own center/edges).
        if (Math.abs(x + w / 2 - field_22789 / 2) <= SNAP) { x = field_22789 / 2 - w / 2; guideX = field_22789 / 2; }
        // If neither center snaps, the guides stay at -1 and the module edges below get their
        // chance.
        if (Math.abs(y + h / 2 - field_22790 / 2) <= SNAP) { y = field_22790 / 2 - h / 2; guideY = field_22790 / 2; }
        // Only the first snap on each axis applies, because guideX/guideY >= 0 blocks later
        // candidates. So the screen center beats any edge, and earlier modules beat later ones.
        for (HudModule o : LumenClient.HUD.modules()) {
            if (o == dragging || !o.enabled) continue;
            // Each of the other module's left and right edges is tried against this module's left
            // edge, then its right edge. Example: w 50, x 97, edge 150. |97-150| fails, but
            // |147-150| = 3, so x becomes 100 and the guide goes at 150.
            for (int ox : new int[]{o.lastX, o.lastX + o.lastW}) {
                if (guideX < 0 && Math.abs(x - ox) <= SNAP) { x = ox; guideX = ox; }
                else if (guideX < 0 && Math.abs((x + w) - ox) <= SNAP) { x = ox - w; guideX = ox; }
            }
            for (int oy : new int[]{o.lastY, o.lastY + o.lastH}) {
                if (guideY < 0 && Math.abs(y - oy) <= SNAP) { y = oy; guideY = oy; }
                else if (guideY < 0 && Math.abs((y + h) - oy) <= SNAP) { y = oy - h; guideY = oy; }
            }
        }

        // The position goes to Hud.place with the screen size. Saving waits until release.
        Hud.place(dragging, x, y, field_22789, field_22790);
        return true;
    }

    @Override
    public boolean method_25406(class_11909 e) {
        // Saves only when a drag happened, so a click on empty space writes nothing.
        if (dragging != null) Config.save();
        dragging = null;
        guideX = guideY = -1;
        return super.method_25406(e);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        HudModule m = at(mouseX, mouseY);
        if (m != null && scrollY != 0) {
            // Moves one 0.1 step per event regardless of scroll magnitude, rounds to one decimal
            // to stop float drift, then clamps to 0.5–2.0. Example: 2.0 scrolled up gives 2.1,
            // which clamps back to 2.0.
            m.scale = Math.max(0.5f, Math.min(2.0f,
                    Math.round((m.scale + (scrollY > 0 ? 0.1f : -0.1f)) * 10f) / 10f));
            Config.save();
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }
}
