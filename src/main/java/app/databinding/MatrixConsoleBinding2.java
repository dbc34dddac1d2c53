/*
 * Binds the matrix console screen: a title, an online/offline status dot and label, and two
 * included bindings, a player list and a bottom navigation bar, fed from five variables. Setters
 * and observed LiveData each OR one bit into dirtyFlags and request a rebind; executeBindings
 * snapshots and clears the flags, then recomputes only the views whose mask holds a set bit, with
 * 0x400 from invalidateAll forcing every branch. The view model's device, message and status
 * LiveData are registered as local fields 1 to 3 during the rebind, and their changes come back
 * through onFieldChange. The fragment is read only when ll_matrix is clicked, to navigate to the
 * camera destination.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.fragment.NavHostFragment;

import app.matrix.MatrixViewModel;
import app.playlist.ui.BasePlayListFragment;
import app.playlist.ui.SettingsViewModel;
import app.ui.listener.ClickListener;
import app.upload.MediaInfo;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixConsoleFragment;
import com.skydoves.powerspinner.PowerSpinnerView;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public class MatrixConsoleBinding2 extends MatrixConsoleBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Two includes sit inside the 13-slot layout: the view in slot 5 holds a
        // fragment_coues_player_list_base layout whose binding fills slot 7, and slot 6 holds an
        // item_bottom_nav layout whose binding fills slot 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(5,
                new String[]{"fragment_coues_player_list_base"},
                new int[]{7},
                new int[]{R.layout.fragment_coues_player_list_base});
        sIncludes.setIncludes(6,
                new String[]{"item_bottom_nav"},
                new int[]{8},
                new int[]{R.layout.item_bottom_nav});
        // Views with ids take slots 9 to 12; with the tagged views in slots 0 to 6 and the two
        // include slots, this accounts for all 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_matrix, 9);
        sViewsWithIds.put(R.id.ll_matrix_device, 10);
        sViewsWithIds.put(R.id.ll_spinner, 11);
        sViewsWithIds.put(R.id.spinner_device, 12);
    }

    public final ImageView statusDot;
    public final TextView statusText;
    // dirty flags: 0x1 bottomNavBinding, 0x2 device live data, 0x4 message live data,
    // 0x8 status live data, 0x10 playerListBinding, 0x20 commandHandler, 0x40 viewModel,
    // 0x80 position, 0x100 statusHandler, 0x200 fragment, 0x400 everything
    public long dirtyFlags;
    public final TextView titleText;

    public MatrixConsoleBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private MatrixConsoleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // fieldCount 5 reserves local observable slots 0 to 4, which onFieldChange maps to the
        // bottom nav binding, the device, message and status LiveData, and the player list
        // binding.
        super(bindingComponent, root, /* fieldCount= */5, (MatrixListBinding4)bindings[7], (ItemBottomNavBinding)bindings[8], (ImageView)bindings[2], (DrawerLayout)bindings[0], (LinearLayout)bindings[9], (LinearLayout)bindings[10], (LinearLayout)bindings[5], (LinearLayout)bindings[11], (LinearLayout)bindings[6], (PowerSpinnerView)bindings[12]);
        // invalidateAll at the end of the constructor replaces this with 0x400, a bit that every
        // top-level mask in executeBindings includes.
        dirtyFlags = -1;
        setContainedBinding(this.playerListBinding);
        setContainedBinding(this.bottomNavBinding);
        this.llMatrix.setTag(null);
        this.llMatrixDevice.setTag(null);
        this.llMatrixExtra.setTag(null);
        this.llSpinner.setTag(null);
        this.titleText = (TextView)bindings[1];
        this.titleText.setTag(null);
        this.statusDot = (ImageView)bindings[3];
        this.statusDot.setTag(null);
        this.statusText = (TextView)bindings[4];
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new ClickListener(this, 1);
        invalidateAll();
    }

    public final ClickListener mCallback23;

    @Override
    public final void onViewClick(int sourceId , View mview) {
        MatrixConsoleFragment fragment = mFragment;
        boolean fragmentJavaLangObjectNull = false;

        // With no fragment set the click does nothing; otherwise the fragment's NavController
        // follows the action to the camera destination with no arguments. Because the fragment is
        // read here at click time, executeBindings never needs to test the fragment bit 0x200.
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
            Objects.requireNonNull(fragment);
            Intrinsics.checkNotNullParameter(mview, "view");
            NavHostFragment.findNavController(fragment).navigate(R.id.action_matrixConsoleFragment_to_cameraActivity2, null);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter called during the rebind marks a
        // fresh pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BasePlayListFragment commandHandler = mCommandHandler;
        MatrixViewModel viewModel = mViewModel;
        Integer position = mPosition;
        SettingsViewModel statusHandler = mStatusHandler;
        boolean viewModelStatusLiveDataGetValueIsChecked = false;
        MediaInfo viewModelStatusLiveDataGetValue = null;
        int statusTextColor;
        Drawable statusDotDrawable;
        String statusTextAndroidStringMasterStatusTextAndroidStringFlower;
        String viewModelMessageLiveDataGetValue;
        // 0x44e joins everything (0x400), viewModel (0x40), status (0x8), message (0x4) and device
        // (0x2); when none is set, the derived values fall back to null and 0 in the else branch
        // below.
        if ((dirtyFlags & 0x44eL) != 0) {

            // For example a device emission calls onFieldChange(1, ...), which sets 0x2, so this
            // branch and the view updates guarded by 0x442 run while the message and status
            // branches are skipped.
            if ((dirtyFlags & 0x442L) != 0) {
                LiveData viewModelDeviceLiveData = null;
                if (viewModel != null) {
                    viewModelDeviceLiveData = viewModel.deviceLiveData;
                }
                // Registering under local field 1 observes the current device LiveData and
                // replaces any earlier one in that slot, so a new view model stops updates from
                // the old one.
                updateLiveDataRegistration(1, viewModelDeviceLiveData);

                MatrixDeviceModel viewModelDeviceLiveDataGetValue = null;
                if (viewModelDeviceLiveData != null) {
                    viewModelDeviceLiveDataGetValue = (MatrixDeviceModel) viewModelDeviceLiveData.getValue();
                }

                // A null view model, LiveData or value leaves id 0 and online false, so the status
                // shows the offline colour, the red dot and the master string.
                int viewModelDeviceLiveDataGetValueGetId = 0;
                boolean viewModelDeviceLiveDataGetValueGetOnline = false;
                if (viewModelDeviceLiveDataGetValue != null) {
                    viewModelDeviceLiveDataGetValueGetId = viewModelDeviceLiveDataGetValue.getId();
                    viewModelDeviceLiveDataGetValueGetOnline = viewModelDeviceLiveDataGetValue.getOnline();
                }

                // These extra bits go only into the local copy and record the online branch taken:
                // 0x1000 and 0x4000 when online, 0x800 and 0x2000 when offline.
                if ((dirtyFlags & 0x442L) != 0) {
                    if(viewModelDeviceLiveDataGetValueGetOnline) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                }

                // Id 0 selects R.string.master for the status text and any other id
                // R.string.flower.
                boolean viewModelDeviceLiveDataGetValueGetIdViewModelDeviceId0 = (viewModelDeviceLiveDataGetValueGetId) == (0);
                // An online device with id 3 gets R.color.online, the green dot and the flower
                // string; an offline one gets R.color.offline and the red dot.
                statusTextColor = getColorFromResource(this.statusText, viewModelDeviceLiveDataGetValueGetOnline ? R.color.online : R.color.offline);
                statusDotDrawable = AppCompatResources.getDrawable(statusDot.getContext(), viewModelDeviceLiveDataGetValueGetOnline ? R.drawable.shape_green_dot : R.drawable.shape_red_dot);
                if ((dirtyFlags & 0x442L) != 0) {
                    if(viewModelDeviceLiveDataGetValueGetIdViewModelDeviceId0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                statusTextAndroidStringMasterStatusTextAndroidStringFlower = statusText.getResources().getString(viewModelDeviceLiveDataGetValueGetIdViewModelDeviceId0 ? R.string.master : R.string.flower);
            } else {
                // These defaults are never applied, since the view updates below use the same
                // 0x442 mask.
                statusDotDrawable = null;
                statusTextAndroidStringMasterStatusTextAndroidStringFlower = null;
                statusTextColor = 0;
            }

            if ((dirtyFlags & 0x444L) != 0) {
                LiveData viewModelMessageLiveData = null;
                if (viewModel != null) {
                    viewModelMessageLiveData = viewModel.messageLiveData;
                }
                // Local field 2; a null view model clears the registration and the title is set to
                // null text.
                updateLiveDataRegistration(2, viewModelMessageLiveData);
                if (viewModelMessageLiveData != null) {
                    viewModelMessageLiveDataGetValue = (String) viewModelMessageLiveData.getValue();
                } else {
                    viewModelMessageLiveDataGetValue = null;
                }
            } else {
                viewModelMessageLiveDataGetValue = null;
            }
            // Local field 3; a missing status value leaves isChecked false, which is what
            // setEnabledState then receives.
            if ((dirtyFlags & 0x448L) != 0) {
                LiveData viewModelStatusLiveData = null;
                if (viewModel != null) {
                    viewModelStatusLiveData = viewModel.statusLiveData;
                }
                updateLiveDataRegistration(3, viewModelStatusLiveData);
                if (viewModelStatusLiveData != null) {
                    viewModelStatusLiveDataGetValue = (MediaInfo) viewModelStatusLiveData.getValue();
                }
                if (viewModelStatusLiveDataGetValue != null) {
                    viewModelStatusLiveDataGetValueIsChecked = viewModelStatusLiveDataGetValue.isChecked;
                }
            }
        } else {
            statusDotDrawable = null;
            statusTextAndroidStringMasterStatusTextAndroidStringFlower = null;
            viewModelMessageLiveDataGetValue = null;
            statusTextColor = 0;
        }
        long positionFlags = dirtyFlags & 0x480L;
        // statusHandler (0x100) becomes the player list footer and commandHandler (0x20) its click
        // handler; both also rerun on a full rebind.
        if ((dirtyFlags & 0x500L) != 0) {
            this.playerListBinding.setFooter(statusHandler);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            this.playerListBinding.setClick(commandHandler);
        }
        if ((dirtyFlags & 0x448L) != 0) {
            this.bottomNavBinding.setEnabledState(viewModelStatusLiveDataGetValueIsChecked);
        }
        if (positionFlags != 0) {
            this.bottomNavBinding.setProgressValue(position);
        }
        // The click listener is installed only on a full rebind; it reads mFragment when clicked.
        if ((dirtyFlags & 0x400L) != 0) {
            this.llMatrix.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x444L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelMessageLiveDataGetValue);
        }
        if ((dirtyFlags & 0x442L) != 0) {
            this.statusDot.setBackground(statusDotDrawable);
            this.statusText.setTextColor(statusTextColor);
            TextViewBindingAdapter.setText(this.statusText, statusTextAndroidStringMasterStatusTextAndroidStringFlower);
        }
        // The included bindings rebind after this one, so values just pushed into them by
        // setFooter, setClick, setEnabledState and setProgressValue reach their views in the same
        // pass.
        executeBindingsOn(playerListBinding);
        executeBindingsOn(bottomNavBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending work in either included binding, so callers wait for their rebinds
        // too.
        if (playerListBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomNavBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x400L;
        }
        // Invalidating the included bindings as well makes a forced pass redraw the whole screen.
        playerListBinding.invalidateAll();
        bottomNavBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 7, 3, 4, 20 and 41 map to fragment, command handler, status handler, position and
        // view model; any other id returns false.
        boolean variableSet = true;
        if (7 == variableId) {
            setFragment((MatrixConsoleFragment) variable);
        }
        else if (3 == variableId) {
            setCommandHandler((BasePlayListFragment) variable);
        }
        else if (4 == variableId) {
            setStatusHandler((SettingsViewModel) variable);
        }
        else if (20 == variableId) {
            setPosition((Integer) variable);
        }
        else if (41 == variableId) {
            setViewModel((MatrixViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * LiveData registered during executeBindings is observed only while a lifecycle owner is set,
     * so the owner is passed on to both included bindings as well.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        playerListBinding.setLifecycleOwner(lifecycleOwner);
        bottomNavBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 1 to 3 are the LiveData registered in executeBindings, 0 and 4 the included
        // bindings; returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeBottomNavBinding((ItemBottomNavBinding) object, fieldId);
            case 1 :
                return onChangeViewModelDeviceLiveData((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeViewModelMessageLiveData((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeViewModelStatusLiveData((MutableLiveData) object, fieldId);
            case 4 :
                return onChangePlayerListBinding((MatrixListBinding4) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomNavBinding(ItemBottomNavBinding BottomNavBinding, int fieldId) {
        // Only fieldId 0 marks a bit and reports a change; any other field id returns false and
        // triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceLiveData(MutableLiveData ViewModelDeviceLiveData, int fieldId) {
        // A LiveData emission arrives with fieldId 0, so it sets 0x2 and the device-dependent
        // views refresh on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageLiveData(MutableLiveData ViewModelMessageLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatusLiveData(MutableLiveData ViewModelStatusLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerListBinding(MatrixListBinding4 PlayerListBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each setter stores its value, ORs its bit under the lock (fragment 0x200, position 0x80,
     * view model 0x40, command handler 0x20, status handler 0x100), notifies its variable id and
     * schedules a rebind.
     */
    @Override
    public void setFragment(MatrixConsoleFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setPosition(Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    /**
     * A new view model sets 0x40, which every LiveData branch tests, so all three LiveData are
     * re-read and re-registered against it.
     */
    @Override
    public void setViewModel(MatrixViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setCommandHandler(BasePlayListFragment CommandHandler) {
        this.mCommandHandler = CommandHandler;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setStatusHandler(SettingsViewModel StatusHandler) {
        this.mStatusHandler = StatusHandler;
        synchronized(this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
