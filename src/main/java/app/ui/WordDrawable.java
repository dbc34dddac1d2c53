package app.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * A placeholder icon that carries its word (a drawable's XML has none): one solid rounded box in
 * android:color with android:text on it, as big as the word, the word white or black as reads
 * best on the colour. In drawable XML:
 * {@code <drawable class="app.ui.WordDrawable" android:color="..." android:text="@string/..." />}
 */
public class WordDrawable extends Drawable {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String word = "";
    private float padding;

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) {
        int textId = attrs.getAttributeResourceValue(ANDROID, "text", 0);
        word = textId != 0 ? r.getString(textId) : String.valueOf(attrs.getAttributeValue(ANDROID, "text"));
        int colorId = attrs.getAttributeResourceValue(ANDROID, "color", 0);
        int color = colorId != 0 ? r.getColor(colorId, theme) : Color.parseColor(attrs.getAttributeValue(ANDROID, "color"));
        fill.setColor(color);
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        text.setColor(luminance > 150 ? Color.BLACK : Color.WHITE);
        text.setTextSize(11 * r.getDisplayMetrics().scaledDensity);
        text.setTextAlign(Paint.Align.CENTER);
        padding = 5 * r.getDisplayMetrics().density;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(text.measureText(word) + 2 * padding);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) Math.ceil(text.getFontSpacing() + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        canvas.drawRoundRect(box, padding, padding, fill);
        Paint.FontMetrics metrics = text.getFontMetrics();
        canvas.drawText(word, box.centerX(), box.centerY() - (metrics.ascent + metrics.descent) / 2, text);
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        text.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
