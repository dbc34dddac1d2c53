/*
 * On each text change, asks the play-list fragment held by the binding to send a refresh command;
 * the text and positions passed in are not used.
 */
package app.ui.listener;

import app.playlist.ui.BasePlayListFragment;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.databinding.PlayerListBinding;

public final class SearchTextListener implements TextViewBindingAdapter.OnTextChanged {

    public interface SearchHost {

    };
    public final SearchHost host;

    public SearchTextListener(SearchHost host, int level) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        BasePlayListFragment fragment = ((PlayerListBinding) host).mClick;
        // If no fragment is bound yet, nothing is sent.
        if (fragment != null) {
            fragment.getCoeusCommandLine().sendRefresh();
        }
    }
}
