package app.photo;

import android.app.Activity;
import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;

/**
 * The photo page of the camera screen (camera_container); the switch from the video page reuses
 * currentInstance.
 */
public class Camera2PhotoFragment extends Fragment {

    public static final String JPEG_EXTENSION = ".jpg";

    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    public static Camera2PhotoFragment currentInstance;

    public static Activity hostActivity;
}
