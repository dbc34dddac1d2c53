/*
 * Dialog confirm handler that queues one download and closes the dialog. Each queued item carries
 * the file name plus the progress bar and status text it updates. A worker thread running
 * startDownloads starts only when the adapter's loading flag is false; otherwise only the queue
 * grows.
 */
package app.playlist;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;


public final class DownloadConfirmClick implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        VideoResourceAdapter downloader = this.downloader;
        String string = this.fileName;
        NumberProgressBar numberProgressBar = this.progressBar;
        TextView textView = this.statusText;
        View view = this.button;
        // 提交
        downloader.downloadQueue.offer(new VideoResourceAdapter.DownloadItem(string, numberProgressBar, textView));
        // 判断下载是否空闲中
        if (!downloader.loading) {
            // startDownloads runs on a new thread, not the dialog's thread, and receives the view
            // passed in as button.
            new Thread(() -> downloader.startDownloads(view)).start();
        }
        // 关闭弹框
        dialogInterface.dismiss();
    }

    public DownloadConfirmClick(VideoResourceAdapter videoResourceAdapter, String string, NumberProgressBar numberProgressBar, TextView textView, View view) {
        this.downloader = videoResourceAdapter;
        this.fileName = string;
        this.progressBar = numberProgressBar;
        this.statusText = textView;
        this.button = view;
    }

    public final VideoResourceAdapter downloader;
    public final String fileName;
    public final NumberProgressBar progressBar;
    public final TextView statusText;
    public final View button;


}
