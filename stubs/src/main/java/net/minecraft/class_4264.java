package net.minecraft;

/** Stand-in of the game's pressable widget: a left click presses it. */
public abstract class class_4264 extends class_339 {
    protected class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract void method_25306(class_11907 input);

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float delta) {
        method_75752(g, mouseX, mouseY, delta);
    }

    /** Draws the widget's contents. */
    protected abstract void method_75752(class_332 g, int mouseX, int mouseY, float delta);

    @Override
    public boolean method_25402(class_11909 click, boolean doubleClick) {
        if (!clicked(click)) return false;
        method_25306(click);
        return true;
    }
}
