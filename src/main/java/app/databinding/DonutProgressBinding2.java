/*
 * Binds a layout holding a constraint root, a DonutProgress ring and a TextView, and accepts no
 * variables of its own. The public constructor collects the three views, clears their tags,
 * registers the binding on the root and schedules a first pass. executeBindings then takes the
 * dirty bits under the lock. When bit 0x1 or 0x2 is set, it empties the text, puts the ring at 0
 * and hands null to the upload-progress adapter.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.UploadProgressAdapters;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.prinefen.middle.R;

public class DonutProgressBinding2 extends DonutProgressBinding {
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any pass runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final TextView textView;
    public DonutProgressBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private DonutProgressBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (DonutProgress) bindings[1]);
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.progressDonut.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bits 0x1 and 0x2 matter here, and the 0x2 that invalidateAll sets always passes
        // this mask.
        long changedFlags = (dirtyFlags) & ((long) 3);
        java.lang.String progressText = changedFlags != 0 ? java.lang.String.valueOf(0) : null;
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.textView, null);
            // progressText is always "0" when this branch runs, so the ring is reset to 0.
            this.progressDonut.setProgress(Integer.parseInt(progressText));
            UploadProgressAdapters.bindDonutProgress(this.progressDonut, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call returns false.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
