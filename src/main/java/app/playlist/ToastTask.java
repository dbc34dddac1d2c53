/*
 * Runnable that reports a failed download. It shows a long toast with the web_download_failed text
 * followed by ": " and the code, hides the item's title and shows the button again. Example: code
 * 404 appends ": 404". Because it touches views and shows a toast, it has to run on the UI thread.
 */
package app.playlist;

import android.view.View;
import android.widget.Toast;

import com.prinefen.middle.R;

public final class ToastTask implements Runnable {

    public final VideoResourceAdapter downloader;
    public final int code;
    public final VideoResourceAdapter.DownloadItem holder;
    public final View button;

    public ToastTask(VideoResourceAdapter downloader, int code, VideoResourceAdapter.DownloadItem holder, View button) {
        this.downloader = downloader;
        this.code = code;
        this.holder = holder;
        this.button = button;
    }

    @Override
    public final void run() {
        VideoResourceAdapter downloader = this.downloader;
        int code = this.code;
        VideoResourceAdapter.DownloadItem holder = this.holder;
        View button = this.button;
        Toast.makeText(downloader.activity, downloader.activity.getString(R.string.web_download_failed) + ": " + code, Toast.LENGTH_LONG).show();
        holder.title.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }

}
