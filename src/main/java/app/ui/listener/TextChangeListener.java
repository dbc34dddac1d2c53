/*
 * Reports each finished text edit to TextChangeCallback as the stored position plus the Editable,
 * so one callback can handle several fields; it fires after the text has already changed.
 */
package app.ui.listener;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class TextChangeListener implements TextViewBindingAdapter.AfterTextChanged {
    public final TextChangeCallback callback;
    public final int position;

    public interface TextChangeCallback {
        void onEditableChanged(int position, Editable editable);
    }

    public TextChangeListener(TextChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        callback.onEditableChanged(position, editable);
    }
}
