/*
 * Posts the inverse of the power reply into the shared PlayerViewModel: "01" becomes false and any
 * other code true.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import app.image.PlayerViewModel;
import device.session.ResponseHandler;

public class NegatedStatusHandler implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        PlayerViewModel.Holder.instance.powerStatus.postValue(!"01".equals(data[6]));
    }
}
