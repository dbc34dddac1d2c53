/*
 * Runnable that toggles a download item's views. Kind 0 hides the title and shows the progress
 * bar, and any other kind hides the progress bar only.
 */
package app.playlist;

import android.view.View;

public final class ViewSwitchTask implements Runnable {

    public final int kind;
    public final VideoResourceAdapter.DownloadItem holder;

    public ViewSwitchTask(VideoResourceAdapter.DownloadItem holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VideoResourceAdapter.DownloadItem holder = this.holder;
                holder.title.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                return;
            }
            default: {
                this.holder.progressBar.setVisibility(View.GONE);
                return;
            }
        }
    }

}
