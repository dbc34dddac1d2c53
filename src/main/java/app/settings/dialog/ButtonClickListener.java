/*
 * Dialog button listener that carries an action code. onClick dismisses the dialog for code 0 and
 * for every other code alike, so both shared instances behave the same.
 */
package app.settings.dialog;

import android.content.DialogInterface;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public ButtonClickListener(int action) {
        this.action = action;
    }

    public static final ButtonClickListener DISMISS_SETTINGS = new ButtonClickListener(0);
    public static final ButtonClickListener DISMISS_WITH_VERSION = new ButtonClickListener(1);

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
