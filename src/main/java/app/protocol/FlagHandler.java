package app.protocol;

import app.image.PlayerViewModel;
import app.toast.HexUtils;
import device.session.ResponseHandler;
import io.netty.channel.ChannelHandlerContext;

/** 0xF0 reply to the hello: field 6 is the device model (15, 20, 32 or 50), kept for uploads. */
public class FlagHandler implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        PlayerViewModel.Holder.instance.deviceModel = String.valueOf(HexUtils.hexToInt(data[6]));
    }
}
