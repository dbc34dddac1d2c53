package app.video;

import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;

/**
 * The video-recording page of the camera screen (camera_container); holds one shared instance.
 */
public class CameraVideoFragment extends Fragment {

    public static final String VIDEO_EXTENSION = ".mp4";

    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    public static CameraVideoFragment instance;

    public static CameraVideoFragment getInstance() {
        if (instance == null) {
            instance = new CameraVideoFragment();
        }
        return instance;
    }
}
