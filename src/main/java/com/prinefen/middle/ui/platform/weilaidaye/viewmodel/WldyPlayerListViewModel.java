/*
 * View model for a device play-list screen: it holds state values for connection, Wi-Fi hint,
 * message and upload status, and a Handler that turns numbered messages from WldySocketHandler,
 * WldyStatusBridge and its own timers into UI updates. The methods annotated ON_CREATE, ON_START
 * and ON_STOP wire it up. The first registers messageHandler with both singletons, the second
 * resyncs the hint, connection text and last status and asks for the play list when connected, and
 * the third hands the current status to WldyStatusBridge so the next start can restore it. The
 * three-argument constructor is required, because the handler and these methods dereference
 * context, binding and adapter.
 */
package com.prinefen.middle.ui.platform.weilaidaye.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.m0;
import androidx.lifecycle.g_2;
import androidx.lifecycle.j_2;
import androidx.lifecycle.p;
import androidx.lifecycle.r;
import androidx.lifecycle.w;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.base.AppConfig;
import com.prinefen.middle.ui.platform.weilaidaye.socket.WldyListRequester;
import com.prinefen.middle.ui.platform.weilaidaye.socket.WldySocketHandler;
import com.prinefen.middle.ui.platform.weilaidaye.socket.WldyStatusBridge;

import app.common.core.databinding.WldyPlayerListBinding;
import app.common.core.model.PlayListItem;
import app.common.core.ui.adapter.PlayListAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WldyPlayerListViewModel extends w implements j_2 {

    /**
     * Read by showPopupMenu and written through setConnected and setDisconnected from the handler.
     */
    private volatile p<Boolean> connectedState = new p<>();
    private p<Boolean> menuVisible = new p<>(true);
    private p<String> statusText = new p<>();
    private p<String> hintText = new p<>();
    private p<String> messageText = new p<>();
    /**
     * Set by updateUploadState; while it is true, showPopupMenu does nothing.
     */
    private boolean uploading;
    private Context context;
    private WldyPlayerListBinding binding;
    private PlayListAdapter adapter;
    private m0.d popupListener;
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2009:
                    setMessage(context.getResources().getString(R.string.device_connecting));
                    break;
                case 2001:
                    // The online flag comes from WldySocketHandler.x (true) or notifyOffline
                    // (false).
                    if (msg.getData().getBoolean("online")) {
                        setConnected(true);
                        setMessage(context.getResources().getString(R.string.device_connected));
                    } else {
                        setDisconnected();
                        setMessage(context.getResources().getString(R.string.device_unconnected));
                    }
                    break;
                case 2000://play list delivered
                    try {
                        List<PlayListItem> playList = parsePlayList(msg.getData().getString("playList"));
                        // An empty result replaces the list only while the socket is down:
                        // notifyOffline's null play list yields an empty list after connected is
                        // cleared, emptying the view, while an empty or unmatched reply during a
                        // connection leaves the old list shown.
                        if (!AppConfig.isListEmpty(playList) || !WldySocketHandler.getInstance().isConnected()) {
                            adapter.setData(playList);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Codes 2002 to 2007 drive the upload progress; success and failure also refresh
                // the list, and resetStatus clears the status 3 seconds later.
                case 2002:
                    updateUploadState(true, 0, R.string.tip_transCoding_ing, View.GONE, false);
                    break;
                case 2003:
                    updateUploadState(true, 0, R.string.tip_upload_ing, View.VISIBLE, false);
                    break;
                case 2005:
                    int percent = msg.getData().getInt("percent");
                    updateUploadState(true, percent, R.string.tip_upload_ing, View.VISIBLE, false);
                    break;
                case 2004:
                    updateUploadState(false, 0, R.string.tip_transCoding_fail, View.GONE, true);
                    break;
                case 2006:
                    updateUploadState(false, 0, R.string.tip_upload_ok, View.GONE, true);
                    WldyListRequester.requestPlayList(null, null);
                    break;
                case 2007:
                    // arg1 == 1 selects the no-response failure text; any other value selects the
                    // generic one.
                    int resId = msg.arg1 == 1 ? R.string.wldy_tip_upload_fail_noresponse : R.string.tip_upload_fail;
                    updateUploadState(false, 0, resId, View.GONE, true);
                    WldyListRequester.requestPlayList(null, null);
                    break;
                case 2008:
                    setStatus("");
                    break;
                case 2010://stop pull to refresh indicator
                    binding.refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    /**
     * Leaves context, binding and adapter null, so any handler message or lifecycle callback would
     * then fail.
     */
    public WldyPlayerListViewModel() {
    }

    public WldyPlayerListViewModel(Context context, WldyPlayerListBinding binding, PlayListAdapter adapter) {
        this.context = context;
        this.binding = binding;
        this.adapter = adapter;
    }

    private void setMessage(String message) {
        messageText.j(message);
    }

    private void setDisconnected() {
        connectedState.j(false);
    }

    private List<PlayListItem> parsePlayList(String data) throws UnsupportedEncodingException {
        List<PlayListItem> playList = new ArrayList<>();
        // The text must start with the fixed prefix and end with the fixed suffix; anything else,
        // including null, yields an empty list.
        if (data != null && data.startsWith("c0eeb7c9baa3020000000012cc38") && data.endsWith("11bfb5d2a2")) {
            String play = "";
            int l = data.length();
            try {
                // The body runs from offset 31 to 14 chars before the end: with length 60 that is
                // chars 31 to 45, and chars 46 to 47 hold the index shared by every item. If the
                // text is too short, play stays empty and no items are made.
                play = data.substring(31, l - 14);
            } catch (Exception e) {
                String m = "setPlayList error1 : ======>" + data;
                e.printStackTrace();
            }
            // This parse sits outside the try, so a non-numeric index throws to the caller.
            int index = Integer.parseInt(data.substring(l - 14, l - 12));
            byte[] byteData = play.getBytes("gbk");
            int start = 0;
            // each entry: 2-digit size, 2-digit value, then (size - 2) bytes of gbk name
            while (start < byteData.length) {
                // For example, bytes "0705abcde" give size 7, duration 5 and the 5-byte name
                // "abcde"; size counts the duration's two digits, so start advances by 2 + size
                // bytes, here 9.
                int end = start + 2;
                try {
                    int size = Integer.parseInt(new String(Arrays.copyOfRange(byteData, start, end)));
                    start = end;
                    end = start + 2;
                    int duration = Integer.parseInt(new String(Arrays.copyOfRange(byteData, start, end)));
                    start = end;
                    end = start + size - 2;
                    String entry = new String(Arrays.copyOfRange(byteData, start, end), "gbk");
                    playList.add(new PlayListItem(entry, index, duration));
                    start = end;
                } catch (Exception e) {
                    String m = "setPlayList error2 : ======>" + data;
                    e.printStackTrace();
                    // After a failure, scanning resumes at the last computed end, skipping the
                    // bytes just tried.
                    start = end;
                }
            }
        }
        return playList;
    }

    public void setConnected(boolean connected) {
        connectedState.j(connected);
        if (binding != null)
            binding.refreshLayout.setRefreshing(false);
    }

    private void setStatus(String status) {
        statusText.j(status);
    }

    private void updateUploadState(boolean uploading, int percent, int resId, int visibility, boolean resetStatus) {
        this.uploading = uploading;
        setStatus(context.getResources().getString(resId));
        binding.progressBar.setProgress(percent);
        binding.progressBar.setVisibility(visibility);
        if (resetStatus)
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    AppConfig.sendMessage(messageHandler.obtainMessage(), 2008, null);
                }
            }, 3000);
    }

    private boolean isPlayListFull() {
        // At 99 or more entries the add menu is refused.
        return adapter.getData().size() >= 99;
    }

    public void setHint(String hint) {
        hintText.j(hint);
    }

    public void setPopupListener(m0.d listener) {
        popupListener = listener;
    }

    /**
     * The checks run in order: an upload in progress returns silently, a disconnected state shows
     * the unconnected toast, and a full list shows the max-length toast; only after all three is
     * the menu inflated with popupListener.
     */
    public void showPopupMenu(View view) {
        if (uploading)
            return;
        if (!connectedState.d()) {
            AppConfig.showToast(context, R.string.device_unconnected, Toast.LENGTH_SHORT);
            return;
        }
        if (isPlayListFull()) {
            AppConfig.showToast(context, R.string.play_list_max_length, Toast.LENGTH_SHORT);
            return;
        }
        Context wrapper = view.getContext();
        m0 popupMenu = new m0(wrapper, view);
        popupMenu.c(popupListener);
        popupMenu.b().inflate(R.menu.menu_popup, popupMenu.a());
        popupMenu.d();
    }

    @r(g_2.a.ON_CREATE)
    public void onCreateView() {
        // Both singletons post to this handler from now on; a later view model that runs this
        // replaces it.
        WldySocketHandler.getInstance().setHandler(messageHandler);
        WldyStatusBridge.getInstance().setHandler(messageHandler);
    }

    @r(g_2.a.ON_START)
    public void onStart() {
        // The unconnected text is shown first and then overwritten from WldySocketHandler's
        // current flag, so the screen is right even if no 2001 arrived while it was stopped.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        setHint(AppConfig.getWifiId(wifiManager));
        binding.ssidText.setSelected(true);
        setMessage(context.getResources().getString(R.string.device_unconnected));

        setConnected(WldySocketHandler.getInstance().isConnected());
        setMessage(context.getResources().getString(WldySocketHandler.getInstance().isConnected() ? R.string.device_connected : R.string.device_unconnected));

        // Restores the status saved by onStop, if there is one.
        if (WldyStatusBridge.getInstance().getLastStatus() != null)
            setStatus(WldyStatusBridge.getInstance().getLastStatus());

        // The list is requested here only when connected; otherwise x requests it once the socket
        // connects.
        if (WldySocketHandler.getInstance().isConnected())
            WldyListRequester.requestPlayList(null, null);
    }

    @r(g_2.a.ON_STOP)
    public void onStop() {
        String current = "onStop: ======>" + statusText.d();
        // Saves the status text so that onStart can restore it when the screen returns.
        WldyStatusBridge.getInstance().updateStatus(statusText.d());
    }

    public p<Boolean> getMenuVisible() {
        return menuVisible;
    }

    public p<String> getMessageText() {
        return messageText;
    }

    public p<Boolean> getConnectedState() {
        return connectedState;
    }

    public p<String> getHint() {
        return hintText;
    }

    public p<String> getStatusText() {
        return statusText;
    }

    public void toggleMenu() {
        menuVisible.j(!menuVisible.d());
    }

    public Handler getMessageHandler() {
        return messageHandler;
    }
}
