/*
 * Reports whether Wi-Fi info was set: element 5 equal to "01" gives 1 under SET_WIFI_INFO_STATE,
 * and any other value gives 0. The result is sent as code 20029 to the channel's long id.
 */
package device.command;

import android.os.Bundle;

import app.device.CommandHandler;
import app.device.RegisteredService;
import io.netty.channel.ChannelHandlerContext;

@RegisteredService
public class SetWifiInfoHandler extends CommandHandler {

    @Override
    public void handle(String[] strArray, ChannelHandlerContext channelContext) {
        Bundle bundle = new Bundle();
        String data = strArray[5];
        boolean equals = data.equals("01");
        bundle.putInt("SET_WIFI_INFO_STATE", equals ? 1 : 0);
        sendResult(20029, bundle, channelContext.channel().id().asLongText());
    }
}
