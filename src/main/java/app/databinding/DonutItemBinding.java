/*
 * Binds one upload task to a row with two donut progress views and a text view that shows the
 * upload id. When the task is stopped, progressA shows the retry count and progressB is hidden.
 * Otherwise progressA is hidden and progressB shows the uploaded progress, after which
 * UploadProgressAdapters applies the task status to progressB. setItem sets bit 0x1 and
 * invalidateAll sets bit 0x2, and executeBindings does work only when one of them is taken (mask
 * 0x3).
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.UploadProgressAdapters;
import app.upload.UploadStatus;
import app.upload.UploadTask;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.prinefen.middle.R;

public class DonutItemBinding extends DonutProgressBinding3 {

    /**
     * invalidateAll() in the constructor overwrites this with 0x2.
     */
    public long dirtyFlags = -1;
    public final TextView textView;

    public DonutItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, null));
    }

    private DonutItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // progressA comes from slot 2 and progressB from slot 1 of the bindings array, matching
        // the order of the base class parameters.
        super(bindingComponent, view, 0,
                (ConstraintLayout) bindings[0],
                (DonutProgress) bindings[2],
                (DonutProgress) bindings[1]
        );
        this.container.setTag(null);
        this.progressA.setTag(null);
        this.textView = (TextView) bindings[3];
        this.textView.setTag(null);
        this.progressB.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags1;
        synchronized (this) {
            dirtyFlags1 = dirtyFlags;
            dirtyFlags = 0;
        }
        UploadTask uploadTask = mItem;
        UploadStatus uploadStatus = null;
        String progressAText = null;
        String uploadId = null;
        String progressBText = null;
        int visibilityA = 0;
        int visibilityB = 0;
        if ((dirtyFlags1 & 0x3) != 0) {
            boolean hasError = false;
            int retries = 0;
            int progress = 0;
            // A null task leaves hasError false, both counts 0 and the id null, so progressA is
            // hidden, progressB is visible at 0 and the text view is empty.
            if (uploadTask != null) {
                hasError = uploadTask.isStopped;
                retries = uploadTask.retryCount;
                uploadStatus = uploadTask.status;
                progress = uploadTask.uploadedProgress;
                uploadId = uploadTask.uploadId;
            }
            if ((dirtyFlags1 & 0x3) != 0) {
                dirtyFlags1 |= hasError ? 0x8L : 0x4L;
            }
            // The counts become strings here and are parsed back to int below, so each view gets
            // the same int that was read from the task.
            progressAText = String.valueOf(retries);
            progressBText = String.valueOf(progress);
            if ((dirtyFlags1 & 0x3) != 0) {
                dirtyFlags1 |= !hasError ? 0x20L : 0x10L;
            }
            // 0 is View.VISIBLE and 0x8 is View.GONE, so exactly one of the two views shows. For
            // example, isStopped true with retryCount 3 shows progressA at 3 and hides progressB.
            visibilityA = hasError ? 0 : 0x8;
            visibilityB = !hasError ? 0 : 0x8;
        }
        if ((dirtyFlags1 & 0x3) != 0) {
            this.progressA.setVisibility(visibilityA);
            this.progressA.setProgress(Integer.parseInt(progressAText));
            TextViewBindingAdapter.setText(this.textView, uploadId);
            this.progressB.setVisibility(visibilityB);
            this.progressB.setProgress(Integer.parseInt(progressBText));
            DonutProgress progressBInstance = this.progressB;
            // This runs after setProgress, so anything it applies to progressB comes last.
            UploadProgressAdapters.bindDonutProgress(progressBInstance, uploadStatus);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 38 is the id setItem reports through notifyPropertyChanged; other ids return false.
        if (38 == variableId) {
            setItem((UploadTask) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes arrive only through setItem.
        return false;
    }

    @Override
    public void setItem(UploadTask item) {
        this.mItem = item;
        synchronized (this) { this.dirtyFlags |= 0x1L; }
        notifyPropertyChanged(38);
        requestRebind();
    }
}
