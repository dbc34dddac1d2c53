/*
 * Records the device's current mode index and shows that mode's name in statusText.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import app.toast.HexUtils;
import device.session.ResponseHandler;
import setting.ui.SettingViewModel;

public class ModeSelectHandler implements ResponseHandler {
    public SettingViewModel viewModel;

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        int vidx = HexUtils.hexToInt(data[6]);
        viewModel.selectedMode = vidx;
        // The decoded index must lie within modeNames, or the array access throws.
        viewModel.statusText.postValue(viewModel.modeNames[viewModel.selectedMode]);
    }
}
