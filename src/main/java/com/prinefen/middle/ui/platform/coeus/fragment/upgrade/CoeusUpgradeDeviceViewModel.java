package com.prinefen.middle.ui.platform.coeus.fragment.upgrade;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

/**
 * Instance fields belong to one fragment. Static fields are shared by every instance and keep
 * progress and flags across fragment recreation.
 */
public class CoeusUpgradeDeviceViewModel extends ViewModel {
    // 待升级设备型号
    public r_2<String> selectedModel;
    // 提示文字
    public r_2<String> tips;
    public r_2<String> title;
    // 说明
    public r_2<String> description;
    // 升级类型，true: 直接升级，false: 云端下载
    public r_2<Boolean> showAction;
    // 下载类型，云端下载
    public r_2<Boolean> showDownload;
    // icon资源
    public r_2<Integer> iconRes;
    //更新按钮
    public r_2<Boolean> showUploadButton;
    //下载
    public r_2<Boolean> showDownloadButton;

    public static r_2<Integer> uploadProgress;
    public static r_2<Integer> downloadProgress;

    // 升级失败提示状态
    public static r_2<Boolean> uploadFailed;

    public static r_2<Boolean> downloading;

    public CoeusUpgradeDeviceViewModel() {
        title = new r_2<>();
        description = new r_2<>();
        // A new instance starts in the upload view.
        showAction = new r_2<>(true);
        showDownload = new r_2<>(false);
        showUploadButton = new r_2<>(true);
        showDownloadButton = new r_2<>(true);
        iconRes = new r_2<>();
        selectedModel = new r_2<>("");
        tips = new r_2<>("");
    }

    static {
        uploadProgress = new r_2<>(0);
        downloadProgress = new r_2<>(0);
        downloading = new r_2<>(false);
        uploadFailed = new r_2<>(false);
    }

    /**
     * showDownload is always the inverse of showAction. In the upload view exactly one button
     * shows, upload when showUpdate is true and download otherwise. The download view shows
     * neither.
     */
    public void updateView(boolean showAction, String title, boolean showUpdate,
                           String description, int iconRes) {
        this.title.j(title);
        this.showAction.j(showAction);
        this.iconRes.j(iconRes);
        this.showDownload.j(!showAction);
        this.description.j(description);
        // 是否显示升级按钮
        this.showUploadButton.j(showAction && showUpdate);
        // 是否显示下载按钮
        this.showDownloadButton.j(showAction && !showUpdate);
    }

}
