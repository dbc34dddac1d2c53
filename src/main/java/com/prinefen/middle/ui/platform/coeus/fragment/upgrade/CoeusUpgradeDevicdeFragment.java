/*
 * Runs the firmware upgrade screen. It either uploads a firmware package already stored on the
 * phone to the connected device, or downloads one model's package from an update server into app
 * storage. onCreateView builds the list of supported models, binds the view model and calls
 * refreshPackageView, which picks upload or download mode and pushes titles, tips, icons and
 * button flags into CoeusUpgradeDeviceViewModel. Dialog answers arrive in onCancel: style 2 starts
 * an upload and style 3 runs downloadPackage on the shared executor. Background work reports back
 * through the main-looper handler by message code, and shared flags live in static view-model
 * LiveData and the AppContainer singleton.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.upgrade;

import android.content.Context;

import java.util.TimerTask;

import android.net.NetworkInfo;

import android.net.ConnectivityManager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.MainApplication;
import com.prinefen.middle.R;

import app.toast.AppUtils;

import app.toast.PermissionUtils;

import app.databinding.UpgradeDeviceBinding2;

import app.upload.MediaInfo;

import app.upload.UpgradeItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.playlist.UpgradeDeviceAdapter;

import app.device.HandlerRegistry;

import app.device.DeviceController;

import app.device.FrameClient;

import app.device.StartupTask;

import app.ui.DividerDecoration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.ui.device.TipsDialogFragment;

import concurrency.ExecutorHolder;


import base.DelayedUploadTask;


import state.AppContainer;

/**
 * @Description: 固件升级
 */
public class CoeusUpgradeDevicdeFragment extends Fragment implements TipsDialogFragment.TipsCallback {
    public static volatile int upgradeStatus;
    public static final ExecutorHolder executor = ExecutorHolder.INSTANCE;
    public UpgradeDeviceBinding2 binding;
    /**
     * Maps a model name as shown to the user to the directory name of its package under 3DAPP_DIR.
     * X65 maps to a V65 directory, which the name matching in refreshPackageView also handles.
     */
    public static Map<String, String> dirNameByModel = new HashMap<>();
    public static List<String> specialModels = Arrays.asList("X65", "G65");
    /**
     * Order matters: buildModelItems uses each position as the row index, and refreshPackageView
     * stops at the first model whose name occurs in a package directory name.
     */
    public static List<String> deviceModels = Arrays.asList("X50", "X56", "X65", "P80", "G65", "G65(TF)", "G80", "A80", "P65");
    /**
     * App-wide singleton that keeps the download and upload flags, upload tips and the connected
     * device's media info, so they outlive this fragment instance.
     */
    public AppContainer upgradeState;
    public DeviceController helper;
    public CoeusUpgradeDeviceViewModel viewModel;
    public UpgradeDeviceAdapter adapter;
    public ProgressDialog progressDialog;
    /**
     * downloadPackage looks this up in dirNameByModel. A value with no entry gives a null
     * directory name, which ScanTask counts as a failed scan.
     */
    public String selectedModel;

    /**
     * 下载状态
     */
    public boolean downloading;

    /**
     * 升级方案(上传)
     */
    public String packagePath;
    /**
     * packagePath, packageName and uploadStep are filled in by onCancel just before the delayed
     * upload task is scheduled with this fragment.
     */
    public String packageName;
    public int uploadStep;

    static {
        dirNameByModel.put("X50", "3D_APP_X50");
        dirNameByModel.put("X56", "3D_APP_X56");
        dirNameByModel.put("X65", "3D_APP_V65");
        dirNameByModel.put("P80", "3D_APP_P80");
        dirNameByModel.put("G65", "3D_APP_G65");
        dirNameByModel.put("G65(TF)", "3D_APP_G65_TF");
        dirNameByModel.put("G80", "3D_APP_G80");
        dirNameByModel.put("A80", "3D_APP_A80");
        dirNameByModel.put("P65", "3D_APP_P65");
    }

    /**
     * Runs on every instantiation, including when the system recreates the fragment, and always
     * binds to the same container singleton.
     */
    public CoeusUpgradeDevicdeFragment() {
        this.upgradeState = AppContainer.AppHolder.INSTANCE;
        this.helper = new DeviceController(upgradeState.channelContext);
    }

    /**
     * viewModel must be assigned before the closing refreshPackageView(true), because that call
     * writes the view model's LiveData; the screen therefore opens in upload mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registration is undone in onDestroyView(), so each onCreateView adds exactly one registration.
        HandlerRegistry.register(handler);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_coues_upgrade_device, container, false);
        List<UpgradeItem> items = buildModelItems();
        adapter = new UpgradeDeviceAdapter(items, this);
        RecyclerView deviceList = binding.deviceList;
        deviceList.setLayoutManager(new LinearLayoutManager(deviceList.getContext(), RecyclerView.VERTICAL, false));
        getContext();
        deviceList.addItemDecoration(new DividerDecoration(1, -7829368, 1));
        deviceList.setAdapter(adapter);

        // 初始化
        CoeusUpgradeDeviceViewModel viewModel
                = new ViewModelProvider(CoeusUpgradeDevicdeFragment.this).get(CoeusUpgradeDeviceViewModel.class);
        // The provider is scoped to this fragment, so this instance lives as long as the fragment;
        // the static LiveData on the class are shared with every other instance.
        this.viewModel = viewModel;
        binding.setViewModel(viewModel);
        binding.setFragment(this);
        // With a lifecycle owner set, the binding observes the LiveData and redraws when values
        // change.
        binding.setLifecycleOwner(this);

        // 刷新状态
        refreshPackageView(true);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HandlerRegistry.unregister(handler);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A true showAction means upload mode was last shown; null or false re-applies download
        // mode.
        boolean isUploadMode = viewModel.showAction.getValue() != null && viewModel.showAction.getValue();
        refreshPackageView(isUploadMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Package files are read and written under the app storage directory, so storage
        // permission is checked again each time the screen returns.
        PermissionUtils.checkStoragePermission(getActivity());
    }

    /**
     * Confirm only closes dialogs of styles 0 to 3 and leaves other styles open; uploads and
     * downloads are started from onCancel instead.
     */
    @Override
    public void onConfirm(DialogFragment dialog) {
        TipsDialogFragment tipsDialogFragment = (TipsDialogFragment) dialog;
        // The style comes from the static instance field, not from the dialog passed in.
        final int styleId = TipsDialogFragment.instance.styleId;
        switch (styleId) {
            case 0:
            case 1:
            case 2:
            case 3:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The cancel answer drives the actions: styles 0 and 1 only close, 2 starts an upload, 3
     * starts a download.
     */
    @Override
    public void onCancel(DialogFragment dialog) {
        TipsDialogFragment tipsDialogFragment = (TipsDialogFragment) dialog;
        final int styleId = TipsDialogFragment.instance.styleId;
        switch (styleId) {
            case 0:
            case 1: {
                dialog.dismiss(); // 关闭弹窗
                break;
            }
            case 2: {
                dialog.dismiss();// 关闭弹窗
                // With no media info the model is empty and has no map entry, so the concatenation
                // below ends the path with the text null.
                String model = upgradeState.mediaInfo == null ? ""
                        : upgradeState.mediaInfo.thumbnailPath.toUpperCase();
                String dirName = dirNameByModel.get(model.toUpperCase());
                String packagePath = AppUtils.getAppStorageDir(getContext()) + "/3DAPP_DIR"
                        + File.separator + dirName;
                // On a supported version the path and name are stored on the fragment and a
                // one-shot Timer fires DelayedUploadTask after 5000 ms; otherwise FrameClient
                // uploads directly.
                if (AppUtils.isVersionSupported()) {
                    // 文件上传
                    if (specialModels.contains(model)) {
                        uploadStep = 2;
                    } else {
                        uploadStep = 2;
                    }
                    this.packagePath = packagePath;
                    this.packageName = dirName;
                    Timer timer = new Timer();
                    long delay = 5000;
                    timer.schedule(new DelayedUploadTask(this), delay);
                } else {
                    // Starts the client and polls every 2 s with no upper bound. The upload
                    // thread stays blocked until the client reports connected.
                    // The upload runs on its own thread. The handler is passed in so the client
                    // can post progress and results to the main looper.
                    new Thread(() -> {
                        if (!FrameClient.getInstance().connected) {
                            FrameClient.executor.execute(StartupTask.PRIMARY);
                            while (!FrameClient.getInstance().connected) {
                                try {
                                    TimeUnit.SECONDS.sleep(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        FrameClient frameClient = FrameClient.getInstance();
                        frameClient.uploadPackage(packagePath, handler);
                    }).start();
                }
                // The screen switches to uploading at once in both branches. uploadFailed becomes
                // true and stays true until message 1796, 1798 or 20015 clears it, while the
                // upload button is hidden and the download button shown.
                String tips = getContext().getResources().getString(R.string.app_uploading);
                setUploadState(true, false, true, tips);
                break;
            }
            case 3:
                dialog.dismiss();
                // downloadPackage blocks on a latch and on network reads, so it must run on the
                // executor and not on the main thread.
                executor.execute(this::downloadPackage);
                break;
            default:
                break;
        }
    }

    /**
     * Pairs the package directory name, used as the file name on disk, with its open HTTP response
     * whose body has not been read yet.
     */
    public static class PackageFile {
        public String fileName;
        public Response stream;

        public PackageFile(String fileName, Response stream) {
            this.fileName = fileName;
            this.stream = stream;
        }

    }

    /**
     * Looks up one model's firmware package on the update host (read from the setting
     * update.host) and queues its open response for the download loop, adding its length to the
     * total. A missing model or a failed request clears success; the latch counts down either way.
     */
    public static class ScanTask implements Runnable {
        /**
         * One static client is shared by every scan task.
         */
        public static final OkHttpClient CLIENT = new OkHttpClient();
        public final String model;
        public final AtomicLong total;
        public final ConcurrentLinkedQueue<PackageFile> queue;
        public final AtomicBoolean success;
        public final CountDownLatch latch;

        public ScanTask(String model, AtomicLong total, ConcurrentLinkedQueue<PackageFile> queue,
                        AtomicBoolean success, CountDownLatch latch) {
            this.model = model;
            this.total = total;
            this.queue = queue;
            this.success = success;
            this.latch = latch;
        }

        @Override
        public void run() {
            try {
                // The latch is still counted down in finally, so downloadPackage's await returns
                // even on this early exit.
                if (model == null) {
                    success.set(false);
                    return;
                }
                // The base URL comes from the system property update.site, with a built-in
                // default, and the package path is /Package/ plus the directory name.
                String url = System.getProperty("update.site", "https://update-server.example") + "/Package/" + model;
                Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    success.set(false);
                    return;
                }
                // OkHttp reports -1 when the length is unknown, and that value is added to the
                // total as it stands.
                total.addAndGet(response.body().contentLength());
                // The response is queued open and unread; downloadPackage streams its body to disk
                // and closes it.
                queue.add(new PackageFile(model, response));
            } catch (Exception e) {
                success.set(false);
                e.printStackTrace();
            } finally {
                latch.countDown();
            }
        }
    }

    /**
     * Runs 2 s after the download button: closes the network-check dialog, then on the main thread
     * asks to confirm the download (tip 3, whose answer starts downloadPackage) when the phone has
     * a network, or shows the no-internet toast when it has none.
     */
    public static class NetworkCheckTask extends TimerTask {
        public final CoeusUpgradeDevicdeFragment fragment;

        public NetworkCheckTask(CoeusUpgradeDevicdeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // The Timer thread must not touch views, so the dialog and toast work is posted to the
            // main-looper handler.
            fragment.handler.post(() -> {
                if (fragment.progressDialog != null) {
                    fragment.progressDialog.dismiss();
                }
                Context context = fragment.getContext();
                // A detached fragment has no context, and then nothing is shown.
                if (context == null) {
                    return;
                }
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
                if (info != null && info.isConnected()) {
                    String tips = context.getResources().getString(R.string.download_package_tips);
                    TipsDialogFragment dialog = new TipsDialogFragment(3, "CoeusUpgradeDevicdeFrag", 2, fragment, fragment.getChildFragmentManager());
                    dialog.showTips(dialog, context, tips);
                } else {
                    AppUtils.showCenteredToastResId(context, R.string.tip_nointernet, Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Runs on a background thread. It launches one scan per entry of models, waits for all of
     * them, and reports failure if any scan failed. Otherwise it streams every queued response to
     * 3DAPP_DIR, posting overall percent progress, then clears the downloading flags and reports
     * the result with message 20070.
     */
    public final void downloadPackage() {
        AtomicLong total = new AtomicLong();
        AtomicBoolean success = new AtomicBoolean(true);
        // A single-entry array, so the latch starts at 1 and at most one file is queued.
        String[] models = {dirNameByModel.get(selectedModel)};
        CountDownLatch countDownLatch = new CountDownLatch(models.length);
        String dirPath = AppUtils.getAppStorageDir(getContext()) + "/3DAPP_DIR" + File.separator;
        ConcurrentLinkedQueue<PackageFile> queue = new ConcurrentLinkedQueue<>();
        // 清空缓存
        if (AppUtils.createDirectory(dirPath)) {
            AppUtils.deleteDirectory(dirPath);
        }
        // 并发扫描所有文件
        for (int i = 0; i < models.length; i++) {
            executor.execute(new ScanTask(models[i], total, queue, success, countDownLatch));
        }
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 1. 文件扫描失败，不进行下载
        if (!success.get()) {
            // The failure message is sent only while the download view is showing; otherwise the
            // failure passes without a toast.
            if (viewModel.showDownload.getValue() != null && viewModel.showDownload.getValue()) {
                Message message = handler.obtainMessage();
                message.arg1 = 0; // 下载失败
                message.what = 20070;
                message.setData(null);
                message.sendToTarget();
            }
            return;
        }
        // postValue is used because this runs off the main thread; both the container flag and the
        // static view-model flag are kept in step.
        upgradeState.downloading.postValue(true);
        CoeusUpgradeDeviceViewModel.downloading.postValue(true);

        // 2. 下载文件
        int len;
        // current counts bytes across all queued files, so progress is measured against the
        // combined total gathered by the scans.
        int current = 0;
        byte[] buffer = new byte[1024];
        long sum = total.get();
        while (queue.size() > 0) {
            PackageFile packageFile = queue.poll();
            // Example: selected model X65 maps to 3D_APP_V65, giving 3DAPP_DIR/3D_APP_V65, the
            // same path that refreshPackageView and onCancel look for with model X65.
            String filePath = dirPath + packageFile.fileName;
            Response response = packageFile.stream;
            InputStream is = response.body().byteStream();
            try (FileOutputStream fos = new FileOutputStream(filePath)) {
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    current += len;
                    int percent = AppUtils.computePercent(current, sum);
                    CoeusUpgradeDeviceViewModel.downloadProgress.postValue(percent);
                }
                fos.flush();
                fos.close();
                is.close();
                response.close(); // 及时关闭流资源
            } catch (Exception e) {
                // One failed file marks the whole download as failed, but the loop still drains
                // the remaining queued responses.
                success.set(false);
                e.printStackTrace();
            } finally {
                response.close();
            }
        }
        upgradeState.downloading.postValue(false);
        CoeusUpgradeDeviceViewModel.downloading.postValue(false);
        // 下载失败清理资源
        if (!success.get()) {
            // After a failure the whole package directory is removed, so refreshPackageView's
            // existence check cannot take a partial package as present.
            AppUtils.deleteDirectory(dirPath);
        }

        if (viewModel.showDownload.getValue() != null && viewModel.showDownload.getValue()) {
            Message message = handler.obtainMessage();
            // arg1 is 1 for success and 0 for failure; handler case 20070 turns it into the ok or
            // fail toast.
            message.arg1 = success.get() ? 1 : 0;
            message.what = 20070;
            message.setData(null);
            message.sendToTarget();
        }

    }

    /**
     * Upload flag and tips go to both the container and the static fields through postValue, which
     * applies them later. This view model's tips and buttons are set at once through setValue,
     * which LiveData allows only on the main thread.
     */
    public final void setUploadState(boolean uploadFlag, boolean showUploadTrigger, boolean showDownloadTrigger, String tips) {
        upgradeState.uploadFailed.postValue(uploadFlag);
        CoeusUpgradeDeviceViewModel.uploadFailed.postValue(uploadFlag);
        upgradeState.uploadTips.postValue(tips);
        // 更新升级按钮
        viewModel.tips.setValue(tips);
        viewModel.showUploadButton.setValue(showUploadTrigger);
        viewModel.showDownloadButton.setValue(showDownloadTrigger);
    }

    /**
     * Main-looper handler, registered with HandlerRegistry while the view exists. It turns message
     * codes from background work into toasts and view-model updates on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Download result from downloadPackage; the toast is skipped when the fragment is
                // detached.
                case 20070: {
                    int stateId = msg.arg1 == 1 ? R.string.app_download_ok : R.string.app_download_fail;
                    if (getContext() != null) {
                        AppUtils.showCenteredToastResId(getContext(), stateId, Toast.LENGTH_SHORT);
                    }
                    break;
                }
                // Re-applies the mode currently shown, as onStart does.
                case 20022: {
                    boolean isUpload = viewModel.showAction.getValue() != null && viewModel.showAction.getValue();
                    refreshPackageView(isUpload);
                    break;
                }
                case 1795:
                    // A zero percent is ignored, so the bar never goes back to zero through this
                    // path; only a successful upload (1796) resets it.
                    int percent = msg.getData().getInt("percent");
                    // 更新进度
                    if (percent != 0) {
                        CoeusUpgradeDeviceViewModel.uploadProgress.postValue(percent);
                    }
                    break;
                case 1796: {
                    Context context = getContext();
                    String tips = MainApplication.appContext.getResources().getString(R.string.app_upload_ok);
                    if (context != null) {
                        AppUtils.showCenteredToastResId(context, R.string.app_upload_ok, Toast.LENGTH_SHORT);
                    }
                    // Clears the uploading flag, shows the upload button again and hides the
                    // download button.
                    setUploadState(false, true, false, tips);
                    // 隐藏升级进度条，
                    CoeusUpgradeDeviceViewModel.uploadProgress.postValue(0);
                    break;
                }
                case 1798:{
                    Context context = getContext();
                    String tips = MainApplication.appContext.getResources().getString(R.string.app_upload_fail);
                    if (context != null) {
                        AppUtils.showCenteredToastResId(context, R.string.app_upload_fail, Toast.LENGTH_SHORT);
                    }
                    setUploadState(false, true, false, tips);
                    break;
                }
                case 20015: {
                    Context context = getContext();
                    // uploadFailed is still true only while an upload started in onCancel has had
                    // no result, so the failure toast appears only then; the buttons then switch
                    // to download.
                    if (context != null && CoeusUpgradeDeviceViewModel.uploadFailed.getValue()) {
                        AppUtils.showCenteredToastResId(context, R.string.app_upload_fail, Toast.LENGTH_SHORT);
                    }
                    String tips = MainApplication.appContext.getResources().getString(R.string.app_upload_fail);
                    setUploadState(false, false, true, tips);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 刷新视图状态
     */
    public void refreshPackageView(boolean packageByUpgrade) {
        // In upload mode the package is found in one of two ways. If the device is online, the
        // package folder for the device's own model is used, and an alert of style 1 appears and
        // the method stops when there is no media info. If offline, the model is guessed from the
        // first entry of 3DAPP_DIR. Download mode instead rebuilds the model list.
        if (packageByUpgrade) {
            // 本地文件选择状态, 本地已选择设备
            boolean hasSelected = upgradeState.onlineState.getValue();
            String tips = getContext().getResources().getString(R.string.upload_package_tips_no_package);
            int drawableId = R.drawable.install_package;
            final int alertId = 1;
            final String model;
            boolean packageByLocal;

            if (hasSelected) {
                final MediaInfo media = upgradeState.mediaInfo;
                if (media == null) {
                    TipsDialogFragment alertDialog
                            = new TipsDialogFragment(alertId, "CoeusUpgradeDevicdeFrag", 2, this, getChildFragmentManager());
                    alertDialog.showTips(alertDialog, getContext(), getContext().getResources().getString(R.string.get_setting));
                    return;
                }
                // Example: a thumbnail path of x65 becomes X65, then 3D_APP_V65; if that folder
                // exists, model X65 and the upload tips are shown and the upload button is
                // allowed.
                String mediaModel = media.thumbnailPath.toUpperCase();
                String dirName = dirNameByModel.get(mediaModel);
                String packagePath = AppUtils.getAppStorageDir(getContext()) + "/3DAPP_DIR"
                        + File.separator + dirName;
                File dir = new File(packagePath);
                if (dir.exists()) {
                    packageByLocal = true;
                    model = mediaModel;
                    tips = getContext().getResources().getString(R.string.upload_package_tips);
                } else {
                    packageByLocal = false;
                    model = "";
                    drawableId = R.drawable.un_install_package;
                }
            } else {
                String path = AppUtils.getAppStorageDir(getContext()) + "/3DAPP_DIR";
                // 判断是否有文件
                File pDir = new File(path);
                // File.list returns null when the directory does not exist, and its order is
                // unspecified, so the first entry taken here is not a fixed choice.
                String[] packages = pDir.list();
                if (packages != null && packages.length > 0) {
                    packageByLocal = false;
                    String packageName = packages[0];
                    String matcher = "";
                    for (String supportModel : deviceModels) {
                        if (packageName != null) {
                            // Checked ahead of every model on the first pass, so a name such as
                            // 3D_APP_V65 maps to X65, while 3D_APP_P80 falls through to the P80
                            // match.
                            if (packageName.toUpperCase().contains("V65")) {
                                matcher = "X65";
                                break;
                            }
                            if (packageName.toUpperCase().contains(supportModel)) {
                                matcher = supportModel;
                                break;
                            }
                        }
                    }
                    model = matcher;
                } else {
                    packageByLocal = false;
                    model = "";
                    drawableId = R.drawable.un_install_package;
                }
                tips = getContext().getResources().getString(R.string.upload_package_tips);
            }

            // While an upload is running or flagged as failed, the upload button stays hidden even
            // when a package is present.
            boolean uploadFailedFlag = upgradeState.uploadFailed.getValue();
            viewModel.selectedModel.setValue(model);
            String title = getContext().getResources().getString(R.string.upload_local_package);
            // Following updateView's parameter order, the tips string goes into the title field
            // and the screen title into description.
            viewModel.updateView(true, tips, packageByLocal && !uploadFailedFlag, title, drawableId);
            // The tips line shows the last upload message kept in the shared container, which
            // survives fragment recreation.
            tips = upgradeState.uploadTips.getValue();
            viewModel.tips.setValue(tips);
            CoeusUpgradeDeviceViewModel.uploadFailed.postValue(uploadFailedFlag);
        } else {
            // Copies the shared downloading flag into the static view-model flag, so a download
            // started earlier still shows as running.
            downloading = false;
            adapter.items = buildModelItems();
            adapter.notifyDataSetChanged();
            String title = getContext().getResources().getString(R.string.download_package);
            String tips = getContext().getResources().getString(R.string.download_package_tips);
            viewModel.updateView(false, tips, false, title, R.drawable.install_package);
            boolean isDownload = upgradeState.downloading.getValue();
            CoeusUpgradeDeviceViewModel.downloading.postValue(isDownload);
        }
    }

    /**
     * Returns a new list each call, one row per deviceModels entry, all with the same icon and
     * with the row's position as the index.
     */
    public final List<UpgradeItem> buildModelItems() {

        final List<UpgradeItem> items = new ArrayList<>();
        final int drawableId = R.drawable.install_package;
        for (int i = 0; i < deviceModels.size(); i += 1) {
            final UpgradeItem item = new UpgradeItem(deviceModels.get(i), drawableId, i);
            items.add(item);
        }
        return items;
    }
}
