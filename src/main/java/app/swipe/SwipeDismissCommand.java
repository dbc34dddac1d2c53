/*
 * Dismisses a swipeable view at once rather than by gesture. If the behavior allows it, the view
 * is shifted one full width sideways, made fully transparent, and true is returned; otherwise
 * nothing changes and false is returned.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import view.ViewCompat;

import command.ViewCommand;

import java.util.Objects;

/**
 * A {@link ViewCommand} that dismisses a swipeable view.
 */
public class SwipeDismissCommand implements ViewCommand {
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissCommand(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public boolean perform(View view, Callback callback) {
        if (swipeBehavior.canSwipeDismissView(view)) {
            boolean isRtl =
                    ViewCompat.LayoutDirectionCompat.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
            int direction = swipeBehavior.swipeDirection;
            // Left means start-to-end in a right-to-left layout or end-to-start in a left-to-right
            // one; e.g. end-to-start, left-to-right and a 300 px wide view give an offset of -300.
            boolean goingLeft =
                    direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl
                            || direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START
                            && !isRtl;
            int width = view.getWidth();
            int widthOffset = (goingLeft ? -width : width);
            float alpha = 0.0F;

            ViewCompat.offsetLeftAndRight(view, widthOffset);
            view.setAlpha(alpha);

            Objects.requireNonNull(swipeBehavior);

            return true;
        } else {
            return false;
        }
    }
}
