/*
 * Binds the upload panel: three LinearLayouts whose visibility follows CutState LiveData, a button
 * that starts uploading every waiting or failed task, and the scroll view, layout and recycler
 * view kept by HorizontalListBaseBinding. executeBindings reads four LiveData objects
 * (hasThumbnail, uploadStatus, isCropping, isCutting) and observes them as registrations 0 to 3. A
 * change comes back through onFieldChange as a dirty bit and triggers another pass. The LiveData
 * are static fields of CutState; a non-null viewModel only gates whether they are read. Status
 * codes 101 and 103 mark the tasks the button uploads and make the status row visible.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import app.matrix.cut.CommonUploadFragment;
import app.matrix.cut.CutState;
import app.upload.UploadStatus;
import app.ui.listener.ClickListener;
import app.upload.UploadTask;
import kotlin.jvm.internal.Intrinsics;

import com.prinefen.middle.R;

import java.util.ArrayList;
import java.util.List;

public class UploadBinding extends HorizontalListBaseBinding implements ClickListener.ClickCallback {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1, 2, 4 and 8 are LiveData registrations 0 to 3, bit 16 is the viewModel, 32 the
     * controller and 64 a full invalidation. Bits 128 to 4096 are only added to the local copy
     * inside executeBindings, to record branch results.
     */
    public long mDirtyFlags;
    public final Button button;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final View.OnClickListener clickListener;

    static {
        // Slots 4 to 6 are found by id; slots 0 to 3 are the tagged views, with 0 being the root,
        // then the two inner layouts and the button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_upload_bg, 4);
        sViewsWithIds.put(R.id.hs_view, 5);
        sViewsWithIds.put(R.id.rv_upload, 6);
    }

    public UploadBinding(DataBindingComponent bindings, View root) {
        this(bindings, root, mapBindings(bindings, root, 7, null, sViewsWithIds));
    }

    private UploadBinding(DataBindingComponent bindings, View root, Object[] views) {
        // Four local fields are reserved for the four LiveData registrations made in
        // executeBindings.
        super(bindings, root, 4
                , (HorizontalScrollView) views[5]
                , (LinearLayout) views[4]
                , (RecyclerView) views[6]
        );
        // Click source id 1 comes back to onViewClick; this one instance is attached on each full
        // pass.
        this.clickListener = new ClickListener(this, 1);
        this.mDirtyFlags = -1L;
        this.firstLayout = (LinearLayout) views[0];
        this.firstLayout.setTag(null);
        this.secondLayout = (LinearLayout) views[1];
        this.secondLayout.setTag(null);
        this.thirdLayout = (LinearLayout) views[2];
        this.thirdLayout.setTag(null);
        this.button = (Button) views[3];
        this.button.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void onViewClick(int sourceId, View view) {
        // With no controller set, a click does nothing.
        CommonUploadFragment controller = this.controller;
        boolean controllerNotNull = controller != null;
        if (controllerNotNull) {
            // Collect the tasks whose status code is 101 or 103
            ArrayList<Object> pending = new ArrayList<>();
            // Every item in CutState.uploadTasks must be an UploadTask, or the cast throws.
            for (Object item : CutState.uploadTasks) {
                UploadStatus status = ((UploadTask) item).status;
                boolean ready = status != null && status.code == 101;
                boolean error = status != null && status.code == 103;
                if (ready || error) {
                    pending.add(item);
                }
            }
            // toList makes a separate list, so the loop below works on a snapshot of the matching
            // tasks.
            List candidates = CollectionsKt.toList(pending);

            boolean nonEmpty = !candidates.isEmpty();
            if (nonEmpty) {
                Iterable<UploadTask> batch = candidates;
                // postValue applies the values on the main thread after this handler returns, so
                // observers then see uploading start and the status cleared.
                CutState.isUploading.postValue(Boolean.TRUE);
                CutState.uploadStatus.postValue(null);
                for (UploadTask task : batch) {
                    UploadStatus status = task.status;
                    // Each task is checked again just before its upload, so a task whose status
                    // changed after the snapshot is skipped.
                    boolean ready = status != null && status.code == 101;
                    boolean error = status != null && status.code == 103;
                    boolean needsProcessing = ready || error;
                    if (needsProcessing) {
                        controller.uploadItem(task);
                        task.startTimer();

                        // Clearing the status takes the task out of codes 101 and 103, so a second
                        // click does not upload it again.
                        task.uploadedProgress = 0;
                        task.status = null;
                    }
                }
                // The shared adapter is refreshed so the list redraws the reset progress and
                // status.
                CommonUploadFragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        CutState viewModel = this.viewModel;
        int thumbnailVisibility;
        UploadStatus status;
        boolean cropping;
        // 95 is 1+2+4+8+16+64: any LiveData change, a new viewModel or a full invalidation. A
        // change to the controller alone (32) skips all of this and updates no view.
        if ((dirtyFlags & 95L) != 0L) {
            // 81 is 1+16+64: hasThumbnail changed, a new viewModel was set, or a full pass is
            // running.
            long thumbnailChanged = dirtyFlags & 81L;
            if (thumbnailChanged != 0L) {
                LiveData hasThumbnail;
                if (viewModel != null) {
                    hasThumbnail = CutState.hasThumbnail;
                } else {
                    hasThumbnail = null;
                }

                // Registration 0 observes hasThumbnail; a null argument drops the earlier
                // registration.
                this.updateLiveDataRegistration(0, hasThumbnail);

                // A null LiveData or a null value unboxes to false, which hides the first layout.
                boolean thumbnailShown = ViewDataBinding.safeUnbox(hasThumbnail != null ? (Boolean) hasThumbnail.getValue() : null);
                if (thumbnailChanged != 0L) {
                    if (thumbnailShown) {
                        dirtyFlags |= 4096L;
                    } else {
                        dirtyFlags |= 2048L;
                    }
                }

                if (!thumbnailShown) {
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    thumbnailVisibility = 8;
                } else {
                    thumbnailVisibility = 0;
                }
            } else {
                thumbnailVisibility = 0;
            }

            // 82 is 2+16+64; the status is only read here and is judged when the third layout is
            // updated.
            if ((dirtyFlags & 82L) != 0L) {
                LiveData uploadTask;
                if (viewModel != null) {
                    uploadTask = CutState.uploadStatus;
                } else {
                    uploadTask = null;
                }

                this.updateLiveDataRegistration(1, uploadTask);

                if (uploadTask != null) {
                    status = (UploadStatus) uploadTask.getValue();
                } else {
                    status = null;
                }
            } else {
                status = null;
            }

            // 92 is 4+8+16+64, so an isCutting change also rereads isCropping, since the two are
            // combined below.
            long croppingChanged = dirtyFlags & 92L;
            if (croppingChanged != 0L) {
                LiveData isCropping;
                if (viewModel != null) {
                    isCropping = CutState.isCropping;
                } else {
                    isCropping = null;
                }

                this.updateLiveDataRegistration(2, isCropping);

                cropping = ViewDataBinding.safeUnbox(isCropping != null ? (Boolean) isCropping.getValue() : null);
                if (croppingChanged != 0L) {
                    if (cropping) {
                        dirtyFlags |= 256L;
                    } else {
                        dirtyFlags |= 128L;
                    }
                }
            } else {
                cropping = false;
            }
        } else {
            status = null;
            thumbnailVisibility = 0;
            cropping = false;
        }

        boolean busy;
        // Bit 128 means cropping is false. isCutting is read and observed only then, because busy
        // is already true while cropping.
        if ((dirtyFlags & 128L) != 0L) {
            LiveData isCutting;
            if (viewModel != null) {
                isCutting = CutState.isCutting;
            } else {
                isCutting = null;
            }

            this.updateLiveDataRegistration(3, isCutting);

            busy = ViewDataBinding.safeUnbox(isCutting != null ? (Boolean) isCutting.getValue() : null);
        } else {
            busy = false;
        }

        // busy becomes isCropping or isCutting. For example, cropping false and cutting true gives
        // busy true, so the second layout is hidden.
        long busyChanged = dirtyFlags & 92L;
        int controlsVisibility;
        if (busyChanged != 0L) {
            if (cropping) {
                busy = true;
            }

            if (busyChanged != 0L) {
                if (busy) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }

            if (busy) {
                controlsVisibility = 8;
            } else {
                controlsVisibility = 0;
            }
        } else {
            controlsVisibility = 0;
        }

        // Each view is updated under the same mask that computed its value, so a view whose inputs
        // did not change keeps its state.
        if ((dirtyFlags & 81L) != 0L) {
            this.firstLayout.setVisibility(thumbnailVisibility);
        }

        if ((dirtyFlags & 92L) != 0L) {
            this.secondLayout.setVisibility(controlsVisibility);
        }

        if ((dirtyFlags & 82L) != 0L) {
            View statusView = this.thirdLayout;
            Intrinsics.checkNotNullParameter(statusView, "view");
            int statusVisibility;
            if (status != null) {
                int statusCode = status.code;
                // The row is visible for the same codes, 101 and 103, that the click handler
                // uploads, and hidden when no status is posted.
                if (statusCode == 101 || statusCode == 103) {
                    statusVisibility = 0;
                } else {
                    statusVisibility = 8;
                }
            } else {
                statusVisibility = 8;
            }
            statusView.setVisibility(statusVisibility);
        }

        // Bit 64 comes only from invalidateAll, so the button listener is set on full passes.
        if ((dirtyFlags & 64L) != 0L) {
            this.button.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with fieldId 0; registration i maps to dirty bit 1<<i, which the
        // masks in executeBindings then test.
        boolean changed = false;
        switch (localFieldId) {
            case 0: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 2: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 3: {
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                        changed = true;
                    }
                }
                return changed;
            }
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 64 is enough, since every mask that updates a view or registration in
            // executeBindings includes 64.
            this.mDirtyFlags = 64L;
        }

        requestRebind();
    }

    @Override
    public void setController(CommonUploadFragment controller) {
        this.controller = controller;
        synchronized (this) {
            // No mask in executeBindings tests bit 32; the click handler reads the controller
            // field directly.
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setViewModel(CutState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 rereads hasThumbnail, uploadStatus and isCropping, and also isCutting when
            // not cropping.
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    // Variable ids are the ones the setters notify: 7 controller, 34 viewModel.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setController((CommonUploadFragment) variable);
        } else if (34 == variableId) {
            setViewModel((CutState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
