package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the activity_camera binding: the frame that holds the camera pages.
 */
public abstract class CameraContainerLayoutBase extends ViewDataBinding {

    public final FrameLayout cameraContainer;

    public CameraContainerLayoutBase(Object bindingComponent, View root, int localFieldCount, FrameLayout cameraContainer) {
        super(bindingComponent, root, localFieldCount);
        this.cameraContainer = cameraContainer;
    }
}
