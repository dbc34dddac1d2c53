package app.ui.listener;

import app.playlist.ui.BasePlayListFragment;

import adapters.BindingAdapters;

import app.databinding.PlayerListBinding;

public final class SearchTextListener implements BindingAdapters.TextChangedListener {

    public interface SearchHost {

    };
    public final SearchHost host;

    public SearchTextListener(SearchHost host, int level) {
        this.host = host;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The host must be a PlayerListBinding. Every text change refreshes the command line, but
        // only once the binding's fragment is set.
        BasePlayListFragment fragment = ((PlayerListBinding) host).fragment;
        if (fragment != null) {
            fragment.getCoeusCommandLine().refresh();
        }
    }
}
