/*
 * Draws solid dividers of a fixed thickness after each RecyclerView child: below rows in vertical
 * lists and to the right of items otherwise. getItemOffsets reserves the gap, and onDraw paints a
 * rectangle into it with the shared Paint, reusing one Rect for every child.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public Paint paint = new Paint();
    public int orientation;
    /**
     * Defaults to 1 pixel; the constructor keeps this default when it is given zero or a negative
     * spacing.
     */
    public int spacing = 1;
    public Rect bounds = new Rect(0, 0, 0, 0);

    public DividerDecoration(int orientation, int color,int spacing) {
        this.orientation = orientation;
        if (spacing > 0) {
            this.spacing = spacing;
        }
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Any orientation value other than VERTICAL is treated as horizontal, in both this method
        // and onDraw.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, spacing, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == RecyclerView.VERTICAL) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0, size = parent.getChildCount(); i < size; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts just past the child's bottom margin and spans the parent's
                // width inside its padding. For a child whose bottom is at 300, with a margin of 8
                // and a spacing of 2, it fills 308 to 310.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + spacing;
                bounds.set(left, top, right, bottom);
                c.drawRect(bounds, paint);
            }
        } else {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0, size = parent.getChildCount(); i < size; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // This mirrors the vertical case turned sideways: it runs from the child's right
                // edge plus its right margin, spacing wide, across the padded height.
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + spacing;
                bounds.set(left, top, right, bottom);
                c.drawRect(bounds, paint);
            }
        }
    }
}
