package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import app.toast.HexUtils;
import device.session.ResponseHandler;
import setting.ui.SettingViewModel;

// The device's volume (reply 0x24 to the settings page's VOL_GET): shown on the volume bar (mode).
public class VolumeStatusHandler implements ResponseHandler {
    public SettingViewModel viewModel;

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        viewModel.mode.postValue(HexUtils.hexToInt(data[6]));
    }
}
