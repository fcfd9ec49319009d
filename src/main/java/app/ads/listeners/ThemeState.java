package app.ads.listeners;

/**
 * Hands out row-icon colours from a small fixed palette, one after another.
 */
public class ThemeState {
    public static final ThemeState DEFAULT = new ThemeState(new int[]{
            0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC, 0xFFF06292, 0xFF7986CB});

    public final int[] colors;
    public int next;

    public ThemeState(int[] colors) {
        this.colors = colors;
    }

    public int getColor() {
        int color = colors[next];
        next = (next + 1) % colors.length;
        return color;
    }
}
