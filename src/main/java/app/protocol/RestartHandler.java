package app.protocol;

import app.channel.ChannelContext;
import device.session.DeviceCommander;
import device.session.ResponseHandler;

/**
 * 收到响应后向设备发送 ping
 */
public class RestartHandler implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelContext context) {
        // The response content is ignored; any reply triggers the ping.
        DeviceCommander.SingletonHolder.INSTANCE.sendPing();
    }
}
