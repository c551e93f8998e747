package net.minecraft;

/** Stand-in of the game's clickable widget: bounds, message, active and hovered state. */
public abstract class class_339 {
    private int x, y;
    private final int width, height;
    private class_2561 message;
    private boolean hovered;
    public boolean field_22763 = true;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public void method_46419(int y) { this.y = y; }
    public int method_25368() { return width; }
    public int method_25364() { return height; }
    public boolean method_25367() { return hovered; }
    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 message) { this.message = message; }

    public boolean over(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public void method_25394(class_332 g, int mouseX, int mouseY, float delta) {
        // Ignores the scissor; the game counts a widget hovered only inside the current scissor
        // too.
        hovered = over(mouseX, mouseY);
        method_48579(g, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 g, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    protected void method_37021(class_6382 builder) {}

    /**
     * These return false; the game's versions handle a valid click on an active, visible widget
     * and return true.
     */
    public boolean method_25402(class_11909 click, boolean doubleClick) { return false; }
    public boolean method_25406(class_11909 click) { return false; }
    public boolean method_25403(class_11909 click, double dx, double dy) { return false; }
    public boolean method_25401(double x, double y, double horizontal, double vertical) { return false; }

    /** A left click on an active widget. */
    protected boolean clicked(class_11909 click) {
        return field_22763 && click.method_74245() == 0 && over(click.comp_4798(), click.comp_4799());
    }
}
