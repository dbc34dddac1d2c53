/*
 * Reads a two-byte level from a device reply and posts it to SettingViewModel.level.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import app.report.ProgressReporter;
import app.toast.HexUtils;
import device.session.ResponseHandler;
import setting.ui.SettingViewModel;

/**
 * 处理获取播放强度级别的响应
 */
public class TwoByteStatusHandler extends ProgressReporter implements ResponseHandler {
    public SettingViewModel viewModel;

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        // High byte first: fields decoding to 2 and 16 give 2 × 256 + 16 = 528.
        int level = (HexUtils.hexToInt(data[6]) << 8)
                + HexUtils.hexToInt(data[7]);
        viewModel.level.postValue(level);
    }
}
