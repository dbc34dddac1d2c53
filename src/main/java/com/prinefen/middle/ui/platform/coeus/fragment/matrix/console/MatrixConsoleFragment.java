/*
 * Console screen for the devices of one named matrix. onCreateView registers a main-looper handler
 * and an application listener, and onViewCreated builds the device spinner and subscribes to
 * device sync events; onDestroyView undoes all three. Adding, removing, updating or refreshing a
 * device goes through loadDevice, which points the shared controller at that device's channel and
 * sends a refresh and then a version check. The handler drops any message whose obj is not the
 * selected device's channel id and dispatches the rest by what code, updating the play list, the
 * status LiveData and toasts.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelId;

import kotlin.jvm.internal.Intrinsics;

import app.connection.DeviceChangeListener;
import app.connection.DeviceConnect;
import app.connection.DeviceSyncManager;
import app.connection.MatrixDeviceListener;
import app.connection.MatrixDeviceRegistry;
import app.connection.SettingArmModel;

import app.databinding.MatrixConsoleBinding;

import app.device.DeviceController;
import app.device.HandlerRegistry;
import app.device.SendTask;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.checkbox.DialogCheckboxExtKt;

import kotlin.Unit;

import app.ui.device.ActionClickListener;

import app.matrix.DeviceSpinnerHelper;
import app.matrix.DismissDialogAction2;
import app.matrix.HiltMatrixConsoleFragment;
import app.matrix.MatrixViewModel;
import app.matrix.NavigateBackAndDismissAction;


import app.receiver.TextCallback;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import kotlin.jvm.internal.Ref.BooleanRef;

import state.AppContainer;

import app.toast.AppUtils;
import app.toast.HexUtils;
import app.toast.PermissionUtils;

import app.upload.MediaInfo;

import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.model.PlayerListModel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class MatrixConsoleFragment extends HiltMatrixConsoleFragment implements
        DeviceChangeListener, TextCallback, MatrixDeviceListener {

    public final String logTag = MatrixConsoleFragment.class.getSimpleName();
    /**
     * Process-wide holder whose checkedState and thumbnail LiveData are updated when a settings
     * reply succeeds.
     */
    public final AppContainer playbackState = AppContainer.AppHolder.INSTANCE;
    public MatrixViewModel viewModel;
    public MatrixConsoleBinding mBinding;
    public DeviceSpinnerHelper deviceSpinnerHelper;
    /**
     * Read from the "matrixName" argument in onViewCreated and handed to the spinner helper; null
     * when there are no arguments or the key is absent.
     */
    public String matrixName;
    
    /**
     * Created on the main looper, so handleMessage runs on the UI thread. Registered with
     * HandlerRegistry only while the view exists; each Message carries a channel id in obj and its
     * payload in the data Bundle.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            super.handleMessage(msg);
            Object message = msg.obj;
            // The selected device is looked up on every message, so replies are matched against
            // whatever is selected now; a missing device or device number falls back to the empty
            // session key.
            MatrixDeviceModel selectedDevice = viewModel.deviceLiveData.getValue();
            String deviceNoString;
            if (selectedDevice == null || (deviceNoString = selectedDevice.getDeviceNo()) == null) {
                deviceNoString = "";
            }
            DeviceConnect currentConnection = MatrixDeviceRegistry.instance.getSession(deviceNoString);
            String currentChannelId = null;
            ChannelHandlerContext channelContext;
            Channel channel;
            ChannelId channelId;
            // If any link from session to context to channel to id is missing, currentChannelId
            // stays null, and then only a message whose obj is also null gets past the filter
            // below.
            if (currentConnection != null && (channelContext = currentConnection.channel) != null
                    && (channel = channelContext.channel()) != null
                    && (channelId = channel.id()) != null) {
                currentChannelId = channelId.asLongText();
            }
            // Only handle messages that belong to the selected device's channel
            if (!Intrinsics.areEqual(message, currentChannelId)) {
                return;
            }
            switch (msg.what) {
                case 20001: {
                    // checkNotNull throws if the Bundle has no "playList"; the parsed entries go
                    // to refreshPlayList.
                    String list = msg.getData().getString("playList");
                    Intrinsics.checkNotNull(list);
                    List<PlayerListModel> playerListModels = parsePlayList(list);
                    refreshPlayList(playerListModels);
                    break;
                }
                case 20013: {
                    int current = msg.getData().getInt("CURRENT_SONG_POST");
                    int state = msg.getData().getInt("CURRENT_SONG_STATE");
                    // Position and state are applied only when the shared holder already has media
                    // info, and its isChecked flag is passed along with them.
                    MediaInfo mediaInfo = AppContainer.AppHolder.INSTANCE.mediaInfo;
                    if (mediaInfo != null) {
                        updatePlayingState(current, state, mediaInfo.isChecked);
                    }
                    break;
                }
                case 20003: {
                    // Cancels the loading dialog opened by the delete confirmation in initViews,
                    // asks for a version check so the list reloads, and unticks listCheck.
                    LoadingDialog.cancel();
                    //重新刷新播放列表
                    getCoeusCommandLine().sendVersionCheck();
                    mBinding.playerListBinding.listCheck.setChecked(false);
                    AppUtils.showCenteredToastResId(getContext(), R.string.tip_del_success, Toast.LENGTH_SHORT);
                    break;
                }
                case 20002: {
                    LoadingDialog.cancel();
                    AppUtils.showCenteredToastResId(getContext(), R.string.tip_del_fail, Toast.LENGTH_SHORT);
                    break;
                }
                case 20008: {
                    // Only state 1 counts as success; any other value, including the 0 that getInt
                    // returns for a missing key, shows the error toast. A version check is sent
                    // either way.
                    boolean success = msg.getData().getInt("ADJUST_PLAYLIST_STATE") == 1;
                    AppUtils.showCenteredToastResId(getContext(), success ? R.string.tip_success :
                            R.string.tip_error, Toast.LENGTH_SHORT);
                    //重新刷新播放列表
                    getCoeusCommandLine().sendVersionCheck();
                    break;
                }
                case 20009:
                case 20011: {
                    AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, Toast.LENGTH_SHORT);
                    break;
                }
                case 20058: {
                    // A state other than 1 shows the error toast and breaks out without sending a
                    // refresh.
                    boolean success = msg.getData().getInt("SET_PLAY_COUNT_STATE") == 1;
                    if (!success) {
                        AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, Toast.LENGTH_SHORT);
                        break;
                    }
                    //成功也重新刷新数据
                    getCoeusCommandLine().sendVersionCheck();
                    break;
                }
                case 20060: {
                    msg.getData().getInt("GET_ARM_VERSION_STATE");
                    break;
                }
                case 20057: {
                    AppUtils.showCenteredToastResId(getContext(), R.string.connect_device_wifi_tips, Toast.LENGTH_SHORT);
                    break;
                }
                case 20059: {
                    // This test is the reverse of the others: only 0 fails, so any nonzero state,
                    // not just 1, shows the success toast and sends a version check.
                    if (msg.getData().getInt("RENAME_PLAYLIST_STATE") == 0) {
                        AppUtils.showCenteredToastResId(getContext(), R.string.edit_name_fail, Toast.LENGTH_SHORT);
                    } else {
                        AppUtils.showCenteredToastResId(getContext(), R.string.edit_name_ok, Toast.LENGTH_SHORT);
                        getCoeusCommandLine().sendVersionCheck();
                    }
                    break;
                }
                case 20022: {
                    // The settings model is looked up by this message's channel id; if the lookup
                    // finds nothing, null is posted as the status and the shared holder is left
                    // unchanged.
                    boolean success = msg.getData().getInt("GET_SETTING_STATE") == 1;
                    if (success) {
                        MediaInfo state = null;
                        if (currentChannelId != null) {
                            SettingArmModel settingModel = MatrixDeviceRegistry.instance.getChannel(currentChannelId);
                            if (settingModel != null) {
                                state = settingModel.settingModel;
                            }
                        }
                        viewModel.statusLiveData.postValue(state);
                        if (state != null) {
                            playbackState.checkedState.postValue(state.isChecked);
                            String thumbnail = state.thumbnailPath;
                            playbackState.thumbnail.postValue(thumbnail != null ? thumbnail : "");
                            viewModel.statusLiveData.postValue(state);
                        }
                        // An unchecked state from the device resets the playing indicator to
                        // position 0 and state 0.
                        if (state != null && !state.isChecked) {
                            updatePlayingState(0, 0, false);
                        }
                    }
                    break;
                }
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both registrations happen before inflation and are removed in onDestroyView, so every
        // created view must be destroyed exactly once to keep the registries balanced.
        HandlerRegistry.register(handler);
        MainApplication.listeners.add(this);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_matrix_console, container, false);
        viewModel = new ViewModelProvider(this).get(MatrixViewModel.class);
        mBinding.setViewModel(viewModel);
        mBinding.setStatusHandler(viewModel);
        mBinding.setCommandHandler(this);
        mBinding.setLifecycleOwner(this);
        mBinding.setFragment(this);
        mBinding.setPosition(0);
        // Starts with a controller bound to no channel; loadDevice swaps in one bound to the
        // chosen device's session. The base-class play-list fields are set before the super call.
        coeusCommandLine = new DeviceController(null);
        basePlayListViewModel = viewModel;
        baseBinding = mBinding.playerListBinding;
        // The return value of super.onCreateView is ignored; the data-bound root becomes the
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceSyncManager.instance.removeListener(this);
        MainApplication.listeners.remove(this);
        HandlerRegistry.unregister(handler);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBinding.bottomNavBinding.thirdLayout.setOnClickListener(new ActionClickListener(this, 1));
        mBinding.bottomNavBinding.firstLayout.setOnClickListener(new app.playlist.ActionClickListener(this, 2));

        //清空矩阵数据
        viewModel.deviceLiveData.postValue(null);
        // Status is reset to an empty MediaInfo rather than null, while the device is set to null.
        viewModel.statusLiveData.postValue(new MediaInfo());
        Bundle bundle = getArguments();
        matrixName = bundle != null ? bundle.getString("matrixName") : null;

        mBinding.spinnerDevice.setLifecycleOwner(this);

        Context context = getContext();
        Intrinsics.checkNotNull(context);
        // getContext is null when the fragment is detached, and checkNotNull then throws before
        // the helper is built.
        deviceSpinnerHelper = new DeviceSpinnerHelper(
                context,
                matrixName,
                mBinding.spinnerDevice,
                this
        );

//        加载矩阵下的设备
        deviceSpinnerHelper.updateDeviceList();
        // Device changes are followed once the spinner helper exists.
        DeviceSyncManager.instance.addListener(this);
    }


    /**
     * Clears the status and the list, then loads the device passed in, which makes it the device
     * in the view model.
     */
    @Override
    public void onDeviceAdded(@NonNull MatrixDeviceModel device) {
        device.toString();
        viewModel.statusLiveData.postValue(new MediaInfo());
        refreshPlayList(new ArrayList<>());
        loadDevice(device);
    }

    /**
     * Does the same steps as onDeviceAdded, plus an explicit null check on the device.
     */
    @Override
    public void onDeviceRemoved(@NonNull MatrixDeviceModel device) {
        Intrinsics.checkNotNullParameter(device, "device");
        device.toString();
        viewModel.statusLiveData.postValue(new MediaInfo());
        refreshPlayList(new ArrayList<>());
        loadDevice(device);
    }


    /**
     * Publishes the device, then looks up its session by device number, using the empty key when
     * the device or its number is null. It blocks the calling thread for 300 ms between
     * sendRefresh and sendVersionCheck, so callers on the main thread pause the UI for that time.
     */
    public final void loadDevice(MatrixDeviceModel device) {
        viewModel.deviceLiveData.postValue(device);
        String deviceNo;
        if (device == null || (deviceNo = device.getDeviceNo()) == null) {
            deviceNo = "";
        }
        DeviceConnect deviceConnect = MatrixDeviceRegistry.instance.getSession(deviceNo);
        // The controller is rebuilt only when it has no session or its session differs from the
        // device's channel, so loading the same connected device again reuses it. Example: a
        // device with no session, while the controller is bound to a channel, compares unequal and
        // gets a controller bound to null.
        if (getCoeusCommandLine().session == null ||
                !Intrinsics.areEqual(getCoeusCommandLine().session,
                        deviceConnect != null ? deviceConnect.channel : null)) {
            coeusCommandLine = new DeviceController(deviceConnect != null ? deviceConnect.channel : null);
        }
        getCoeusCommandLine().sendRefresh();
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            // An interrupt during the pause is rethrown unchecked, and the version check is then
            // never sent.
            throw sneakyThrow(e);
        }
        //获取设备当播放列表
        getCoeusCommandLine().sendVersionCheck();
    }

    // Rethrows the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates as it is;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    @Override
    public void refresh() {
        // Re-applies the spinner's current selection: recolours it, loads that device, reloads the
        // device list, then runs the base refresh.
        MatrixDeviceModel device = deviceSpinnerHelper.selectedDevice;
        deviceSpinnerHelper.updateSelectedColor(device);
        loadDevice(device);
        deviceSpinnerHelper.updateDeviceList();
        super.refresh();
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void onExtraAction() {

    }

    @Override
    public void openCamera(@NonNull View view) {
        NavHostFragment.findNavController(this)
                .navigate(R.id.action_matrixConsoleFragment_to_cameraActivity2, new Bundle(), null);
    }

    /**
     * Deletes the checked play-list entries. It takes the checked entries from the adapter, shows
     * a toast and returns if there are none, and otherwise shows a confirmation dialog with a
     * checkbox whose state lives in isDeleted.
     */
    @Override
    public void initViews() {
        List<PlayerListModel> playerList = getMPlayListAdapter().items;
        List<PlayerListModel> selectedPlayers = playerList.stream()
                .filter(player -> player.checked)
                .collect(Collectors.toList());
        if (selectedPlayers.isEmpty()) {
            AppUtils.showCenteredToastResId(getContext(), R.string.delete_check_nodata, Toast.LENGTH_LONG);
            return;
        }
        // Starts true, so the checkbox opens ticked and the per-device delete runs unless the user
        // unticks it; CheckedStateSetter keeps it current.
        BooleanRef isDeleted = new BooleanRef();
        isDeleted.element = true;
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        MaterialDialog deleteConfirmDialog = new MaterialDialog(context, ModalDialog.INSTANCE);
        deleteConfirmDialog.message(R.string.confirm_delete,
                null, CenterGravityAction.INSTANCE);
        boolean checked = isDeleted.element;
        CheckedStateSetter checkedStateSetter = new CheckedStateSetter(isDeleted);
        DialogCheckboxExtKt.checkBoxPrompt(deleteConfirmDialog, R.string.delete_from_matrix, null,
                checked, checkedStateSetter);
        // The dialog stays open while this runs, because noAutoDismiss is set, until the explicit
        // dismiss at the end.
        deleteConfirmDialog.positiveButton(
                R.string.dialog_sure,
                null,
                action -> {
                    LoadingDialog pipeline = LoadingDialog.make(getActivity());
                    pipeline.setCancelable(true);
                    Activity activity = getActivity();
                    Intrinsics.checkNotNull(activity);
                    pipeline.setMessage(activity.getResources().getString(R.string.dialog_del_ing));
                    pipeline.show();
                    // The checkbox value is read only when the button is pressed. When it is
                    // unticked, the whole adapter list goes to sendSyncList on the current
                    // controller instead of the per-device path.
                    if (isDeleted.element) {
                        Objects.requireNonNull(this);
                        final int MASTER_FLAG = 1;
                        final int START_FLAG = 4;
                        // Delete the checked entries on every device of the matrix
                        this.deviceSpinnerHelper.spinnerAdapter.items.forEach(device -> {
                            DeviceConnect connection = MatrixDeviceRegistry.instance.getSession(device.getDeviceNo());
                            DeviceController lbus = this.getCoeusCommandLine();
                            ChannelHandlerContext channel = connection != null ? connection.channel : null;
                            // The indices and the count depend only on playerList, so every device
                            // receives the same indices. masterPlayerIndex holds the position of
                            // the last checked entry that is playing, or -1 if there is none.
                            int playerCount = 0;
                            int masterPlayerIndex = -1;
                            ArrayList<Integer> playerIndices = new ArrayList <>();
                            for (PlayerListModel player : playerList) {
                                if (player.checked) {
                                    playerIndices.add(player.index);
                                    playerCount++;
                                    if (player.playing) {
                                        masterPlayerIndex = player.position;
                                    }
                                }
                            }
                            int[] data = new int[playerIndices.size()];
                            for (int i = 0; i < playerIndices.size(); i++) {
                                data[i] = playerIndices.get(i);
                            }
                            // When every entry is checked, one frame built with flag 1, the count
                            // and the indices is sent straight to this device's channel. Example:
                            // three entries, all checked, give count 3 and three indices.
                            if (playerList.size() == playerCount) {
                                String def = HexUtils.buildFrame(MASTER_FLAG, playerCount, data);
                                DeviceController.sendPacket(HexUtils.hexStringToBytes(def), channel);
                            } else {
                                // Sorting makes binarySearch valid and makes data[playerCount - 1]
                                // the largest index. If the playing entry is among those deleted,
                                // playback starts after the largest one and wraps to 0 past the
                                // end. Example: with 5 entries whose positions equal their
                                // indices, checked {1, 3} with 3 playing gives target 4, and
                                // checked {2, 4} with 4 playing gives 5, which is not below 5, so
                                // target 0.
                                Arrays.sort(data);
                                if (Arrays.binarySearch(data, masterPlayerIndex) >= 0) {
                                    int nextIndex = data[playerCount - 1] + 1;
                                    int targetId = nextIndex < playerList.size() ? nextIndex : 0;
                                    new DeviceController(channel).sendCommand(START_FLAG, targetId);
                                }
                                // The delete is posted as a SendTask on the current controller's
                                // scheduler one second later, after any start command, and carries
                                // this device's channel.
                                lbus.scheduler.postDelayed(new SendTask(lbus, data, channel), 1000L);
                            }
                        });
                    } else {
                        this.getCoeusCommandLine().sendSyncList(playerList);
                    }
                    // Dismissed right after the sends are queued; the loading dialog stays until
                    // the handler's delete-result cases cancel it or the user cancels it.
                    deleteConfirmDialog.dismiss();
                    return Unit.INSTANCE;
                }
        );
        deleteConfirmDialog.negativeButton(
                R.string.dialog_cancel,
                null,
                DismissDialogAction.INSTANCE
        );
        // Outside taps and back do not close it; with noAutoDismiss, only the buttons' own dismiss
        // calls do.
        deleteConfirmDialog.cancelable(false);
        deleteConfirmDialog.noAutoDismiss();
        deleteConfirmDialog.show();
    }

    @Override
    public void bindViews(@NonNull View view) {
        // Returns silently when the storage permission check fails. With a named matrix it opens
        // the upload screen with that name; otherwise a dialog offers cancel or
        // NavigateBackAndDismissAction.
        if (!PermissionUtils.checkStoragePermission(getActivity())) return;
        MatrixModel matrix = viewModel.matrixModel;
        if (matrix != null && !TextUtils.isEmpty(matrix.name)) {
            Bundle bundle = new Bundle();
            bundle.putString("matrixName", matrix.name != null ? matrix.name : "");
            NavHostFragment.findNavController(this).navigate(
                    R.id.action_matrixConsoleFragment_to_matrixUploadFragment,
                    bundle,
                    null
            );
        } else {
            Context context = getContext();
            Intrinsics.checkNotNull(context);

            MaterialDialog confirmDialog = new MaterialDialog(context, ModalDialog.INSTANCE);
            confirmDialog.title(R.string.matrix_console_tips, null);
            confirmDialog.message(R.string.matrix_console_tips_msg, null, null);
            confirmDialog.negativeButton(
                    R.string.dialog_cancel,
                    null,
                    new DismissDialogAction2(confirmDialog)
            );
            confirmDialog.positiveButton(
                    R.string.matrix_console_tips_new,
                    null,
                    new NavigateBackAndDismissAction(this, confirmDialog)
            );
            confirmDialog.show();
        }
    }

    @Override
    public void onText(@NonNull String text) {
        // Ignores the text: any callback clears the list, the status and the spinner selection,
        // then loadDevice(null) publishes no device and looks up the empty device number.
        refreshPlayList(new ArrayList<>());
        viewModel.statusLiveData.postValue(new MediaInfo());
        deviceSpinnerHelper.reset();
        loadDevice(null);
    }

    //设备变更 刷新
    @Override
    public void onDevicesChanged() {
        // Only reloads the spinner's device list; no device is reloaded and no commands are sent.
        Objects.toString(LocalDateTime.now());
        deviceSpinnerHelper.updateDeviceList();
    }

    @Override
    public void onMatrixUpdated(MatrixModel model) {
        Objects.toString(model);
        String name;
        if (model == null || (name = model.name) == null) {
            name = "";
        }
        // A null model or name posts an empty string. The model itself, even null, replaces
        // matrixModel, which bindViews checks before opening the upload screen.
        viewModel.messageLiveData.postValue(name);
        viewModel.matrixModel = model;
    }

    @Override
    public void onDeviceUpdated(@NonNull MatrixDeviceModel device) {
        Intrinsics.checkNotNullParameter(device, "device");
        device.toString();
        // Loads the updated device, making it the device in the view model whether or not it was
        // selected before.
        loadDevice(device);
    }


}
