/*
 * Handles the playlist sort reply by restarting the heartbeat and, on success, showing a centered
 * toast.
 */
package app.protocol;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;

import java.util.Objects;

import io.netty.channel.ChannelHandlerContext;
import app.model.result.SortResult;
import app.toast.AppUtils;
import device.session.DeviceCommander;
import device.session.ResponseHandler;
import heartbeat.HeartbeatSender;

//播放列表返回状态
public class SortResultHandler implements ResponseHandler {
    public DeviceCommander commandSender;

    public SortResultHandler() {
        // The shared DeviceCommander is captured once, when the handler is built.
        this.commandSender = DeviceCommander.InstanceHolder.instance;
    }

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        // Runs for every reply, before and regardless of the result check.
        commandSender.startHeartbeat(0, new HeartbeatSender());
        if (Objects.equals(SortResult.SORT_SUCCESS.code, Integer.valueOf(data[6]))) {
            // Toasts must be shown on the UI thread, so the call is posted to the main looper;
            // other results show nothing.
            new Handler(Looper.getMainLooper()).post(() ->
                    AppUtils.showCenteredToastResId(MainApplication.appContext, R.string.set_success, Toast.LENGTH_LONG));
        }
    }
}
