package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import i0.g_2;

/**
 * Passes the fixed state to the behavior's A on every perform, ignores the arguments and always
 * reports the command as handled.
 */
public class SheetAccessibilityAction implements g_2 {

    public final BottomSheetBehavior sheetBehavior;
    public final int state;

    public SheetAccessibilityAction(BottomSheetBehavior sheetBehavior, int state) {
        this.sheetBehavior = sheetBehavior;
        this.state = state;
    }

    @Override
    public boolean perform(View view, g_2.a_2 commandArguments) {
        sheetBehavior.A(state);
        return true;
    }

}
