/*
 * Reads the speed and a two-byte level from one device reply and posts both to SettingViewModel.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import app.report.ProgressReporter;
import app.toast.HexUtils;
import device.session.ResponseHandler;
import setting.ui.SettingViewModel;

/**
 * 处理获取播放强度级别和速度的响应
 */
public class ThreeByteStatusHandler extends ProgressReporter implements ResponseHandler {
    public SettingViewModel viewModel;

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        int speed = HexUtils.hexToInt(data[6]);
        // The eighth field is the high byte: fields decoding to 1 and 44 give 256 + 44 = 300.
        int level = (HexUtils.hexToInt(data[7]) << 8)
                + HexUtils.hexToInt(data[8]);

        viewModel.level.postValue(level);
        viewModel.speed.postValue(speed);
    }
}
