/*
 * Base for matrix console fragments that pick a device from a spinner and send angle delay
 * adjustments to it. A subclass must call setBaseBinding before onCreateView, which registers this
 * fragment with DeviceSyncManager and MainApplication.listeners until onDestroyView. onViewCreated
 * then builds a DeviceSpinnerHelper for the matrixName argument and loads the list. The helper
 * reports matrix loads back through onMatrixUpdated, registry changes trigger onDevicesChanged,
 * and onText resets the spinner. bindDevice replaces the controllers when the session channel
 * changes, and the seek bar and step methods send values through sendAngleToDevice.
 */
package app.matrix;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.connection.DeviceChangeListener;
import app.connection.DeviceConnect;
import app.connection.DeviceSyncManager;
import app.connection.MatrixDeviceListener;
import app.connection.MatrixDeviceRegistry;
import app.data.MatrixRepository;
import app.databinding.DeviceSpinnerBinding;
import app.device.DeviceController;
import app.receiver.TextCallback;
import app.toast.HexUtils;
import app.upload.MediaInfo;
import com.prinefen.middle.MainApplication;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;
import com.xw.repo.BubbleSeekBar;

import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public abstract class MatrixBaseFragment extends Fragment implements DeviceChangeListener, TextCallback, MatrixDeviceListener {
    /**
     * Must be set through setBaseBinding before onCreateView; getBaseBinding throws
     * UninitializedPropertyAccessException while it is null.
     */
    public DeviceSpinnerBinding baseBinding;

    /**
     * Set only by bindAngleSeekBar; the angle methods throw until it has been called.
     */
    public BubbleSeekBar sbAngle;
    /**
     * Written by onMatrixUpdated, possibly to null; its type is passed to each new
     * ResolutionPointConfig.
     */
    public MatrixModel matrixModel;

    /**
     * Its thumbnailPath field is read as the device type when choosing how to split the angle
     * value.
     */
    public MediaInfo selectedDevice;
    public String matrixName;
    public DeviceSpinnerHelper deviceSpinnerHelper;

    /**
     * Starts with a null session and is replaced in bindDevice once a device's channel differs.
     */
    public DeviceController stylePresenter = new DeviceController(null);

    public ResolutionPointConfig imageMoveController;

    public final MatrixRepository coroutineScope = new MatrixRepository();
    /**
     * Shown by the binding until a real device is bound.
     */
    public final MatrixDeviceModel defaultDevice = new MatrixDeviceModel();

    /**
     * Reads the seek bar at call time, so it always sends the current progress, never a value
     * captured earlier.
     */
    public final void sendAngleToDevice() {
        int displacement = this.getSbAngle().getProgress();
        int horizontalDelay;
        int verticalDelay;
        MediaInfo device = this.selectedDevice;

        String deviceType = null;
        if (device != null) {
            deviceType = device.thumbnailPath;
        }

        // V50, X65, X50 and unknown devices take the value split at 255; other models take it split by HexUtils
        if (deviceType != null) {
            // Types are compared after upper-casing with the default locale, so "x50" matches X50.
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String upperCase = deviceType.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            if (!Intrinsics.areEqual(upperCase, "V50")) {
                Locale locale2 = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale2, "getDefault()");
                String upperCase2 = deviceType.toUpperCase(locale2);
                Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(locale)");
                if (!Intrinsics.areEqual(upperCase2, "X65")) {
                    Locale locale3 = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale3, "getDefault()");
                    String upperCase3 = deviceType.toUpperCase(locale3);
                    Intrinsics.checkNotNullExpressionValue(upperCase3, "this as java.lang.String).toUpperCase(locale)");
                    if (!Intrinsics.areEqual(upperCase3, "X50")) {
                        horizontalDelay = HexUtils.extractByte(displacement, 16);
                        verticalDelay = HexUtils.extractByte(displacement, 8);
                        this.stylePresenter.sendDelayAdjust(horizontalDelay, verticalDelay);
                        return;
                    }
                }
            }
        }

        // Example: progress 100 sends horizontal 0 and vertical 100, while progress 300 sends
        // horizontal 45 and vertical 255; a null device or type also lands here.
        if (displacement <= 255) {
            horizontalDelay = 0;
            verticalDelay = displacement;
        } else {
            verticalDelay = 255;
            horizontalDelay = displacement - 255;
        }
        this.stylePresenter.sendDelayAdjust(horizontalDelay, verticalDelay);
    }


    public final void bindDevice(MatrixDeviceModel matrixDeviceModel) {
        this.getBaseBinding().setDevice(matrixDeviceModel);
        MatrixDeviceRegistry registry = MatrixDeviceRegistry.instance;

        String deviceNo;
        // A null model or number becomes an empty deviceNo for the session lookup.
        if (matrixDeviceModel == null || (deviceNo = matrixDeviceModel.getDeviceNo()) == null) {
            deviceNo = "";
        }
        DeviceConnect deviceConnect = registry.getSession(deviceNo);
        // rebuild the controllers only when the device session changed
        if (this.stylePresenter.session == null || !Intrinsics.areEqual(this.stylePresenter.session, deviceConnect != null ? deviceConnect.channel : null)) {
            this.stylePresenter = new DeviceController(deviceConnect != null ? deviceConnect.channel : null);
            MatrixModel matrix = this.matrixModel;
            // The move controller is rebuilt together with the presenter so it never keeps a
            // reference to an old DeviceController.
            this.imageMoveController = new ResolutionPointConfig(this.stylePresenter, matrix != null ? matrix.type : null);
        }
        // Runs deviceSettingRoutine on the Default dispatcher through GlobalScope, so it is not
        // cancelled when the view is destroyed.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> DeviceSettingRoutineKt.deviceSettingRoutine(this, continuation));
    }

    public final void bindAngleSeekBar(BubbleSeekBar bubbleSeekBar) {
        this.sbAngle = bubbleSeekBar;
        this.getSbAngle().setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // Only releasing the thumb sends a value, so dragging does not send one command
                // per step.
                MatrixBaseFragment.this.sendAngleToDevice();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // These registrations are undone in onDestroyView; without that, a destroyed view would
        // keep receiving device and text events.
        DeviceSyncManager.instance.addListener(this);
        MainApplication.listeners.add(this);

        MatrixModel matrix = this.matrixModel;
        // Built with the initial presenter, which has a null session, so bindDevice must run
        // before any command reaches a device.
        this.imageMoveController = new ResolutionPointConfig(this.stylePresenter, matrix != null ? matrix.type : null);

        this.getBaseBinding().setPresenter(this);
        this.getBaseBinding().setDevice(this.defaultDevice);
        this.getBaseBinding().setPresenter(this);

        Intrinsics.checkNotNullExpressionValue(this.getBaseBinding().getRoot(), "baseBinding.root");
        return this.getBaseBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        DeviceSyncManager.instance.removeListener(this);
        MainApplication.listeners.remove(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        Bundle arguments = this.getArguments();
        // matrixName may stay null; the helper then relies on a previously loaded matrix or the
        // registry fallback.
        this.matrixName = arguments != null ? arguments.getString("matrixName") : null;

        Context context = this.getContext();
        // Throws if the fragment has no context at this point.
        Intrinsics.checkNotNull(context);
        this.deviceSpinnerHelper = new DeviceSpinnerHelper(context,
                this.matrixName, this.getBaseBinding().spinner, this);
        this.getDeviceSpinnerHelper().updateDeviceList();
    }

    public final void decreaseAngle() {
        int progress = this.getSbAngle().getProgress();
        int min = (int) this.getSbAngle().getMin();
        if (progress == min) {
            return;
        }
        // One step per call, and nothing is sent when the bar is already at its minimum.
        this.getSbAngle().setProgress(progress - 1);
        this.sendAngleToDevice();
    }

    public final void increaseAngle() {
        int progress = this.getSbAngle().getProgress();
        int max = (int) this.getSbAngle().getMax();
        if (progress == max) {
            return;
        }
        // One step per call, and nothing is sent when the bar is already at its maximum.
        this.getSbAngle().setProgress(progress + 1);
        this.sendAngleToDevice();
    }

    public final DeviceSpinnerBinding getBaseBinding() {
        DeviceSpinnerBinding deviceSpinnerBinding = this.baseBinding;
        if (deviceSpinnerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseBinding");
            throw null;
        }
        return deviceSpinnerBinding;
    }

    public final DeviceSpinnerHelper getDeviceSpinnerHelper() {
        DeviceSpinnerHelper deviceSpinnerHelper = this.deviceSpinnerHelper;
        if (deviceSpinnerHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceSpinnerHelper");
            throw null;
        }
        return deviceSpinnerHelper;
    }

    public final ResolutionPointConfig getImageMoveController() {
        ResolutionPointConfig resolutionPointConfig = this.imageMoveController;
        if (resolutionPointConfig == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageMoveController");
            throw null;
        }
        return resolutionPointConfig;
    }

    public final BubbleSeekBar getSbAngle() {
        BubbleSeekBar bubbleSeekBar = this.sbAngle;
        if (bubbleSeekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sbAngle");
            throw null;
        }
        return bubbleSeekBar;
    }

    public final void setBaseBinding(DeviceSpinnerBinding deviceSpinnerBinding) {
        this.baseBinding = deviceSpinnerBinding;
    }

    @Override
    public void onMatrixUpdated(MatrixModel matrixModel) {
        this.matrixModel = matrixModel;
    }

    /**
     * Registry changes trigger a reload, which is skipped while the spinner dropdown is open.
     */
    @Override
    public void onDevicesChanged() {
        getDeviceSpinnerHelper().updateDeviceList();
    }

    @Override
    public void onText(String string) {
        // Any text, whatever its content, clears the selection and unbinds the device.
        getDeviceSpinnerHelper().reset();
        bindDevice(null);
    }

}
