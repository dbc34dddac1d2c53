/*
 * Turns the device's breathing-light status reply into the boolean posted to
 * SettingViewModel.switchTwo.
 */
package app.protocol;

import java.util.Objects;

import io.netty.channel.ChannelHandlerContext;
import app.model.result.BreathLightCommand;
import device.session.ResponseHandler;
import setting.ui.SettingViewModel;

//呼吸灯是否打开的状态
public class BreathLightStatusHandler implements ResponseHandler {
    public SettingViewModel viewModel;

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        // Integer.valueOf reads the field in base 10, so "01" is 1; postValue lets this run off
        // the main thread.
        viewModel.switchTwo.postValue((Objects.equals(BreathLightCommand.BREATH_LIGHT_GET_OPEN.code, Integer.valueOf(data[6]))));
    }
}
