package app.protocol;

import app.channel.ChannelContext;
import app.image.PlayerViewModel;
import device.session.ResponseHandler;

public class PowerOnStatusHandler implements ResponseHandler  {
    @Override
    public void onResponse(String[] data, ChannelContext context) {
        // Posts true only when field 6 is exactly "01"; anything else posts false.
        PlayerViewModel.SingletonHolder.AppSettingsHolder.powerStatus.k("01".equals(data[6]));
    }
}
