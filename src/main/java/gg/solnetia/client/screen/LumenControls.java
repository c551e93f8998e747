/*
 * Draws two animated settings widgets on the shared Ui glass helpers: a toggle row and a value
 * slider. Both read their value through caller-supplied functions and write changes back through a
 * callback, so neither stores the setting itself. Each widget keeps its own hover tween, advanced
 * on every draw, which sets how strongly the glass panel lights up. The toggle's switch and any
 * other caller in this package draw through switchAt, which takes a 0..1 position rather than a
 * boolean.
 */
package gg.solnetia.client.screen;

import gg.solnetia.client.Config;
import gg.solnetia.client.ui.Ui;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;

import net.minecraft.class_11907;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4264;
import net.minecraft.class_6382;

/**
 * Themed widgets in the glass style: a frosted row that brightens on hover with
 * an eased on/off switch, and a slider with an accent fill and a sliding knob.
 */
public final class LumenControls {
    private LumenControls() {
    }

    /** A row toggle: label on the left, eased switch on the right. */
    public static final class Toggle extends class_4264 {
        private final String title;
        private final BooleanSupplier get;
        private final Consumer<Boolean> set;
        private final Ui.Tween on;
        private final Ui.Tween hover = new Ui.Tween(0f);
        private final long born = System.currentTimeMillis();
        private final int index;

        public Toggle(int x, int y, int w, int h, String title, BooleanSupplier get,
                      Consumer<Boolean> set, int index) {
            super(x, y, w, h, class_2561.method_43470(title));
            this.title = title;
            this.get = get;
            this.set = set;
            // Starting the tween at the current value means the switch appears already in place on
            // first draw instead of sliding in from off.
            this.on = new Ui.Tween(get.getAsBoolean() ? 1f : 0f);
            this.index = index;
        }

        @Override
        public void method_25306(class_11907 input) {
            // Flipping is done by reading through get and writing the negation through set, so the
            // displayed state follows whatever the setting holds afterwards.
            set.accept(!get.getAsBoolean());
        }

        @Override
        protected void method_75752(class_332 g, int mouseX, int mouseY, float partialTick) {
            // The entrance is staggered by index: row 2 waits 80 ms more than row 0, then eases
            // over 400 ms.
            float in = Ui.ease(Ui.progress(born, index * 40f, 400f));
            int x = method_46426();
            // While the entrance runs, the row starts 5 px low and rises to its place as in
            // reaches 1.
            int y = method_46427() + Math.round((1f - in) * 5f);
            int w = method_25368(), h = method_25364();
            float hv = hover.to(method_25367() ? 1f : 0f, 16f);

            Ui.glass(g, x, y, w, h, 7, hv * 0.8f);
            // The title is fitted to w - 40 so it cannot run under the 20 px switch placed 29 px
            // from the right edge.
            Ui.text(g, Ui.fit(title, Ui.SANS_BOLD, w - 40), x + 10, y + (h - 8) / 2, Ui.alpha(Ui.glassText(), in));
            switchAt(g, x + w - 29, y + (h - 11) / 2, on.to(get.getAsBoolean() ? 1f : 0f, 18f));
        }

        @Override
        protected void method_47399(class_6382 builder) {
            method_37021(builder);
        }
    }

    /** A labeled value slider with an accent track and a sliding knob. */
    public static final class Slider extends class_357 {
        private final String title;
        private final DoubleFunction<String> shown;
        private final Consumer<Double> apply;
        private final Ui.Tween hover = new Ui.Tween(0f);

        public Slider(int x, int y, int w, int h, String title, double value01,
                      DoubleFunction<String> shown, Consumer<Double> apply) {
            super(x, y, w, h, class_2561.method_43470(title), value01);
            this.title = title;
            this.shown = shown;
            this.apply = apply;
        }

        @Override
        protected void method_25346() {
            // The message is rebuilt as "title: shown value" from the 0..1 field whenever this
            // hook runs.
            method_25355(class_2561.method_43470(title + ": " + shown.apply(field_22753)));
        }

        @Override
        protected void method_25344() {
            apply.accept(field_22753);
        }

        @Override
        public void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) {
            int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
            float hv = hover.to(method_25367() ? 1f : 0f, 16f);
            Ui.glass(g, x, y, w, h, 7, hv * 0.8f);
            Ui.text(g, Ui.t(title, Ui.SANS_BOLD), x + 10, y + 6, Ui.glassText());

            class_2561 v = Ui.t(shown.apply(field_22753), Ui.SANS_BOLD);
            // The value text is right-aligned 10 px inside the edge by subtracting its measured
            // width.
            Ui.text(g, v, x + w - 10 - Ui.width(v), y + 6, Ui.p().accent());

            // Track + accent fill + knob.
            int tx = x + 10, tw = w - 20, ty = y + h - 8;
            g.method_25294(tx, ty, tx + tw, ty + 1, Config.light() ? 0x33000000 : 0x40FFFFFF);
            // The knob is 7 px wide, so the position is scaled over tw - 7. With w = 200, tw =
            // 180, and a value of 0.5 puts kx at tx + 87.
            int kx = tx + (int) Math.round(field_22753 * (tw - 7));
            // The accent fill stops at kx + 3, the knob's centre column.
            g.method_25294(tx, ty, kx + 3, ty + 1, Ui.p().accent());
            Ui.rounded(g, kx, ty - 3, 7, 7, 3, 0xFFFFFFFF, 0xFFE8EEF4);
        }
    }

    /** The shared switch graphic: a track tinted towards the accent whose knob slides to {@code t}. */
    static void switchAt(class_332 g, int x, int y, float t) {
        int w = 20, h = 11;
        int off = Config.light() ? 0x40000000 : 0x40FFFFFF;
        int on = Ui.p().accent();
        Ui.rounded(g, x, y, w, h, h / 2, Ui.mix(off, on, t), Ui.mix(off, on, t));
        // Knob travel is w - h = 9 px: t = 0 puts it at x + 1, and t = 1 puts it at x + 10,
        // leaving a 1 px margin inside the 20 px track.
        int kx = x + 1 + Math.round(t * (w - h));
        Ui.rounded(g, kx, y + 1, h - 2, h - 2, (h - 2) / 2, 0xFFFFFFFF, 0xFFF0F4F8);
    }
}
