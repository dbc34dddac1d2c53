/*
 * Keeps the matrix cutting screen's views in step with the static LiveData fields on CutState, and
 * turns view events into calls on the MatrixCuttingFragment held in mStateModel. Each LiveData
 * change, setter call or invalidateAll sets a bit in mDirtyFlags. executeBindings then takes and
 * clears those bits under the object lock, re-registers the LiveData it reads, derives
 * visibilities, checked states, texts and progress values, and writes only the views whose bits
 * are dirty. Clicks, check changes and text edits reach onViewClick, onItemChecked and
 * onEditableChanged through listener objects built in the constructor, each carrying a small id.
 * The upload click snapshots the form values, resets CutState, restores them and starts the cut on
 * a new thread. The included toolbarPanel binding is invalidated, rebound and given the lifecycle
 * owner together with this one.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.binding.UploadProgressAdapters;
import app.matrix.cut.CutState;
import app.matrix.cut.CutOption;
import app.matrix.cut.MatrixCutListener;
import app.matrix.cut.MatrixCuttingFragment;
import app.matrix.cut.VideoCutHelper;
import app.matrix.cut.VideoCutter;
import app.matrix.cut.VideoPickCallback;
import app.upload.UploadTask;
import app.ui.listener.CheckedChangeListener;
import app.ui.listener.ClickListener;
import app.ui.listener.TextChangeListener;
import app.upload.MatrixVideoModel;
import app.upload.UploadStatus;

import cn.jzvd.JzvdStd;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixModel;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

// Layout binding for the matrix cutting fragment: binds the views to the CutState LiveData
// and forwards view events to MatrixCuttingFragment.
@SuppressWarnings("unchecked")
public class MatrixFragmentBinding extends MatrixControlBaseBinding implements ClickListener.ClickCallback, CheckedChangeListener.CheckedChangeCallback, TextChangeListener.TextChangeCallback {
    /**
     * Thirty binding slots are needed. Slot 19 is the include's wrapper, slot 20 receives the
     * included fragment_matrix_common_upload binding, and 21 to 29 come from sViewsWithIds.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(30);
    /**
     * Maps view ids to binding slots for views that have an id but no binding expression.
     * mapBindings uses it to place ll_tips, the seek bars, the video player and the other such
     * views in slots 21 to 29.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Carries id 3, which onItemChecked maps to CutState.isSelected. executeBindings attaches it
     * to checkB.
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener optionCheckedListener;
    /**
     * Carries id 4, which onItemChecked maps to CutState.isEnabled. executeBindings attaches it to
     * checkA.
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener optionCheckedListener2;
    /**
     * Carries id 5, which onItemChecked maps to CutState.isCropCompleted. executeBindings attaches
     * it to checkC.
     */
    @Nullable
    public final CompoundButton.OnCheckedChangeListener uploadCheckedListener;
    /**
     * Carries id 2, which onViewClick turns into a video pick. executeBindings attaches it to
     * resetButton.
     */
    @Nullable
    public final View.OnClickListener expandClickListener;
    /**
     * Carries id 7, which onViewClick turns into videoCutHelper.startCutting. executeBindings
     * attaches it to saveButton.
     */
    @Nullable
    public final View.OnClickListener cancelClickListener;
    /**
     * Carries id 8, which onViewClick turns into a toggle of CutState.hasThumbnail.
     * executeBindings attaches it to expandIcon.
     */
    @Nullable
    public final View.OnClickListener videoCutClickListener;
    /**
     * Carries id 6, which onViewClick turns into the validate, reset and cut sequence.
     * executeBindings attaches it to confirmButton.
     */
    @Nullable
    public final View.OnClickListener uploadClickListener;
    // TextWatcher for inputText
    @Nullable
    public final TextViewBindingAdapter.AfterTextChanged nameTextWatcher;
    /**
     * Shows CutState.cutProgress, read through observation slot 5.
     */
    @NonNull
    public final NumberProgressBar progressUpload;
    /**
     * Shows CutState.portName, read through observation slot 1.
     */
    @NonNull
    public final TextView titleText2;
    /**
     * Shows CutState.cropProgress, read through observation slot 13.
     */
    @NonNull
    public final NumberProgressBar progressSelected;
    /**
     * Written twice when both sources are dirty: first from CutState.cropProgress (slot 3), then
     * through UploadProgressAdapters with CutState.uploadStatus (slot 4).
     */
    @NonNull
    public final NumberProgressBar progressSave;
    /**
     * Click target for the hasThumbnail toggle; its drawable follows that flag.
     */
    @NonNull
    public final ImageView expandIcon;
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with the
     * single 0x40000 bit. Bits 0 to 15 mark observed fields, 0x10000 the CutState setter, 0x20000
     * the fragment setter and 0x40000 a full rebind.
     */
    public long mDirtyFlags = -1L;

    static {
        // Slot 19 is the layout holding the include. The included binding for
        // fragment_matrix_common_upload is created into slot 20, which the constructor casts to
        // HorizontalListBaseBinding.
        sIncludes.setIncludes(19, new String[]{"fragment_matrix_common_upload"}, new int[]{20}, new int[]{R.layout.fragment_matrix_common_upload});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_tips, 21);
        sViewsWithIds.put(R.id.ll_matrix_name, 22);
        sViewsWithIds.put(R.id.sb_overlay, 23);
        sViewsWithIds.put(R.id.sb_up_alpha, 24);
        sViewsWithIds.put(R.id.sb_down_alpha, 25);
        sViewsWithIds.put(R.id.ll_checkbox, 26);
        sViewsWithIds.put(R.id.ll_video, 27);
        sViewsWithIds.put(R.id.video_title, 28);
        sViewsWithIds.put(R.id.video, 29);
    }

    /**
     * Public entry point: resolves all thirty views first, then hands the array to the private
     * constructor.
     */
    public MatrixFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapViews(bindingComponent, root));
    }

    private MatrixFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the number of local observation ids; these are the slots 0 to 15 that
        // onFieldChange handles. Each array index is cast to the type the base class expects for
        // that field, with slot 0 being the root DrawerLayout.
        super(bindingComponent, root, 16, (Button) bindings[10], (Button) bindings[2], (Button) bindings[9], (CheckBox) bindings[7], (CheckBox) bindings[6], (CheckBox) bindings[8], (HorizontalListBaseBinding) bindings[20], (DrawerLayout) bindings[0], (LinearLayout) bindings[26], (LinearLayout) bindings[13], (LinearLayout) bindings[5], (LinearLayout) bindings[22], (LinearLayout) bindings[3], (LinearLayout) bindings[21], (LinearLayout) bindings[11], (LinearLayout) bindings[4], (LinearLayout) bindings[16], (LinearLayout) bindings[27], (EditText) bindings[1], (BubbleSeekBar) bindings[25], (BubbleSeekBar) bindings[23], (BubbleSeekBar) bindings[24], (JzvdStd) bindings[29], (TextView) bindings[28]);
        // Views bound by expressions carry binding tags that mapBindings relies on. Each is reset
        // to null once it has been resolved.
        this.saveButton.setTag(null);
        this.resetButton.setTag(null);
        this.confirmButton.setTag(null);
        this.checkA.setTag(null);
        this.checkB.setTag(null);
        this.checkC.setTag(null);
        // Registers the included toolbarPanel as a child binding so it belongs to this binding's
        // lifecycle.
        setContainedBinding(this.toolbarPanel);
        this.drawerLayout.setTag(null);
        this.panelA.setTag(null);
        this.panelB.setTag(null);
        this.panelC.setTag(null);
        this.panelD.setTag(null);
        this.panelE.setTag(null);
        this.panelF.setTag(null);
        this.inputText.setTag(null);
        this.progressUpload = (NumberProgressBar) bindings[12];
        this.progressUpload.setTag(null);
        this.titleText2 = (TextView) bindings[14];
        this.titleText2.setTag(null);
        this.progressSelected = (NumberProgressBar) bindings[15];
        this.progressSelected.setTag(null);
        this.progressSave = (NumberProgressBar) bindings[17];
        this.progressSave.setTag(null);
        this.expandIcon = (ImageView) bindings[18];
        this.expandIcon.setTag(null);
        ((LinearLayout) bindings[19]).setTag(null);
        // Tags the root view with this binding so the library can find the binding from the view.
        setRootTag(root);
        // Listener ids must match the case labels in onViewClick, onItemChecked and
        // onEditableChanged. A listener built with an id those switches lack would be ignored
        // silently.
        this.optionCheckedListener = new CheckedChangeListener(this, 3);
        this.optionCheckedListener2 = new CheckedChangeListener(this, 4);
        this.uploadCheckedListener = new CheckedChangeListener(this, 5);
        this.expandClickListener = new ClickListener(this, 2);
        this.cancelClickListener = new ClickListener(this, 7);
        this.videoCutClickListener = new ClickListener(this, 8);
        this.uploadClickListener = new ClickListener(this, 6);
        this.nameTextWatcher = new TextChangeListener(this, 1);
        // Sets the 0x40000 bit and requests a rebind, so the first executeBindings writes every
        // view and attaches these listeners.
        invalidateAll();
    }

    private static Object[] mapViews(DataBindingComponent bindingComponent, View root) {
        // Walks the view tree once and fills a thirty-entry array using the binding tags,
        // sIncludes and sViewsWithIds.
        return mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds);
    }

    // View callback dispatcher: dispatches click events to the appropriate handler by id
    @Override
    public final void onViewClick(int viewId, android.view.View source) {
        // Every case does nothing when no fragment has been set through setSettingsModel. Unknown
        // ids fall through to the default and are ignored.
        boolean hasSettings;
        switch (viewId) {
            case 2:
                hasSettings = this.mStateModel != null;
                if (hasSettings) {
                    MatrixCuttingFragment model = this.mStateModel;
                    VideoCutHelper helper = model.videoCutHelper;
                    if (helper == null) {
                        // Throws when the fragment's videoCutHelper has not been initialised; the
                        // following return is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
                        return;
                    }
                    // The pick result is handled by VideoPickCallback, which holds the fragment.
                    helper.pickVideo(new VideoPickCallback(model));
                    return;
                }
                return;
            case 6:
                hasSettings = this.mStateModel != null;
                if (hasSettings) {
                    MatrixCuttingFragment model4 = this.mStateModel;
                    model4.getClass();
                    // Values are snapshotted before reset() clears them, and written back
                    // afterwards so the user's picks are kept.
                    String videoPath = CutState.videoPath.getValue();
                    String title = CutState.videoName.getValue();
                    Boolean visible = CutState.isSelected.getValue();
                    Integer overlay = CutState.seekProgress.getValue();
                    Boolean dirty = CutState.isEnabled.getValue();
                    Boolean saving = CutState.isCropCompleted.getValue();
                    // The helper is read before validation, so an uninitialised helper makes the
                    // click throw before any CutState value is touched.
                    VideoCutHelper uploadHelper = model4.videoCutHelper;
                    if (uploadHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
                        return;
                    }
                    // The name is taken when a saved cut set already has it.
                    boolean knownTitle = false;
                    // The loop has no break and scans the whole list. A null title never matches,
                    // because equals(null) returns false.
                    for (MatrixVideoModel video : model4.uploadHelper.getVideos()) {
                        if (video.fileName.equals(title)) {
                            knownTitle = true;
                        }
                    }
                    FragmentActivity activity = model4.getActivity();
                    // Throws when the fragment is not attached to an activity.
                    Intrinsics.checkNotNull(activity);
                    // Nothing below runs unless validate accepts the name flag, title, path and
                    // activity together.
                    if (uploadHelper.validate(knownTitle, title, videoPath, activity)) {
                        // Only start when nothing is cropping, cutting or uploading
                        if (!Intrinsics.areEqual(CutState.isCropping.getValue(), Boolean.TRUE)
                                && !Intrinsics.areEqual(CutState.isCutting.getValue(), Boolean.TRUE)
                                && !Intrinsics.areEqual(CutState.isUploading.getValue(), Boolean.TRUE)) {
                            // Order matters: clear, set reverse mode from the model, then restore
                            // the snapshot.
                            CutState.INSTANCE.reset();
                            // Only reverseMode 1 gives true. For example, 0 or 2 both set
                            // isReverseMode to false.
                            CutState.isReverseMode.setValue(model4.getMatrixModel().reverseMode == 1);
                            // Restored values may be null when a field was never set; they are
                            // written back as null.
                            CutState.videoPath.setValue(videoPath);
                            CutState.videoName.setValue(title);
                            CutState.isSelected.setValue(visible);
                            CutState.isCropCompleted.setValue(saving);
                            CutState.isEnabled.setValue(dirty);
                            CutState.seekProgress.setValue(overlay);
                            MatrixModel matrixModel = model4.getMatrixModel();
                            // Throws NullPointerException when videoName was null at the time of
                            // the snapshot.
                            Intrinsics.checkNotNull(title);
                            // The same list object is stored in CutState.uploadTasks, shown by
                            // setupRecyclerView using the matrix width, and later handed to the
                            // cutter.
                            ArrayList<UploadTask> items = model4.createUploadItems(matrixModel, title, "");
                            CutState.uploadTasks = items;
                            model4.setupRecyclerView(matrixModel.width, items);
                            // The tiles are cut on their own thread with the options the boxes and
                            // bars hold; MatrixCutListener shows the progress.
                            CutOption option = new CutOption(safeUnbox(saving), safeUnbox(visible), safeUnbox(dirty),
                                    safeUnbox(overlay), this.seekBarC.getProgress(), this.seekBarA.getProgress());
                            // The lambda captures the snapshot locals, so later edits to the form
                            // do not change a cut that is already running.
                            Runnable uploadRunnable = () -> new VideoCutter(activity).cut(items, videoPath, matrixModel, title, option,
                                    new MatrixCutListener(model4));
                            // Each accepted click starts a new plain thread. The busy check above
                            // is the only guard against starting a second one.
                            new Thread(uploadRunnable).start();
                        }
                    }
                    return;
                }
                return;
            case 7:
                hasSettings = this.mStateModel != null;
                if (hasSettings) {
                    MatrixCuttingFragment model2 = this.mStateModel;
                    Context context = model2.getContext();
                    // A fragment without a context, for example one that is detached, makes the
                    // click a no-op.
                    if (context != null) {
                        VideoCutHelper videoCutHelper = model2.videoCutHelper;
                        if (videoCutHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("videoCutHelper");
                            return;
                        }
                        videoCutHelper.startCutting(context, model2.cutController);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                hasSettings = this.mStateModel != null;
                if (hasSettings) {
                    MatrixCuttingFragment model3 = this.mStateModel;
                    model3.getClass();
                    Boolean hasThumbnail = CutState.hasThumbnail.getValue();
                    // A null value counts as false. So null becomes true, true becomes false and
                    // false becomes true, and the icon drawable follows on the next rebind.
                    CutState.hasThumbnail.setValue(Boolean.valueOf(!Intrinsics.areEqual(hasThumbnail, true)));
                    return;
                }
                return;
            default:
                return;
        }
    }

    // View callback dispatcher: dispatches text change events to the appropriate handler by id
    @Override
    public final void onEditableChanged(int viewId, android.text.Editable s) {
        // The single text watcher has id 1, and viewId is not checked. The text goes into
        // CutState.videoName; that change sets dirty bit 1, and the next pass writes the name back
        // into inputText.
        boolean hasSettings = this.mStateModel != null;
        if (hasSettings) {
            MatrixCuttingFragment model = this.mStateModel;
            model.getClass();
            // Throws when the library passes a null Editable.
            Intrinsics.checkNotNullParameter(s, "editable");
            CutState.videoName.setValue(s.toString());
        }
    }

    // View callback dispatcher: dispatches check change events to the appropriate handler by id
    @Override
    public final void onItemChecked(int checkId, android.widget.CompoundButton radioGroup, boolean checked) {
        // Ids 3, 4 and 5 write isSelected, isEnabled and isCropCompleted. executeBindings reads
        // the same fields back into checkB, checkA and checkC.
        boolean hasSettings;
        switch (checkId) {
            case 3:
                hasSettings = this.mStateModel != null;
                if (hasSettings) {
                    MatrixCuttingFragment model = this.mStateModel;
                    model.getClass();
                    CutState.isSelected.setValue(checked);
                    return;
                }
                return;
            case 4:
                hasSettings = this.mStateModel != null;
                if (hasSettings) {
                    MatrixCuttingFragment model2 = this.mStateModel;
                    model2.getClass();
                    CutState.isEnabled.setValue(checked);
                    return;
                }
                return;
            case 5:
                hasSettings = this.mStateModel != null;
                if (hasSettings) {
                    MatrixCuttingFragment model3 = this.mStateModel;
                    model3.getClass();
                    CutState.isCropCompleted.setValue(checked);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Computes each view value only when its dirty mask matches, then writes views under the same
     * masks. Every view mask includes 0x50000, so a new CutState or invalidateAll redraws all of
     * them. For example, after a videoName change dirtyFlags is 1: only the 0x50001 branch reads
     * the title, and only inputText receives text.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared under the lock. Changes that arrive during this pass set
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The CutState instance only decides whether the static LiveData are used. When it is null
        // every read yields null, false or 0.
        CutState cutState = this.mDeviceModel;
        Boolean isCroppingValue;
        Boolean isCuttingValue;
        Drawable expandIconDrawable;
        boolean uploading;
        boolean isSavingChecked;
        UploadStatus uploadTask;
        int devTestVisibility;
        boolean isCropping;
        int modeOptionsVisibility;
        boolean dirtyChecked;
        boolean isCutting;
        int cuttingVisibility;
        boolean visibleChecked;
        int selectedIndex;
        int cropProgress;
        LiveData<Boolean> isCuttingData;
        LiveData<Boolean> isCroppingData;
        String deviceName;
        int cropState;
        String title;
        int cropControlsVisibility;
        // 0x5ff7f covers field bits 0 to 15 except bit 7 (toolbarPanel), plus the setter bit
        // 0x10000 and the full-rebind bit 0x40000.
        if ((dirtyFlags & 0x5ff7fL) != 0L) {
            if ((dirtyFlags & 0x50001L) != 0L) {
                LiveData<String> titleData = cutState != null ? CutState.videoName : null;
                // Re-registering on each read moves the observer to whatever LiveData is passed;
                // null drops the registration for that slot.
                updateLiveDataRegistration(0, titleData);
                title = titleData != null ? titleData.getValue() : null;
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x50002L) != 0L) {
                LiveData<String> deviceNameData = cutState != null ? CutState.portName : null;
                updateLiveDataRegistration(1, deviceNameData);
                deviceName = deviceNameData != null ? deviceNameData.getValue() : null;
            } else {
                deviceName = null;
            }
            if ((dirtyFlags & 0x50004L) != 0L) {
                LiveData<Boolean> visibleData = cutState != null ? CutState.isSelected : null;
                updateLiveDataRegistration(2, visibleData);
                visibleChecked = safeUnbox(visibleData != null ? visibleData.getValue() : null);
            } else {
                visibleChecked = false;
            }
            if ((dirtyFlags & 0x50008L) != 0L) {
                LiveData<Integer> cropProgressData = cutState != null ? CutState.cropProgress : null;
                updateLiveDataRegistration(3, cropProgressData);
                cropProgress = safeUnbox(cropProgressData != null ? cropProgressData.getValue() : null);
            } else {
                cropProgress = 0;
            }
            if ((dirtyFlags & 0x50010L) != 0L) {
                LiveData<UploadStatus> uploadTaskData = cutState != null ? CutState.uploadStatus : null;
                updateLiveDataRegistration(4, uploadTaskData);
                uploadTask = uploadTaskData != null ? uploadTaskData.getValue() : null;
            } else {
                uploadTask = null;
            }
            if ((dirtyFlags & 0x50020L) != 0L) {
                LiveData<Integer> cropStateData = cutState != null ? CutState.cutProgress : null;
                updateLiveDataRegistration(5, cropStateData);
                cropState = safeUnbox(cropStateData != null ? cropStateData.getValue() : null);
            } else {
                cropState = 0;
            }
            // 0x50240 combines bits 6 (isCutting) and 9 (isCropping). Both are read together
            // because the save button and panelF need both.
            long cutCropFlags = dirtyFlags & 0x50240L;
            if (cutCropFlags != 0L) {
                if (cutState != null) {
                    isCuttingData = CutState.isCutting;
                    isCroppingData = CutState.isCropping;
                } else {
                    isCroppingData = null;
                    isCuttingData = null;
                }
                updateLiveDataRegistration(6, isCuttingData);
                updateLiveDataRegistration(9, isCroppingData);
                isCuttingValue = isCuttingData != null ? isCuttingData.getValue() : null;
                isCroppingValue = isCroppingData != null ? isCroppingData.getValue() : null;
                isCutting = safeUnbox(isCuttingValue);
                isCropping = safeUnbox(isCroppingValue);
                // These high bits record which branch a value took. Only 0x2000000 (not cutting)
                // is tested later, through the 0x82000000 mask that re-reads isCropping.
                if (cutCropFlags != 0L) {
                    if (isCutting) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x50040L) != 0L) {
                    dirtyFlags |= isCutting ? 17179869184L : 8589934592L;
                }
                if ((dirtyFlags & 0x50240L) != 0L) {
                    dirtyFlags |= isCropping ? 16777216L : 8388608L;
                }
                if ((dirtyFlags & 0x50200L) != 0L) {
                    dirtyFlags |= isCropping ? 274877906944L : 137438953472L;
                }
                if ((dirtyFlags & 0x50040L) != 0L && !isCutting) {
                    // 8 is View.GONE and 0 is View.VISIBLE. panelA is shown only while cutting.
                    cuttingVisibility = 8;
                } else {
                    cuttingVisibility = 0;
                }
                // panelD is shown only while cropping whenever the cropping bits are dirty.
                if ((dirtyFlags & 0x50200L) != 0L && !isCropping) {
                    cropControlsVisibility = 8;
                } else {
                    cropControlsVisibility = 0;
                }
            } else {
                isCuttingValue = null;
                isCroppingValue = null;
                isCroppingData = null;
                isCuttingData = null;
                cuttingVisibility = 0;
                cropControlsVisibility = 0;
                isCutting = false;
                isCropping = false;
            }
            // 0x50100 is the hasThumbnail bit 8. A null value counts as false and selects
            // vector_collapse.
            long thumbnailFlags = dirtyFlags & 0x50100L;
            if (thumbnailFlags != 0L) {
                LiveData<Boolean> hasThumbnailData = cutState != null ? CutState.hasThumbnail : null;
                updateLiveDataRegistration(8, hasThumbnailData);
                boolean hasThumbnail = safeUnbox(hasThumbnailData != null ? hasThumbnailData.getValue() : null);
                if (thumbnailFlags != 0L) {
                    dirtyFlags |= hasThumbnail ? 4194304L : 2097152L;
                }
                Context context;
                int drawableId;
                if (hasThumbnail) {
                    context = this.expandIcon.getContext();
                    drawableId = R.drawable.vector_expand;
                } else {
                    context = this.expandIcon.getContext();
                    drawableId = R.drawable.vector_collapse;
                }
                expandIconDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                expandIconDrawable = null;
            }
            // 0x50640 combines the cutting, cropping and uploading bits, since confirmButton and
            // resetButton depend on all three.
            long uploadingFlags = dirtyFlags & 0x50640L;
            if (uploadingFlags != 0L) {
                LiveData<Boolean> uploadingData = cutState != null ? CutState.isUploading : null;
                updateLiveDataRegistration(10, uploadingData);
                uploading = safeUnbox(uploadingData != null ? uploadingData.getValue() : null);
                if (uploadingFlags != 0L) {
                    if (uploading) {
                        // 0x8000000000, set when not uploading, makes the block after this chain
                        // read isCutting, which uploadingOrCutting then needs.
                        dirtyFlags |= 0x10000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000L;
                    }
                }
            } else {
                uploading = false;
            }
            if ((dirtyFlags & 0x50800L) != 0L) {
                LiveData<Boolean> isSavingData = cutState != null ? CutState.isCropCompleted : null;
                updateLiveDataRegistration(11, isSavingData);
                isSavingChecked = safeUnbox(isSavingData != null ? isSavingData.getValue() : null);
            } else {
                isSavingChecked = false;
            }
            if ((dirtyFlags & 0x51000L) != 0L) {
                LiveData<Boolean> dirtyData = cutState != null ? CutState.isEnabled : null;
                updateLiveDataRegistration(12, dirtyData);
                dirtyChecked = safeUnbox(dirtyData != null ? dirtyData.getValue() : null);
            } else {
                dirtyChecked = false;
            }
            // Slot 13 observes the same CutState.cropProgress as slot 3. A change sets both bits,
            // and the two feed different progress bars.
            if ((dirtyFlags & 0x52000L) != 0L) {
                LiveData<Integer> selectedIndexData = cutState != null ? CutState.cropProgress : null;
                updateLiveDataRegistration(13, selectedIndexData);
                selectedIndex = safeUnbox(selectedIndexData != null ? selectedIndexData.getValue() : null);
            } else {
                selectedIndex = 0;
            }
            // 0x5c000 combines bits 14 (isReverseMode) and 15 (isDevTest).
            if ((dirtyFlags & 0x5c000L) != 0L) {
                LiveData<Boolean> isSingleData;
                LiveData<Boolean> isDevTestData;
                if (cutState != null) {
                    isSingleData = CutState.isReverseMode;
                    isDevTestData = CutState.isDevTest;
                } else {
                    isDevTestData = null;
                    isSingleData = null;
                }
                updateLiveDataRegistration(14, isSingleData);
                updateLiveDataRegistration(15, isDevTestData);
                Boolean isSingleValue = isSingleData != null ? isSingleData.getValue() : null;
                Boolean isDevTestValue = isDevTestData != null ? isDevTestData.getValue() : null;
                boolean isSingle = safeUnbox(isSingleValue);
                boolean isDevTest = safeUnbox(isDevTestValue);
                if ((dirtyFlags & 0x58000L) != 0L) {
                    dirtyFlags |= isDevTest ? 4398046511104L : 2199023255552L;
                }
                // Mode options are hidden in single mode unless dev test is on
                boolean hideModeOptions = isSingle & !isDevTest;
                if ((dirtyFlags & 0x5c000L) != 0L) {
                    dirtyFlags |= hideModeOptions ? 268435456L : 134217728L;
                }
                // Example: reverse mode true and dev test false gives 8, so panelC is hidden. Dev
                // test true gives 0 whatever the mode.
                modeOptionsVisibility = hideModeOptions ? 8 : 0;
                if ((dirtyFlags & 0x58000L) != 0L) {
                    // panelB and panelE are visible only while isDevTest is true.
                    devTestVisibility = isDevTest ? 0 : 8;
                } else {
                    devTestVisibility = 0;
                }
            } else {
                devTestVisibility = 0;
                modeOptionsVisibility = 0;
            }
        } else {
            // Reached when only non-field bits are dirty, such as the fragment setter's 0x20000 or
            // toolbarPanel's 128. No view is written in that case.
            selectedIndex = 0;
            dirtyChecked = false;
            isSavingChecked = false;
            devTestVisibility = 0;
            cuttingVisibility = 0;
            modeOptionsVisibility = 0;
            title = null;
            deviceName = null;
            cropControlsVisibility = 0;
            visibleChecked = false;
            cropState = 0;
            cropProgress = 0;
            isCroppingValue = null;
            isCroppingData = null;
            isCuttingData = null;
            expandIconDrawable = null;
            isCuttingValue = null;
            uploading = false;
            uploadTask = null;
            isCutting = false;
            isCropping = false;
        }
        // Worked case: only isUploading changes, so dirtyFlags is 0x400. isCutting was not read
        // above; uploading false sets 0x8000000000, so isCutting is read and registered here. Then
        // uploadingOrCutting false sets 0x80000000, and isCropping is read at the next stage.
        if ((dirtyFlags & 0x8000000000L) != 0L) {
            if (cutState != null) {
                isCuttingData = CutState.isCutting;
            }
            updateLiveDataRegistration(6, isCuttingData);
            // Falls back to the value read earlier when no LiveData is available.
            isCutting = safeUnbox(isCuttingData != null ? isCuttingData.getValue() : isCuttingValue);
            if ((dirtyFlags & 0x50240L) != 0L) {
                if (isCutting) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x50040L) != 0L) {
                dirtyFlags |= !isCutting ? 8589934592L : 17179869184L;
            }
        }
        // Uploading wins without looking at isCutting. Otherwise the result is whatever isCutting
        // holds.
        long uploadingOrCuttingFlags = dirtyFlags & 0x50640L;
        boolean uploadingOrCutting;
        if (uploadingOrCuttingFlags != 0L) {
            if (uploading) {
                uploadingOrCutting = true;
            } else {
                uploadingOrCutting = isCutting;
            }
            if (uploadingOrCuttingFlags != 0L) {
                dirtyFlags |= uploadingOrCutting ? 4294967296L : 2147483648L;
            }
        } else {
            uploadingOrCutting = false;
        }
        // 0x82000000 is set when neither uploading nor cutting, or when not cutting. Only in those
        // cases is isCropping needed for the states below.
        if ((dirtyFlags & 0x82000000L) != 0L) {
            if (cutState != null) {
                isCroppingData = CutState.isCropping;
            }
            updateLiveDataRegistration(9, isCroppingData);
            isCropping = safeUnbox(isCroppingData != null ? isCroppingData.getValue() : isCroppingValue);
            if ((dirtyFlags & 0x50240L) != 0L) {
                dirtyFlags |= !isCropping ? 8388608L : 16777216L;
            }
            if ((dirtyFlags & 0x50200L) != 0L) {
                dirtyFlags |= !isCropping ? 137438953472L : 274877906944L;
            }
        }
        // saveButton is shown while cutting or cropping and hidden otherwise.
        long saveButtonFlags = dirtyFlags & 0x50240L;
        int saveButtonVisibility;
        if (saveButtonFlags != 0L) {
            boolean cuttingOrCropping;
            if (isCutting) {
                cuttingOrCropping = true;
            } else {
                cuttingOrCropping = isCropping;
            }
            if (saveButtonFlags != 0L) {
                dirtyFlags |= cuttingOrCropping ? 1073741824L : 536870912L;
            }
            if (!cuttingOrCropping) {
                saveButtonVisibility = 8;
            } else {
                saveButtonVisibility = 0;
            }
        } else {
            saveButtonVisibility = 0;
        }
        // busy is true while uploading, cutting or cropping. It hides confirmButton and makes
        // resetButton unclickable.
        long confirmFlags = dirtyFlags & 0x50640L;
        int confirmButtonVisibility;
        boolean resetClickable;
        if (confirmFlags != 0L) {
            boolean busy;
            if (uploadingOrCutting) {
                busy = true;
            } else {
                busy = isCropping;
            }
            if (confirmFlags != 0L) {
                dirtyFlags |= busy ? 1048576L : 524288L;
            }
            confirmButtonVisibility = busy ? 8 : 0;
            resetClickable = !busy;
        } else {
            resetClickable = false;
            confirmButtonVisibility = 0;
        }
        long idleActionsFlags = dirtyFlags & 0x50240L;
        int idleActionsVisibility;
        if (idleActionsFlags != 0L) {
            // From here isCutting means cutting or cropping; nothing after this block reads it
            // again. panelF is hidden in either state.
            if (isCropping) {
                isCutting = true;
            }
            if (idleActionsFlags != 0L) {
                dirtyFlags |= isCutting ? 68719476736L : 34359738368L;
            }
            idleActionsVisibility = isCutting ? 8 : 0;
        } else {
            idleActionsVisibility = 0;
        }
        // Only a full rebind after invalidateAll attaches these listeners. Ordinary state changes
        // leave them as they are.
        if ((dirtyFlags & 0x40000L) != 0L) {
            this.saveButton.setOnClickListener(this.cancelClickListener);
            this.confirmButton.setOnClickListener(this.uploadClickListener);
            CompoundButtonBindingAdapter.setListeners(this.checkA, this.optionCheckedListener2, null);
            CompoundButtonBindingAdapter.setListeners(this.checkB, this.optionCheckedListener, null);
            CompoundButtonBindingAdapter.setListeners(this.checkC, this.uploadCheckedListener, null);
            TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, this.nameTextWatcher, null);
            this.expandIcon.setOnClickListener(this.videoCutClickListener);
        }
        if ((dirtyFlags & 0x50240L) != 0L) {
            this.saveButton.setVisibility(saveButtonVisibility);
            this.panelF.setVisibility(idleActionsVisibility);
        }
        if ((dirtyFlags & 0x50640L) != 0L) {
            // resetButton's listener is set again on every busy-state change, together with its
            // clickable flag.
            this.resetButton.setOnClickListener(this.expandClickListener);
            this.resetButton.setClickable(resetClickable);
            this.confirmButton.setVisibility(confirmButtonVisibility);
        }
        if ((dirtyFlags & 0x51000L) != 0L) {
            // checkA mirrors isEnabled, checkB mirrors isSelected and checkC mirrors
            // isCropCompleted; these are the same fields their listeners write.
            CompoundButtonBindingAdapter.setChecked(this.checkA, dirtyChecked);
        }
        if ((dirtyFlags & 0x50004L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkB, visibleChecked);
        }
        if ((dirtyFlags & 0x50800L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.checkC, isSavingChecked);
        }
        if ((dirtyFlags & 0x50040L) != 0L) {
            this.panelA.setVisibility(cuttingVisibility);
        }
        if ((dirtyFlags & 0x58000L) != 0L) {
            this.panelB.setVisibility(devTestVisibility);
            this.panelE.setVisibility(devTestVisibility);
        }
        if ((dirtyFlags & 0x5c000L) != 0L) {
            this.panelC.setVisibility(modeOptionsVisibility);
        }
        if ((dirtyFlags & 0x50200L) != 0L) {
            this.panelD.setVisibility(cropControlsVisibility);
        }
        if ((dirtyFlags & 0x50001L) != 0L) {
            TextViewBindingAdapter.setText(this.inputText, title);
        }
        if ((dirtyFlags & 0x50020L) != 0L) {
            this.progressUpload.setProgress(cropState);
        }
        if ((dirtyFlags & 0x50002L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText2, deviceName);
        }
        if ((dirtyFlags & 0x52000L) != 0L) {
            this.progressSelected.setProgress(selectedIndex);
        }
        // When both bits are dirty, the progress set here is followed by the
        // UploadProgressAdapters call below on the same bar.
        if ((dirtyFlags & 0x50008L) != 0L) {
            this.progressSave.setProgress(cropProgress);
        }
        if ((dirtyFlags & 0x50010L) != 0L) {
            UploadProgressAdapters.bindNumberProgress(this.progressSave, uploadTask);
        }
        if ((dirtyFlags & 0x50100L) != 0L) {
            this.expandIcon.setImageDrawable(expandIconDrawable);
        }
        // The included binding is flushed at the end of every pass, even when this layout wrote
        // nothing.
        executeBindingsOn(this.toolbarPanel);
    }

    /**
     * The local ids are the slots given to updateLiveDataRegistration in executeBindings, plus 7
     * for toolbarPanel. Each handler sets bit 1 shifted by its id, and returning true makes the
     * library schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLivedataTitleStr0(object, fieldId);
            case 1:
                return onChangeLivedataDeviceNameStr(object, fieldId);
            case 2:
                return onChangeLivedataVisibleDirty(object, fieldId);
            case 3:
                return onChangeLivedataCropProgressInt(object, fieldId);
            case 4:
                return onChangeLivedataUploadTaskInt(object, fieldId);
            case 5:
                return onChangeLivedataCropStateInt(object, fieldId);
            case 6:
                return onChangeLivedataIsCutting(object, fieldId);
            case 7:
                return onChangeToolbarPanel(object, fieldId);
            case 8:
                return onChangeLivedataHasThumbnail(object, fieldId);
            case 9:
                return onChangeLivedataIsCroppingAutoRotate(object, fieldId);
            case 10:
                return onChangeLivedataUploadingVisible(object, fieldId);
            case 11:
                return onChangeLivedataIsSaving(object, fieldId);
            case 12:
                return onChangeLivedataDirtySingle(object, fieldId);
            case 13:
                return onChangeLivedataSelectedIndexGroup(object, fieldId);
            case 14:
                return onChangeLivedataIsSingleActive(object, fieldId);
            case 15:
                return onChangeLivedataIsDevTestSelected(object, fieldId);
            default:
                return false;
        }
    }

    /**
     * LiveData observers report fieldId 0, so only that value marks a change. Bit 1 makes
     * executeBindings re-read videoName into inputText.
     */
    private boolean onChangeLivedataTitleStr0(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 2 marks CutState.portName, shown in titleText2.
     */
    private boolean onChangeLivedataDeviceNameStr(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 4 marks CutState.isSelected, which drives checkB.
     */
    private boolean onChangeLivedataVisibleDirty(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8 marks CutState.cropProgress through slot 3, which drives progressSave.
     */
    private boolean onChangeLivedataCropProgressInt(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 16 marks CutState.uploadStatus, passed to UploadProgressAdapters for progressSave.
     */
    private boolean onChangeLivedataUploadTaskInt(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 32 marks CutState.cutProgress, which drives progressUpload.
     */
    private boolean onChangeLivedataCropStateInt(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Bit 64 marks CutState.isCutting, which affects panelA, panelF, saveButton, confirmButton and
     * resetButton.
     */
    private boolean onChangeLivedataIsCutting(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Bit 128 is outside every mask in executeBindings, so a pass that it triggers writes no view
     * of this layout.
     */
    private boolean onChangeToolbarPanel(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Bit 256 marks CutState.hasThumbnail, which selects the expandIcon drawable.
     */
    private boolean onChangeLivedataHasThumbnail(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Bit 512 marks CutState.isCropping, which affects panelD, panelF and the button states.
     */
    private boolean onChangeLivedataIsCroppingAutoRotate(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Bit 1024 marks CutState.isUploading, which affects confirmButton and resetButton.
     */
    private boolean onChangeLivedataUploadingVisible(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Bit 2048 marks CutState.isCropCompleted, which drives checkC.
     */
    private boolean onChangeLivedataIsSaving(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Bit 4096 marks CutState.isEnabled, which drives checkA.
     */
    private boolean onChangeLivedataDirtySingle(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Bit 8192 marks CutState.cropProgress through slot 13, which drives progressSelected.
     */
    private boolean onChangeLivedataSelectedIndexGroup(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Bit 16384 marks CutState.isReverseMode, which affects panelC.
     */
    private boolean onChangeLivedataIsSingleActive(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Bit 32768 marks CutState.isDevTest, which affects panelB, panelE and panelC.
     */
    private boolean onChangeLivedataIsDevTestSelected(Object obj, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Reports pending work when any bit of this binding is set, or else when the included
     * toolbarPanel has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.toolbarPanel.hasPendingBindings();
    }

    /**
     * Assigns rather than ORs, so earlier bits are replaced by 0x40000. That bit is in every view
     * mask and in the listener block, so the whole layout is rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 262144L;
        }
        this.toolbarPanel.invalidateAll();
        requestRebind();
    }

    /**
     * The owner is passed to the included binding as well, so its LiveData follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.toolbarPanel.setLifecycleOwner(owner);
    }

    /**
     * The ids match those given to notifyPropertyChanged in the two setters. An object of the
     * wrong type throws ClassCastException, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (7 == variableId) {
            setSettingsModel((MatrixCuttingFragment) variable);
        } else if (34 == variableId) {
            setMatrixModel((CutState) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Bit 0x20000 appears in no mask in executeBindings, so a new fragment redraws nothing. The
     * fragment is read only when a view event arrives.
     */
    @Override
    public void setSettingsModel(@Nullable MatrixCuttingFragment model) {
        this.mStateModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Bit 0x10000 is in every field mask, so a new CutState re-reads and re-registers all observed
     * LiveData. Null clears the texts, unchecks the boxes and sets the progress bars to 0.
     */
    @Override
    public void setMatrixModel(@Nullable CutState state) {
        this.mDeviceModel = state;
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }
}
