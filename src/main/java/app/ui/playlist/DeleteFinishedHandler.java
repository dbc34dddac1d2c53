package app.ui.playlist;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.playlist.CoeusPlayerListFragment;

import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

public final class DeleteFinishedHandler implements Function1 {
    public final CoeusPlayerListFragment fragment;
    public final List items;
    public final MaterialDialog dialog;

    public DeleteFinishedHandler(final CoeusPlayerListFragment fragment, final List list, final MaterialDialog alert) {
        this.fragment = fragment;
        this.items = list;
        this.dialog = alert;
    }

    @Override
    public final Object invoke(final Object o) {
        final CoeusPlayerListFragment fragment = this.fragment;
        final List list = this.items;
        final MaterialDialog alert = this.dialog;
        // requireActivity() throws IllegalStateException if the fragment is detached. The loading
        // dialog is shown before the delete starts and is not closed here. The confirm dialog is
        // dismissed only after the delete has been sent.
        final LoadingDialog loading = LoadingDialog.make(fragment.requireActivity());
        loading.setCancelable(true);
        loading.setMessage(fragment.requireActivity().getResources().getString(R.string.dialog_del_ing));
        loading.show();
        fragment.coeusCommandLine.sendSyncList(list);
        alert.dismiss();
        return null;
    }
}
