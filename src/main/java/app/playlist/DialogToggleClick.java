/*
 * Dialog button handler that, for whichever button is pressed, shows the placeholder, sets the
 * label to GONE so it takes no layout space, and closes the dialog.
 */
package app.playlist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

public final class DialogToggleClick implements DialogInterface.OnClickListener {

    public final View placeholder;
    public final TextView label;

    public DialogToggleClick(View placeholder, TextView label) {
        this.placeholder = placeholder;
        this.label = label;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        View placeholderView = this.placeholder;
        TextView labelView = this.label;
        placeholderView.setVisibility(View.VISIBLE);
        labelView.setVisibility(View.GONE);
        dialogInterface.dismiss();
    }

}
