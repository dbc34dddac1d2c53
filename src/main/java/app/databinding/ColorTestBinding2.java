/*
 * Binds the color test screen: the constructor receives its views from mapBindings, stores them
 * through the superclass and the send button field, and marks everything dirty so the first
 * executeBindings pass installs the click listener and feeds the included device selector. Later
 * changes arrive as dirty bits: setFragment sets bit 4, and a change of the fragment's deviceData
 * LiveData sets bit 1 through onFieldChange. executeBindings snapshots and clears those bits
 * before pushing the fragment and the current device into the included binding. Tapping send goes
 * through onViewClick, which reads the level text and radio choice from the fragment's binding and
 * sends an encoded frame through the fragment's stylePresenter.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.ColorTestFragment;
import app.device.DeviceController;
import app.toast.HexUtils;
import app.ui.listener.ClickListener;
import kotlin.jvm.internal.Intrinsics;

public class ColorTestBinding2 extends ColorTestBinding implements ClickListener.ClickCallback {

    /**
     * Declares that slot 1 of the layout (the llRoot container) includes the common
     * selected-device layout, whose binding lands in bindings slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expressions to their slot in the bindings array so
     * mapBindings can find them: the radio group at 4, the two radio buttons at 5 and 6, and the
     * level input at 7.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 1 = deviceData LiveData changed, 2 = included binding changed, 4 = fragment set,
     * 8 = full invalidate. It starts at -1, but the constructor's invalidateAll replaces that with
     * 8.
     */
    public long mDirtyFlags = -1L;

    /**
     * A ClickListener with id 1 that calls back into onViewClick; it is created once and attached
     * to sendButton in executeBindings.
     */
    public final View.OnClickListener clickCallback;
    public final Button sendButton;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes = includes;
        includes.setIncludes(1, new String[]{"common_selected_device"},
                new int[]{3}, new int[]{R.layout.common_selected_device});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.radioGroup, 4);
        sparseIntArray.put(R.id.rb1, 5);
        sparseIntArray.put(R.id.rb2, 6);
        sparseIntArray.put(R.id.light_level, 7);
    }

    public ColorTestBinding2(
            DataBindingComponent component,
            View rootView) {
        // Eight slots: the root, llRoot, the send button, the included binding and the four ids
        // listed in sViewsWithIds.
        this(component, rootView, mapBindings(component, rootView, 8, sIncludes, sViewsWithIds));
    }

    // The views are looked up once and handed over as an array.
    private ColorTestBinding2(
            DataBindingComponent component,
            View rootView,
            Object[] bindings) {
        // The localFieldCount of 2 matches the two observable fields handled in onFieldChange: the
        // deviceData LiveData (0) and the included binding (1).
        super(
                component,
                rootView,
                2,
                (LinearLayout) bindings[1],
                (DeviceSpinnerBinding) bindings[3],
                (EditText) bindings[7],
                (RadioGroup) bindings[4],
                (RadioButton) bindings[5],
                (RadioButton) bindings[6]);
        // Clearing the tags removes the layout markers that mapBindings used to find these views.
        llRoot.setTag(null);
        ViewDataBinding includedBinding = includeBar;
        if (includedBinding != null) {
            // Registers the included binding as a child, so its pending changes are tracked
            // together with this one.
            setContainedBinding(includedBinding);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        sendButton = (Button) bindings[2];
        sendButton.setTag(null);
        // Lets DataBindingUtil.getBinding on the root return this instance.
        rootView.setTag(R.id.dataBinding, this);
        clickCallback = new ClickListener(this, 1);
        // Must run last, after every view field is set, because the pass it schedules touches
        // them.
        invalidateAll();
    }

    @Override
    public final void onViewClick(int viewId, View view) {
        // viewId is not checked because only one ClickListener (id 1) is created; with no fragment
        // the click does nothing.
        ColorTestFragment fragment = this.mFragment;
        boolean presence = fragment != null;
        if (presence) {
            MatrixDeviceModel device =
                    fragment.deviceData.getValue();

            ColorTestFragment colorTestFragment = fragment;
            String level = null;
            // The text and radio choice are read from the fragment's own binding field, not from
            // this instance; a null field throws UninitializedPropertyAccessException.
            ColorTestBinding binding = colorTestFragment.binding;
            if (binding != null) {
                level = binding.etInput.getText().toString();
                // Empty or non-numeric input makes parseInt throw, and the click is then ignored.
                // Parsing also normalises the text, so "007" is sent as 7.
                int lv;
                try {
                    lv = Integer.parseInt(level);
                } catch (NumberFormatException e) {
                    return;
                }
                ColorTestBinding binding1 = colorTestFragment.binding;
                if (binding1 != null) {
                    // Builds the payload from fixed color and channel values that differ between
                    // the two radio choices, then appends the level; for example, input "42" with
                    // rb1 checked ends in "\"l\":\"42\"}".
                    if (binding1.rgOptions.getCheckedRadioButtonId() == R.id.rb1) {
                        level = "{\"color\":\"1\"},{\"r\":\"35\",\"g\":\"13\",\"b\":\"25\",\"l\":\"" + lv + "\"}";
                    } else {
                        level = "{\"color\":\"0\"},{\"r\":\"33\",\"g\":\"16\",\"b\":\"20\",\"l\":\"" + lv + "\"}";
                    }
                    DeviceController stylePresenter = colorTestFragment.stylePresenter;
                    // encodeText converts the payload, HexUtils.hexStringToBytes turns that result
                    // into bytes, and sendFrame transmits them.
                    stylePresenter.sendFrame(HexUtils.hexStringToBytes(stylePresenter.encodeText(level)));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    // Never reached, because the call above always throws; it only lets Java see
                    // that this branch ends.
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                throw null;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a change that arrives during the rest
        // of this pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ColorTestFragment fragment = this.mFragment;
        MatrixDeviceModel model = null;
        LiveData deviceData = null;

        // 13 = bits 1, 4 and 8, so the device is re-read when the LiveData changed, the fragment
        // changed or everything was invalidated.
        long dirtyPredicate = dirtyFlags & 13L;
        if (dirtyPredicate != 0L) {
            if (fragment != null) {
                deviceData = fragment.deviceData;
            }
            // Observes the current fragment's LiveData as local field 0, so its changes reach
            // onFieldChange(0); a null value drops any earlier observation.
            updateLiveDataRegistration(0, deviceData);

            if (deviceData != null) {
                model = (MatrixDeviceModel) deviceData.getValue();
            }
        }
        // 12 = bits 4 and 8, because the presenter only changes with the fragment.
        if ((dirtyFlags & 12L) != 0L) {
            includeBar.setPresenter(fragment);
        }
        if (dirtyPredicate != 0L) {
            includeBar.setDevice(model);
        }

        // Bit 8 is only set by invalidateAll, so the listener is attached once per full rebind.
        if ((dirtyFlags & 8L) != 0L) {
            sendButton.setOnClickListener(clickCallback);
        }
        // Runs the included binding's own pending updates after its inputs were set above.
        executeBindingsOn(includeBar);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object,
                                 int fileId) {
        // Local field 0 is the deviceData LiveData registered in executeBindings; 1 is the
        // included binding.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDeviceData((androidx.lifecycle.MutableLiveData) object, fileId);
            case 1:
                return onChangeIncludeBar((DeviceSpinnerBinding) object, fileId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // A pending change in the included binding keeps this binding pending too.
        if (includeBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 8 lies in every mask of executeBindings, so a full
            // pass runs no matter which other bits were set.
            mDirtyFlags = 8L;
        }
        includeBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeBar.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeViewModelDeviceData(
            androidx.lifecycle.MutableLiveData ViewModelDeviceDataLiveData, int fileId) {
        // Only field id 0, the whole-value change a LiveData reports, sets bit 1; other ids are
        // ignored and return false.
        if (fileId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeBar(DeviceSpinnerBinding DeviceSpinnerBinding, int fileId) {
        if (fileId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 7 is the fragment; any other id is refused with false.
        if (7 == variableId) {
            setFragment((ColorTestFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(ColorTestFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        // Tells observers of this binding that property 7 changed, then schedules the pass that
        // reads bit 4.
        notifyPropertyChanged(7);
        requestRebind();
    }
}
