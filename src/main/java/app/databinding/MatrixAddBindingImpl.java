/*
 * Binds a matrix-creation screen to MatrixAddViewModel and MatrixAddActivity: five LiveData fields
 * of the view model drive texts, checked states and visibility, while edits and clicks on the
 * views are routed back through the activity. Setters and LiveData change callbacks only set bits
 * in mDirtyFlags, after which a rebind is requested; executeBindings then takes those bits, reads
 * only the values whose groups are dirty, re-registers the LiveData observers and writes the
 * results into the views. Text watchers and click listeners carry a numeric source id that
 * onEditableChanged and onViewClick switch on to update the shared MatrixModel, enforce its size
 * limit and open confirmation dialogs. Both callbacks do nothing while no activity has been set.
 */
package app.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.connection.DeviceSyncManager;
import app.matrix.add.CenterGravityAlt;
import app.matrix.add.CenterGravityConfig;
import app.matrix.add.CenterGravityDefault;
import app.matrix.add.DismissAndFinishLambda;
import app.matrix.add.DismissDialogLambda;
import app.matrix.add.DismissLambda;
import app.matrix.add.DismissOnlyLambda;
import app.matrix.add.ActivityDismissLambda;
import app.matrix.add.CancelDismissLambda;
import app.matrix.add.FilterPredicate;
import app.matrix.add.MatrixAddViewModel;
import app.matrix.add.SaveMatrixLambda;
import app.toast.AppUtils;
import app.toast.ToastUtilsKt;
import app.ui.listener.ClickListener;
import app.ui.listener.TextChangeListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;

import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.add.MatrixAddActivity;

import kotlin.ResultKt;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import toast.ToastBuilder;
import toast.ToastConfig;

public class MatrixAddBindingImpl extends MatrixAddBinding implements TextChangeListener.TextChangeCallback, ClickListener.ClickCallback {

    /**
     * Maps layout view ids to slots 16 to 26 of the bindings array that mapBindings fills, so
     * views without binding expressions can still be handed to the superclass constructor by
     * index.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.prinefen.middle.R.id.tv_add_matrix, 16);
        sViewsWithIds.put(com.prinefen.middle.R.id.ll_matrix_name, 17);
        sViewsWithIds.put(com.prinefen.middle.R.id.ll_matrix_type, 18);
        sViewsWithIds.put(com.prinefen.middle.R.id.spinner_type, 19);
        sViewsWithIds.put(com.prinefen.middle.R.id.ll_matrix_size, 20);
        sViewsWithIds.put(com.prinefen.middle.R.id.ll_matrix, 21);
        sViewsWithIds.put(com.prinefen.middle.R.id.spinner_device, 22);
        sViewsWithIds.put(com.prinefen.middle.R.id.matrix_div, 23);
        sViewsWithIds.put(com.prinefen.middle.R.id.hscroll, 24);
        sViewsWithIds.put(com.prinefen.middle.R.id.rc_matrix_add, 25);
        sViewsWithIds.put(com.prinefen.middle.R.id.ll_matrix_btn, 26);
    }
    // views
    public final android.widget.TextView mboundView10;
    public final android.widget.Button mboundView11;
    public final android.widget.Button mboundView12;
    public final android.widget.TextView mboundView13;
    public final android.widget.Button mboundView14;
    public final android.widget.Button mboundView15;
    public final android.widget.RadioButton mboundView5;
    public final android.widget.RadioButton mboundView6;
    public final android.widget.LinearLayout mboundView7;
    public final android.widget.ImageView mboundView9;
    // listeners
    public final TextViewBindingAdapter.AfterTextChanged nameInputandroidTextAttrChanged;
    public final TextViewBindingAdapter.AfterTextChanged widthInputandroidTextAttrChanged;
    public final TextViewBindingAdapter.AfterTextChanged heightInputandroidTextAttrChanged;
    public final View.OnClickListener mCallback9;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback10;
    public final View.OnClickListener mCallback6;
    public final View.OnClickListener mCallback7;
    public final View.OnClickListener mCallback8;
    public final View.OnClickListener mCallback4;

    public MatrixAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 27 slots, indexes 0 to 26, matching the highest slot number used in
        // sViewsWithIds and in the casts of the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }
    private MatrixAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 is the number of observed LiveData slots, 0 to 4, used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.HorizontalScrollView) bindings[24]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[22]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[19]
            , (com.skydoves.powerspinner.PowerSpinnerView) bindings[8]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the layout tags that mapBindings used to locate these views, so the tags no
        // longer hold lookup markers once the views are held in fields.
        this.layoutHeader.setTag(null);
        this.etName.setTag(null);
        this.etAddress.setTag(null);
        this.etPort.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView5 = (android.widget.RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.RadioButton) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.spinnerCount.setTag(null);
        // Stores this binding on the root view under the dataBinding id, so code holding only the
        // root view can get back to this instance.
        root.setTag(com.prinefen.middle.R.id.dataBinding, this);
        // listeners
        mCallback9 = new ClickListener(this, 9);
        mCallback5 = new ClickListener(this, 5);
        mCallback10 = new ClickListener(this, 10);
        mCallback6 = new ClickListener(this, 6);
        nameInputandroidTextAttrChanged = new TextChangeListener(this, 1);
        mCallback7 = new ClickListener(this, 7);
        widthInputandroidTextAttrChanged = new TextChangeListener(this, 2);
        mCallback8 = new ClickListener(this, 8);
        heightInputandroidTextAttrChanged = new TextChangeListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        invalidateAll();
    }

    /**
     * Marks everything for recomputation and asks for a rebind; the constructor calls this, so the
     * first executeBindings pass fills every view and attaches all listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map of mDirtyFlags: 0x1 checkedFlag, 0x2 matrix, 0x4 visibleFlag, 0x8
                // statusText, 0x10 typeKey (LiveData slots 0 to 4), 0x20 activity, 0x40 view
                // model, 0x80 full refresh. Assigning rather than OR-ing drops older bits, which
                // is enough because 0x80 lies in every group mask of executeBindings.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still set, that is between a change and the next
     * executeBindings pass that clears mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Sets bit 0x20, which no group mask in executeBindings includes, so a new activity changes no
     * view; the activity is read later, at event time, by onEditableChanged and onViewClick.
     */
    @Override
    public void setActivity(MatrixAddActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is part of every LiveData group mask, so replacing the view model makes
     * executeBindings re-read and re-register all five LiveData fields of the new instance.
     */
    @Override
    public void setViewModel(MatrixAddViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    /**
     * Dispatches by variable id: 7 goes to setActivity and 42 to setViewModel, the same ids those
     * setters pass to notifyPropertyChanged. Any other id returns false; a value of the wrong type
     * for 7 or 42 fails with a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setActivity((MatrixAddActivity) variable);
        } else if (42 == variableId) {
            setViewModel((MatrixAddViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The local field id is the slot given to updateLiveDataRegistration in executeBindings, so
     * each case maps one observed LiveData to its own dirty bit; unknown slots return false and
     * request nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChecked((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelMatrix((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelStatusText((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelTypeKey((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the id for a change of the whole value, sets the bit and returns true; any
     * other id is ignored.
     */
    private boolean onChangeViewModelChecked(androidx.lifecycle.MutableLiveData ViewModelChecked, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelMatrix(androidx.lifecycle.MutableLiveData ViewModelMatrix, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelStatusText(androidx.lifecycle.MutableLiveData ViewModelStatusText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelTypeKey(androidx.lifecycle.MutableLiveData ViewModelTypeKey, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes only the view values whose group bits are dirty and writes them to the views.
     * Each group mask combines the value's own bit with 0x40 (view model) and 0x80 (full refresh),
     * e.g. 0xc1 for checkedFlag and 0xc2 for matrix.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MatrixAddViewModel viewModel = mViewModel;
        boolean viewModelCheckedGetValue;
        boolean viewModelCheckedGetValueNot;
        String viewModelMatrixName;
        boolean viewModelMatrixHeightIsZero;
        boolean viewModelMatrixWidthIsZero;
        String statusTextInBrackets;
        String viewModelTypeKeyGetValue;
        int viewModelCheckedVisibility;
        int viewModelMatrixHeight;
        int viewModelVisibleVisibility;
        int viewModelMatrixWidth;

        // The mask 0xdf covers every bit except 0x20, so a change of the activity alone skips all
        // view-model reads.
        if ((dirtyFlags & 0xdfL) != 0) {
            long checkedDirtyFlags = dirtyFlags & 0xc1L;
            // Visibility defaults to GONE here and becomes VISIBLE only when visibleFlag holds
            // true; a null view model or a null value therefore hides the header.
            viewModelVisibleVisibility = View.GONE;
            if (checkedDirtyFlags != 0) {
                // read viewModel.checked
                LiveData viewModelChecked = null;
                if (viewModel != null) {
                    viewModelChecked = viewModel.checkedFlag;
                }
                // Re-registering in every pass moves the observer to the LiveData of the current
                // view model, or removes it when that is null.
                updateLiveDataRegistration(0, viewModelChecked);
                // safeUnbox turns a null value into false, so a missing view model or an unset
                // flag acts as not checked.
                viewModelCheckedGetValue = ViewDataBinding.safeUnbox(viewModelChecked != null ? (Boolean) viewModelChecked.getValue() : null);
                if (checkedDirtyFlags != 0) {
                    dirtyFlags |= viewModelCheckedGetValue ? 0x2000L : 0x1000L;
                }
                viewModelCheckedVisibility = viewModelCheckedGetValue ? View.VISIBLE : View.GONE;
                // The inverse value feeds the first radio button, so exactly one of the pair is
                // checked for any value of checkedFlag.
                viewModelCheckedGetValueNot = ViewDataBinding.safeUnbox(!viewModelCheckedGetValue);
            } else {
                // These defaults are never written to a view, because the code that applies them
                // is gated by the same 0xc1 mask.
                viewModelCheckedVisibility = View.VISIBLE;
                viewModelCheckedGetValueNot = false;
                viewModelCheckedGetValue = false;
            }

            long matrixDirtyFlags = dirtyFlags & 0xc2L;
            if (matrixDirtyFlags != 0) {
                // read viewModel.matrix
                LiveData viewModelMatrix = null;
                if (viewModel != null) {
                    viewModelMatrix = viewModel.matrix;
                }
                updateLiveDataRegistration(1, viewModelMatrix);
                MatrixModel viewModelMatrixVal = null;
                if (viewModelMatrix != null) {
                    viewModelMatrixVal = (MatrixModel) viewModelMatrix.getValue();
                }
                // A null MatrixModel gives a null name and sizes of 0, so all three matrix fields
                // are shown empty.
                if (viewModelMatrixVal != null) {
                    viewModelMatrixHeight = viewModelMatrixVal.height;
                    viewModelMatrixWidth = viewModelMatrixVal.width;
                    viewModelMatrixName = viewModelMatrixVal.name;
                } else {
                    viewModelMatrixName = null;
                    viewModelMatrixWidth = 0;
                    viewModelMatrixHeight = 0;
                }
                viewModelMatrixHeightIsZero = viewModelMatrixHeight == 0;
                viewModelMatrixWidthIsZero = viewModelMatrixWidth == 0;
                if (matrixDirtyFlags != 0) {
                    // Bit 0x100 means the height is non-zero and 0x200 that it is zero; 0x400 and
                    // 0x800 do the same for the width. These extra bits exist only in the local
                    // copy and decide below whether a size is printed as a number.
                    if (viewModelMatrixHeightIsZero) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModelMatrixWidthIsZero) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                viewModelMatrixName = null;
                viewModelMatrixWidth = 0;
                viewModelMatrixHeight = 0;
                viewModelMatrixWidthIsZero = false;
                viewModelMatrixHeightIsZero = false;
            }

            long visibleDirtyFlags = dirtyFlags & 0xc4L;
            if (visibleDirtyFlags != 0) {
                // read viewModel.visible
                LiveData viewModelVisible = null;
                if (viewModel != null) {
                    viewModelVisible = viewModel.visibleFlag;
                }
                updateLiveDataRegistration(2, viewModelVisible);
                boolean viewModelVisibleGetValue = ViewDataBinding.safeUnbox(viewModelVisible != null ? (Boolean) viewModelVisible.getValue() : null);
                if (visibleDirtyFlags != 0) {
                    dirtyFlags |= viewModelVisibleGetValue ? 0x8000L : 0x4000L;
                }
                // Only a true value changes the GONE default set above; false and null leave the
                // header hidden.
                if (viewModelVisibleGetValue) {
                    viewModelVisibleVisibility = View.VISIBLE;
                }
            } else {
                viewModelVisibleVisibility = View.VISIBLE;
            }

            if ((dirtyFlags & 0xc8L) != 0) {
                // read viewModel.statusText
                LiveData viewModelStatusText = null;
                if (viewModel != null) {
                    viewModelStatusText = viewModel.statusText;
                }
                updateLiveDataRegistration(3, viewModelStatusText);
                // Wraps the status text in brackets, e.g. ok becomes (ok); string concatenation
                // turns a null value into (null).
                String statusTextWithOpening = "(" + (viewModelStatusText != null ? (String) viewModelStatusText.getValue() : null);
                statusTextInBrackets = statusTextWithOpening + ")";
            } else {
                statusTextInBrackets = null;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                // read viewModel.typeKey
                LiveData viewModelTypeKey = null;
                if (viewModel != null) {
                    viewModelTypeKey = viewModel.typeKey;
                }
                updateLiveDataRegistration(4, viewModelTypeKey);
                // A null view model or LiveData leaves spinnerCount with a null text.
                if (viewModelTypeKey != null) {
                    viewModelTypeKeyGetValue = (String) viewModelTypeKey.getValue();
                } else {
                    viewModelTypeKeyGetValue = null;
                }
            } else {
                viewModelTypeKeyGetValue = null;
            }
        } else {
            viewModelTypeKeyGetValue = null;
            viewModelVisibleVisibility = View.VISIBLE;
            viewModelCheckedGetValueNot = false;
            viewModelCheckedGetValue = false;
            viewModelMatrixName = null;
            statusTextInBrackets = null;
            viewModelCheckedVisibility = View.VISIBLE;
            viewModelMatrixWidth = 0;
            viewModelMatrixHeight = 0;
            viewModelMatrixWidthIsZero = false;
            viewModelMatrixHeightIsZero = false;
        }
        // a size of 0 is shown as an empty field
        String widthText = (dirtyFlags & 0x400L) != 0 ? String.valueOf(viewModelMatrixWidth) : null;
        String heightText = (dirtyFlags & 0x100L) != 0 ? String.valueOf(viewModelMatrixHeight) : null;
        long matrixChangedFlags = dirtyFlags & 0xc2L;
        // Example: after a matrix change with width 12 and height 0, widthText is 12 and
        // heightText is the empty string.
        if (matrixChangedFlags != 0) {
            if (viewModelMatrixHeightIsZero) {
                heightText = "";
            }
            if (viewModelMatrixWidthIsZero) {
                widthText = "";
            }
        } else {
            // When the matrix group is not dirty, both texts stay null and are not written,
            // because the setText calls below use the same mask.
            widthText = null;
            heightText = null;
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.layoutHeader.setVisibility(viewModelVisibleVisibility);
            this.mboundView13.setVisibility(viewModelVisibleVisibility);
        }
        if (matrixChangedFlags != 0) {
            // etName shows the matrix height, etAddress the matrix name and etPort the width,
            // matching the watchers attached below.
            TextViewBindingAdapter.setText(this.etName, heightText);
            TextViewBindingAdapter.setText(this.etAddress, viewModelMatrixName);
            TextViewBindingAdapter.setText(this.etPort, widthText);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Watchers are attached only on a full refresh (0x80), in practice once after
            // construction. etName feeds source id 3 (height), etAddress id 1 (name) and etPort id
            // 2 (width) in onEditableChanged.
            TextViewBindingAdapter.setTextWatcher(this.etName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, heightInputandroidTextAttrChanged, (androidx.databinding.InverseBindingListener)null);
            TextViewBindingAdapter.setTextWatcher(this.etAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, nameInputandroidTextAttrChanged, (androidx.databinding.InverseBindingListener)null);
            TextViewBindingAdapter.setTextWatcher(this.etPort, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, widthInputandroidTextAttrChanged, (androidx.databinding.InverseBindingListener)null);
            // Buttons 11, 12, 14 and 15 map to click ids 7 to 10, the radio buttons 5 and 6 to ids
            // 4 and 5, and the image 9 to id 6 in onViewClick.
            this.mboundView11.setOnClickListener(mCallback7);
            this.mboundView12.setOnClickListener(mCallback8);
            this.mboundView14.setOnClickListener(mCallback9);
            this.mboundView15.setOnClickListener(mCallback10);
            this.mboundView5.setOnClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback5);
            this.mboundView9.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, statusTextInBrackets);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // mboundView5 is checked when checkedFlag is false and mboundView6 when it is true;
            // mboundView7 is visible only in the true case.
            CompoundButtonBindingAdapter.setChecked(this.mboundView5, viewModelCheckedGetValueNot);
            CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelCheckedGetValue);
            this.mboundView7.setVisibility(viewModelCheckedVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // spinnerCount shows the raw typeKey value, null included.
            TextViewBindingAdapter.setText(this.spinnerCount, viewModelTypeKeyGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onEditableChanged(int sourceId , android.text.Editable callbackArg_0) {
        // localize variables for thread safety
        // activity
        MatrixAddActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;



        // The activity is read once into a local; while none is set, every edit is ignored and the
        // model is left unchanged.
        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {



            // Source ids come from the watchers attached in executeBindings: 3 for the height
            // field, 2 for the width field and 1 for the name field.
            switch(sourceId) {
                case 3: {
                    int parseInt;
                    // An empty field counts as 0, and any text Integer.parseInt rejects, such as
                    // letters or a number beyond int range, also ends as 0 through the catch.
                    try {
                        if (!callbackArg_0.toString().equals("")) {
                            parseInt = Integer.parseInt(callbackArg_0.toString());
                        } else {
                            parseInt = 0;
                        }
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                        parseInt = 0;
                    }
                    MatrixModel model = activity.viewModel.matrix.getValue();
                    if (model != null) {
                        // the cell count of the matrix must not exceed 900
                        if ((long) model.width * parseInt > 900) {
                            String string = activity.getResources()
                                    .getString(com.prinefen.middle.R.string.matrix_add_size_tobig);
                            ToastBuilder toastBuilder = new ToastBuilder(activity);
                            ToastConfig toastConfig = ToastConfig.getInstance();
                            toastConfig.animationDuration = 1000;
                            toastConfig.displayDuration = 2000L;
                            toastBuilder.show(com.prinefen.middle.R.drawable.ic_prompt_error, 103, string, false);
                            // Example: with width 30, typing 31 gives 930, over 900, so the toast
                            // shows and the height becomes 0; typing 30 gives 900 and is kept.
                            model.height = 0;
                        } else {
                            model.height = parseInt;
                        }
                        // The model is changed in place, so getValue already returns the new size;
                        // postValue only tells observers later, and the following rebind rewrites
                        // the field, e.g. an over-limit height shows as an empty field.
                        activity.viewModel.matrix.postValue(model);
                        activity.refreshMatrix();
                    }
                    break;
                }
                // Mirrors the height case with the roles swapped: the product uses the stored
                // height and an over-limit input resets the width to 0.
                case 2: {
                    int parseInt;
                    try {
                        if (!callbackArg_0.toString().equals("")) {
                            parseInt = Integer.parseInt(callbackArg_0.toString());
                        } else {
                            parseInt = 0;
                        }
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                        parseInt = 0;
                    }
                    MatrixModel model = activity.viewModel.matrix.getValue();
                    if (model != null) {
                        // the cell count of the matrix must not exceed 900
                        if ((long) model.height * parseInt > 900) {
                            String string = activity.getResources()
                                    .getString(com.prinefen.middle.R.string.matrix_add_size_tobig);
                            ToastBuilder toastBuilder = new ToastBuilder(activity);
                            ToastConfig toastConfig = ToastConfig.getInstance();
                            toastConfig.animationDuration = 1000;
                            toastConfig.displayDuration = 2000L;
                            toastBuilder.show(com.prinefen.middle.R.drawable.ic_prompt_error, 103, string, false);
                            model.width = 0;
                        } else {
                            model.width = parseInt;
                        }
                        activity.viewModel.matrix.postValue(model);
                        activity.refreshMatrix();
                    }
                    break;
                }
                case 1: {
                    // Every occurrence of default_matrix is removed from the typed text before it
                    // becomes the name, e.g. my default_matrix 2 turns into my  2.
                    String name = callbackArg_0.toString().replace("default_matrix", "");
                    MatrixModel model = activity.viewModel.matrix.getValue();
                    if (model != null) {
                        model.name = name;
                    }
                    // The model is posted back even when it is null, so observers get a null value
                    // in that case.
                    activity.viewModel.matrix.postValue(model);
                    break;
                }
            }
        }
    }
    /**
     * Handles clicks by source id; every case first checks the activity, so clicks while no
     * activity is set do nothing. Ids 4 and 5 set checkedFlag, 6 shows an information dialog, 7
     * starts a broadcast, 8 and 9 ask for confirmation and 10 checks the matrix and offers to save
     * it.
     */
    @Override
    public final void onViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // activity
        MatrixAddActivity activity = mActivity;
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // The confirm and cancel labels are shared by every dialog built below.
        Integer cancelRes = com.prinefen.middle.R.string.dialog_cancel;
        Integer confirmRes = com.prinefen.middle.R.string.confirm;



        switch(sourceId) {
            case 4: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // This matches executeBindings, where mboundView5 stands for checked false.
                    // refreshMatrix follows so the activity acts on the new value.
                    activity.viewModel.checkedFlag.postValue(Boolean.FALSE);
                    activity.refreshMatrix();
                }
                break;
            }
            case 5: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // Same as id 4 with true, which after the rebind checks mboundView6 and makes
                    // mboundView7 visible.
                    activity.viewModel.checkedFlag.postValue(Boolean.TRUE);
                    activity.refreshMatrix();
                }
                break;
            }
            case 6: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // An information dialog with only a confirm button, which dismisses it through
                    // DismissLambda; touching outside does not close it.
                    MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
                    dialog.message(com.prinefen.middle.R.string.matrix_group_tips, null, null);
                    dialog.positiveButton(confirmRes, null, new DismissLambda(dialog));
                    dialog.cancelOnTouchOutside(false);
                    dialog.show();
                }
                break;
            }
            case 7: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    DeviceSyncManager manager = DeviceSyncManager.instance;
                    // The loading prompt shows and discovery is broadcast again, with no
                    // confirmation dialog.
                    ToastUtilsKt.showLoading(activity);
                    DeviceSyncManager.client.broadcastToAll();
                }
                break;
            }
            case 8: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // Reset confirmation: confirm hands the activity and dialog to
                    // ActivityDismissLambda, cancel hands the dialog to CancelDismissLambda. With
                    // cancelable and cancelOnTouchOutside both false, neither back press nor an
                    // outside touch closes it, so one of the two buttons must be chosen.
                    MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
                    dialog.title(com.prinefen.middle.R.string.matrix_add_reset, null);
                    dialog.message(com.prinefen.middle.R.string.matrix_add_confirm_reset, null, CenterGravityConfig.INSTANCE);
                    dialog.positiveButton(confirmRes, null, new ActivityDismissLambda(activity, dialog));
                    dialog.negativeButton(cancelRes, null, new CancelDismissLambda(dialog));
                    dialog.cancelable(false);
                    dialog.cancelOnTouchOutside(false);
                    dialog.show();
                }
                break;
            }
            case 9: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // Leave confirmation built the same way: confirm runs DismissAndFinishLambda
                    // with the dialog and activity, cancel runs DismissDialogLambda.
                    MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
                    dialog.title(com.prinefen.middle.R.string.matrix_add_back, null);
                    dialog.message(com.prinefen.middle.R.string.matrix_add_comfir_back, null, CenterGravityDefault.INSTANCE);
                    dialog.positiveButton(confirmRes, null, new DismissAndFinishLambda(dialog, activity));
                    dialog.negativeButton(cancelRes, null, new DismissDialogLambda(dialog));
                    dialog.cancelable(false);
                    dialog.cancelOnTouchOutside(false);
                    dialog.show();
                }
                break;
            }
            case 10: {
                // activity != null
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {
                    // Name and type are taken from the activity's own binding views at click time,
                    // so the saved values match what is on screen even if the model lagged behind
                    // the fields.
                    MatrixModel model = activity.viewModel.matrix.getValue();
                    if (model != null) {
                        model.setType(activity.mBinding.spinnerSource.getText().toString());
                    }
                    String name = activity.mBinding.etAddress.getText().toString();
                    String type = activity.mBinding.spinnerSource.getText().toString();
                    if (model != null) {
                        model.name = name;
                    }
                    if (model != null) {
                        model.setType(type);
                    }
                    int messageRes;
                    // A null model makes both isEmpty checks true and leads to
                    // matrix_add_save_tips, so the unboxing of the width below is reached only
                    // with a non-null model.
                    if (!TextUtils.isEmpty(model != null ? model.type : null)
                            && !TextUtils.isEmpty(model != null ? model.name : null)) {
                        Integer matrixWidth = model != null ? model.width : null;
                        // Both sizes must be positive, e.g. width 10 with height 0 fails and shows
                        // matrix_add_save_tips.
                        if (matrixWidth.intValue() > 0 && model.height > 0) {
                            // Collects the devices of the model that pass
                            // FilterPredicate.offlineFilter; the save dialog is offered only when
                            // this list is empty.
                            Stream stream = model.deviceList.stream().filter(FilterPredicate.offlineFilter);
                            List list;
                            if (stream != null) {
                                list = (List) stream.collect(Collectors.toList());
                            } else {
                                list = null;
                            }
                            if (list == null || list.size() <= 0) {
                                MaterialDialog dialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
                                dialog.title(com.prinefen.middle.R.string.matrix_add_save_matrix_title, null);
                                dialog.message(com.prinefen.middle.R.string.matrix_add_save_matrix_msg, null, CenterGravityAlt.INSTANCE);
                                // Confirming passes the model, the activity and the dialog to
                                // SaveMatrixLambda.
                                dialog.positiveButton(confirmRes, null, new SaveMatrixLambda(model, activity, dialog));
                                dialog.negativeButton(cancelRes, null, new DismissOnlyLambda(dialog));
                                dialog.cancelable(false);
                                dialog.cancelOnTouchOutside(false);
                                dialog.show();
                                // This break leaves the switch, so the toast below is skipped once
                                // the save dialog is shown.
                                break;
                            }
                            // Reached when at least one device passes the filter, leading to the
                            // matrix_add_save_bind_device message instead of the dialog.
                            messageRes = com.prinefen.middle.R.string.matrix_add_save_bind_device;
                        } else {
                            messageRes = com.prinefen.middle.R.string.matrix_add_save_tips;
                        }
                    } else {
                        messageRes = com.prinefen.middle.R.string.matrix_add_save_tips;
                    }
                    // One toast covers all three failing paths: missing name or type, a zero size,
                    // or a device that passes the filter.
                    AppUtils.showCenteredToastResId(activity, messageRes, 1);
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
