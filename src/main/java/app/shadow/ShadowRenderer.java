/*
 * Holds the paints, path and gradient tables used to draw shadows. applyColor derives three alpha
 * levels of one color, and the constructor starts from black. For Color.BLACK the fields become
 * 0x44000000 (alpha 68), 0x14000000 (alpha 20) and fully transparent, and shadowPaint takes the
 * alpha 68 level.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowRenderer {
    public final Path shadowPath = new Path();
    public Paint outlinePaint = new Paint();

    public final Paint shadowPaint = new Paint();

    public final Paint fillPaint;

    public final Paint blurPaint;

    public int shadowAlpha;
    public int shadowRed;
    public int shadowBlue;
    /**
     * These arrays are static, so every renderer shares them; the color arrays start filled with
     * zeros.
     */
    public static final float[] spotStops = { 0f, .5f, 1f };
    public static final int[] spotColors = new int[3];
    public static final float[] ambientStops = { 0f, 0f, .5f, 1f };
    public static final int[] ambientColors = new int[4];

    public ShadowRenderer() {
        applyColor(Color.BLACK);
        outlinePaint.setColor(Color.TRANSPARENT);

        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // Copied after fillPaint is set up, so blurPaint starts with the dither flag and the FILL
        // style.
        blurPaint = new Paint(fillPaint);
    }

    public void applyColor(int color) {
        shadowAlpha = ColorUtils.setAlphaComponent(color, 68);
        shadowRed = ColorUtils.setAlphaComponent(color, 20);
        shadowBlue = ColorUtils.setAlphaComponent(color, 0);
        shadowPaint.setColor(shadowAlpha);
    }
}
