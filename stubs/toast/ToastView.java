package toast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for the prompt library's prompt view (not served): its icon on a dark box, turned by
 * rotateMatrix while loading (status 102), with the config's message under it; the box is as wide
 * as the message, which wraps where the screen is narrower.
 */
public class ToastView extends ImageView {
    public int status;
    public ToastConfig config = ToastConfig.getInstance();
    public boolean hasMultipleButtons;
    public final List<Object> buttons = new ArrayList<>();
    public int halfIconWidth;
    public int halfIconHeight;
    public Matrix rotateMatrix;
    public ValueAnimator loadingAnimator;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private StaticLayout textLayout;
    // the message textLayout was made for; another one is measured anew before it shows
    private String measuredMessage;

    public ToastView(Context context) {
        super(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xCC000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable icon = getDrawable();
        int iconWidth = icon != null ? Math.max(icon.getIntrinsicWidth(), 0) : 0;
        int iconHeight = icon != null ? Math.max(icon.getIntrinsicHeight(), 0) : 0;
        int sides = getPaddingLeft() + getPaddingRight();
        int width = iconWidth;
        int height = iconHeight;
        textLayout = null;
        String message = config.message;
        measuredMessage = message;
        if (message != null && !message.isEmpty()) {
            int textWidth = (int) Math.ceil(textPaint.measureText(message));
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                textWidth = Math.max(1, Math.min(textWidth, MeasureSpec.getSize(widthMeasureSpec) - sides));
            }
            textLayout = StaticLayout.Builder.obtain(message, 0, message.length(), textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            width = Math.max(width, textWidth);
            height += getPaddingBottom() / 2 + textLayout.getHeight();
        }
        setMeasuredDimension(width + sides, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable icon = getDrawable();
        int iconHeight = 0;
        if (icon != null) {
            iconHeight = Math.max(icon.getIntrinsicHeight(), 0);
            icon.setBounds(0, 0, Math.max(icon.getIntrinsicWidth(), 0), iconHeight);
            canvas.save();
            canvas.translate((getWidth() - icon.getBounds().width()) / 2f, getPaddingTop());
            if (status == 102 && rotateMatrix != null) {
                canvas.concat(rotateMatrix);
            }
            icon.draw(canvas);
            canvas.restore();
        }
        if (!Objects.equals(measuredMessage, config.message)) {
            requestLayout();
        } else if (textLayout != null) {
            canvas.save();
            canvas.translate((getWidth() - textLayout.getWidth()) / 2f, getPaddingTop() + iconHeight + getPaddingBottom() / 2f);
            textLayout.draw(canvas);
            canvas.restore();
        }
    }
}
