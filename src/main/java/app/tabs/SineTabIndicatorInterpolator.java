/*
 * Moves a tab indicator between two tabs with sine easing. For each offset it takes both tabs'
 * indicator rectangles, picks an easing for each horizontal edge by the direction of movement, and
 * sets new left and right bounds from g3.a_2.b. The indicator's current top and bottom are kept.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabIndicatorInterpolator;
import com.google.android.material.tabs.TabLayout;

public class SineTabIndicatorInterpolator extends TabIndicatorInterpolator {

    /**
     * 缓入正弦曲线
     * y(x) = 1 - cos(x * π/2)
     * y属于 [0,1]
     */
    public static float easeInSine(float input) {
        return (float) (1 - Math.cos((input * Math.PI) / 2));
    }

    /**
     * 向右移动时左边界用 easeInSine、右边界用 sin(x * π/2)，向左移动时相反
     */
    @Override
    public void updateIndicatorForOffset(
            TabLayout tabLayout,
            View currentView,
            View nextView,
            float fraction,
            Drawable indicator) {
        RectF currentRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, currentView);
        RectF nextRect = TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, nextView);

        float currentLeftOffset;
        float currentRightOffset;
        // The next tab counts as lying to the right only when its left edge is strictly greater,
        // so equal edges take the else branch. At fraction 0.5, easeInSine gives about 0.293 and
        // sin(π/4) about 0.707, so the two edges get different offsets mid-move. At fraction 0
        // both offsets are 0, and at 1 both are 1.
        if (currentRect.left < nextRect.left) {
            currentLeftOffset = easeInSine(fraction);
            currentRightOffset = (float) Math.sin((fraction * Math.PI) / 2);
        } else {
            currentLeftOffset = (float) Math.sin((fraction * Math.PI) / 2);
            currentRightOffset = easeInSine(fraction);
        }

        //left:   左边界两点的连线
        //right:  右边界两点的连线
        indicator.setBounds(
                g3.a_2.b((int) currentRect.left, (int) nextRect.left, currentLeftOffset),
                indicator.getBounds().top,
                g3.a_2.b((int) currentRect.right, (int) nextRect.right, currentRightOffset),
                indicator.getBounds().bottom);
    }
}
