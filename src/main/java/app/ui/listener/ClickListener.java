/*
 * Forwards a click to the ClickCallback together with the position fixed at construction, so one
 * callback can serve many views and tell them apart.
 */
package app.ui.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ClickCallback parent;
    public final int position;

    public interface ClickCallback {
        void onViewClick(int position, View view);
    }

    public ClickListener(ClickCallback parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        parent.onViewClick(position, view);
    }
}
