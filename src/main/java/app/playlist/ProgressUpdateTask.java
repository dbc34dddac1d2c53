/*
 * Runnable that sets a download item's progress bar to AppUtils.computePercent of progress and
 * total, using the values captured when the task was created.
 */
package app.playlist;

import app.toast.AppUtils;

public final class ProgressUpdateTask implements Runnable {

    public final VideoResourceAdapter.DownloadItem holder;
    public final int progress;
    public final long total;

    public ProgressUpdateTask(VideoResourceAdapter.DownloadItem holder, int progress, long total) {
        this.holder = holder;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public final void run() {
        VideoResourceAdapter.DownloadItem item = this.holder;
        int i = this.progress;
        long l = this.total;
        item.progressBar.setProgress(AppUtils.computePercent(i, l));
    }

}
