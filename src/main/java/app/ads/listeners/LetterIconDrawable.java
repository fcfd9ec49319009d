/*
 * Draws a filled round rectangle over its bounds with white text centred on it, sized to half the
 * shorter side. Builder creates instances, and builder() hands it out as a DrawableFactoryProvider
 * so callers depend only on that interface.
 */
package app.ads.listeners;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A round rectangle of one colour with a short text (a number or letter) centred on it.
 */
public class LetterIconDrawable extends Drawable {

    public interface DrawableFactoryProvider {
        Drawable createDrawable(String text, int color, int radius);
    }

    public static class Builder implements DrawableFactoryProvider {
        public LetterIconDrawable build(String text, int color, int radius) {
            return new LetterIconDrawable(text, color, radius);
        }

        @Override
        public Drawable createDrawable(String text, int color, int radius) {
            return build(text, color, radius);
        }
    }

    /**
     * The return type is the interface, so createDrawable yields a plain Drawable; a caller that
     * needs the concrete type must call Builder.build.
     */
    public static DrawableFactoryProvider builder() { return new Builder(); }

    public final String text;
    public final int radius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterIconDrawable(String text, int color, int radius) {
        this.text = text;
        this.radius = radius;
        paint.setColor(color);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawRoundRect(new RectF(bounds), radius, radius, paint);
        // The text size is recomputed on every draw from the current bounds: a 96x64 box gives 32
        // px text.
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // Ascent is negative and descent positive, so subtracting half their sum from centerY
        // lowers the baseline until the glyphs sit vertically centred.
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the background paint takes the filter, so the text keeps its white colour.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
