package app.web;

import android.view.View;
import android.widget.PopupWindow;

import androidx.core.app.NotificationCompat;

import app.databinding.TextPairBinding;
import concurrency.ExecutorHolder;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.common.webview.DownloadStartListener;
import com.prinefen.middle.ui.platform.common.webview.ResourceWebViewFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The download popup's download button: closes the popup and downloads the url into the resource
 * folder under the name the popup shows, with its progress in a notification.
 */
public final class ConfirmDownloadListener implements View.OnClickListener {
    private static final AtomicInteger NEXT_NOTIFICATION_ID = new AtomicInteger();
    public final DownloadStartListener listener;
    public final TextPairBinding binding;
    public final String url;
    public final PopupWindow popupWindow;

    public ConfirmDownloadListener(DownloadStartListener listener, TextPairBinding binding, String url, PopupWindow popupWindow) {
        this.listener = listener;
        this.binding = binding;
        this.url = url;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        ResourceWebViewFragment fragment = listener.fragment;
        String fileName = binding.mLabel;
        synchronized (ResourceWebViewFragment.class) {
            ResourceWebViewFragment.pendingDownloadCount++;
        }
        int notificationId = NEXT_NOTIFICATION_ID.incrementAndGet();
        String failedText = fragment.getString(R.string.web_download_failed);
        NotificationCompat.Builder builder = fragment.updateDownloadNotification(fileName,
                fragment.getString(R.string.web_downloading), null, notificationId, 0, 0);
        ExecutorHolder.INSTANCE.execute(() -> {
            File file = new File(ResourceWebViewFragment.resourceDir, fileName);
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                if (!ResourceWebViewFragment.resourceDir.exists()) {
                    ResourceWebViewFragment.resourceDir.mkdirs();
                }
                long length = response.body().contentLength();
                long total = 0;
                int shown = -1;
                byte[] buffer = new byte[4096];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                        total += read;
                        int percent = length > 0 ? (int) (total * 100 / length) : 0;
                        if (percent != shown) {
                            shown = percent;
                            fragment.updateDownloadNotification(fileName, null, builder, notificationId, 100, percent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                builder.setContentText(failedText);
                ResourceWebViewFragment.notificationHelper.notify(notificationId, builder.build());
            } finally {
                synchronized (ResourceWebViewFragment.class) {
                    ResourceWebViewFragment.pendingDownloadCount--;
                }
            }
        });
    }
}
