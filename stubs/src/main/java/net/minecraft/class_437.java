package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the game's screen: its widgets, drawn in the order added, and the input handed to
 * the widget under the pointer (a drag and a release go to the widget pressed).
 */
public class class_437 {
    protected class_310 field_22787;
    public int field_22789, field_22790;
    private final List<class_339> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    private class_339 pressed;

    /** The stand-in shows no title. */
    protected class_437(class_2561 title) {}

    /** What the client does for a new screen: hands it the client and the GUI size, then inits it. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    protected void method_25426() {}

    protected void method_41843() {
        children.clear();
        drawables.clear();
        pressed = null;
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> children() { return children; }

    public void method_25420(class_332 g, int mouseX, int mouseY, float delta) {}

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        for (class_339 w : drawables) w.method_25394(g, mouseX, mouseY, delta);
    }

    protected void method_57728(class_332 g, float delta) {}

    protected void method_57734(class_332 g) {}

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    public boolean method_25422() { return true; }

    public boolean method_25402(class_11909 click, boolean doubleClick) {
        for (class_339 w : children) {
            if (w.method_25402(click, doubleClick)) {
                pressed = w;
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        class_339 w = pressed;
        pressed = null;
        return w != null && w.method_25406(click);
    }

    public boolean method_25403(class_11909 click, double dx, double dy) {
        return pressed != null && pressed.method_25403(click, dx, dy);
    }

    public boolean method_25401(double x, double y, double horizontal, double vertical) {
        for (class_339 w : children) if (w.over(x, y) && w.method_25401(x, y, horizontal, vertical)) return true;
        return false;
    }

    public void method_16014(double x, double y) {}

    public boolean method_25404(class_11908 key) {
        if (key.key() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return false;
    }
}
