package gg.solnetia.client.screen;

import gg.solnetia.client.LumenClient;
import gg.solnetia.client.ui.Ui;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The base for every Lumen GUI, so they all share one behaviour.
 *
 * These screens lay themselves out and handle input in a "virtual" pixel
 * space divided by the scale from Ui.scale, then apply that scale as a matrix
 * for rendering, so hit tests match what is drawn.
 *
 * Subclasses lay out and draw in virtual pixels; vw and vh are the virtual
 * screen size.
 */
public abstract class LumenScreen extends class_437 {

    /**
     * Stays 1 until method_25426 runs; every division by s below assumes it is non-zero.
     */
    protected float s = 1f;
    protected int vw, vh;

    protected LumenScreen(class_2561 title) { super(title); }

    /** Build the widgets. Runs on init and on every resize. */
    protected abstract void layout();

    /** Draw before the widgets, in virtual pixels. */
    protected void draw(class_332 g, int mouseX, int mouseY, float partialTick) {}

    /** Draw over the widgets, in virtual pixels. */
    protected void drawOver(class_332 g, int mouseX, int mouseY, float partialTick) {}

    /** Wheel. Return true to eat the event. */
    protected boolean scroll(double x, double y, double amount) { return false; }

    /** Whether the menu key closes this screen. */
    protected boolean closesOnMenuKey() { return true; }

    /** Computes the scale and virtual size, then lays out. */
    @Override
    protected final void method_25426() {
        s = Ui.scale(field_22787);
        // Floor keeps the virtual area within the real one. 1920 px at s = 1.5 gives a vw of 1280.
        vw = (int) Math.floor(field_22789 / s);
        vh = (int) Math.floor(field_22790 / s);
        layout();
    }

    /** Renders everything under the scale matrix, with the mouse in virtual pixels. */
    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        var m = g.method_51448();
        // Push and pop bracket all drawing, so the scale never leaks past this screen.
        m.pushMatrix();
        m.scale(s, s);
        draw(g, (int) (mouseX / s), (int) (mouseY / s), partialTick);
        super.method_25394(g, (int) (mouseX / s), (int) (mouseY / s), partialTick);
        drawOver(g, (int) (mouseX / s), (int) (mouseY / s), partialTick);
        m.popMatrix();
    }

    /**
     * Pointer events are divided by s so hit tests against widgets laid out in virtual px match
     * what is drawn.
     */
    private class_11909 scaled(class_11909 e) {
        return new class_11909(e.comp_4798() / s, e.comp_4799() / s, e.comp_4800());
    }

    @Override
    public boolean method_25402(class_11909 e, boolean doubleClick) {
        return super.method_25402(scaled(e), doubleClick);
    }

    @Override
    public boolean method_25406(class_11909 e) {
        return super.method_25406(scaled(e));
    }

    @Override
    public boolean method_25403(class_11909 e, double dx, double dy) {
        // Drag deltas are scaled too; otherwise drags would move s times too far.
        return super.method_25403(scaled(e), dx / s, dy / s);
    }

    @Override
    public boolean method_25401(double x, double y, double scrollX, double scrollY) {
        // The subclass hook runs first, in virtual px, and gets only the vertical amount.
        if (scroll(x / s, y / s, scrollY)) return true;
        return super.method_25401(x / s, y / s, scrollX, scrollY);
    }

    @Override
    public void method_16014(double x, double y) {
        super.method_16014(x / s, y / s);
    }

    @Override
    public boolean method_25404(class_11908 e) {
        // The menu key closes the screen before widgets see the event; subclasses opt out through
        // closesOnMenuKey.
        if (closesOnMenuKey() && LumenClient.isMenuKey(e)) {
            method_25419();
            return true;
        }
        return super.method_25404(e);
    }
}
