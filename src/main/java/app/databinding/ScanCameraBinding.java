/*
 * Binds a camera scan layout that has no variables or observables, only two views found by id: the
 * texture view at slot 1 and the scan line at slot 2. Both views are handed to the
 * CameraPreviewBinding constructor. A binding pass only clears the dirty flags, so the views keep
 * whatever state other code gives them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.common.camera.AutoFitTextureView;

public class ScanCameraBinding extends CameraPreviewBinding {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.scan_texture_view, 1);
        viewIndexMap.put(R.id.scan_line, 2);
    }
    // state
    public long mDirtyFlags = -1L;

    public ScanCameraBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 3-slot array; slot 0 is the root ConstraintLayout, whose tag is
        // cleared below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }

    private ScanCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots means nothing is ever registered, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (AutoFitTextureView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets bit 0x1 so that hasPendingBindings reports work until the next executeBindings clears
     * it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
