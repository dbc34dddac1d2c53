package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.offline.OfflineCutFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import java.io.File;

import app.cut.CutState;
import app.cut.MatrixCutFragment;
import app.cut.VideoTabFragment;
import app.databinding.ActivityVideoCutBinding;
import app.databinding.VideoListBinding;
import app.repository.MatrixVideoRepository;

import com.arthenica.ffmpegkit.FFprobeKit;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** The offline cut: a picked video cut into W x H tiles of the model's size, saved, no device; its Videos tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OfflineCutTest {

    private final MatrixScreens app = new MatrixScreens();

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the offline cut from the matrix list. */
    static OfflineCutFragment open(MatrixScreens app) {
        System.setProperty("discovery.target", "127.0.15.9");
        MatrixListFragment list = (MatrixListFragment) app.enterMatrix();
        MatrixScreens.click(((app.databinding.MatrixListBinding2) list.binding).ivDelete);
        return (OfflineCutFragment) app.shown();
    }

    /** Opens the offline cut and picks launcher/media/wall.mp4. */
    static MatrixCutFragment openAndPick(MatrixScreens app) {
        return openAndPick(app, new File("launcher/media/wall.mp4"));
    }

    /** Opens the offline cut and picks VIDEO. */
    static MatrixCutFragment openAndPick(MatrixScreens app, File video) {
        OfflineCutFragment offline = open(app);
        MatrixCutFragment cut = (MatrixCutFragment) offline.getChildFragmentManager().findFragmentByTag("f0");
        MatrixScreens.click(cut.binding.confirmButton);
        ShadowActivity.IntentForResult picker = shadowOf(app.activity).getNextStartedActivityForResult();
        Intent data = new Intent().setData(Uri.fromFile(video.getAbsoluteFile()));
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        MatrixScreens.idle();
        return cut;
    }

    /** Width x height of the video stream of FILE, read by ffprobe. */
    static String size(File file) throws Exception {
        JSONObject stream = FFprobeKit.getMediaInformation(file.getPath()).getMediaInformation()
                .getAllProperties().getJSONArray("streams").getJSONObject(0);
        return stream.getInt("width") + "x" + stream.getInt("height");
    }

    @Test
    public void aTwoByOneX50CutSavesTwoTilesOf512() throws Exception {
        MatrixCutFragment cut = openAndPick(app);
        cut.binding.addressEdit.setText("wall");
        cut.binding.portEdit.setText("2");
        cut.binding.nameEdit.setText("1");
        MatrixScreens.idle();
        Button start = ((ActivityVideoCutBinding) cut.binding).getMPreviousButton();
        assertTrue(start.isShown());
        MatrixScreens.click(start);

        File dir = new File(app.activity.getExternalFilesDir("cut/save_video"), "X50_2_1/wall");
        MatrixScreens.waitFor(() -> new File(dir, "thumbnail.png").exists());
        MatrixScreens.waitFor(() -> Boolean.FALSE.equals(CutState.readyLive.getValue()));
        assertTrue(start.isShown());
        assertEquals("512x512", size(new File(dir, "1-1.mp4")));
        assertEquals("512x512", size(new File(dir, "1-2.mp4")));
        assertTrue(new File(dir, "1-2.wav").length() > 0);
        assertEquals(5, dir.list().length);
    }

    @Test
    public void theVideosTabListsEverySavedCutAndDeletesTheSelected() throws Exception {
        File dir = SavedCutTest.savedCut("gone");
        OfflineCutFragment offline = open(app);
        offline.binding.tabs.getTabAt(1).select();
        MatrixScreens.idle();
        VideoTabFragment videos = (VideoTabFragment) offline.getChildFragmentManager().findFragmentByTag("f1");
        VideoListBinding page = DataBindingUtil.getBinding(videos.getView());
        // the tab loads on creation and reloads on resume, each reload unchecking the rows: the
        // check waits for the resume's reload, which reports "not all checked" to the box's state
        MatrixScreens.waitFor(() -> page.rvList.getChildCount() == 1 && Boolean.FALSE.equals(page.listState.refreshing.getValue()));

        MatrixScreens.click(page.checkAll);
        MatrixScreens.click(page.btnBack);
        MatrixScreens.dialogButton(R.id.md_button_positive);
        MatrixScreens.waitFor(() -> page.rvList.getChildCount() == 0);
        assertFalse(dir.exists());
        MatrixScreens.waitFor(() -> new MatrixVideoRepository().getVideos().isEmpty());
    }

    @Test
    public void aMatroskaVideoWithoutAFrameCountIsCutToo() throws Exception {
        File video = new File(java.nio.file.Files.createTempDirectory("cut").toFile(), "wall.mkv");
        Process remux = new ProcessBuilder("ffmpeg", "-v", "error", "-i", "launcher/media/wall.mp4", "-c", "copy", video.getPath())
                .inheritIO().start();
        assertEquals(0, remux.waitFor());
        MatrixCutFragment cut = openAndPick(app, video);
        cut.binding.addressEdit.setText("wall");
        cut.binding.portEdit.setText("2");
        cut.binding.nameEdit.setText("1");
        MatrixScreens.idle();
        MatrixScreens.click(((ActivityVideoCutBinding) cut.binding).getMPreviousButton());

        File dir = new File(app.activity.getExternalFilesDir("cut/save_video"), "X50_2_1/wall");
        MatrixScreens.waitFor(() -> new File(dir, "thumbnail.png").exists());
        MatrixScreens.waitFor(() -> Boolean.FALSE.equals(CutState.readyLive.getValue()));
        assertEquals("512x512", size(new File(dir, "1-1.mp4")));
        assertEquals("512x512", size(new File(dir, "1-2.mp4")));
    }
}
