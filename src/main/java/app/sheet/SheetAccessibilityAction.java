package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Passes the fixed state to the behavior's setState on every perform, ignores the arguments and always
 * reports the command as handled.
 */
public class SheetAccessibilityAction implements AccessibilityViewCommand {

    public final BottomSheetBehavior sheetBehavior;
    public final int state;

    public SheetAccessibilityAction(BottomSheetBehavior sheetBehavior, int state) {
        this.sheetBehavior = sheetBehavior;
        this.state = state;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        sheetBehavior.setState(state);
        return true;
    }

}
