package toast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the prompt library's prompt view (not served): its icon on a dark square, turned by
 * rotateMatrix while loading (status 102), with the config's message under it.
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
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToastView(Context context) {
        super(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xCC000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (status == 102 && rotateMatrix != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            canvas.concat(rotateMatrix);
            getDrawable().draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        if (config.message != null && !config.message.isEmpty()) {
            canvas.drawText(config.message, getWidth() / 2f, getHeight() - getPaddingBottom() / 3f, textPaint);
        }
    }
}
