package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in of the game's draw context. Nothing is rendered: each text drawn is recorded with its
 * position on screen after the matrix stack, and texts outside the scissor are left out.
 */
public class class_332 {
    /** One drawn text, at GUI pixels. */
    public record Drawn(String text, int x, int y, int color) {}

    public final List<Drawn> texts = new ArrayList<>();
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private final int width, height;
    private float[] scissor;

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Matrix3x2fStack method_51448() { return matrices; }
    public int method_51421() { return width; }
    public int method_51443() { return height; }

    public void method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        Vector2f p = matrices.transformPosition(x, y, new Vector2f());
        // A text is kept or dropped whole by its start point; the game clips by pixel.
        if (scissor != null && (p.x < scissor[0] || p.y < scissor[1] || p.x >= scissor[2] || p.y >= scissor[3])) return;
        texts.add(new Drawn(text.getString(), Math.round(p.x), Math.round(p.y), color));
    }

    /**
     * Replaces any scissor; the game stacks them, each cut to the one outside, and method_44380
     * removes only the top.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Vector2f a = matrices.transformPosition(x1, y1, new Vector2f());
        Vector2f b = matrices.transformPosition(x2, y2, new Vector2f());
        scissor = new float[] {a.x, a.y, b.x, b.y};
    }

    public void method_44380() { scissor = null; }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}
    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {}
    public void method_25293(String pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h,
                             int regionW, int regionH, int textureW, int textureH, int color) {}
    public void method_25302(String pipeline, class_2960 texture, int x, int y, float u, float v, int w, int h,
                             int regionW, int regionH, int textureW, int textureH) {}
    public void method_51427(class_1799 stack, int x, int y) {}
}
