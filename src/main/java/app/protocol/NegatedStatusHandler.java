package app.protocol;

import app.channel.ChannelContext;
import app.image.PlayerViewModel;
import device.session.ResponseHandler;

public class NegatedStatusHandler implements ResponseHandler {
    @Override
    public void onResponse(String[] data, ChannelContext context) {
        // Inverse of PowerStatusHandler: posts false for "01" in field 6, true otherwise.
        PlayerViewModel.SingletonHolder.AppSettingsHolder.powerStatus.k(!"01".equals(data[6]));
    }
}
