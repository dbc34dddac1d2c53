/*
 * Upload state shared across the process through static LiveData fields, which the upload
 * callbacks write and the UI can observe. uploadTasks is a plain, non-observable list;
 * AngleUploadCallback replaces it on each upload.
 */
package app.matrix;

import androidx.lifecycle.MutableLiveData;

import app.upload.UploadStatus;

import java.util.ArrayList;
import java.util.List;

public final class UploadState {
    public static final UploadState instance = new UploadState();
    public static MutableLiveData<Boolean> enabled = new MutableLiveData<>(false);
    public static MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    public static MutableLiveData<Integer> lastProgress = new MutableLiveData<>(0);
    public static MutableLiveData<String> message = new MutableLiveData<>("");
    public static MutableLiveData<Boolean> uploading = new MutableLiveData<>(false);
    public static MutableLiveData<Boolean> visible;
    public static List<AngleUploadTask> uploadTasks = new ArrayList<>();
    public static MutableLiveData<UploadStatus> uploadStatus = new MutableLiveData<>();

    static {
        visible = new MutableLiveData<>(false);
    }
}
