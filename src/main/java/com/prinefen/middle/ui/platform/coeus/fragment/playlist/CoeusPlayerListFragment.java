/*
 * Runs a playlist screen for a connected device and turns device replies into UI state. A
 * main-looper Handler receives numbered messages from the device clients and from UploadCallback.
 * It turns them into posts on the shared AppContainer LiveData and into toasts, and after most
 * successful changes it calls sendVersionCheck to re-query the device. onCreateView registers that
 * handler with HandlerRegistry and LegacyFrameClient, registers a local receiver for online-state
 * broadcasts, and creates the DeviceController. onDestroy and onDestroyView undo those
 * registrations. The play switch and the upload menu check playerState.connected before sending
 * commands, and picked files return through the two FilePickerCallback launchers.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.playlist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.databinding.SwitchItemBinding;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;



import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;

import androidx.activity.result.contract.ActivityResultContracts;

import app.device.ClientConnector;
import app.device.DeviceController;
import app.device.HandlerRegistry;
import app.device.LegacyFrameClient;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;



import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.upload.MediaInfo;

import callback.FilePickerCallback;

import app.ui.playlist.DeleteFinishedHandler;
import app.ui.playlist.DismissHandler;
import app.ui.playlist.DismissOrNoopHandler;
import app.ui.playlist.InjectableFragment;
import app.ui.playlist.NameInputHandler;
import app.ui.playlist.RenameValidator;

import app.receiver.StateBroadcaster;



import concurrency.ConnectionHelper;
import concurrency.ExecutorHolder;

import state.AppContainer;


import app.toast.AppUtils;
import app.toast.PermissionUtils;


import app.ffmpeg.VideoEncoder;

public class CoeusPlayerListFragment extends InjectableFragment implements PopupMenu.OnMenuItemClickListener {
  /**
   * Result value the rename reply (20059) uses for failure; any other value counts as success.
   */
  public static final int DEFAULT_STATE = 0;
  public CoeusOnlineStateReceiver onlineStateReceiver;
  public CoeusPlayListViewModel viewModel;
  public SwitchItemBinding binding;
  public ClientConnector playerController;
  /**
   * Budget for version-check failures (20060): each failure decrements it, and a reset is sent
   * while it stays above zero. From 3, failures give 2 (reset), 1 (reset), then 0 (no reset,
   * restored to 3).
   */
  public int retryCount = 3;
  public ExecutorHolder sortMode = ExecutorHolder.INSTANCE;
  public ConnectionHelper uiHandler = ConnectionHelper.INSTANCE;

  public AppContainer playerState = AppContainer.AppHolder.INSTANCE;
  /**
   * Launchers are created as field initializers because the Activity Result API needs them
   * registered before the fragment is started; the second FilePickerCallback argument is 4 for
   * images and 1 for videos.
   */
  public ActivityResultLauncher<Intent> pickImageLauncher =
          registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilePickerCallback(this, 4));
  public ActivityResultLauncher<Intent> pickVideoLauncher =
          registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FilePickerCallback(this, 1));

  @SuppressLint("HandlerLeak")
  public Handler messageHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      AppUtils.getAppStorageDir(getContext());
      switch (msg.what) {
        // Upload progress: shows the progress bar with the reported percent.
        case 1795: {
          int percent = msg.getData().getInt("percent");
          setUploadProgress(true, percent);
          break;
        }
        // Upload succeeded: posts the success text, clears it 3 s later, hides progress and
        // re-queries the device.
        case 1796:
          playerState.uploadMessage.postValue(getContext().getString(R.string.tip_upload_ok));
          uiHandler.postDelayed(CoeusPlayerListFragment.this::showHintMessage, 3000L);
          setUploadProgress(false, 0);
          coeusCommandLine.sendVersionCheck();
          break;

        case 1798:
          playerState.uploadMessage.postValue(getContext().getString(R.string.tip_upload_fail));
          uiHandler.postDelayed(CoeusPlayerListFragment.this::showHintMessage, 3000L);
          setUploadProgress(false, 0);
          break;
        // Device connected: marks the device connected and asks for a refresh only when no
        // thumbnail is known yet. It then parses the "playList" string and hands the rows to
        // refreshPlayList.
        case 20001: {
          playerState.connected.postValue(true);
          if (playerState.thumbnail == null || AppUtils.isEmpty(playerState.thumbnail.getValue())) {
            coeusCommandLine.sendRefresh();
          }
          try {
            // getContext() is null once the fragment is detached, so the string lookup can throw;
            // the catch keeps the playlist update below running.
            playerState.statusText.postValue(getContext().getResources().getString(R.string.device_connected));
          } catch (Exception e) {
            e.printStackTrace();
          }
          String data = msg.getData().getString("playList");
          List<PlayerListModel> res = parsePlayList(data);
          refreshPlayList(res);
          break;
        }
        // Delete failed: closes the loading dialog opened for the delete.
        case 20002:
          LoadingDialog.cancel();
          AppUtils.showCenteredToastResId(getContext(), R.string.tip_del_fail, 0);
          break;
        // Delete succeeded: re-queries the list and unticks the select-all box.
        case 20003:
          LoadingDialog.cancel();
          coeusCommandLine.sendVersionCheck();
          binding.includeLayout.listCheck.setChecked(false);
          AppUtils.showCenteredToastResId(getContext(), R.string.tip_del_success, 0);
          break;
        case 20008: {
          // A state of 1 means the playlist change was accepted; either way the list is
          // re-queried.
          int adjustState = msg.getData().getInt("ADJUST_PLAYLIST_STATE");
          AppUtils.showCenteredToastResId(getContext(), adjustState == 1 ? R.string.tip_success : R.string.tip_error, 0);
          coeusCommandLine.sendVersionCheck();
          break;
        }
        case 20009:
        case 20011:
          AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, 0);
          break;
        case 20013: {
          Bundle stateData = msg.getData();
          final int index = stateData.getInt("CURRENT_SONG_POST");
          final int state = stateData.getInt("CURRENT_SONG_STATE");
          // The play state is applied only when a current media item exists, and that item's
          // isChecked is passed as the playing flag.
          MediaInfo item = playerState.mediaInfo;
          if (item != null) {
            updatePlayingState(index, state, item.isChecked);
          }
          break;
        }
        // 20016, 20017 and 20018 come from UploadCallback's onFinish, onMessage and onStart.
        case 20016:
          postUploadState(CoeusPlayerListFragment.this, true, 0);
          break;
        case 20017: {
          postUploadState(CoeusPlayerListFragment.this, false, 100);
          String filePath = msg.getData().getString("filePath");
          // A missing path is routed to this handler as 1798, so it reaches the same failure
          // branch as a failed upload.
          if (filePath == null) {
            AppUtils.sendMessage(messageHandler.obtainMessage(), 1798, null);
          } else {
            setUploadProgress(true, 0);
            // Upload the prepared video file to the device
            if (AppUtils.isVersionSupported()) {
              VideoEncoder.Companion.uploadVideoFileWav(coeusCommandLine, filePath);
            } else {
              // Older devices go through the TCP client on a new thread, which keeps the network
              // work off the main looper.
              LegacyFrameClient tcpClient = LegacyFrameClient.getInstance();
              new Thread(() -> tcpClient.uploadVideoWavToAddress(filePath)).start();
            }
          }
          break;
        }
        case 20018:
          postUploadState(CoeusPlayerListFragment.this, false, 0);
          break;

        case 20022: {
          // Only a state of 1 copies the current item's checked flag and thumbnail into LiveData;
          // a null thumbnail path becomes "" so observers always get a string.
          int setState = msg.getData().getInt("GET_SETTING_STATE");
          if (setState == 1) {
            MediaInfo curItem = playerState.mediaInfo;
            if (curItem != null) {
              playerState.checkedState.postValue(curItem.isChecked);
              String imgPath = curItem.thumbnailPath;
              playerState.thumbnail.postValue(imgPath == null ? "" : imgPath);
            }
            // When the item is not playing, the playing marker is reset to index 0 with state 0.
            if (curItem != null && !curItem.isChecked) {
              updatePlayingState(0, 0, false);
            }
          }
          break;
        }
        case 20057:
          AppUtils.showCenteredToastResId(getContext(), R.string.connect_device_wifi_tips, 0);
          break;
        case 20058:
          if (msg.getData().getInt("SET_PLAY_COUNT_STATE") == 1) {
            coeusCommandLine.sendVersionCheck();
          } else {
            AppUtils.showCenteredToastResId(getContext(), R.string.tip_error, 0);
          }
          break;
        case 20059: {
          int resultData = msg.getData().getInt("RENAME_PLAYLIST_STATE");
          // A result equal to DEFAULT_STATE (0) is shown as a failed rename; success re-queries
          // the list.
          if (resultData == DEFAULT_STATE) {
            AppUtils.showCenteredToastResId(getContext(), R.string.edit_name_fail, 0);
          } else {
            AppUtils.showCenteredToastResId(getContext(), R.string.edit_name_ok, 0);
            coeusCommandLine.sendVersionCheck();
          }
          break;
        }
        case 20060: {
          int versionState = msg.getData().getInt("GET_ARM_VERSION_STATE");

          if (versionState == 0) {
            retryCount--;
            if (retryCount > 0) {
              coeusCommandLine.sendReset();
            } else {
              retryCount = 3;
            }
          }

          break;
        }

        default:
          break;
      }
    }
  };

  /**
   * Static so UploadCallback can call it; postValue lets it run off the main thread, with the
   * values applied on the main thread later.
   */
  public static void postUploadState(
          CoeusPlayerListFragment coeusPlayerListFragment,
          boolean isUploading,
          int percent) {

    coeusPlayerListFragment.playerState.isUploading.postValue(isUploading);
    coeusPlayerListFragment.playerState.uploadProgress.postValue(percent);
  }

  @Override
  public void onExtraAction() {
    // Flips select-all. The LiveData must already hold a value, otherwise unboxing it throws.
    playerState.selectAll.postValue(!playerState.selectAll.getValue());
  }

  /**
   * Collects the ticked rows from the adapter and toasts when none are ticked. Otherwise it asks
   * for confirmation, and DeleteFinishedHandler receives the whole current list together with the
   * dialog.
   */
  @Override
  public void initViews() {
    List<PlayerListModel> currentList = mPlayListAdapter.items;
    List<PlayerListModel> delList = new ArrayList<>();
    for (PlayerListModel model : currentList) {
      if (model.checked) {
        delList.add(model);
      }
    }
    if (delList.isEmpty()) {
      AppUtils.showCenteredToastResId(getContext(), R.string.delete_check_nodata, Toast.LENGTH_LONG);
    } else {
      MaterialDialog dialog = new MaterialDialog(getActivity(), ModalDialog.INSTANCE);

      dialog.message(R.string.confirm_delete, null, DismissOrNoopHandler.NOOP);

      dialog.positiveButton(R.string.dialog_sure, null, new DeleteFinishedHandler(this, currentList, dialog));

      dialog.negativeButton(R.string.dialog_cancel, null, DismissOrNoopHandler.DISMISS);

      // With both flags off, only the two buttons can close the dialog.
      dialog.cancelable(false);
      dialog.cancelOnTouchOutside(false);

      dialog.show();
    }
  }

  @Override
  public void openCamera(View view) {
    NavController controller = Navigation.findNavController(view);
    controller.navigate(R.id.action_coeusPlayerListFragment_to_cameraActivity, new Bundle(), null);
  }

  @Override
  public void onPlaySwitchChanged(boolean checked) {

    if (!playerState.connected.getValue()) {
      AppUtils.showCenteredToastResId(getContext(), R.string.device_unconnected, 0);
      playerState.checkedState.postValue(false);
      return;
    }
    if (checked) {
      if (playerState.checkedState.getValue()) return;
      coeusCommandLine.sendStart();
    } else {
      if (!playerState.checkedState.getValue()) return;
      coeusCommandLine.sendStop();
    }
  }

  @Override
  public void bindViews(View root) {
    // The upload menu stays closed while an upload is running or its progress is shown, while the
    // device is disconnected, or without storage permission.
    if (playerState.isUploading.getValue() || playerState.isUploadVisible.getValue()) return;
    if (!playerState.connected.getValue()) {
      AppUtils.showCenteredToastResId(getContext(), R.string.device_unconnected, 0);
      return;
    }

    if (!PermissionUtils.checkStoragePermission(getActivity())) return;
    Context wrapper = root.getContext();
    PopupMenu popup = new PopupMenu(wrapper, root);
    popup.setOnMenuItemClickListener(this);
    popup.getMenuInflater().inflate(R.menu.menu_popup, popup.getMenu());
    popup.show();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    //GPS
    if (requestCode == 102) {
      if (PermissionUtils.isGpsOrNetworkEnabled(getContext())) {
        playerState.locationEnabled.postValue(true);
      }
    } else if (requestCode == 103) {

      // Code 103 shows the Wi-Fi icon whatever result the screen returned.
      playerState.showWifiIcon.postValue(true);
    }
  }

  @SuppressLint("CheckResult")
  public void showRenameDialog(String new_name, String oldFileName, Integer currentClickId) {
    MaterialDialog dialog = new MaterialDialog(getContext(), ModalDialog.INSTANCE);
    dialog.cancelable(false);
    dialog.cancelOnTouchOutside(false);
    dialog.title(R.string.dialog_editName_title, null);
    // Holds the latest field text, starting at new_name; NameInputHandler writes it and
    // RenameValidator reads it when the positive button is pressed.
    AtomicReference<String> input = new AtomicReference<String>(new_name);
    NameInputHandler inputHandler = new NameInputHandler(input);
    // Text input (material-dialogs input): prefilled with the name, sentence-capitalised text,
    // the positive action enabled only while the field is not empty, each change stored by
    // inputHandler.
    DialogInputExtKt.input(dialog, null, null, new_name, null, 8193, null, false, false, inputHandler);

    dialog.positiveButton(R.string.dialog_sure, null,
            new RenameValidator(this, input, currentClickId, oldFileName, dialog));
    dialog.negativeButton(R.string.dialog_cancel, null, new DismissHandler(dialog));

    dialog.show();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permission, int[] results) {
    // Code 1: when the first permission is granted, clicking the footer again repeats the action
    // that needed it.
    if (requestCode == 1) {
      if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
        binding.includeLayout.footerLayout.performClick();
      }
    }
  }

  /**
   * Clears the upload message; runs 3 s after an upload ends.
   */
  public void showHintMessage() {
    playerState.uploadMessage.postValue("");
  }

  /**
   * Drives the progress bar shown while a file is sent to the device, as opposed to the
   * preparation state set by postUploadState.
   */
  public final void setUploadProgress(boolean visible, int progress) {

    playerState.isUploadVisible.postValue(visible);
    playerState.uploadPercent.postValue(progress);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // 初始化广播接收器并注册
    onlineStateReceiver = new CoeusPlayerListFragment.CoeusOnlineStateReceiver();
    IntentFilter filter = new IntentFilter("com.prinefen.middle.COEUS_ONLINE_STATE_CHANGE");
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(onlineStateReceiver, filter);

    HandlerRegistry.register(messageHandler);
    binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_coues_player_list, container, false);
    viewModel = new ViewModelProvider(this).get(CoeusPlayListViewModel.class);
    binding.setInfo(viewModel.playListState.getValue());
    binding.setState(this);
    binding.setStatus(viewModel);
    binding.setLifecycleOwner(this);
    // The command client and the base-class fields are set before super.onCreateView, so they are
    // already in place while it runs.
    coeusCommandLine = new DeviceController(AppContainer.AppHolder.INSTANCE.channelContext);
    basePlayListViewModel = viewModel;
    baseBinding = binding.includeLayout;

    super.onCreateView(inflater, container, savedInstanceState);

    // Makes the legacy TCP client report its results to this fragment's handler.
    LegacyFrameClient.getInstance().handler = messageHandler;
    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Unregistered in onDestroy, pairing with the registration in onCreateView.
    HandlerRegistry.unregister(messageHandler);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The receiver is registered with the view, so it is removed with the view.
    if (onlineStateReceiver != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(onlineStateReceiver);
    }
  }

  @Override
  public void onRefresh() {
    refresh();
    // Builds a new command client on the current channel context before reconnecting.
    coeusCommandLine = new DeviceController(AppContainer.AppHolder.INSTANCE.channelContext);
    playerController.connect();
  }

  @Override
  public void onStart() {
    super.onStart();
    playerState.locationEnabled.postValue(PermissionUtils.isGpsOrNetworkEnabled(getContext()));
    AppContainer appState = AppContainer.AppHolder.INSTANCE;
    String connectionText = "";
    // Assumes connected already holds a value, otherwise unboxing it throws.
    if (appState.connected.getValue()) {
      connectionText = getContext().getResources().getString(R.string.device_connected);
    } else {
      connectionText = getContext().getResources().getString(R.string.device_unconnected);
    }
    playerState.statusText.postValue(connectionText);
    // With a known media item only the version is re-checked; otherwise a full refresh is
    // requested.
    if (appState.mediaInfo != null) {
      coeusCommandLine.sendVersionCheck();
    } else {
      coeusCommandLine.sendRefresh();
    }
    // The Wi-Fi icon stays hidden unless the stored preference says it was shown before.
    boolean showed = PreferenceManager.getDefaultSharedPreferences(getContext()).
            getBoolean(getFirstShowWifiIconKey(), false);
    playerState.showWifiIcon.postValue(showed);
  }

  @Override
  public void openLocationSettings() {
    String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
    Intent intent = new Intent(action);
    startActivityForResult(intent, 102);
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();
    // Asks for permissions, then opens the picker right away without waiting for the answer; the
    // launcher's callback handles the chosen file.
    if (id == R.id.item_image) {
      PermissionUtils.requestPermissions(getActivity());
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      pickImageLauncher.launch(intent, null);
    } else if (id == R.id.item_video) {
      PermissionUtils.requestPermissions(getActivity());
      Intent videoIntent = new Intent();
      videoIntent.setAction(Intent.ACTION_GET_CONTENT);
      videoIntent.addCategory(Intent.CATEGORY_OPENABLE);
      videoIntent.setType("video/*");
      pickVideoLauncher.launch(videoIntent, null);
    }
    // Returning false reports the click as not consumed.
    return false;
  }

  /**
   * Tracks the device's online state from local broadcasts; EXTRA_ONLINE_STATE is 1 for online, 0
   * for offline, and any other value for connecting.
   */
  public class CoeusOnlineStateReceiver extends StateBroadcaster {
    @Override
    public void onReceive(Context context, Intent intent) {
      final String action = intent.getAction();
      if (action == null) return;
      if ("com.prinefen.middle.COEUS_ONLINE_STATE_CHANGE".equals(action)) {
        int onlineState = intent.getIntExtra("EXTRA_ONLINE_STATE", 0);

        if (onlineState == 1) { // ONLINE

          playerState.connected.postValue(true);
          // A fresh command client is built for the current channel before the reset and the
          // refresh.
          coeusCommandLine = new DeviceController(AppContainer.AppHolder.INSTANCE.channelContext);

          coeusCommandLine.sendReset();
          try {
            // Waits 200 ms between the reset and the refresh so the refresh is sent after the
            // reset.
            Thread.sleep(200L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          coeusCommandLine.sendRefresh();
          try {
            playerState.statusText.postValue(getContext().getResources().getString(R.string.device_connected));
          } catch (Exception e) {
            e.printStackTrace();
          }

        } else if (onlineState == 0) { // OFFLINE
          try {
            playerState.reset();
            playerState.statusText.postValue(getContext().getResources().getString(R.string.device_unconnected));
            ArrayList<PlayerListModel> emptyList = new ArrayList<>();
            // Replaces the adapter's rows with an empty list so the previous device's playlist
            // disappears.
            mPlayListAdapter.items = emptyList;
            mPlayListAdapter.notifyDataSetChanged();
            playerState.uploadMessage.postValue("");
            // Clears the upload message now and again 3 s later, hiding any message posted in
            // between.
            uiHandler.postDelayed(CoeusPlayerListFragment.this::showHintMessage, 3000L);
            setUploadProgress(false, 0);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else { // CONNECTING
          try {
            // Clears the shared state, so nothing from the previous session shows while the device
            // reconnects.
            playerState.reset();
            playerState.statusText.postValue(getContext().getResources().getString(R.string.device_connecting));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }
}
