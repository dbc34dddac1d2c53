/*
 * Caps an EditText's content at a byte count. beforeTextChanged records where each edit starts and
 * how many characters it inserts. afterTextChanged then uses those two values to cut the inserted
 * run back out whenever the encoded text grows past maxBytes, and shows a centered toast from
 * tipResId.
 */
package app.ui.device;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import app.toast.AppUtils;

public class ByteLimitWatcher implements TextWatcher {

    /**
     * Offset where the pending edit begins, copied from the start argument of beforeTextChanged.
     */
    public int selectionStart;
    /**
     * Number of characters the pending edit inserts (the after argument), used both as a span
     * length and as the cursor position.
     */
    public int selectionEnd;

    public final EditNameDialog dialog;
    public final int maxBytes;
    public final int tipResId;
    public final EditText  editText;

    public ByteLimitWatcher(EditNameDialog dialog, int maxBytes, int tipResId, EditText editText) {
        this.dialog = dialog;
        this.maxBytes = maxBytes;
        this.tipResId = tipResId;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When over the limit, the text inserted by the current change is dropped, and
        // the cursor goes to the length of the inserted text.
        if (s.toString().getBytes().length > maxBytes) {
            Context context = dialog.getContext();
            AppUtils.showCenteredToastResId(context, tipResId, Toast.LENGTH_LONG);
            // Keeps the text before the edit and after the inserted run; e.g. with "abcd" and "xy"
            // typed at offset 2, start is 2 and after is 2, so "abxycd" becomes "ab" + "cd". Size
            // is measured with getBytes() in the default charset, so a multi-byte character counts
            // more than once.
            editText.setText(new StringBuilder(s.subSequence(0, selectionStart))
                    .append(s.subSequence(selectionStart + selectionEnd, s.length())));
            editText.setSelection(selectionEnd);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.selectionStart = start;
        this.selectionEnd = after;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
