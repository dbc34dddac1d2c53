/*
 * Binds the matrix video screen. A MatrixModel fills the title and a width-by-height subtitle, the
 * CutState LiveData fill a progress label and a number progress bar, and the loading LiveData of
 * MatrixViewModel checks the checkbox. Three clicks and the checkbox change are forwarded to the
 * MatrixVideoFragment presenter. Each setter or LiveData change sets its own bit in dirtyFlags3
 * and requests a rebind, and executeBindings takes the bits and re-registers the LiveData it reads
 * under local field ids 0 to 3, so later changes come back through onFieldChange. The included
 * layout in slot 10 is invalidated, checked, given the lifecycle owner and executed together with
 * this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.UploadProgressAdapters;
import app.matrix.cut.CutState;
import app.matrix.cut.MatrixVideoFragment;
import app.matrix.cut.MatrixViewModel;
import app.matrix.cut.VideoCutter;
import app.matrix.cut.VideoListHelper;
import app.upload.UploadStatus;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;

import cn.jzvd.JzvdStd;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.model.MatrixModel;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class FragmentMatrixBinding extends VideoDrawerBinding
        implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 17 slots; the include sits inside the view in slot 6, and its
        // binding goes into slot 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(
                6,
                new String[]{"fragment_matrix_common_upload",},
                new int[]{10,}, new int[]{com.prinefen.middle.R.layout.fragment_matrix_common_upload,}
        );
        // Views with ids but no expressions fill slots 11 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.prinefen.middle.R.id.title, 11);
        sViewsWithIds.put(com.prinefen.middle.R.id.rv, 12);
        sViewsWithIds.put(com.prinefen.middle.R.id.ll_upload_progress, 13);
        sViewsWithIds.put(com.prinefen.middle.R.id.ll_video, 14);
        sViewsWithIds.put(com.prinefen.middle.R.id.video_title, 15);
        sViewsWithIds.put(com.prinefen.middle.R.id.video, 16);
    }

    public final ImageView imageBack;
    public final TextView titleText3;
    public final TextView subtitleText;
    public final ImageView imageNext;
    public final TextView progressLabel;
    public final NumberProgressBar progressBar;
    public final View.OnClickListener onRefreshClick;
    public final CompoundButton.OnCheckedChangeListener onSwitchChanged;
    public final View.OnClickListener onNextClick;
    public final View.OnClickListener onBackClick;

    public long dirtyFlags3;

    public FragmentMatrixBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
    }

    private FragmentMatrixBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Five local fields: ids 0 to 3 for the LiveData and id 4 for the included binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, view, 5,
                (CheckBox) bindings[4],
                (HorizontalListBaseBinding) bindings[10],
                (DrawerLayout) bindings[0],
                (ImageButton) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[14],
                (RecyclerView) bindings[12],
                (LinearLayout) bindings[11],
                (JzvdStd) bindings[16],
                (TextView) bindings[15]
        );
        this.dirtyFlags3 = -1L;
        this.checkBox.setTag(null);
        // Makes this binding the container of the included one, so the include's rebind requests
        // go through this binding.
        setContainedBinding(this.includeToolbar);
        this.mainDrawer.setTag(null);
        this.menuToggle.setTag(null);
        this.panelLeft.setTag(null);
        this.imageBack = (ImageView) bindings[1];
        this.imageBack.setTag(null);
        this.titleText3 = (TextView) bindings[2];
        this.titleText3.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.imageNext = (ImageView) bindings[7];
        this.imageNext.setTag(null);
        this.progressLabel = (TextView) bindings[8];
        this.progressLabel.setTag(null);
        this.progressBar = (NumberProgressBar) bindings[9];
        this.progressBar.setTag(null);
        view.setTag(com.prinefen.middle.R.id.dataBinding, this);
        this.onRefreshClick = new ClickListener(this, 3);
        this.onSwitchChanged = new CheckedChangeListener(this, 2);
        this.onNextClick = new ClickListener(this, 4);
        this.onBackClick = new ClickListener(this, 1);
        // This leaves dirtyFlags3 at 0x400. Every mask in executeBindings includes 0x400, so the
        // first pass binds everything.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags1;
        synchronized (this) {
            dirtyFlags1 = this.dirtyFlags3;
            this.dirtyFlags3 = 0L;
        }
        MatrixModel matrixModel1 = this.mModel;
        CutState footerModel1 = this.mFooter;
        MatrixViewModel settingsModel1 = this.mList;
        // 0x420 is the model bit 0x20 plus the full-rebind bit 0x400.
        long matrixModelFlags = dirtyFlags1 & 0x420L;
        boolean enabledValue = false;
        String stringWidth;
        String matrixTypeString;
        if (matrixModelFlags != 0L) {
            int width;
            int height;
            if (matrixModel1 != null) {
                width = matrixModel1.width;
                matrixTypeString = matrixModel1.type;
                height = matrixModel1.height;
            } else {
                height = 0;
                width = 0;
                matrixTypeString = null;
            }
            String widthString = String.valueOf(width);
            String heightString = String.valueOf(height);
            // A model with width 1920 and height 1080 gives "1920x1080"; a null model gives "0x0"
            // and a null title.
            stringWidth = widthString + "x" + heightString;
        } else {
            stringWidth = null;
            matrixTypeString = null;
        }
        int cropProgressValue;
        String titleValue;
        UploadStatus uploadStatus;
        // 0x48e gathers every footer-related bit: the LiveData bits 0x2, 0x4 and 0x8, the footer
        // bit 0x80 and 0x400. Each inner block then tests its own LiveData bit together with
        // 0x480.
        if ((dirtyFlags1 & 0x48eL) != 0L) {
            if ((dirtyFlags1 & 0x482L) != 0L) {
                LiveData cropProgressData = null;
                if (footerModel1 != null) {
                    // The LiveData are static members of CutState and are read only when a footer
                    // is set. With no footer, null is registered, which drops any earlier observer
                    // on id 1.
                    cropProgressData = CutState.cropProgress;
                }
                // This ties the LiveData to local field 1, so a value change calls onFieldChange
                // with that id. Changes are observed only after setLifecycleOwner has been given
                // an owner.
                updateLiveDataRegistration(1, cropProgressData);
                // safeUnbox turns a null value into 0, so an unset progress shows as 0.
                cropProgressValue = ViewDataBinding.safeUnbox(cropProgressData != null ? (Integer) cropProgressData.getValue() : null);
            } else {
                cropProgressValue = 0;
            }
            if ((dirtyFlags1 & 0x484L) != 0L) {
                LiveData titleData = null;
                if (footerModel1 != null) {
                    titleData = CutState.videoName;
                }
                updateLiveDataRegistration(2, titleData);
                // A missing LiveData or an unset value gives a null label.
                titleValue = (titleData != null ? (String) titleData.getValue() : null);
            } else {
                titleValue = null;
            }
            if ((dirtyFlags1 & 0x488L) != 0L) {
                LiveData uploadTaskData = null;
                if (footerModel1 != null) {
                    uploadTaskData = CutState.uploadStatus;
                }
                updateLiveDataRegistration(3, uploadTaskData);
                uploadStatus = (uploadTaskData != null ? (UploadStatus) uploadTaskData.getValue() : null);
            } else {
                uploadStatus = null;
            }
        } else {
            cropProgressValue = 0;
            uploadStatus = null;
            titleValue = null;
        }
        // 0x601 is the loading change 0x1, the list bit 0x200 and 0x400. With no list set,
        // safeUnbox maps null to false and the checkbox is unchecked.
        long enabledFlags = dirtyFlags1 & 0x601L;
        if (enabledFlags != 0L) {
            LiveData enabledData = null;
            if (settingsModel1 != null) {
                enabledData = settingsModel1.loading;
            }
            updateLiveDataRegistration(0, enabledData);
            enabledValue = ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
        }
        if (enabledFlags != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, enabledValue);
        }
        // Listeners are attached only when 0x400 is taken, which happens on the first pass and
        // after invalidateAll. The back image, next image and menu toggle get the listeners built
        // with ids 1, 4 and 3.
        if ((dirtyFlags1 & 0x400L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(this.checkBox, this.onSwitchChanged, null);
            this.menuToggle.setOnClickListener(onRefreshClick);
            this.imageBack.setOnClickListener(onBackClick);
            this.imageNext.setOnClickListener(onNextClick);
        }
        if (matrixModelFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleText3, matrixTypeString);
            TextViewBindingAdapter.setText(this.subtitleText, stringWidth);
        }
        if ((dirtyFlags1 & 0x484L) != 0L) {
            TextViewBindingAdapter.setText(this.progressLabel, titleValue);
        }
        // When both bits are taken, setProgress runs first and bindNumberProgress applies its
        // status-based settings afterwards.
        if ((dirtyFlags1 & 0x482L) != 0L) {
            this.progressBar.setProgress(cropProgressValue);
        }
        if ((dirtyFlags1 & 0x488L) != 0L) {
            UploadProgressAdapters.bindNumberProgress(this.progressBar, uploadStatus);
        }

        // The included binding runs its own pending work after this binding's views are set.
        executeBindingsOn(this.includeToolbar);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags3 = 0x400L;
        }
        // The include is invalidated too, so a full rebind also redraws it.
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags3 != 0) {
                return true;
            }
        }
        // The include's pending state is checked outside the lock, after this binding's own bits.
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        // The child gets the same owner, so its LiveData are observed for the same lifecycle.
        this.includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the updateLiveDataRegistration ids in executeBindings, and case 4 is the included
        // layout. Unknown ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeSettingsModelEnabled((MutableLiveData) object, fieldId);
            case 1:
                return onChangeFooterModelCropProgress((MutableLiveData) object, fieldId);
            case 2:
                return onChangeFooterModelTitle((MutableLiveData) object, fieldId);
            case 3:
                return onChangeFooterModelUploadTask((MutableLiveData) object, fieldId);
            case 4:
                return onChangeLLoading((HorizontalListBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSettingsModelEnabled(MutableLiveData observable, int fieldId) {
        // Field id 0 is a change of the LiveData value itself; any other id is ignored. Returning
        // true lets the framework schedule the rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags3 |= 0x1L;
        }
        return true;
    }
    private boolean onChangeFooterModelCropProgress(MutableLiveData observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // executeBindings tests this bit with 0x482 and then sets the progress bar.
        synchronized (this) {
            this.dirtyFlags3 |= 0x2L;
        }
        return true;
    }
    private boolean onChangeFooterModelTitle(MutableLiveData observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // executeBindings tests this bit with 0x484 and then rewrites the progress label.
        synchronized (this) {
            this.dirtyFlags3 |= 0x4L;
        }
        return true;
    }
    private boolean onChangeFooterModelUploadTask(MutableLiveData observable, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // executeBindings tests this bit with 0x488 and then calls bindNumberProgress.
        synchronized (this) {
            this.dirtyFlags3 |= 0x8L;
        }
        return true;
    }
    private boolean onChangeLLoading(HorizontalListBaseBinding LLoading, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x10 is in no mask of executeBindings, so this only marks pending work.
            this.dirtyFlags3 |= 0x10L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // These ids match the notifyPropertyChanged calls in the setters; any other id returns
        // false.
        if (34 == variableId) {
            setFooter((CutState) variable);
        } else if (42 == variableId) {
            setList((MatrixViewModel) variable);
        } else if (26 == variableId) {
            setModel((MatrixModel) variable);
        } else if (7 == variableId) {
            setPresenter((MatrixVideoFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFooter(CutState footerModel) {
        this.mFooter = footerModel;
        // Bit 0x80 makes executeBindings re-read crop progress, title and upload task.
        synchronized (this) { this.dirtyFlags3 |= 0x80L; }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setList(MatrixViewModel settingsModel) {
        this.mList = settingsModel;
        // Bit 0x200 makes executeBindings re-read the loading LiveData and reset the checkbox.
        synchronized (this) { this.dirtyFlags3 |= 0x200L; }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public void setModel(MatrixModel matrixModel) {
        this.mModel = matrixModel;
        // Bit 0x20 makes executeBindings rewrite the title and the subtitle.
        synchronized (this) { this.dirtyFlags3 |= 0x20L; }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public void setPresenter(MatrixVideoFragment presenter) {
        this.mPresenter = presenter;
        // Bit 0x100 is in no mask of executeBindings. The presenter is read only when a click or check
        // arrives.
        synchronized (this) { this.dirtyFlags3 |= 0x100L; }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public final void onItemChecked(int viewId, CompoundButton view, boolean viewCompat) {
        MatrixVideoFragment presenter = this.mPresenter;
        // With no presenter the change is ignored. With a presenter whose videoListHelper is not
        // yet set, an exception is thrown.
        if ((presenter != null ? 1 : 0) != 0) {
            VideoListHelper videoListHelper = presenter.videoListHelper;
            if (videoListHelper != null) {
                // The checkbox's new checked state is passed on as the checked state for all
                // videos.
                videoListHelper.setAllChecked(viewCompat);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("videoListHelper");
                throw null;
            }
        }
    }

    @Override
    public final void onViewClick(int viewId, View view) {
        // Id 1 is the listener on imageBack and locks the drawer, id 3 is the one on menuToggle
        // and deletes the checked videos, and id 4 is the one on imageNext and closes the drawer.
        // Other ids do nothing, and the checkbox goes to onItemChecked instead.
        if (viewId != 1) {
            if (viewId != 3) {
                if (viewId == 4) {
                    MatrixVideoFragment matrixVideoFragment = this.mPresenter;
                    if ((matrixVideoFragment != null ? 1 : 0) != 0) {
                        matrixVideoFragment.closeCutDrawer(8388611);
                    }
                }
            } else {
                MatrixVideoFragment matrixVideoFragment2 = this.mPresenter;
                if ((matrixVideoFragment2 != null ? 1 : 0) != 0) {
                    Objects.requireNonNull(matrixVideoFragment2);
                    // The key is built from the presenter's matrix model and is passed together
                    // with the activity to deleteCheckedVideos.
                    String str = VideoCutter.Companion.buildKey(matrixVideoFragment2.getMatrixModel());
                    VideoListHelper videoListHelper = matrixVideoFragment2.videoListHelper;
                    if (videoListHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoListHelper");
                        throw null;
                    }
                    androidx.fragment.app.FragmentActivity activity = matrixVideoFragment2.getActivity();
                    // Throws if the fragment is not attached to an activity at click time.
                    Intrinsics.checkNotNull(activity);
                    videoListHelper.deleteCheckedVideos(activity, str);
                }
            }
        } else {
            MatrixVideoFragment matrixVideoFragment3 = this.mPresenter;
            if ((matrixVideoFragment3 != null ? 1 : 0) != 0) {
                matrixVideoFragment3.lockCutDrawer(8388611);
            }
        }
    }

}
