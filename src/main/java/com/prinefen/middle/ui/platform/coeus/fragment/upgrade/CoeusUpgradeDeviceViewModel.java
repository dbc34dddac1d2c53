/*
 * Holds the upgrade screen's state as LiveData read by data binding. Per-instance fields describe
 * the mode, texts, icon and button visibility. The static progress, upload-failed and downloading
 * fields are created once per process and shared by every instance and by background code that
 * posts to them. updateView derives the two button flags from the mode and from whether a package
 * can be uploaded.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.upgrade;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class CoeusUpgradeDeviceViewModel extends ViewModel {
    // 待升级设备型号
    public MutableLiveData<String> selectedModel;
    // 提示文字
    public MutableLiveData<String> tips;
    public MutableLiveData<String> title;
    // 说明
    public MutableLiveData<String> description;
    // 升级类型，true: 直接升级，false: 云端下载
    public MutableLiveData<Boolean> showAction;
    // 下载类型，云端下载
    public MutableLiveData<Boolean> showDownload;
    // icon资源
    public MutableLiveData<Integer> iconRes;
    //更新按钮
    public MutableLiveData<Boolean> showUploadButton;
    //下载
    public MutableLiveData<Boolean> showDownloadButton;

    /**
     * Static fields are created in the static block, not the constructor, so they outlive any one
     * view model and keep progress across fragment recreation.
     */
    public static MutableLiveData<Integer> uploadProgress;
    public static MutableLiveData<Integer> downloadProgress;

    // 升级失败提示状态
    public static MutableLiveData<Boolean> uploadFailed;

    public static MutableLiveData<Boolean> downloading;

    public CoeusUpgradeDeviceViewModel() {
        title = new MutableLiveData<>();
        description = new MutableLiveData<>();
        showAction = new MutableLiveData<>(true);
        showDownload = new MutableLiveData<>(false);
        showUploadButton = new MutableLiveData<>(true);
        showDownloadButton = new MutableLiveData<>(false);
        iconRes = new MutableLiveData<>();
        selectedModel = new MutableLiveData<>("");
        tips = new MutableLiveData<>("");
    }

    static {
        uploadProgress = new MutableLiveData<>(0);
        downloadProgress = new MutableLiveData<>(0);
        downloading = new MutableLiveData<>(false);
        uploadFailed = new MutableLiveData<>(false);
    }

    /**
     * showDownload is always the opposite of showAction. In download mode (showAction false) both
     * buttons are hidden. In upload mode exactly one shows: upload when showUpdate is true,
     * download otherwise. Example: a present package with no upload running gives showUpdate true,
     * so only the upload button shows.
     */
    public void updateView(boolean showAction, String title, boolean showUpdate,
                           String description, int iconRes) {
        this.title.setValue(title);
        this.showAction.setValue(showAction);
        this.iconRes.setValue(iconRes);
        this.showDownload.setValue(!showAction);
        this.description.setValue(description);
        // 是否显示升级按钮
        this.showUploadButton.setValue(showAction && showUpdate);
        // 是否显示下载按钮
        this.showDownloadButton.setValue(showAction && !showUpdate);
    }

}
