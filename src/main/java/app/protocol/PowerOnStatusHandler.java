/*
 * Posts true to the shared PlayerViewModel's powerStatus when the reply's status field is "01",
 * and false for any other value.
 */
package app.protocol;

import io.netty.channel.ChannelHandlerContext;
import app.image.PlayerViewModel;
import device.session.ResponseHandler;

public class PowerOnStatusHandler implements ResponseHandler  {
    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {
        PlayerViewModel.Holder.instance.powerStatus.postValue("01".equals(data[6]));
    }
}
