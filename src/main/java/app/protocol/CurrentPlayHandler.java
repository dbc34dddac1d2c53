/*
 * Reports the index of the file now playing, taken from a device reply, to progress listeners
 * under code 2011.
 */
package app.protocol;

import android.os.Bundle;

import io.netty.channel.ChannelHandlerContext;
import app.report.ProgressReporter;
import app.toast.HexUtils;
import device.session.ResponseHandler;

/**
 * 处理正在播放的文件
 */
public class CurrentPlayHandler extends ProgressReporter implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        // The seventh field holds the index as hex text; the Bundle key CURRENT_PLAY carries it.
        int playIndex = HexUtils.hexToInt(data[6]);
        Bundle bundle = new Bundle();
        bundle.putInt("CURRENT_PLAY", playIndex);
        reportProgress(2011, bundle, null);
    }
}
