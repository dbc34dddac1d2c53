/*
 * Reacts to the online-state broadcast, an Intent carrying EXTRA_ONLINE_STATE as sent by
 * StateBroadcaster.sendOnlineState, and mirrors it into the player list fragment's view state.
 * State 1 marks the device online, shows the connected text, starts the heartbeat and queries the
 * device; state 0 resets the connection fields and empties the list; any other value shows the
 * connecting text unless the device is already online. The listener must be a
 * WldyPlayerListFragment.OnlineStateHandler, because every branch casts it to that type to reach
 * the fragment.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

import java.util.ArrayList;

import app.image.PlayerViewModel;
import app.playlist.PlayerListAdapter2;

public class OnlineStateReceiver extends StateBroadcaster {

    public Context context;
    public PlayerListener listener;

    public OnlineStateReceiver(Context ctx, PlayerListener l) {
        this.context = ctx;
        this.listener = l;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {

        String action = intent.getAction();

        if ("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE".equals(action)) {

            // A missing extra reads as 0 and is handled as a disconnect.
            int extraState = intent.getIntExtra("EXTRA_ONLINE_STATE", 0);

            // 1: connected, 0: disconnected, anything else: still connecting
            if (extraState == 1) {
                // Set at once (this runs on the main thread): until online reads true, every reply
                // the link reads sends this broadcast again, and each one here asks the device again.
                ((WldyPlayerListFragment.OnlineStateHandler) listener).fragment.viewState.online.setValue(true);

                WldyPlayerListFragment fragment = ((WldyPlayerListFragment.OnlineStateHandler) listener).fragment;

                PlayerViewModel viewState = fragment.viewState;
                String string = fragment.context.getResources().getString(R.string.device_connected);

                viewState.statusText.postValue(string);

                // The heartbeat is started with the fragment's pollingTask before the query frame
                // below is built and sent.
                fragment.playerService.startHeartbeat(0, fragment.pollingTask);
                // The device's auto-play state (0x21), asked once the link is up.
                fragment.playerService.sendFrame(fragment.playerService.buildFrame(new byte[]{33}, new byte[]{0}));
            }
            else if (extraState == 0) {
                WldyPlayerListFragment.OnlineStateHandler capture = (WldyPlayerListFragment.OnlineStateHandler) listener;

                PlayerViewModel viewState = capture.fragment.viewState;
                // Plain fields are cleared directly while observable ones are posted, so observers
                // end up seeing power off, no count, no progress and offline.
                viewState.channel = null;

                viewState.powerStatus.postValue(false);
                viewState.countText.postValue("");
                viewState.busy = false;
                viewState.deviceModel = "";
                viewState.online.postValue(false);
                viewState.statusText.postValue("");
                viewState.isUploading = false;
                viewState.transcodePercent.postValue(0);

                viewState.tipVisible.postValue(false);
                viewState.progressVisible.postValue(false);
                viewState.uploadPercent.postValue(0);

                WldyPlayerListFragment fragment = capture.fragment;
                PlayerViewModel viewState2 = fragment.viewState;
                String string = capture.fragment.context.getResources().getString(R.string.device_unconnected);
                viewState2.statusText.postValue(string);

                // notify ui
                ArrayList<PlayerListModel> listOut = new ArrayList<>();
                PlayerListAdapter2 adapter = ((WldyPlayerListFragment.OnlineStateHandler) listener).fragment.playerListAdapter;
                adapter.items = listOut;
                adapter.notifyDataSetChanged();
            } else {
                WldyPlayerListFragment.OnlineStateHandler capture = (WldyPlayerListFragment.OnlineStateHandler) listener;
                // Connecting text is shown only while offline, so a later connecting broadcast
                // does not replace the connected text.
                if (!capture.fragment.viewState.online.getValue()) {
                    WldyPlayerListFragment fragment = capture.fragment;
                    PlayerViewModel viewState = fragment.viewState;
                    String string = capture.fragment.context.getResources().getString(R.string.device_connecting);
                    viewState.statusText.postValue(string);
                }
            }

        }

    }

    /**
     * Marker type with no methods; onReceive expects the instance passed in to be an
     * OnlineStateHandler.
     */
    public interface PlayerListener {
    }
}
