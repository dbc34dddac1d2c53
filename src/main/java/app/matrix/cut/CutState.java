package app.matrix.cut;

import androidx.lifecycle.MutableLiveData;

import com.arthenica.ffmpegkit.FFmpegSession;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import app.upload.UploadStatus;
import app.upload.UploadTask;

/**
 * Process-wide store of the cutting screen's state, kept in static fields: mostly MutableLiveData
 * holders that layouts and listeners observe, plus plain path strings, an FFmpeg session and a
 * list of upload tasks. The static block sets the starting values, and reset() posts them again to
 * return to a fresh state. INSTANCE lets callers and bindings reach the setters, but because every
 * field is static, all users share one copy.
 */
public final class CutState {
    public static FFmpegSession cutSession;
    public static final CutState INSTANCE = new CutState();
    public static MutableLiveData<Boolean> isUploading;
    public static MutableLiveData<String> videoName;
    public static MutableLiveData<Integer> seekProgress;
    public static MutableLiveData<Boolean> isEnabled;
    public static MutableLiveData<Long> videoDuration;
    public static MutableLiveData<Integer> cropProgress;
    public static MutableLiveData<Integer> cropIndex;
    public static MutableLiveData<Boolean> isCropCompleted;
    public static MutableLiveData<String> videoPath;
    public static MutableLiveData<Boolean> hasThumbnail;
    public static ArrayList<UploadTask> uploadTasks;
    public static MutableLiveData<Boolean> isCutting;
    public static MutableLiveData<Boolean> isSelected;
    public static MutableLiveData<Integer> cutProgress;
    public static MutableLiveData<Boolean> isCropping;
    public static MutableLiveData<String> portName;
    public static String thumbnailPath;
    public static String outputPath;
    public static MutableLiveData<UploadStatus> uploadStatus;
    public static MutableLiveData<Boolean> isReverseMode;
    /**
     * isDevTest is final, so this holder is never replaced, and reset() leaves its value as it is.
     */
    public static final MutableLiveData<Boolean> isDevTest;

    static {
        Boolean no;
        // The same Boolean.FALSE and Integer 0 objects seed several holders; both are immutable,
        // so changing one holder never alters another.
        isUploading = new MutableLiveData<>(no = Boolean.FALSE);
        videoName = new MutableLiveData<>("");
        // The seek bar starts at 20; MatrixCuttingFragment copies this value into seekBarB when
        // its view is created.
        seekProgress = new MutableLiveData<>(Integer.valueOf(20));
        isEnabled = new MutableLiveData<>(Boolean.TRUE);
        videoDuration = new MutableLiveData<>(Long.valueOf(0L));
        Integer zero;
        cropProgress = new MutableLiveData<>(zero = Integer.valueOf(0));
        cropIndex = new MutableLiveData<>(zero);
        isCropCompleted = new MutableLiveData<>(no);
        videoPath = new MutableLiveData<>("");
        hasThumbnail = new MutableLiveData<>(no);
        uploadTasks = new ArrayList<>();
        isCutting = new MutableLiveData<>(no);
        isSelected = new MutableLiveData<>(no);
        cutProgress = new MutableLiveData<>(zero);
        isCropping = new MutableLiveData<>(no);
        portName = new MutableLiveData<>("");
        thumbnailPath = "";
        outputPath = "";
        // uploadStatus starts with no value, so observers receive nothing until a status is set.
        uploadStatus = new MutableLiveData<>();
        isReverseMode = new MutableLiveData<>(no);
        isDevTest = new MutableLiveData<>(no);
    }

    /**
     * postValue queues each change for the main thread, so reset() can be called from any thread,
     * but getValue() right afterwards still returns the old values; if several posts reach one
     * holder before the queue runs, only the last is delivered. cutSession, uploadTasks and both
     * path strings change at once, and isReverseMode and isDevTest are left untouched.
     */
    public final void reset() {
        CutState.cutSession = null;
        final MutableLiveData<Boolean> uploading = CutState.isUploading;
        final Boolean no = Boolean.FALSE;
        uploading.postValue(no);
        videoName.postValue("");
        seekProgress.postValue(20);
        isEnabled.postValue(Boolean.TRUE);
        isCropping.postValue(no);
        videoDuration.postValue(0L);
        final MutableLiveData<Integer> progress = CutState.cropProgress;
        final Integer zero = 0;
        progress.postValue(zero);
        cropIndex.postValue(zero);
        cutProgress.postValue(zero);
        isCropCompleted.postValue(no);
        videoPath.postValue("");
        hasThumbnail.postValue(no);
        // Assigned directly, because uploadTasks is a plain list and not a MutableLiveData holder.
        uploadTasks = new ArrayList<>();
        isCutting.postValue(no);
        isSelected.postValue(no);
        portName.postValue("");
        thumbnailPath = "";
        outputPath = "";
        uploadStatus.postValue(null);
    }

    /**
     * outputPath and thumbnailPath are plain static strings, unlike the MutableLiveData holders around them.
     */
    public final void setOutputPath(final String outputPath) {
        // checkNotNullParameter throws on null, so outputPath stays a string, at least empty.
        Intrinsics.checkNotNullParameter(outputPath, "<set-?>");
        CutState.outputPath = outputPath;
    }

    public final void setThumbnailPath(final String thumbnailPath) {
        // Like setOutputPath, a null argument throws before the static string is replaced.
        Intrinsics.checkNotNullParameter(thumbnailPath, "<set-?>");
        CutState.thumbnailPath = thumbnailPath;
    }
}
