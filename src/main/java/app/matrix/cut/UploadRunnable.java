package app.matrix.cut;

import app.upload.UploadTask;

import java.util.ArrayList;

/**
 * The online cut started from the cut button, on its own thread: cuts the picked video into the
 * matrix's tiles, with CutState's overlay value, and reports through a MatrixCutListener, whose
 * onRefresh starts the upload. The cutter is kept as the fragment's cutController.
 */
public final class UploadRunnable implements Runnable {
    public final MatrixCuttingFragment fragment;
    public final ArrayList<UploadTask> items;
    public final String videoPath;
    public final String title;

    public UploadRunnable(MatrixCuttingFragment fragment, ArrayList<UploadTask> items, String videoPath, String title) {
        this.fragment = fragment;
        this.items = items;
        this.videoPath = videoPath;
        this.title = title;
    }

    @Override
    public void run() {
        VideoCutter cutter = new VideoCutter(fragment.requireContext());
        fragment.cutController = cutter;
        Integer overlay = CutState.seekProgress.getValue();
        CutOption option = new CutOption(true, false, false, overlay != null ? overlay : 0, 0, 0);
        try {
            cutter.cut(items, videoPath, fragment.getMatrixModel(), title, option, new MatrixCutListener(fragment));
        } catch (CutError e) {
            // A failed or cancelled cut has already been reported to the listener.
        }
    }
}
