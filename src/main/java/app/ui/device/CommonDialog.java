/*
 * A Dialog built from a fixed layout whose title shows the message field. onCreate binds the four
 * views and routes submit and cancel clicks to onClick, where only the cancel view acts, by
 * dismissing the dialog.
 */
package app.ui.device;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prinefen.middle.R;

public class CommonDialog extends Dialog implements View.OnClickListener  {

    /**
     * Read only in onCreate, so it must be assigned before the dialog is first shown; a null or
     * empty value leaves the layout's own title text in place.
     */
    public String message;

    public TextView contentView;
    public TextView titleView;
    public TextView submitButton;
    public TextView cancelButton;

    public CommonDialog(Context activity, int mid) {
        super(activity, mid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_layout);
        // Taps outside the window do not close it, leaving the cancel view as the on-screen way
        // out.
        setCanceledOnTouchOutside(false);
        contentView = findViewById(R.id.content);
        titleView = findViewById(R.id.title);
        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);
        contentView.setText(null);
        if (!TextUtils.isEmpty(null)) {
            submitButton.setText(null);
        }
        if (!TextUtils.isEmpty(null)) {
            cancelButton.setText(null);
        }
        if (!TextUtils.isEmpty(message)) {
            titleView.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Submit clicks reach onClick too but match no branch, so they leave the dialog open.
        if (id == R.id.cancel) {
            dismiss();
        }
    }

}
