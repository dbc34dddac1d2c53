package state;

import androidx.lifecycle.MutableLiveData;

import app.session.DeviceBinding;
import app.upload.MediaInfo;
import io.netty.channel.ChannelHandlerContext;

/** State of the Coeus device link that the screens share: one instance, AppHolder.INSTANCE. */
public final class AppContainer {
    /** True while the link to the device is up. */
    public final MutableLiveData<Boolean> onlineState = new MutableLiveData<>(false);
    /** Settings title: the device model read from the last 0x0C reply. */
    public final MutableLiveData<String> title = new MutableLiveData<>("");
    /** The link's channel, set when it comes up. */
    public ChannelHandlerContext channelContext;
    /** The device's settings from the last 0x0C reply. */
    public MediaInfo mediaInfo;
    /** The device's firmware versions from the last 0x12 reply. */
    public DeviceBinding deviceBinding;

    /** Firmware package download running (upgrade screen). */
    public final MutableLiveData<Boolean> downloading = new MutableLiveData<>(false);
    /** Last package upload to the device failed or is running (upgrade screen). */
    public final MutableLiveData<Boolean> uploadFailed = new MutableLiveData<>(false);
    /** Text the upgrade screen shows for the last upload. */
    public final MutableLiveData<String> uploadTips = new MutableLiveData<>("");

    /** Back to the state of no link. */
    public void reset() {
        onlineState.postValue(false);
        channelContext = null;
        mediaInfo = null;
        deviceBinding = null;
    }

    public static final class AppHolder {
        public static final AppContainer INSTANCE = new AppContainer();
    }
}
