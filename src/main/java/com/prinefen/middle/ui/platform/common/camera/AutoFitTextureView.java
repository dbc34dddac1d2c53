/*
 * A TextureView that leaves measurement to the superclass. setSize rejects negative dimensions and
 * then asks for a new layout pass, which makes onMeasure run again.
 */
package com.prinefen.middle.ui.platform.common.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * 检查尺寸不为负，并请求重新布局。
     */
    public void setSize(int width, int height) {
        // Zero is accepted. Only a negative width or height throws, and the check runs before any
        // layout request is made.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
    }

}
