/*
 * Reads the playback speed from a device reply and posts it to SettingViewModel.speed.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import app.report.ProgressReporter;
import app.toast.HexUtils;
import device.session.ResponseHandler;
import setting.ui.SettingViewModel;

/**
 * 处理获取播放速度
 */
public class IntStatusHandler extends ProgressReporter implements ResponseHandler {
    public SettingViewModel viewModel;

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        // Seventh field, as hex text; postValue delivers it on the main thread.
        int speed = HexUtils.hexToInt(data[6]);
        viewModel.speed.postValue(speed);
    }

}
