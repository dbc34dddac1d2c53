/*
 * A TextureView that checks the sizes passed to setAspectRatio and then asks for a new layout.
 * Measurement itself is left to TextureView's own onMeasure.
 */
package com.prinefen.middle.ui.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {


    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * 校验传入的尺寸并请求重新布局
     */
    public void setAspectRatio(int width, int height) {
        // Only negative values are rejected. A zero width or height passes and still triggers
        // requestLayout.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        requestLayout();
    }

    /**
     * 重新测量
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
    }
}
