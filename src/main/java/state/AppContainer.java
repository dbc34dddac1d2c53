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

    // State that the Coeus screens show and bind to.
    /** Whether the screens show the device as connected (set from the online-state broadcast). */
    public final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);
    public final MutableLiveData<String> statusText = new MutableLiveData<>("");
    /** The phone's Wi-Fi name. */
    public final MutableLiveData<String> text = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> checkedState = new MutableLiveData<>(false);
    // The playlist screen's binding (fragment_coues_player_list) reads the state above under its
    // own names: the link dot and which row shows, the status text in both rows, the play switch.
    public final MutableLiveData<Boolean> online = connected;
    public final MutableLiveData<Boolean> downloadConnect = connected;
    public final MutableLiveData<String> stateRadio = statusText;
    public final MutableLiveData<String> downloadState = statusText;
    public final MutableLiveData<Boolean> radioConnected = checkedState;
    public final MutableLiveData<Boolean> selectAll = new MutableLiveData<>(false);
    public final MutableLiveData<String> thumbnail = new MutableLiveData<>("");
    public final MutableLiveData<String> uploadMessage = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> isUploading = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> isUploadVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> uploadPercent = new MutableLiveData<>(0);
    public final MutableLiveData<Integer> uploadProgress = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> uploadFailed = new MutableLiveData<>(false);
    public final MutableLiveData<String> uploadTips = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> downloading = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> downloadProgress = new MutableLiveData<>(0);
    public final MutableLiveData<String> downloadFloat = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> progressVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> cacheVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> locationEnabled = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> showWifiIcon = new MutableLiveData<>(false);
    /** AppUtils.isFeatureEnabled(): whether the link to the device is up (the screens toast "not connected" otherwise). */
    public final MutableLiveData<Boolean> featureToggle = onlineState;
    public final MutableLiveData<Boolean> wifiToggle = new MutableLiveData<>(false);
    public Boolean selected = false;
    public boolean actionsEnabled;
    /** Whether the last playlist read carried item status flags. */
    public boolean q;

    /** Back to the state of no link. */
    public void reset() {
        onlineState.postValue(false);
        connected.postValue(false);
        channelContext = null;
        mediaInfo = null;
        deviceBinding = null;
    }

    public static final class AppHolder {
        public static final AppContainer INSTANCE = new AppContainer();
    }
}
