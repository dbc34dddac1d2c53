package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the activity_scan binding: the frame that holds the scan page.
 */
public abstract class ScanBindingBase extends ViewDataBinding {

    public final FrameLayout scanContainer;

    public ScanBindingBase(Object bindingComponent, View root, int localFieldCount, FrameLayout scanContainer) {
        super(bindingComponent, root, localFieldCount);
        this.scanContainer = scanContainer;
    }
}
