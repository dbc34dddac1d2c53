package app.ui.playlist;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;

import java.util.List;

import dialogs.ConfirmDialog;

import functions.ActionCallback;

public final class DeleteFinishedHandler implements ActionCallback {
    public final CoeusPlayerListFragment fragment;
    public final List items;
    public final ConfirmDialog dialog;

    public DeleteFinishedHandler(final CoeusPlayerListFragment fragment, final List list, final ConfirmDialog alert) {
        this.fragment = fragment;
        this.items = list;
        this.dialog = alert;
    }

    @Override
    public final Object invoke(final Object o) {
        final CoeusPlayerListFragment fragment = this.fragment;
        final List list = this.items;
        final ConfirmDialog alert = this.dialog;
        // requireActivity() throws IllegalStateException if the fragment is detached. The loading
        // dialog is shown before the delete starts and is not closed here. The confirm dialog is
        // dismissed only after delete() has been called.
        final LoadingDialog loading = LoadingDialog.make(fragment.requireActivity());
        loading.setCancelable(true);
        loading.setMessage(fragment.requireActivity().getResources().getString(R.string.dialog_del_ing));
        loading.show();
        fragment.playListViewModel.delete(list);
        alert.dismiss();
        return null;
    }
}
