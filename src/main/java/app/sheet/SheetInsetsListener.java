/*
 * Applies window insets to a bottom sheet view as padding and stores inset values on the
 * BottomSheetBehavior. Flags m, n and o on the behavior choose which of the bottom, left and right
 * padding become the starting padding plus an inset. Unselected sides keep the view's current
 * padding, and the top padding is never changed. The insets are returned unchanged.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import h0.m0_2;

import y3.n_2;

public class SheetInsetsListener implements n_2.b_2 {

    public final BottomSheetBehavior sheetBehavior;

    public final boolean handleInsets;

    @Override
    public m0_2 a(View view, m0_2 insets, n_2.c_2 initialPadding) {
        // Stored on every call, before any flag is checked.
        sheetBehavior.r = insets.d();
        boolean isRtl = n_2.c(view);
        int originalBottomPadding = view.getPaddingBottom();
        int originalLeftPadding = view.getPaddingLeft();
        int originalRightPadding = view.getPaddingRight();
        if (sheetBehavior.m) {
            sheetBehavior.q = insets.a();
            // Example: initialPadding.d of 16 and insets.a() of 48 give a bottom padding of 64.
            // The inset value is also kept in the behavior's q.
            originalBottomPadding = initialPadding.d + sheetBehavior.q;
        }
        if (sheetBehavior.n) {
            // When n_2.c(view) is true, the a and c values of the starting padding swap sides.
            // Example: a 8, c 12 and insets.b() 24 give a left padding of 32, or 36 when swapped.
            originalLeftPadding = (isRtl ? initialPadding.c : initialPadding.a) + insets.b();
        }
        if (sheetBehavior.o) {
            originalRightPadding = (isRtl ? initialPadding.a : initialPadding.c) + insets.c();
        }
        view.setPadding(originalLeftPadding, view.getPaddingTop(), originalRightPadding, originalBottomPadding);
        if (handleInsets) {
            sheetBehavior.k = insets.a.f().d;
        }
        // Runs after q and k are written, and only when at least one of them was set in this call.
        if (sheetBehavior.m || handleInsets) {
            sheetBehavior.J(false);
        }
        return insets;
    }

    public SheetInsetsListener(BottomSheetBehavior bottomSheetBehavior, boolean handleInsets) {
        this.sheetBehavior = bottomSheetBehavior;
        this.handleInsets = handleInsets;
    }

}
