/*
 * Click listener that sets the dialog's rotation from a fixed choice: value 0 gives 0 degrees, 1
 * gives 180, and any other value closes the dialog without changing rotation.
 */
package app.ui.device;

import android.view.View;

public final class OrientationClickListener implements View.OnClickListener {

    public final int value;

    public final EditNameDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (value) {
            case 0: dialog.rotation = 0;    break;
            case 1: dialog.rotation = 180;  break;
            default: dialog.dismiss();      break;
        }
    }

    public OrientationClickListener(EditNameDialog dialog, int value) {
        this.value = value;
        this.dialog = dialog;
    }
}
