/*
 * Answers any reply of this type by sending a ping through the shared DeviceCommander; the reply's
 * fields are not read.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import device.session.DeviceCommander;
import device.session.ResponseHandler;

/**
 * 收到响应后向设备发送 ping
 */
public class RestartHandler implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        DeviceCommander.InstanceHolder.instance.sendPing();
    }
}
