package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for com.zhy.autolayout.AutoRelativeLayout (AutoLayout, not served): a RelativeLayout
 * whose children's px sizes the library would scale to the screen; here they are laid out as given.
 */
public class AutoRelativeLayout extends RelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
