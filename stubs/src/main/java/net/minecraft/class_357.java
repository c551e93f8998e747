package net.minecraft;

/** Stand-in of the game's slider: a click or drag sets the 0..1 value from the pointer's x. */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    protected void method_47399(class_6382 builder) { method_37021(builder); }

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (!clicked(click)) return false;
        slide(click.comp_4798());
        return true;
    }

    @Override
    public boolean method_25403(class_11909 click, double dx, double dy) {
        // Slides for any button; the game's drag handler acts only on a valid button, the left by
        // default.
        slide(click.comp_4798());
        return true;
    }

    private void slide(double mouseX) {
        double v = Math.max(0, Math.min(1, (mouseX - (method_46426() + 4)) / (method_25368() - 8)));
        if (v != field_22753) {
            field_22753 = v;
            method_25344();
        }
        method_25346();
    }
}
