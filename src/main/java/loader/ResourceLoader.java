package loader;

import android.widget.GridView;

import app.playlist.VideoResourceAdapter;
import app.toast.JsonUtils;
import app.videoui.VideoResourceErrorTask;
import app.videoui.VideoResourceRefresher;

import com.prinefen.middle.ui.platform.coeus.activity.VideoResourceActivity;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fills the video resource grid: reads the JSON list of video names from the resource host
 * (setting web.resource.host), then shows them through a VideoResourceAdapter that loads each
 * name from the same folder. An empty list or a failed read shows the matching error text.
 */
public final class ResourceLoader implements Runnable {
    public final VideoResourceActivity activity;
    public final GridView grid;
    public final int kind;

    public ResourceLoader(VideoResourceActivity activity, GridView grid, int kind) {
        this.activity = activity;
        this.grid = grid;
        this.kind = kind;
    }

    @Override
    public void run() {
        String baseUrl = "http://" + System.getProperty("web.resource.host", "cloud.example") + "/3dMagicResource/";
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(baseUrl + "list.json").build()).execute()) {
            if (!response.isSuccessful()) {
                activity.runOnUiThread(new VideoResourceErrorTask(activity, 1));
                return;
            }
            List<String> names = JsonUtils.parseList(response.body().string(), String.class);
            if (names == null || names.isEmpty()) {
                activity.runOnUiThread(new VideoResourceErrorTask(activity, 0));
                return;
            }
            VideoResourceAdapter adapter = new VideoResourceAdapter(names, activity, baseUrl);
            activity.runOnUiThread(() -> grid.setAdapter(adapter));
            activity.runOnUiThread(new VideoResourceRefresher(activity, kind));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new VideoResourceErrorTask(activity, 1));
        }
    }
}
