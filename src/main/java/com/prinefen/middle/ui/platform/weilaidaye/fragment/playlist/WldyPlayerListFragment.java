/*
 * Shows the device's playlist and manages uploads to the device. Device replies arrive as messages
 * on the main-looper handler: each case rebuilds or marks adapter items, posts tip and progress
 * state to the shared PlayerViewModel, or advances list paging and batch deletion.
 * Pull-to-refresh, onStart and a finished upload all restart heartbeat paging from page 0 with
 * pollingTask. A menu choice opens an image or video picker, and onActivityResult turns the picked
 * path into a base name for EditNameDialog. onCreateView must run before any handler message that
 * touches binding or the adapter.
 */
package com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist;

import task.CountdownTask;
import task.CountdownTimerTask;
import heartbeat.HeartbeatSender;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;

import app.playlist.PlayerListAdapter2;
import app.databinding.PlayerListFragmentBinding;
import device.session.DeviceCommander;
import app.ui.device.EditNameDialog;
import app.ui.device.TipsDialogFragment;
import model.DeletePlaylistModel;
import concurrency.ConnectionHelper;
import concurrency.ExecutorHolder;
import app.device.HandlerRegistry;
import app.image.FrameWriterThread;
import app.image.PlayerViewModel;
import app.playlist2.FragmentCallbacks;
import app.playlist2.HiltPlayerListFragment;
import app.playlist2.PlayerOrderComparator;
import app.playlist2.PlaylistClearTask;
import app.playlist2.PlaylistRefreshTask;
import app.playlist2.RenameClickListener;
import app.receiver.OnlineStateReceiver;
import app.receiver.WifiStateReceiver;
import app.protocol.FileUploadHandler;
import app.toast.AppUtils;
import app.toast.FileUtils2;
import app.toast.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Playlist screen. Device replies reach it as messages on the main-looper handler, which is
 * registered with HandlerRegistry in onCreateView and unregistered in onDestroy. The two receivers follow
 * the same pairing.
 */
public class WldyPlayerListFragment extends HiltPlayerListFragment implements PlayerListAdapter2.ItemListener,
        SwipeRefreshLayout.OnRefreshListener, PopupMenu.OnMenuItemClickListener, TipsDialogFragment.TipsCallback,
        WifiStateReceiver.WifiStateListener {

    public static final ExecutorHolder sharedState = ExecutorHolder.INSTANCE;
    public static final ConnectionHelper delayedExecutor = ConnectionHelper.INSTANCE;

    public static final String[] protocolVersions = {"CS_V50"};

    /** The list's sort mode. */
    public static final class Sorting {
        public static int mode;
    }

    public Context context;
    public String currentPath;

    public PlayerListFragmentBinding binding;
    public PlayerViewModel viewState = PlayerViewModel.Holder.instance;
    public WldyPlayerListViewModel viewModel;
    public DeviceCommander playerService;
    public PlayerListAdapter2 playerListAdapter;

    public EditNameDialog fileNameDialog = null;

    /**
     * Used only by refreshList for the delayed spinner stop, and cancelled in onDestroy; a
     * cancelled java.util.Timer throws IllegalStateException on any later schedule.
     */
    public Timer timer = new Timer();
    /**
     * Reused for every paging and refresh request; its own timer is cancelled once the last page
     * of the list has arrived.
     */
    public HeartbeatSender pollingTask = new HeartbeatSender();
    /**
     * Set in onCancel to the checked items being deleted; each deletion confirmation in the
     * handler counts against it.
     */
    public CountdownTask countdownTask;
    public FileUploadHandler uploadCallback;
    public WifiStateReceiver wifiStateReceiver;
    public OnlineStateReceiver onlineStateReceiver;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message code not listed here is ignored.
            switch (msg.what) {
                case 2000: {
                    List<PlayerListModel> list = new ArrayList<>();
                    try {
                        Bundle b = msg.getData();
                        // The map's value order is unspecified, so the items are sorted by
                        // PlayerOrderComparator before display.
                        ConcurrentHashMap<Integer, PlayerListModel> listHashMap = (ConcurrentHashMap<Integer, PlayerListModel>) b.getSerializable("PLAY_LIST");
                        if (listHashMap != null) {
                            for (PlayerListModel listModel : listHashMap.values()) {
                                list.add(listModel);
                            }
                            Collections.sort(list, PlayerOrderComparator.INSTANCE);
                        }
                        // A missing map still replaces the items, with an empty list, which clears
                        // the display.
                        playerListAdapter.items = list;
                        playerListAdapter.notifyDataSetChanged();
                        // Paging: PLAY_LIST_CURRENT is the page just received, counting from 0.
                        // With total 3, page 0 gives current 1 and page 1 is requested; page 2
                        // gives current 3, which is not below 3, so polling stops. Absent keys
                        // read as 0, so total 0 also stops polling.
                        int total = b.getInt("PLAY_LIST_TOTAL");
                        int current = b.getInt("PLAY_LIST_CURRENT") + 1;
                        if (total > 0 && current < total) {
                            playerService.startHeartbeat(current, pollingTask);
                        } else {
                            if (pollingTask.timer != null) {
                                pollingTask.timer.cancel();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when the bundle could not be processed, because the exception is
                    // caught above.
                    playerService.sendPing();
                    break;
                }
                case 2002: {
                    showTipMessage(true, 0, R.string.tip_transCoding_ing, false);
                    break;
                }
                case 2003: {
                    showUploadTip(WldyPlayerListFragment.this, true, 0, R.string.tip_upload_ing, 0, false);
                    // An upload needs the device model. When it is empty, the device is reset, and
                    // the progress tip just shown is replaced at once by a failure tip.
                    if (TextUtils.isEmpty(viewState.getDeviceModel())) {
                        playerService.sendReset();
                        showUploadTip(WldyPlayerListFragment.this, false, 0, R.string.tip_upload_fail, View.GONE, true);
                    } else {
                        Bundle b = msg.getData();
                        String path = b.getString("UPLOAD_FILE_PATH");
                        String name = b.getString("UPLOAD_FILE_NAME");
                        playerService.uploadFile(name, path, viewState.getDeviceModel(), uploadCallback);
                    }
                    break;
                }
                case 2004: {
                    showTipMessage(false, 0, R.string.tip_transCoding_fail, true);
                    break;
                }
                case 2005: {
                    int percent = msg.getData().getInt("percent");
                    showUploadTip(WldyPlayerListFragment.this, true, percent, R.string.tip_upload_ing, 0, false);
                    break;
                }
                case 2006: {
                    showUploadTip(WldyPlayerListFragment.this, false, 0, R.string.tip_upload_ok, View.GONE, true);
                    // After a successful upload, the list is reloaded from page 0 so the new item
                    // appears.
                    playerService.startHeartbeat(0, pollingTask);
                    break;
                }
                case 2007: {
                    showUploadTip(WldyPlayerListFragment.this, false, 0, R.string.tip_upload_fail, View.GONE, true);
                    break;
                }
                case 2010: {
                    binding.refreshLayout.setRefreshing(false);
                    break;
                }
                case 2011: {
                    Bundle b = msg.getData();
                    int current = b.getInt("CURRENT_PLAY");
                    // Returns from handleMessage without touching anything if the view, and so the
                    // adapter, has not been created yet.
                    if (playerListAdapter == null) return;
                    List<PlayerListModel> list = playerListAdapter.items;
                    for (PlayerListModel listModel : list) {
                        // CURRENT_PLAY counts from 0, while item positions are compared one
                        // higher: CURRENT_PLAY 2 marks the item whose position is 3 as playing and
                        // clears the flag on all others.
                        listModel.playingPosition = current + 1;
                        listModel.playing = false;
                        if (listModel.position == listModel.playingPosition) {
                            listModel.playing = true;
                        }
                    }
                    playerListAdapter.items = list;
                    playerListAdapter.notifyDataSetChanged();
                    break;
                }
                case 2013: {
                    String result = msg.getData().getString("DELETEPLAYLIST");
                    DeletePlaylistModel entity = JsonUtils.gson.fromJson(result, DeletePlaylistModel.class);
                    if (entity.deletePlaylist == 1) {
                        CountdownTask task = countdownTask;
                        if (task != null) {
                            // Locking the task makes the count increment and the choice between
                            // stopping and advancing a single step.
                            synchronized (task) {
                                int successCount = task.successCount + 1;
                                task.successCount = successCount;
                                // All selected items confirmed: stop the countdown and reload the list
                                if (successCount >= task.totalCount) {
                                    task.timer.cancel();
                                    // Uses a fresh HeartbeatSender rather than pollingTask to
                                    // reload the list from page 0 after the batch delete.
                                    HeartbeatSender polling = new HeartbeatSender();
                                    DeviceCommander.InstanceHolder.instance.startHeartbeat(0, polling);
                                } else {
                                    // With 3 items selected, the first confirmation calls next(1)
                                    // and the second next(2); the third stops the timer above.
                                    task.next(successCount);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    /**
     * Built during field initialisation, so the listener holds this fragment before any view
     * exists.
     */
    public OnlineStateReceiver.PlayerListener stateListener = new OnlineStateHandler(this);

    /** The listener OnlineStateReceiver is given: it reaches this fragment through fragment. */
    public static final class OnlineStateHandler implements OnlineStateReceiver.PlayerListener {
        public final WldyPlayerListFragment fragment;

        public OnlineStateHandler(WldyPlayerListFragment fragment) {
            this.fragment = fragment;
        }
    }

    public WldyPlayerListFragment() {
        // The fragment shares the process-wide DeviceCommander instance with the rest of the app.
        playerService = DeviceCommander.InstanceHolder.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be undone in onDestroy, or the registry keeps delivering to this fragment's handler.
        HandlerRegistry.register(handler);
        viewModel = new ViewModelProvider(this).get(WldyPlayerListViewModel.class);
        binding = PlayerListFragmentBinding.inflate(inflater, container, false);
        List<PlayerListModel> list = new ArrayList<>();
        playerListAdapter = new PlayerListAdapter2(getActivity(), list, R.layout.item_player_list_wldy);
        playerListAdapter.itemListener = this;
        binding.playlistView.setAdapter(playerListAdapter);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        // If the view is created again while receivers from an earlier call are still registered,
        // those are unregistered first, so each receiver is never registered twice.
        if (wifiStateReceiver != null) wifiStateReceiver.context.getApplicationContext().unregisterReceiver(wifiStateReceiver);
        if (onlineStateReceiver != null) LocalBroadcastManager.getInstance(onlineStateReceiver.context).unregisterReceiver(onlineStateReceiver);
        wifiStateReceiver = new WifiStateReceiver(getContext(), this);
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
        // Registered on the application context. onDestroy unregisters on the same context, and the two
        // must match.
        wifiStateReceiver.context.getApplicationContext().registerReceiver(wifiStateReceiver, wifiFilter);
        onlineStateReceiver = new OnlineStateReceiver(getContext(), stateListener);
        IntentFilter onlineFilter = new IntentFilter("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE");
        LocalBroadcastManager.getInstance(onlineStateReceiver.context).registerReceiver(onlineStateReceiver, onlineFilter);
        // context is set in onAttach, which runs before onCreateView, so it is non-null here.
        loadWifiInfo(context);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiStateReceiver != null) wifiStateReceiver.context.getApplicationContext().unregisterReceiver(wifiStateReceiver);
        if (onlineStateReceiver != null) LocalBroadcastManager.getInstance(onlineStateReceiver.context).unregisterReceiver(onlineStateReceiver);
        HandlerRegistry.unregister(handler);
        timer.cancel();
    }

    @Override
    public void onItemCheckedChanged() {

    }

    @Override
    public void onRefresh() {
        refreshList();
    }

    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogFragment dialog) {
        TipsDialogFragment tipsDialog = (TipsDialogFragment) dialog;
        // Only a dialog with styleId 0 acts on cancel: it collects every checked item and starts
        // deleting them. The list may be empty.
        if (tipsDialog.styleId == 0) {
            dialog.dismiss();
            List<PlayerListModel> items = playerListAdapter.items;
            if (items != null) {
                ArrayList<PlayerListModel> results = new ArrayList<>();
                for (PlayerListModel item : items) {
                    if (item.checked) {
                        results.add(item);
                    }
                }
                countdownTask = new CountdownTask(results);
                // Starts immediately (delay 0) and then fires every 1000 ms on the task's own
                // timer thread.
                countdownTask.timer.scheduleAtFixedRate(new CountdownTimerTask(countdownTask), 0L, 1000L);
            }
        }
    }

    @Override
    public void onEnabled(String ssid) {
        // runOnUiThread runs the task at once when already on the UI thread, and posts it
        // otherwise; mode 1 is for Wi-Fi enabled and 0 for disabled.
        requireActivity().runOnUiThread(new PlaylistRefreshTask(this, 1));
    }

    @Override
    public void onDisabled() {
        requireActivity().runOnUiThread(new PlaylistRefreshTask(this, 0));
    }

    @Override
    public void onUnknown() {
    }

    public void refreshList() {
        binding.refreshLayout.setRefreshing(true);
        // TextUtils.isEmpty treats a null SSID the same as an empty one, so a missing value also
        // triggers a fresh lookup.
        if (TextUtils.isEmpty(viewState.wifiSsid.getValue())) {
            loadWifiInfo(context);
        }
        // When offline, a connect request is broadcast instead of polling. When online, the list
        // is reloaded from page 0.
        if (!viewState.online.getValue()) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.prinefen.middle.WLDY_CONNECT_ACTION"));
        } else {
            playerService.startHeartbeat(0, pollingTask);
        }
        // The spinner is stopped 2 s later whatever the outcome. The timer thread only sends
        // message 2010, so binding is touched on the main looper.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                AppUtils.sendMessage(handler.obtainMessage(), 2010, null);
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends this fixed frame, separately from the list reload done in onStart.
        playerService.sendFrame(playerService.buildFrame(new byte[]{33}, new byte[]{0}));
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.emptyText.setSelected(true);
        // The list is reloaded from page 0 each time the fragment becomes visible.
        playerService.startHeartbeat(0, pollingTask);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Objects.toString(item);
        Intent intent = null;
        switch (item.getItemId()) {
            // Request codes 100 (image) and 101 (video) are passed on by onActivityResult to
            // RenameClickListener.
            case R.id.item_image: {
                intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 100);
                break;
            }
            case R.id.item_video: {
                if ("Meizu".equals(Build.MANUFACTURER)) {
                    intent = new Intent();
                } else {
                    intent = new Intent();
                }
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
                startActivityForResult(intent, 101);
                break;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice usually returns null data, which ends here; resultCode
        // itself is not checked.
        if (null == data) return;
        String name;
        try {
            Uri uri = data.getData();
            String path = FileUtils2.getPath(context, uri, AppUtils.getStorageRoots(context));
            // Takes the base name from the path: "/sdcard/a/clip.mp4" gives fileName "clip.mp4"
            // and name "clip". A null path, or a name without a dot (substring(0, -1)), throws and
            // falls through to the catch.
            int start = path.lastIndexOf("/");
            int end = path.length();
            String fileName = path.substring(start + 1, end);
            int lastIndex = fileName.lastIndexOf(".");
            name = fileName.substring(0, lastIndex);
        } catch (Exception e) {
            // Retry by stripping a second extension
            try {
                Uri uri = data.getData();
                String path = FileUtils2.getPath(context, uri, AppUtils.getStorageRoots(context));
                int start = path.lastIndexOf("/");
                int end = path.length();
                String fileName = path.substring(start + 1, end);
                int lastIndex = fileName.lastIndexOf(".");
                String substring = fileName.substring(0, lastIndex);
                int index = substring.lastIndexOf(".");
                name = substring.substring(0, index);
            } catch (Exception e2) {
                // Any failure here, such as a null path or a name without a dot, shows the toast,
                // and no dialog opens.
                Toast.makeText(getContext(), R.string.file_uri_not_found, Toast.LENGTH_LONG).show();
                return;
            }
        }
        // RenameClickListener keeps the original request code, result code and intent for use when
        // the dialog's button is clicked; the dialog cannot be dismissed by back or outside taps.
        this.fileNameDialog = new EditNameDialog(getActivity(), R.style.DialogTheme, name, false, new RenameClickListener(this, requestCode, resultCode, data));
        fileNameDialog.setCancelable(false);
        fileNameDialog.show();
    }

    public final void loadWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = AppUtils.getWifiSsid(wifiManager);
        // postValue can be called from any thread; observers see the SSID on the main thread
        // later, not at once.
        viewState.wifiSsid.postValue(ssid);
    }

    public final void setAllItemsChecked(boolean checked) {
        // Changes the existing item objects in place and then refreshes the whole adapter.
        List<PlayerListModel> items = playerListAdapter.items;
        for (PlayerListModel item : items) {
            item.checked = checked;
        }
        playerListAdapter.items = items;
        playerListAdapter.notifyDataSetChanged();
    }

    /**
     * Transcoding status: clears the busy flag and hides upload progress. When delay is set,
     * PlaylistClearTask in mode 0 runs after 3 s to clear the tip.
     */
    public final void showTipMessage(boolean visible, int percent, int resId, boolean delay) {
        String message = getResources().getString(resId);
        viewState.statusText.postValue(message);
        viewState.tipVisible.postValue(visible);
        viewState.busy = false; viewState.progressVisible.postValue(false);
        viewState.transcodePercent.postValue(percent);
        if (delay) {
            delayedExecutor.postDelayed(new PlaylistClearTask(this, 0), 3000);
        }
    }

    /**
     * Upload status: the tip is always hidden and the progress bar follows visible. When delay is
     * set, PlaylistClearTask in mode 1 runs after 3 s.
     */
    public static void showUploadTip(WldyPlayerListFragment wldyPlayerListFragment, boolean visible,
                               int percent, int resId, int prog, boolean delay) {
        String message = wldyPlayerListFragment.getResources().getString(resId);
        wldyPlayerListFragment.viewState.statusText.postValue(message);
        wldyPlayerListFragment.viewState.tipVisible.postValue(false);
        wldyPlayerListFragment.viewState.progressVisible.postValue(visible);
        wldyPlayerListFragment.viewState.uploadPercent.postValue(percent);
        if (delay) {
            delayedExecutor.postDelayed(new PlaylistClearTask(wldyPlayerListFragment, 1), 3000);
        }
    }

    public final void downloadFile(String fileName, int angle, int isVideo) {
        // The thread is given this fragment's handler, so its messages arrive in handleMessage on
        // the main looper.
        FrameWriterThread download = new FrameWriterThread(context, handler);
        download.fileName = fileName + ".bin";
        // 10 is Thread.MAX_PRIORITY.
        download.setPriority(10);
        download.angle = angle;
        // The device model must be a numeric string; Integer.valueOf throws NumberFormatException
        // for an empty or non-numeric value.
        download.deviceModel = Integer.valueOf(viewState.getDeviceModel());
        download.mode = isVideo;
        download.listener = new FragmentCallbacks(this);
        download.start();
    }
}
