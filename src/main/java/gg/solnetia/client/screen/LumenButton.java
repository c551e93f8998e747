/*
 * Draws a styled clickable button whose look depends on Kind; a press runs the supplied action
 * with the button itself as the argument. Each render frame advances the hover and sel tweens
 * toward targets taken from hover and selected state, then derives fill, text and icon colors from
 * them. The icon, peak and selected setters return the button so they can be chained. ROUND and
 * DARK_ICON draw an icon only and show the label in a pill while hovered; the other kinds center
 * an optional icon together with the text.
 */
package gg.solnetia.client.screen;

import gg.solnetia.client.ui.Ui;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

public class LumenButton extends class_4264 {
    public enum Kind { GLASS, PRIMARY, ROUND, CHIP, TEXT, DARK, DARK_ACCENT, DARK_ICON }

    private final Kind kind;
    private final Consumer<LumenButton> action;
    private final Ui.Tween hover = new Ui.Tween(0), sel = new Ui.Tween(0);
    /**
     * Queried every frame, so the selected look follows outside state without the button being
     * told. By default it is never selected.
     */
    private BooleanSupplier selected = () -> false;
    private class_2561 text;
    private String label;
    private Ui.Icon icon;
    private boolean peakIcon;

    public LumenButton(int x, int y, int w, int h, String label, Kind kind, Consumer<LumenButton> action) {
        super(x, y, w, h, class_2561.method_43470(label));
        this.label = label;
        this.kind = kind;
        this.action = action;
    }

    public LumenButton icon(Ui.Icon icon) { this.icon = icon; return this; }

    public LumenButton peak() { this.peakIcon = true; return this; }
    public LumenButton selected(BooleanSupplier s) { this.selected = s; return this; }
    /**
     * Clearing text makes text() rebuild the styled component from the new label on the next draw.
     */
    public void label(String t) { label = t; text = null; method_25355(class_2561.method_43470(t)); }

    private class_2561 text() {
        if (text == null) text = Ui.t(label, Ui.SANS_BOLD);
        return text;
    }

    @Override
    public void method_25306(class_11907 input) {
        // The action receives this button, so a handler can relabel or inspect it.
        action.accept(this);
    }

    @Override
    protected void method_75752(class_332 g, int mouseX, int mouseY, float partialTick) {
        int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
        // The hover target is 1 only when method_25367() and field_22763 are both true.
        float hv = hover.to(method_25367() && field_22763 ? 1f : 0f, 18f);
        float s = sel.to(selected.getAsBoolean() ? 1f : 0f, 18f);
        boolean dark = kind == Kind.DARK || kind == Kind.DARK_ACCENT || kind == Kind.DARK_ICON;
        int fg = dark ? Ui.mix(0xFFD6DDE4, 0xFFFFFFFF, hv) : Ui.glassText();
        int iconColor = fg;

        switch (kind) {
            case GLASS -> Ui.glass(g, x, y, w, h, h / 2, hv);
            case PRIMARY -> {
                Ui.glass(g, x, y, w, h, h / 2, hv);
                // Masking with 0xFFFFFF drops the alpha byte, so tinted gets the accent's RGB
                // only. Its strength runs from 0.7 at rest to 1.05 at full hover.
                Ui.tinted(g, x, y, w, h, h / 2, Ui.p().accent() & 0xFFFFFF, 0.7f + 0.35f * hv);
            }
            case ROUND -> Ui.glass(g, x, y, w, h, Math.min(w, h) / 2, hv);
            case CHIP -> {
                // The selection tint takes precedence over the hover glass, and values at or below
                // 0.01 draw no background. The text color follows the larger of s and hv.
                if (s > 0.01f) Ui.tinted(g, x, y, w, h, h / 2, Ui.p().accent() & 0xFFFFFF, s);
                else if (hv > 0.01f) Ui.glass(g, x, y, w, h, h / 2, hv * 0.6f);
                fg = Ui.mix(Ui.glassMuted(), Ui.glassText(), Math.max(s, hv));
                iconColor = fg;
            }
            case DARK, DARK_ACCENT, DARK_ICON -> {
                boolean accent = kind == Kind.DARK_ACCENT;
                int fill = Ui.mix(0xC20B0E12, 0xE01A2027, hv);
                int rim = accent ? Ui.mix(0x8C7FD0F5, 0xFF7FD0F5, hv) : Ui.mix(0x1AFFFFFF, 0x3DFFFFFF, hv);
                Ui.shape(g, x, y, w, h, 4, fill, fill, rim);
                if (accent) { fg = Ui.mix(0xFFCDEBFA, 0xFFFFFFFF, hv); iconColor = 0xFF7FD0F5; }
                else iconColor = Ui.mix(0xFF8D99A6, 0xFFFFFFFF, hv);
            }
            // The only Kind left for default is TEXT, which draws no background, only a
            // hover-driven text color.
            default -> fg = Ui.mix(Ui.glassMuted(), Ui.glassText(), hv);
        }
        if (!field_22763) fg = Ui.alpha(fg, 0.45f);

        if (kind == Kind.ROUND || kind == Kind.DARK_ICON) {
            // Icon-only button; the label shows as a pill on hover.
            int size = Math.min(w, h) >= 22 ? 12 : 10;
            int ix = x + (w - size) / 2, iy = y + (h - size) / 2;
            if (peakIcon) Ui.peak(g, ix, iy + 1, size);
            else if (icon != null) Ui.icon(g, icon, ix, iy, size, iconColor);
            // The label pill appears once hv passes 0.05.
            if (hv > 0.05f) namePill(g, x, y, w, h, hv, dark);
        } else {
            int tw = Ui.width(text());
            int iw = icon != null ? 13 : 0;
            // Icon and text are centered as one run: iw is the 9 px icon plus a 4 px gap. Example:
            // w 80, tw 40 with an icon gives tx = x + 13, and the text starts at x + 26.
            int tx = x + (w - tw - iw) / 2, ty = y + (h - 8) / 2;
            if (icon != null) {
                Ui.icon(g, icon, tx, ty - 1, 9, iconColor);
                tx += iw;
            }
            Ui.text(g, text(), tx, ty, fg);
        }
    }

    private void namePill(class_332 g, int x, int y, int w, int h, float hv, boolean dark) {
        class_2561 name = text();
        int nw = Ui.width(name) + 12, nx = x + (w - nw) / 2;
        // Dark pills sit 17 px above the button and light ones 4 px below. Both start 3 px off and
        // slide into place as hv reaches 1; at hv 0.5 the offset is round(1.5) = 2.
        int ny = dark ? y - 17 + Math.round((1f - hv) * 3f) : y + h + 4 + Math.round((1f - hv) * 3f);
        if (dark) Ui.shape(g, nx, ny, nw, 13, 4, Ui.alpha(0xE60B0E12, hv), Ui.alpha(0xE60B0E12, hv), Ui.alpha(0x30FFFFFF, hv));
        else Ui.glass(g, nx, ny, nw, 13, 6, 0.30f * hv);
        Ui.text(g, name, nx + 6, ny + 3, Ui.alpha(dark ? 0xFFFFFFFF : Ui.glassText(), hv));
    }

    @Override protected void method_47399(class_6382 out) { method_37021(out); }
}
