/*
 * Click listener that closes a popup window. Whatever the mode value, both switch branches just
 * call dismiss on the stored popup, so a click does nothing else.
 */
package app.ui.advanced;

import android.view.View;
import android.widget.PopupWindow;

import com.prinefen.middle.ui.platform.coeus.fragment.advanced.AdvancedOptionFragment;

public final class DismissClickListener implements View.OnClickListener {
    public DismissClickListener(PopupWindow popup, int mode) {
        this.action = mode;
        this.popup = popup;
    }
    public final PopupWindow popup;
    public final int action;
    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0:
                PopupWindow popupWindow = this.popup;
                int i = AdvancedOptionFragment.DEFAULT_MODE;
                popupWindow.dismiss();
                break;
            default:
                this.popup.dismiss();
                break;
        }
    }
}
