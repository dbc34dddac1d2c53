/*
 * Lists downloadable video resources, each with a thumbnail and a download control, and fetches
 * queued videos from baseUrl into a shared Pictures subfolder. getView builds a DownloadItem per
 * row and hands it to the row binding. startDownloads drains downloadQueue, streams each file to
 * disk and posts progress and view changes to the UI thread. videoFiles holds the names already on
 * disk and is refreshed after each finished download; the thumbnail listeners read it to decide
 * whether a row still shows a play icon.
 */
package app.playlist;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.R;

import app.databinding.ProgressBaseBinding;
import app.toast.FileUtils2;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VideoResourceAdapter extends BaseAdapter {

    public static final int INITIAL_STATE = 0;
    public List<String> resourceNames;
    public Activity activity;
    public String baseUrl;

    /**
     * True while startDownloads drains the queue; set back to false once the queue is empty.
     */
    public boolean loading;

    public File resourceDir;
    /**
     * This initializer also assigns resourceDir. resourceDir has no initializer of its own, so
     * this is what sets it, before the constructor body runs.
     */
    public List<String> videoFiles = FileUtils2.findFileNames(resourceDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "3dMagicResource"), ".mp4");

    public class ViewHolder {
        public ProgressBaseBinding binding;

        public ViewHolder(ProgressBaseBinding binding) {
            this.binding = binding;
        }

    }

    public VideoResourceAdapter(List<String> data, Activity activity, String baseUrl) {
        super();
        resourceNames = data;
        this.activity = activity;
        this.baseUrl = baseUrl;
    }

    @Override
    public int getCount() {
        return resourceNames.size();
    }

    @Override
    public Object getItem(int i) {
        return resourceNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    /**
     * Pairs a resource name with the progress bar and title of its row, so download progress lands
     * on that row's views.
     */
    public static class DownloadItem {
        public String fileName;
        public NumberProgressBar progressBar;
        public TextView title;

        public DownloadItem(String f, NumberProgressBar p, TextView t) {

            fileName = f;
            progressBar = p;
            title = t;
        }
    }
    /**
     * startDownloads takes items from the front with poll until the list is empty.
     */
    public LinkedList<DownloadItem> downloadQueue = new LinkedList<>();

    /**
     * Blocks on each request through OkHttp's synchronous execute, so it must run off the main
     * thread; only the posted tasks touch views. An exception on one item is caught and the loop
     * moves to the next.
     */
    public void startDownloads(View downloadButton) {
        loading = true;
        while (downloadQueue.size() > 0) {
            DownloadItem item = downloadQueue.poll();
            // The file name is appended to baseUrl directly, so baseUrl must end with its own
            // separator.
            Request requestBuilder = new Request.Builder()
                    .url(baseUrl + item.fileName)
                    .build();
            OkHttpClient client;
            Response response = null;

            InputStream inputStream = null;
            OutputStream out = null;
            File video = null;
            try {


                client = new OkHttpClient();
                Call httpCall = client.newCall(requestBuilder);
                int responseCode;

                response = httpCall.execute();
                responseCode = response.code();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    response.message();

                    inputStream = response.body().byteStream();

                    if (!resourceDir.exists()) {
                        resourceDir.mkdir();
                    }
                    video = new File(resourceDir, item.fileName);

                    out = new FileOutputStream(video);

                    byte[] buffer = new byte[4096];

                    activity.runOnUiThread(new ViewSwitchTask(item, 0));
                    int data;
                    int total = 0;
                    // fileLength is -1 when the server sends no length; total counts the bytes
                    // written so far.
                    long fileLength = response.body().contentLength();
                    while ((data = inputStream.read(buffer)) > 0) {
                        out.write(buffer, 0, data);
                        total += data;
                        // A progress task is posted for each chunk of at most 4096 bytes, so a 1
                        // MB file posts about 256 of them.
                        activity.runOnUiThread(new ProgressUpdateTask(item, total, fileLength));
                    }
                    out.flush();
                    activity.sendBroadcast(
                            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(video)));

                    activity.runOnUiThread(new ViewSwitchTask(item, 1));
                    activity.runOnUiThread(() -> downloadButton.setVisibility(View.VISIBLE));
                    // Refreshing after each success lets thumbnails bound later hide the play icon
                    // for this file.
                    videoFiles = FileUtils2.findFileNames(resourceDir, ".mp4");

                } else {
                    // Any status other than 200 closes the response and writes nothing; the toast
                    // task gets the code, item and button.
                    response.close();
                    activity.runOnUiThread(new ToastTask(this, responseCode, item, downloadButton));
                }
            } catch (Exception e) {

                e.printStackTrace();
                // A partly written file is deleted so no partial video stays in the folder.
                if (video != null) {
                    video.delete();
                }
                activity.runOnUiThread(() -> {
                    item.progressBar.setVisibility(View.GONE);
                    item.title.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                });

            } finally {

                if (out != null) {

                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        loading = false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A new view stores its holder as the tag, and a reused view gets it back from the tag.
        if (view == null) {
            ProgressBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_video_resource, viewGroup, false);
            view = binding.getRoot();
            holder = new ViewHolder(binding);
            binding.setViewModel(this);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A fresh DownloadItem is made on each bind so it points at this position's name and the
        // row's current progress views.
        DownloadItem downloadItem = new DownloadItem(resourceNames.get(i), holder.binding.progressBar, holder.binding.progressText);
        holder.binding.setListener(downloadItem);

        String resourceName = resourceNames.get(i);
        // The full resource name gets .jpg appended, so clip.mp4 is cached as clip.mp4.jpg.
        String fileName = resourceName + ".jpg";
        File f = new File(activity.getExternalCacheDir() +
                File.separator + "thumbnail");
        if (!f.exists()) {
            f.mkdirs();
        }
        String cacheFile = f.getAbsolutePath()+ File.separator+fileName;
        final String fullUrl = baseUrl + resourceName;
        // use the cached thumbnail if present, otherwise load it from the server and cache it
        if (Arrays.asList(f.list()).contains(fileName)) {
            Glide.with(activity)
                    .load(cacheFile)
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .listener(new CachedThumbListener(this, holder, resourceName))
                    .into(holder.binding.closeIcon);
        } else {
            Glide.with(activity)
                    .load(fullUrl)
                    .error(R.drawable.ic_baseline_broken_image_24)
                    .listener(new SaveThumbListener(this, holder, cacheFile,resourceName))
                    .into(holder.binding.closeIcon);
        }

        return view;
    }

}
