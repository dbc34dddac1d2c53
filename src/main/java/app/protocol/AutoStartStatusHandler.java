/*
 * Turns the device's auto-start status reply into the boolean posted to
 * SettingViewModel.switchOne.
 */
package app.protocol;

import java.util.Objects;

import io.netty.channel.ChannelHandlerContext;
import app.model.result.AutoStartCommand;
import device.session.ResponseHandler;
import setting.ui.SettingViewModel;

//开机自动运行应用的状态
public class AutoStartStatusHandler implements ResponseHandler {
    public SettingViewModel viewModel;
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        // Integer.valueOf reads the field in base 10, so "01" is 1; postValue lets this run off
        // the main thread.
        viewModel.switchOne.postValue((Objects.equals(AutoStartCommand.AUTO_START_GET_OPEN.code, Integer.valueOf(data[6]))));
    }

}
