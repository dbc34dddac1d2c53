package app.image;

import androidx.lifecycle.MutableLiveData;

import io.netty.channel.ChannelHandlerContext;

/** State of the WLDY device link that the screens share: one instance, Holder.instance. */
public final class PlayerViewModel {
    /** True while the link to the device is up. */
    public final MutableLiveData<Boolean> online = new MutableLiveData<>(false);
    /** Auto-play state from the 0x00/0x01/0x21 replies. */
    public final MutableLiveData<Boolean> powerStatus = new MutableLiveData<>(false);
    /** The link's channel, set when it comes up. */
    public ChannelHandlerContext channel;
    /** While set, DeviceCommander sends nothing. */
    public boolean stopped;
    /** True from the first upload block request until the upload ends. */
    public boolean isUploading;
    /** The device model from the 0xF0 reply ("15", "20", "32", "50"), empty until then. */
    public String deviceModel = "";
    /** SSID of the Wi-Fi the phone is on (the device's own network), read by the screens. */
    public final MutableLiveData<String> wifiSsid = new MutableLiveData<>("");
    /** Tip shown over the playlist (transcoding or upload state), cleared 3 s after a final one. */
    public final MutableLiveData<String> statusText = new MutableLiveData<>("");
    /** Shows the transcoding bar and its percent. */
    public final MutableLiveData<Boolean> tipVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> transcodePercent = new MutableLiveData<>(0);
    /** Shows the upload bar and its percent. */
    public final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> uploadPercent = new MutableLiveData<>(0);
    /** The playlist's count text. */
    public final MutableLiveData<String> countText = new MutableLiveData<>();
    /** While set, the add-file menu does not open. */
    public boolean busy;

    public String getDeviceModel() {
        return deviceModel;
    }

    public static final class Holder {
        public static final PlayerViewModel instance = new PlayerViewModel();
    }
}
