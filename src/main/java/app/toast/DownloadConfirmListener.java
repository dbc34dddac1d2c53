package app.toast;

import android.content.DialogInterface;

import app.ui.ApkDownloadTask;

/**
 * The update dialog's confirm button: starts downloading the package from the given address.
 */
public final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final ApkDownloadTask task;
    public final String url;

    public DownloadConfirmListener(ApkDownloadTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.execute(new String[]{url});
    }
}
