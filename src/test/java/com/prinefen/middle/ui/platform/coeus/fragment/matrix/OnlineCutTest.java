package com.prinefen.middle.ui.platform.coeus.fragment.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.databinding.DataBindingUtil;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.R;

import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.cut.MatrixUploadFragment;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.list.MatrixListFragment;

import java.io.File;
import java.util.stream.Collectors;

import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.databinding.MatrixFragmentBinding;
import app.databinding.MatrixItemBinding;
import app.databinding.MatrixListBinding4;
import app.matrix.cut.CutState;
import app.matrix.cut.MatrixCuttingFragment;
import app.matrix.cut.MatrixVideoFragment;
import app.playlist.PagerTab;
import app.upload.UploadStatus;
import device.standin.CoeusDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The online cut: a picked video cut into one tile per cell, each tile zipped with its sound and fetched by its device. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OnlineCutTest {

    private final MatrixScreens app = new MatrixScreens();
    private CoeusDevice first;
    private CoeusDevice second;

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the cut page of a saved 2 x 1 X50 matrix from its console. */
    static MatrixCuttingFragment openCut(MatrixScreens app) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the page's two tab fragments are made once a process (MatrixUploadFragment.TABS): each test
        // gets its own, as a new process would, not those of an earlier test with its files
        MatrixUploadFragment.TABS[0] = new PagerTab(MatrixUploadFragment.TABS[0].title, new MatrixCuttingFragment());
        MatrixUploadFragment.TABS[1] = new PagerTab(MatrixUploadFragment.TABS[1].title, new MatrixVideoFragment());
        MatrixDetailTest.savedMatrix("Wall", "CS_X50_015001", "CS_X50_015002");
        MatrixListFragment list = (MatrixListFragment) app.enterMatrix();
        MatrixScreens.waitFor(() -> list.binding.recyclerView.getChildCount() == 1);
        MatrixItemBinding row = DataBindingUtil.getBinding(list.binding.recyclerView.getChildAt(0));
        MatrixScreens.click(row.listToolbar);
        MatrixConsoleFragment console = (MatrixConsoleFragment) app.shown();
        // the console reads its matrix in the background; the footer asks for one before it opens the cut page
        MatrixScreens.waitFor(() -> console.viewModel.matrixModel != null);
        MatrixScreens.click(((MatrixListBinding4) console.mBinding.playerListBinding).footerLayout);
        MatrixUploadFragment upload = (MatrixUploadFragment) app.shown();
        return (MatrixCuttingFragment) upload.getChildFragmentManager().findFragmentByTag("f0");
    }

    /** Answers the video picker the screen opened with launcher/media/wall.mp4. */
    static void pick(MatrixScreens app) {
        ShadowActivity.IntentForResult picker = shadowOf(app.activity).getNextStartedActivityForResult();
        Intent data = new Intent().setData(Uri.fromFile(new File("launcher/media/wall.mp4").getAbsoluteFile()));
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
        MatrixScreens.idle();
    }

    static boolean connected(String deviceNo) {
        DeviceConnect session = MatrixDeviceRegistry.instance.getSession(deviceNo);
        return session != null && session.channel != null;
    }

    /** Two stand-ins and their matrix's cut page, wall.mp4 picked and named: the page once both are linked. */
    private MatrixCuttingFragment readyToCut() throws Exception {
        app.net = "127.0.15.";
        first = app.standIn(1, "CS_X50_015001");
        second = app.standIn(2, "CS_X50_015002");
        MatrixCuttingFragment cut = openCut(app);
        MatrixScreens.click(cut.mbinding.resetButton);
        pick(app);
        cut.mbinding.inputText.setText("tiles");
        MatrixScreens.waitFor(() -> connected("CS_X50_015001") && connected("CS_X50_015002"));
        // Robolectric's MediaPlayer knows no file's length: the tiles' one second is told to it
        File tiles = app.activity.getExternalFilesDir("cut/step4_overlay");
        for (String tile : new String[]{"1-1.mp4", "1-2.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(tiles, tile).getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        assertTrue(cut.mbinding.confirmButton.isShown());
        return cut;
    }

    @Test
    public void eachDeviceFetchesItsTile() throws Exception {
        MatrixCuttingFragment cut = readyToCut();
        MatrixScreens.click(cut.mbinding.confirmButton);

        // each task ends when its device reports 100 (or fails)
        MatrixScreens.waitFor(() -> CutState.uploadTasks.stream().allMatch(t -> t.status != null && t.status != UploadStatus.UPLOADING));
        MatrixScreens.waitFor(() -> CutState.uploadStatus.getValue() != null);
        assertEquals("[SUCCESS, SUCCESS]", CutState.uploadTasks.stream().map(t -> t.status).collect(Collectors.toList()).toString());
        // the screen is free again once the upload ends
        MatrixScreens.waitFor(() -> Boolean.FALSE.equals(CutState.isUploading.getValue()));
        assertTrue(first.playlist.get(first.playlist.size() - 1).name.matches("\\d+\\.mp4"));
        assertTrue(second.playlist.get(second.playlist.size() - 1).name.matches("\\d+\\.mp4"));
    }

    @Test
    public void aDeviceThatDropsFailsItsTileAndTheOtherGoesOn() throws Exception {
        MatrixCuttingFragment cut = readyToCut();
        MatrixScreens.click(cut.mbinding.confirmButton);
        // the second device is switched off while the first one's tile is being sent
        MatrixScreens.waitFor(() -> !CutState.uploadTasks.get(0).fileType.isEmpty());
        app.standIns.get(1).stop();

        MatrixScreens.waitFor(() -> CutState.uploadTasks.stream().allMatch(t -> t.status != null && t.status != UploadStatus.UPLOADING));
        assertEquals("[SUCCESS, FAIL]", CutState.uploadTasks.stream().map(t -> t.status).collect(Collectors.toList()).toString());
        MatrixScreens.waitFor(() -> CutState.uploadStatus.getValue() == UploadStatus.FAIL);
        MatrixScreens.waitFor(() -> Boolean.FALSE.equals(CutState.isUploading.getValue()));
        assertTrue(first.playlist.get(first.playlist.size() - 1).name.matches("\\d+\\.mp4"));
        // the upload bar turns to the warning colour
        NumberProgressBar bar = ((MatrixFragmentBinding) cut.mbinding).progressSave;
        assertEquals(app.activity.getColor(R.color.matrix_warning), bar.getReachedBarColor());
    }
}
