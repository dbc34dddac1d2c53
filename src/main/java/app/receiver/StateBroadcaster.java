/*
 * Base for receivers of the online-state broadcast, with a static helper that sends it through
 * LocalBroadcastManager, so only receivers registered with that manager inside this process get
 * it.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prinefen.middle.MainApplication;

public abstract class StateBroadcaster extends BroadcastReceiver {

    // Broadcasts the given online state under the given action.
    public static void sendOnlineState(String str, int s) {
        Intent intent = new Intent(str);
        intent.putExtra("EXTRA_ONLINE_STATE", s);
        LocalBroadcastManager.getInstance(MainApplication.appContext)
            .sendBroadcast(intent);
    }

}
