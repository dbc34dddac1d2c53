package app.matrix.cut;

import java.util.ArrayList;

import app.upload.UploadStatus;
import app.upload.UploadTask;

/**
 * Process-wide state kept in static fields. INSTANCE has no fields of its own; its methods act on
 * the statics, so all fragments share one copy.
 */
public final class CutState {
    public static CutSession cutSession;
    public static final CutState INSTANCE = new CutState();
    public static androidx.lifecycle.r_2<Boolean> isUploading;
    public static androidx.lifecycle.r_2<String> videoName;
    public static androidx.lifecycle.r_2<Integer> seekProgress;
    public static androidx.lifecycle.r_2<Boolean> isEnabled;
    public static androidx.lifecycle.r_2<Long> videoDuration;
    public static androidx.lifecycle.r_2<Integer> cropProgress;
    public static androidx.lifecycle.r_2<Integer> cropIndex;
    public static androidx.lifecycle.r_2<Boolean> isCropCompleted;
    public static androidx.lifecycle.r_2<String> videoPath;
    public static androidx.lifecycle.r_2<Boolean> hasThumbnail;
    public static ArrayList<UploadTask> uploadTasks;
    public static androidx.lifecycle.r_2<Boolean> isCutting;
    public static androidx.lifecycle.r_2<Boolean> isSelected;
    public static androidx.lifecycle.r_2<Integer> cutProgress;
    public static androidx.lifecycle.r_2<Boolean> isCropping;
    public static androidx.lifecycle.r_2<String> portName;
    public static String thumbnailPath;
    public static String outputPath;
    public static androidx.lifecycle.r_2<UploadStatus> uploadStatus;
    public static androidx.lifecycle.r_2<Boolean> isReverseMode;
    public static final androidx.lifecycle.r_2<Boolean> isDevTest;

    static {
        Boolean no;
        isUploading = new androidx.lifecycle.r_2<>(no = Boolean.FALSE);
        videoName = new androidx.lifecycle.r_2<>("");
        seekProgress = new androidx.lifecycle.r_2<>(Integer.valueOf(20));
        isEnabled = new androidx.lifecycle.r_2<>(Boolean.TRUE);
        videoDuration = new androidx.lifecycle.r_2<>(Long.valueOf(0L));
        Integer zero;
        cropProgress = new androidx.lifecycle.r_2<>(zero = Integer.valueOf(0));
        cropIndex = new androidx.lifecycle.r_2<>(zero);
        isCropCompleted = new androidx.lifecycle.r_2<>(no);
        videoPath = new androidx.lifecycle.r_2<>("");
        hasThumbnail = new androidx.lifecycle.r_2<>(no);
        uploadTasks = new ArrayList<>();
        isCutting = new androidx.lifecycle.r_2<>(no);
        isSelected = new androidx.lifecycle.r_2<>(no);
        cutProgress = new androidx.lifecycle.r_2<>(zero);
        isCropping = new androidx.lifecycle.r_2<>(no);
        portName = new androidx.lifecycle.r_2<>("");
        thumbnailPath = "";
        outputPath = "";
        uploadStatus = new androidx.lifecycle.r_2<>();
        isReverseMode = new androidx.lifecycle.r_2<>(no);
        isDevTest = new androidx.lifecycle.r_2<>(no);
    }

    /**
     * isReverseMode and isDevTest are left as they are. uploadTasks gets a new list rather than
     * being cleared, so anything still holding the old list keeps its contents.
     */
    public final void reset() {
        CutState.cutSession = null;
        final androidx.lifecycle.r_2<Boolean> uploading = CutState.isUploading;
        final Boolean no = Boolean.FALSE;
        uploading.k(no);
        videoName.k("");
        seekProgress.k(20);
        isEnabled.k(Boolean.TRUE);
        isCropping.k(no);
        videoDuration.k(0L);
        final androidx.lifecycle.r_2<Integer> progress = CutState.cropProgress;
        final Integer zero = 0;
        progress.k(zero);
        cropIndex.k(zero);
        cutProgress.k(zero);
        isCropCompleted.k(no);
        videoPath.k("");
        hasThumbnail.k(no);
        // Assigned directly, because uploadTasks is a plain list and not an r_2 holder.
        uploadTasks = new ArrayList<>();
        isCutting.k(no);
        isSelected.k(no);
        portName.k("");
        thumbnailPath = "";
        outputPath = "";
        uploadStatus.k(null);
    }

    /**
     * outputPath and thumbnailPath are plain static strings, unlike the r_2 holders around them.
     */
    public final void setOutputPath(final String outputPath) {
        t.d_2.h(outputPath, "<set-?>");
        CutState.outputPath = outputPath;
    }

    public final void setThumbnailPath(final String thumbnailPath) {
        t.d_2.h(thumbnailPath, "<set-?>");
        CutState.thumbnailPath = thumbnailPath;
    }
}
