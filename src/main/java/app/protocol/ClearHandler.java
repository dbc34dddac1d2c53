package app.protocol;

import app.image.PlayerViewModel;
import device.session.ResponseHandler;
import io.netty.channel.ChannelHandlerContext;

/** 0xFF reply: the device knows no model for the hello, so the kept model is cleared. */
public class ClearHandler implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        PlayerViewModel.Holder.instance.deviceModel = "";
    }
}
