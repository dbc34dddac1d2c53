package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixUploadFragment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import app.databinding.MatrixVideoItemBinding;
import app.databinding.VideoDrawerBinding;
import app.matrix.cut.CutState;
import app.matrix.cut.MatrixVideoFragment;
import app.repository.MatrixVideoRepository;
import app.upload.MatrixVideoModel;
import app.upload.UploadStatus;
import device.standin.CoeusDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Saved cuts on the Videos tab: a checked one deleted with its tiles; one uploaded again, each device fetching its saved tile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SavedCutTest {

    private final MatrixScreens app = new MatrixScreens();
    private MatrixVideoFragment videos;

    @After
    public void stop() {
        app.stop();
    }

    /** A 2 x 1 X50 cut "kept" saved as VideoCutter saves one: its tiles in a folder, listed in cut_list.json. */
    static File savedCut(String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("cut/save_video"), "X50_2_1/" + name);
        dir.mkdirs();
        for (String tile : new String[]{"1-1", "1-2"}) {
            Files.copy(new File("launcher/media/wall.mp4").toPath(), new File(dir, tile + ".mp4").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        new MatrixVideoRepository().setVideos(Collections.singletonList(new MatrixVideoModel(name, "X50_2_1",
                dir.getAbsolutePath(), Arrays.asList("1-1.mp4", "1-2.mp4"), "", false, 0)));
        return dir;
    }

    /** Opens the cut page's Videos tab; returns its list once it shows the one saved cut and the resume's reload has landed. */
    private RecyclerView openVideos() throws Exception {
        OnlineCutTest.openCut(app);
        MatrixUploadFragment upload = (MatrixUploadFragment) app.shown();
        upload.binding.tabs.getTabAt(1).select();
        MatrixScreens.idle();
        videos = (MatrixVideoFragment) upload.getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView list = videos.getView().findViewById(R.id.rv);
        // the tab loads on creation and reloads on resume, each reload unchecking the rows: the
        // resume's reload is known by its "not all checked" set on the page's loading state
        VideoDrawerBinding page = DataBindingUtil.getBinding(videos.getView());
        Method version = LiveData.class.getDeclaredMethod("getVersion");
        version.setAccessible(true);
        MatrixScreens.waitFor(() -> {
            try {
                return list.getChildCount() == 1 && (int) version.invoke(page.mList.loading) > 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return list;
    }

    @Test
    public void aCheckedSavedCutIsDeletedWithItsTiles() throws Exception {
        app.net = "127.0.15.";
        File dir = savedCut("gone");
        RecyclerView list = openVideos();
        VideoDrawerBinding page = DataBindingUtil.getBinding(videos.getView());
        MatrixVideoItemBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        // nothing checked: no question asked
        ShadowDialog.reset();
        MatrixScreens.click(page.menuToggle);
        assertNull(ShadowDialog.getLatestDialog());

        MatrixScreens.click(row.checkBox);
        MatrixScreens.click(page.menuToggle);
        MatrixScreens.dialogButton(R.id.md_button_positive);
        MatrixScreens.waitFor(() -> list.getChildCount() == 0);
        assertFalse(dir.exists());
        MatrixScreens.waitFor(() -> new MatrixVideoRepository().getVideos().isEmpty());
    }

    @Test
    public void theSavedCutIsUploadedToEachDeviceAgain() throws Exception {
        app.net = "127.0.15.";
        // the phone's storage path holds 22222 (hex 3232323232, across whose bytes the frame's
        // size marker 23232323 also stands): the URL in the frame stays whole
        ShadowEnvironment.setExternalStoragePublicDirectory(RuntimeEnvironment.getTempDirectory().create("phone22222"));
        CoeusDevice first = app.standIn(3, "CS_X50_015001");
        CoeusDevice second = app.standIn(4, "CS_X50_015002");
        savedCut("kept");
        // Robolectric's MediaPlayer knows no file's length: the tiles' one second is told to it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RecyclerView list = openVideos();
        MatrixScreens.waitFor(() -> OnlineCutTest.connected("CS_X50_015001") && OnlineCutTest.connected("CS_X50_015002"));
        MatrixVideoItemBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        MatrixScreens.click(row.button);
        MatrixScreens.dialogButton(R.id.md_button_positive);

        MatrixScreens.waitFor(() -> CutState.uploadTasks.stream().allMatch(t -> t.status != null && t.status != UploadStatus.UPLOADING));
        assertEquals("[SUCCESS, SUCCESS]", CutState.uploadTasks.stream().map(t -> t.status).collect(Collectors.toList()).toString());
        // the screen is free again once the upload ends
        MatrixScreens.waitFor(() -> Boolean.FALSE.equals(CutState.isUploading.getValue()));
        assertTrue(first.playlist.get(first.playlist.size() - 1).name.matches("\\d+\\.mp4"));
        assertTrue(second.playlist.get(second.playlist.size() - 1).name.matches("\\d+\\.mp4"));
    }
}
