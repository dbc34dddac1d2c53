/*
 * Binds a fixed position to a checked-change event: each onCheckedChanged call passes the stored
 * position, the button and its new checked state to the parent's onItemChecked.
 */
package app.ui.listener;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckedChangeCallback parent;
    public final int position;

    public interface CheckedChangeCallback {
        void onItemChecked(int position, CompoundButton buttonView, boolean isChecked);
    }

    public CheckedChangeListener(CheckedChangeCallback parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        parent.onItemChecked(position, compoundButton, b);
    }
}
