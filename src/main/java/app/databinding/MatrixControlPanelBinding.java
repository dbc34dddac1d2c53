/*
 * Binds a control-panel layout, with two included layouts, to three variables: a
 * MatrixDeviceViewModel whose deviceState LiveData sets the seek bar, a ResolutionPointConfig
 * handed to the included move-image binding, and a MatrixBaseFragment read only on clicks. Setters
 * and LiveData callbacks OR bits into dirtyFlags and request a rebind. executeBindings takes and
 * clears those bits and updates only the views whose masks match. Clicks come back through
 * ClickListener ids 1 to 4. Ids 3 and 4 look up the first spinner device whose id is 0 and either
 * send it a command over its session or show an offline toast.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import io.netty.channel.ChannelHandlerContext;
import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.device.DeviceController;
import app.matrix.MatrixBaseFragment;
import app.matrix.MatrixDeviceViewModel;
import app.matrix.ResolutionPointConfig;
import concurrency.ConnectionHelper;
import app.toast.AppUtils;
import app.toast.HexUtils;
import app.ui.listener.ClickListener;
import app.upload.MediaInfo;
import kotlin.collections.CollectionsKt;

import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatrixControlPanelBinding
        extends SeekBarBinding
        implements ClickListener.ClickCallback {
    /**
     * There are ten binding slots. The view at slot 1 contains the common_selected_device include
     * at slot 8, and the view at slot 7 contains the item_move_image include at slot 9.
     * mapBindings fills the array that the private constructor reads.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        includedLayouts.setIncludes(
                1,
                new String[] {"common_selected_device"},
                new int[] {8},
                new int[] {R.layout.common_selected_device});
        includedLayouts.setIncludes(
                7,
                new String[] {"item_move_image"},
                new int[] {9},
                new int[] {R.layout.item_move_image});
    }

    /**
     * Bits are 1 for a deviceState LiveData change, 2 for a spinner include change, 4 when
     * thirdModel is set, 8 when secondModel is set, 16 when firstModel is set, and 32 for a full
     * invalidate. The field starts at -1 so every bit is set until invalidateAll replaces it with
     * 32.
     */
    public long dirtyFlags = -1L;
    public final AbstractCameraControlBinding moveImage;
    public final ImageView powerOnView;
    public final ImageView powerOffView;
    public final android.view.View.OnClickListener restartListener;
    public final android.view.View.OnClickListener shutdownListener;
    public final android.view.View.OnClickListener powerOnListener;
    public final android.view.View.OnClickListener powerOffListener;
    public final Button restartButton;
    public final Button shutdownButton;

    public MatrixControlPanelBinding(
            DataBindingComponent bindingComponent,
            View view) {
        // mapBindings walks the view tree once and returns the 10 tagged views and include
        // bindings, indexed the way includedLayouts and the casts below expect.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, includedLayouts, null));
    }

    private MatrixControlPanelBinding(
            DataBindingComponent bindingComponent,
            View view,
            Object[] objects) {
        // 2 is the number of observed local fields. Id 0 is the deviceState LiveData registered in
        // executeBindings, and id 1 is the one onFieldChange treats as the spinner binding.
        super(
                bindingComponent,
                view,
                2,
                (LinearLayout) objects[1],
                (DeviceSpinnerBinding) objects[8],
                (BubbleSeekBar) objects[3]);
        // The binding tags that mapBindings used to find each view are cleared once the view is
        // held in a field.
        rootLayout.setTag(null);
        ViewDataBinding included = includedLayout;
        // The include is attached as a child only when mapBindings found it. setContainedBinding
        // routes the child's rebind requests through this binding.
        if (included != null) {
            setContainedBinding(included);
        }
        ((LinearLayout) objects[0]).setTag(null);
        powerOnView =
                (ImageView) objects[2];
        powerOnView.setTag(null);
        ImageView imageview = (ImageView)
                objects[4];
        powerOffView = imageview;
        imageview.setTag(null);
        restartButton =
                (Button) objects[5];
        restartButton.setTag(null);
        shutdownButton =
                (Button) objects[6];
        shutdownButton.setTag(null);
        ((LinearLayout) objects[7]).setTag(null);
        moveImage =
                (AbstractCameraControlBinding) objects[9];
        if (moveImage != null) {
            setContainedBinding(moveImage);
        }
        seekBar.setTag(null);
        // Storing this binding on the root view lets DataBindingUtil.getBinding find it later.
        view.setTag(R.id.dataBinding, this);
        // Ids 3, 4, 1 and 2 are the cases onViewClick switches on. The listeners exist before invalidateAll()
        // marks bit 32, so the pass that attaches them never sees null.
        restartListener = new ClickListener(this, 3);
        shutdownListener = new ClickListener(this, 4);
        powerOnListener = new ClickListener(this, 1);
        powerOffListener = new ClickListener(this, 2);
        // This sets only bit 32, which every executeBindings mask includes. The first pass
        // therefore attaches the listeners and pushes both models even while they are still null,
        // which gives progress 0.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long l;
        // Flags are swapped out under the lock, so a setter that fires mid-pass sets fresh bits
        // and triggers another pass instead of being lost.
        synchronized (this) {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        ResolutionPointConfig cameraControlPanel = thirdModel;
        MatrixDeviceViewModel deviceViewModel = firstModel;
        LiveData liveData = null;
        int progress = 0;
        // Mask 49 is 32|16|1: a full invalidate, a new view model, or a deviceState change. For
        // example, after setFirstModel alone l is 16, so 16 & 49 is nonzero and the seek bar is
        // reset, while 16 & 36 is zero and moveImage is left alone.
        if ((l & 49) != 0) {
            if (deviceViewModel != null) {
                liveData = deviceViewModel.deviceState;
            }
            // This re-registers local field 0 on the current LiveData, or drops the registration
            // when liveData is null, so later value changes reach onFieldChange case 0.
            updateLiveDataRegistration(0, liveData);
            MediaInfo videoFileInfo = null;
            if (liveData != null) {
                videoFileInfo = (MediaInfo) liveData.getValue();
            }
            // Any null along the way (view model, LiveData or its value) leaves progress at 0.
            if (videoFileInfo != null) {
                progress = videoFileInfo.type;
            }
        }
        // Listeners are set only on a full invalidate, and later passes leave them attached.
        if ((l & 32) != 0) {
            powerOnView.setOnClickListener(powerOnListener);
            powerOffView.setOnClickListener(powerOffListener);
            restartButton.setOnClickListener(restartListener);
            shutdownButton.setOnClickListener(shutdownListener);
        }
        // Mask 36 is 32|4: a full invalidate or a setThirdModel call.
        if ((l & 36) != 0) {
            moveImage.setViewModel(cameraControlPanel);
        }
        if ((l & 49) != 0) {
            seekBar.setProgress(progress);
        }
        // Included bindings run after this one, so values pushed into them above are applied in
        // the same pass.
        executeBindingsOn(includedLayout);
        executeBindingsOn(moveImage);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Own flags are checked under the lock, and then the two includes are asked in turn. A
        // pending child also makes this binding report pending work.
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        if (moveImage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(
            int localFieldId,
            Object obj,
            int fieldId) {
        // Returning true tells ViewDataBinding to schedule a rebind, while false ignores the
        // change. Only fieldId 0 is acted on in either case.
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData stateData = (androidx.lifecycle.MutableLiveData) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    // Bit 1 is inside mask 49, so the next pass reads the new LiveData value into
                    // the seek bar.
                    dirtyFlags |= 1L;
                }
                return true;
            case 1:
                DeviceSpinnerBinding spinnerBinding = (DeviceSpinnerBinding) obj;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    dirtyFlags |= 2;
                }
                return true;
        }
        return false;
    }

    @Override
    public void onViewClick(
            int viewId,
            android.view.View view) {
        // Ids come from the ClickListener instances built in the constructor: 1 for powerOnView, 2
        // for powerOffView, 3 for restartButton and 4 for shutdownButton. Each case does nothing
        // while secondModel is null.
        switch (viewId) {
            case 1: {
                MatrixBaseFragment fragment = secondModel;
                if (fragment != null) {
                    fragment.decreaseAngle();
                }
                break;
            }
            case 2: {
                MatrixBaseFragment fragment = secondModel;
                if (fragment != null) {
                    fragment.increaseAngle();
                }
                break;
            }
            case 3: {
                MatrixBaseFragment fragment = secondModel;
                if (fragment != null) {
                    ArrayList<MatrixDeviceModel> matrixDeviceModels = new ArrayList<>();
                    // Every adapter item is cast to MatrixDeviceModel, so the adapter must hold
                    // only that type. Only items whose getId() is 0 are kept, and the first one
                    // kept becomes the target.
                    for (Object item : fragment.getDeviceSpinnerHelper().spinnerAdapter.items) {
                        if (((MatrixDeviceModel) item).getId() == 0) {
                            matrixDeviceModels.add((MatrixDeviceModel) item);
                        }
                    }
                    List<?> deviceList = CollectionsKt.toList(matrixDeviceModels);
                    if (!deviceList.isEmpty()) {
                        MatrixDeviceModel model = (MatrixDeviceModel) deviceList.get(0);
                        // A missing session, or one that is not connected, falls through to the
                        // offline toast below.
                        DeviceConnect deviceConnect = MatrixDeviceRegistry.instance.getSession(model.getDeviceNo());
                        if (deviceConnect != null && deviceConnect.getConnected()) {
                            ChannelHandlerContext channelContext = deviceConnect.channel;
                            ConnectionHelper helper = ConnectionHelper.INSTANCE;
                            byte[] command = HexUtils.toBytes(HexUtils.buildCommand(4, 1, new int[] {250}));
                            // With no channel context the click ends at the return below: nothing
                            // is sent and no toast is shown.
                            if (channelContext != null) {
                                // Writes are serialized on the channel context object. An event
                                // loop that is shut down or terminated is turned into an
                                // exception, so the write is skipped.
                                synchronized (channelContext) {
                                    try {
                                        if (channelContext.channel().eventLoop().isShutdown()
                                                || channelContext.channel().eventLoop().isTerminated()) {
                                            throw new RuntimeException("eventLoop shutdown");
                                        }
                                        channelContext.writeAndFlush(command);
                                        channelContext.channel().remoteAddress().toString();
                                        Arrays.toString(command);
                                    } catch (Exception e) {
                                        // A failed write is only printed. The return below still
                                        // runs, so the offline toast is not shown.
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                            }
                            Arrays.toString(command);
                            return;
                        }
                    }
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached.
                    AppUtils.showCenteredToastResId(fragment.requireContext(), R.string.master_offline, 1);
                }
                break;
            }
            case 4: {
                MatrixBaseFragment fragment = secondModel;
                if (fragment != null) {
                    // This is the same selection as id 3: the first spinner item whose id is 0.
                    ArrayList<MatrixDeviceModel> filteredDevices = new ArrayList<>();
                    for (Object item : fragment.getDeviceSpinnerHelper().spinnerAdapter.items) {
                        if (((MatrixDeviceModel) item).getId() == 0) {
                            filteredDevices.add((MatrixDeviceModel) item);
                        }
                    }
                    List<?> result = CollectionsKt.toList(filteredDevices);
                    if (!result.isEmpty()) {
                        MatrixDeviceModel model = (MatrixDeviceModel) result.get(0);
                        DeviceConnect connection = MatrixDeviceRegistry.instance.getSession(model.getDeviceNo());
                        if (connection != null && connection.getConnected()) {
                            new DeviceController(connection.channel).sendDelayed(0, 4);
                            return;
                        }
                    }
                    // The toast is reached only when no item matched or the matched device's
                    // session is missing or disconnected. A connected session returns right after
                    // the DeviceController call.
                    AppUtils.showCenteredToastResId(fragment.requireContext(), R.string.master_offline, 1);
                }
                break;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are replaced by 32, which every
            // executeBindings mask includes.
            dirtyFlags = 32L;
        }
        // Both includes are reset too, and then one rebind is requested for the whole tree.
        includedLayout.invalidateAll();
        moveImage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 42, 7 and 19 match what the setters pass to notifyPropertyChanged, and unknown ids
        // return false. A value of the wrong type makes the cast throw ClassCastException.
        if (42 == variableId) {
            setFirstModel((MatrixDeviceViewModel) variable);
        } else if (7 == variableId) {
            setSecondModel((MatrixBaseFragment) variable);
        } else if (19 == variableId) {
            setThirdModel((ResolutionPointConfig) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setFirstModel(MatrixDeviceViewModel matrixdeviceviewmodel) {
        firstModel = matrixdeviceviewmodel;
        synchronized (this) {
            // Bit 16 is in mask 49, so the next pass re-reads deviceState from the new model and
            // moves the observer to it.
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to both includes as well, because LiveData-backed expressions are
        // observed only while an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
        moveImage.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * No executeBindings branch reads bit 8; the fragment is read when a click arrives.
     */
    @Override
    public void setSecondModel(MatrixBaseFragment matrixbasefragment) {
        secondModel = matrixbasefragment;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setThirdModel(ResolutionPointConfig cameracontrolpanel) {
        thirdModel = cameracontrolpanel;
        synchronized (this) {
            // Bit 4 is in mask 36, so the next pass hands this config to moveImage.setViewModel.
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
}
