/*
 * Click listener that closes the EditNameDialog it holds, whichever view was clicked.
 */
package app.ui.device;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final EditNameDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    public DismissClickListener(EditNameDialog dialog) {
        this.dialog = dialog;
    }
}
