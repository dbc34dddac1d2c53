/*
 * Drives an upload of per-cell video files to every device in a matrix and shows progress in a
 * grid. createUploadItems builds one task per row and column in CutState.uploadTasks, and onResume
 * through setupRecyclerView installs the shared adapter over that list. doUpload then runs
 * uploadItem for each task in turn on the calling thread and refreshes the list on the main
 * dispatcher. uploadItem resets the device, copies and zips the files into the cut/tmp folder and
 * sends a framed hex packet over the device channel. Status changes reach uploadCallback, which
 * averages progress and finishes the run once no task is UPLOADING.
 */
package app.matrix.cut;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.FileUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinefen.middle.MainApplication;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;

import app.session.DeviceBinding;
import app.connection.DeviceChangeListener;
import app.connection.DeviceConnect;
import app.connection.DeviceSyncManager;
import app.connection.MatrixDeviceRegistry;
import app.connection.SettingArmModel;
import app.connection.UploadCallbackHandler;
import app.databinding.HorizontalListBaseBinding;
import app.device.DeviceController;
import app.playlist.ItemClickListener;
import app.playlist.MatrixUploadAdapter;
import app.server.FileUploadServer;
import app.upload.UploadStatus;
import app.toast.AppUtils;
import app.toast.HexUtils;
import app.toast.SyncScrollListener;
import app.upload.UploadTask;
import kotlinx.coroutines.GlobalScope;
import com.prinefen.middle.ui.base.CompressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Upload page for a matrix of devices. Task state lives in CutState, and the adapter and context
 * are static, so every instance shares them. onCreateView must run before doUpload or onComplete, which both
 * need appContext.
 */
public class CommonUploadFragment extends androidx.fragment.app.Fragment implements ItemClickListener, DeviceChangeListener {

    /**
     * Set only in onCreateView; doUpload and uploadCallback.onComplete throw while it is still
     * null.
     */
    public static Context appContext;
    /**
     * Created by setupRecyclerView and read through getAdapter by the coroutines, which throw if
     * no fragment has set it yet.
     */
    public static MatrixUploadAdapter adapter;
    /**
     * Per-instance lock held by onDevicesChanged; it is a different monitor from staticLock, so
     * the two do not exclude each other.
     */
    public final Object uploadLock = new Object();
    /**
     * Must be assigned before onCreateView, which reads it through getCommonBinding.
     */
    public HorizontalListBaseBinding commonBinding;
    /**
     * Serialises onStatusChanged across all tasks, since every task built by createUploadItems
     * shares the one uploadCallback.
     */
    public static final Object staticLock = new Object();

    /**
     * Reads CutState.uploadTasks rather than the task that reported, so any single report
     * recomputes the state of the whole run.
     */
    public static final UploadCallbackHandler uploadCallback = new UploadCallbackHandler() {
        @Override
        public void onStatusChanged() {
            synchronized (staticLock) {
                ArrayList<UploadTask> list = CutState.uploadTasks;

                // Integer mean of uploadedProgress over all tasks: three tasks at 10, 20 and 25
                // give 55 / 3 = 18, truncated. The mean and the list are then posted to the grid
                // on the main dispatcher.
                int averageProgress = 0;
                for (UploadTask it : list) {
                    averageProgress += it.uploadedProgress;
                }
                averageProgress /= list.size();
                // 切换到主线程更新 UI
                kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ProgressUpdateCoroutine(averageProgress, list, null));

                // 过滤上传中的任务
                List<UploadTask> uploading = new ArrayList<>();
                // A task counts as active only when its status is exactly UPLOADING; null or any
                // other status counts as finished.
                for (UploadTask it : list) {
                    if (it.status == UploadStatus.UPLOADING) {
                        uploading.add(it);
                    }
                }

                // 没有上传中的任务时结束上传
                if (uploading.isEmpty()) {
                    // Runs while staticLock is still held, and again on each later status change
                    // once nothing is uploading.
                    onComplete();
                }

            }
        }

        // Decides the overall result, clears the uploading flag and deletes the cut/tmp scratch
        // folder that uploadItem filled.
        public void onComplete() {
            // 根据任务状态更新最终结果
            ArrayList<UploadTask> devices = CutState.uploadTasks;
            // 过滤失败的任务
            List<UploadTask> filter = new ArrayList<>();
            for (UploadTask item : devices) {
                // 检查任务状态
                UploadStatus status = item.status;
                // Only status codes 101 and 103 count as failures; a null status or any other code
                // leaves the run successful.
                boolean isFailure = (status != null && status.code == 101) ||
                        (status != null && status.code == 103);
                if (isFailure) {
                    filter.add(item);
                }
            }
            // One failed task is enough to post FAIL; postValue allows this to run off the main
            // thread.
            UploadStatus uploadStatus = filter.isEmpty() ? UploadStatus.SUCCESS : UploadStatus.FAIL;
            CutState.uploadStatus.postValue(uploadStatus);
            // 更新状态
            CutState.isUploading.postValue(Boolean.FALSE);
            // 清理缓存文件夹
            if (appContext == null) {
                // Without a context from onCreateView this throws instead of cleaning up, after
                // the result and flag have already been posted.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mcontext");
                throw null;
            }
            File outputDirectory = appContext.getExternalFilesDir("/cut/tmp");
            // getExternalFilesDir returns null when external storage is unavailable, and the
            // delete is then skipped.
            if (outputDirectory != null) {
                kotlin.io.FilesKt.deleteRecursively(outputDirectory);
            }

        }
    };


    public MatrixModel getMatrixModel() {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("matrixModel");
        throw null;
    }

    /**
     * Starts a run over the current CutState.uploadTasks. It clears cut/tmp first so files from a
     * previous run do not linger, then uploads each task in list order on the calling thread. Each
     * task blocks for device commands, copying and zipping before the grid is refreshed.
     */
    public final void doUpload() {
        if (appContext == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mcontext");
            throw null;
        }
        File outputDirectory = appContext.getExternalFilesDir("/cut/tmp");
        if (outputDirectory != null) {
            kotlin.io.FilesKt.deleteRecursively(outputDirectory);
        }
        ArrayList<UploadTask> devices = CutState.uploadTasks;

        for (UploadTask item : devices) {
            // startTimer runs after uploadItem returns, including when uploadItem marked the task
            // FAIL and returned early.
            uploadItem(item);
            item.startTimer();
        }

        // 在主线程刷新背景图和列表
        final class RefreshListCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
            /**
             * Builds a fresh instance and runs its body straight away, returning Unit.
             */
            @Override
            public Object invoke(Object scope, Object completion) {
                RefreshListCoroutine coroutine = new RefreshListCoroutine((kotlin.coroutines.Continuation) completion);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                kotlin.ResultKt.throwOnFailure(result);
                // Reapplies the thumbnail and points the adapter at the tasks captured from
                // doUpload, so the rows show the statuses uploadItem set.
                String thumbnailPath = CutState.thumbnailPath;
                HorizontalScrollView hsView = getCommonBinding().scrollView;
                setBackgroundImage(thumbnailPath, hsView);
                MatrixUploadAdapter uploadAdapter = CommonUploadFragment.getAdapter();
                uploadAdapter.items = devices;
                CommonUploadFragment.getAdapter().notifyDataSetChanged();
                return kotlin.Unit.INSTANCE;
            }

            RefreshListCoroutine(kotlin.coroutines.Continuation completion) {
                super(2, completion);
            }

            @Override
            public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
                return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new RefreshListCoroutine(completion);
            }
        }
        // Launched on the main dispatcher because it touches views; doUpload returns without
        // waiting for it.
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshListCoroutine(null));
    }

    /**
     * Replaces CutState.uploadTasks with one task per matrix cell and returns it. Devices are
     * indexed by their height-width pair and cells are looked up by row-col, so a device with
     * height 2 and width 3 fills row 2, column 3.
     */
    public final ArrayList<UploadTask> createUploadItems(MatrixModel matrixModel, String videoName, String carryIndex) {
        List deviceList = matrixModel.deviceList;
        // Presized from the device count, with a capacity of at least 16.
        LinkedHashMap<String, Object> deviceMap = new LinkedHashMap<>(Math.max(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(deviceList, 10)), 16));

        for (Object element : (Iterable) deviceList) {
            MatrixDeviceModel device = (MatrixDeviceModel) element;
            String key = device.getHeight() + "-" + device.getWidth();
            // If two devices share a position, the later one in deviceList wins.
            deviceMap.put(key, element);
        }

        // A new list object, so an adapter or coroutine still holding the old list does not see
        // the tasks added below.
        CutState.uploadTasks = new ArrayList<>();

        // Row-major and 1-based: a matrix 2 high and 3 wide yields 6 tasks in the order 1-1, 1-2,
        // 1-3, 2-1, 2-2, 2-3.
        for (int row = 1; row <= matrixModel.height; row++) {
            for (int col = 1; col <= matrixModel.width; col++) {
                MatrixDeviceModel device = (MatrixDeviceModel) deviceMap.get(row + "-" + col);
                // With carryIndex "/data/cut", the cell at row 2, column 3 gets
                // "/data/cut/2-3.mp4"; an empty carryIndex leaves the path empty.
                String outputFilePath = !TextUtils.isEmpty(carryIndex)
                        ? carryIndex + File.separator + row + '-' + col + ".mp4"
                        : "";
                String deviceNo = "";
                if (device != null && device.getDeviceNo() != null) {
                    deviceNo = device.getDeviceNo();
                }
                // A cell with no device still gets a task, with id -1 and an empty device number,
                // so the grid keeps every position; uploadItem and onDevicesChanged try to resolve
                // it again later.
                CutState.uploadTasks
                        .add(new UploadTask(
                                false,
                                device != null ? device.getId() : -1,
                                deviceNo,
                                0,
                                0,
                                null,
                                col,
                                row,
                                "",
                                uploadCallback,
                                videoName,
                                outputFilePath
                        ));
            }
        }

        return CutState.uploadTasks;
    }

    /**
     * Reapplies the thumbnail and installs a new static adapter over CutState.uploadTasks in a
     * grid with chunk columns. onResume passes the matrix width, so each grid row is one matrix
     * row.
     */
    public final ArrayList<UploadTask> setupRecyclerView(int chunk, ArrayList<UploadTask> devices) {
        String thumbnailPath = CutState.thumbnailPath;
        HorizontalScrollView hsView = this.getCommonBinding().scrollView;
        setBackgroundImage(thumbnailPath, hsView);
        adapter = new MatrixUploadAdapter(CutState.uploadTasks, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), chunk);
        this.getCommonBinding().recyclerView.setLayoutManager(gridLayoutManager);
        this.getCommonBinding().recyclerView.setAdapter(getAdapter());
        return CutState.uploadTasks;
    }


    @Override
    public void onItemClick(UploadTask it) {
    }

    /**
     * Uploads one task's files to its device. The task is left FAIL when the device has no channel
     * or the video copy throws. The calling thread is blocked for the device commands, file copies
     * and zipping before the packet goes out.
     */
    public final void uploadItem(UploadTask it) {

        // A task built before its device was known has an empty fileType. It is filled with the
        // number of the device found at the task's chunkSize and maxRetries, or stays empty.
        if (TextUtils.isEmpty(it.fileType)) {
            MatrixDeviceModel device = MatrixDeviceRegistry.instance
                    .findByPosition(it.chunkSize, it.maxRetries);
            String deviceNo;
            if (device == null || (deviceNo = device.getDeviceNo()) == null) {
                deviceNo = "";
            }
            it.fileType = deviceNo;
        }

        // 获取设备连接
        MatrixDeviceRegistry registry = MatrixDeviceRegistry.instance;
        // fileType holds the device number and serves as the session key.
        DeviceConnect deviceSession = registry.getSession(it.fileType);
        io.netty.channel.ChannelHandlerContext channelContext = (deviceSession != null) ? deviceSession.channel : null;

        // With no session or no channel, broadcastToAll is called and the task fails before any
        // file is touched.
        if (channelContext == null) {
            // 设备未连接，标记失败
            DeviceSyncManager.client.broadcastToAll();
            it.status = UploadStatus.FAIL;
            return;
        }
        // 通过通道ID获取设备模型
        io.netty.channel.Channel channel = channelContext.channel();
        io.netty.channel.ChannelId channelId;
        String channelKey;
        // The channel's long id text keys the registry's settings; a missing channel or id gives a
        // null key.
        if (channel != null && (channelId = channel.id()) != null) {
            channelKey = channelId.asLongText();
        } else {
            channelKey = null;
        }
        SettingArmModel settingArmModel = registry.getChannel(channelKey);
        DeviceBinding armModel = (settingArmModel != null) ? settingArmModel.armModel : null;

        // 复位设备
        try {
            DeviceController deviceController = new DeviceController(channelContext);
            // Only a device with no arm model gets refresh and then reset, while every connected
            // device gets resume. Each command is followed by a 300 ms pause, so this step blocks
            // for 300 or 900 ms.
            if (armModel == null) {
                deviceController.sendRefresh();
                Thread.sleep(300L);
                deviceController.sendReset();
                Thread.sleep(300L);
            }

            deviceController.sendResume();
            Thread.sleep(300L);
        } catch (Exception e) {
            // Any send or sleep failure, including interruption, is only logged, and the upload
            // goes on.
            e.printStackTrace();
        }


        // 文件上传处理
        String videoName = it.videoName;
        String srcPath = it.filePath;

        // Scratch files go to cut/tmp under the app's external files folder, the same folder
        // doUpload and onComplete delete; requireNonNull throws when that folder is unavailable.
        File outputDirectory = MainApplication.appContext.getExternalFilesDir("/cut/tmp");
        Objects.requireNonNull(outputDirectory);
        String tmpDir = outputDirectory.getAbsolutePath() + File.separator;
        String srcDir = srcPath.substring(0, srcPath.lastIndexOf("/") + 1);
        // The audio source sits beside the video, with .wav in place of .mp4: "/x/1-2.mp4" gives
        // "/x/1-2.wav". replace changes every occurrence of ".mp4" in the path.
        String carryIndex = srcPath.replace(".mp4", ".wav");
        // One millisecond value names both copies and the upload name, so two uploads clash only
        // if they start in the same millisecond.
        String timestamp = "" + System.currentTimeMillis();
        String videoOutputPath = tmpDir + timestamp + ".mp4"; //文件的新名称
        String audioOutputPath = tmpDir + timestamp + ".wav"; //文件的新名称
        //上传之后的文件名称
        String zipFileName = timestamp + ".mp4";

        File videoFile = new File(srcPath);
        File musicFile = new File(carryIndex);
        File videoFile2 = new File(videoOutputPath);
        File musicFile2 = new File(audioOutputPath);
        // 计算时长
        long duration = AppUtils.getAudioDuration(videoFile);
        //复制文件
        // 视频文件复制
        InputStream videoIn = null;
        OutputStream videoOut = null;
        // A missing source video skips the copy without failing the task; only an IOException
        // during the copy fails it.
        if (videoFile.exists()) {
            try {
                videoIn = new FileInputStream(videoFile);
                videoOut = new FileOutputStream(videoFile2);
                FileUtils.copy(videoIn, videoOut);
            } catch (IOException e) {
                e.printStackTrace();
                it.status = UploadStatus.FAIL;
                return;
            } finally {
                // Output closes before input, and each close failure is logged on its own, so the
                // other stream still closes.
                if (videoOut != null) try {
                    videoOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (videoIn != null) try {
                    videoIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 2. 音频文件复制
        InputStream audioIn = null;
        OutputStream audioOut = null;
        // The audio copy is optional: a missing or failing .wav is only logged.
        if (musicFile.exists()) {
            try {
                audioIn = new FileInputStream(musicFile);
                audioOut = new FileOutputStream(musicFile2);
                FileUtils.copy(audioIn, audioOut);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (audioOut != null) try {
                    audioOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (audioIn != null) try {
                    audioIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // 1. 初始化文件列表
            List<File> zipFileList = new ArrayList<>();
            zipFileList.add(videoFile2);
            // The audio copy joins the zip only if it was written, while the video copy is added
            // even when its source was missing.
            if (musicFile2.exists()) {
                zipFileList.add(musicFile2);
            }
            // 生成ZIP路径和名称
            File zipFile = new File(videoOutputPath.replace(".mp4", ".zip"));
            // On success, the path and upload name switch from .mp4 to .zip. If compression
            // throws, both keep .mp4 and the plain video copy is what gets referenced below.
            CompressUtil.compressFiles2Zip(zipFileList, zipFile, false); //压缩
            videoOutputPath = videoOutputPath.replace(".mp4", ".zip");
            zipFileName = zipFileName.replace(".mp4", ".zip");
        } catch (Exception e) {
            e.printStackTrace();
        }

        long fileSize = 0L;
        try (FileInputStream fis = new FileInputStream(videoOutputPath)) {
            // Size in bytes, read from available() on a freshly opened stream; it stays 0 when the
            // file cannot be opened.
            fileSize = fis.available();  // 读取文件大小
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 压缩失败时使用视频名
        String name = zipFileName.endsWith(".mp4")
                ? videoName
                : zipFileName;

        // Ensures the server instance exists before its static instance field is read.
        FileUploadServer.getInstance(MainApplication.appContext);
        // A text payload with two placeholders, #### for size and &&&& for time. Below, these are
        // swapped at byte level for the hex of fileSize and duration, so those two values are not
        // sent as decimal text.
        String builder = "{" +
                FileUploadServer.instance.buildUploadUrl(videoOutputPath) +
                "}{size:####,name:\"" + name + "\",time:&&&&," +
                "\"logId\":" + 0 + " ,\"uid\":" + 0 + ",\"song\":\"" + videoName +
                "\"}";
        //16进制
        String builderHex = null;
        String sizeMark = null;
        String timeMark = null;
        String uidHex;
        try {
            builderHex = HexUtils.bytesToHex(builder.getBytes("utf-8"));
            // The placeholders are hex-encoded the same way as the payload, so they can be found
            // inside builderHex.
            sizeMark = HexUtils.bytesToHex("####".getBytes("utf-8"));
            timeMark = HexUtils.bytesToHex("&&&&".getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //将占位符替换成文件大小和时长的16进制
        uidHex = HexUtils.replaceBytes(HexUtils.replaceBytes(builderHex, sizeMark, HexUtils.longToHex(fileSize)), timeMark, HexUtils.longToHex(duration));
        // payLength counts bytes after the replacement, so it includes the size and time bytes
        // rather than the four-character placeholders.
        int payLength = HexUtils.hexStringToBytes(uidHex).length;
        // Two length bytes, each taken from payLength by HexUtils.extractByte and printed as two
        // lowercase hex digits.
        String lengthHigh = String.format("%02x", HexUtils.extractByte(payLength, 16));
        String lengthLow = String.format("%02x", HexUtils.extractByte(payLength, 8));
        //拼接
        String protocolHex = String.format("%02x", 23);
        String modeHex = String.format("%02x", 6);
        builder = protocolHex + lengthHigh + lengthLow + modeHex + uidHex;
        // The checksum covers the protocol, length, mode and payload bytes; the fixed leading and
        // trailing constants added next lie outside it.
        String crcHex = HexUtils.checksumBytes(HexUtils.hexStringToBytes(builder));
        String completeHex = "F1F2F3" + protocolHex + lengthHigh + lengthLow + modeHex + uidHex + crcHex + "F4F5F6";
        byte[] completeBytes = HexUtils.hexStringToBytes(completeHex);
        // Sent on the same channel context used for the device commands above.
        DeviceController.sendPacket(completeBytes, channelContext);

    }

    /**
     * An empty or null path leaves the background unchanged. The image is decoded on the calling
     * thread, and only the assignment moves to the main dispatcher. If decoding fails, the
     * drawable is null and the background is cleared.
     */
    public final void setBackgroundImage(String thumbnailPath, View view) {
        if (TextUtils.isEmpty(thumbnailPath)) {
            return;
        }
        Drawable drawable = BitmapDrawable.createFromPath(thumbnailPath);
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new BackgroundImageCoroutine(view, drawable, null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with removeListener in onDestroy.
        DeviceSyncManager.instance.addListener(this);
        // The context of the most recently created fragment becomes the static appContext used by
        // doUpload and onComplete; requireNonNull throws when the fragment is detached.
        Context context = getContext();
        Objects.requireNonNull(context);
        appContext = context;


        // getCommonBinding throws unless commonBinding was assigned beforehand.
        View llUploadBg = this.getCommonBinding().linearLayout;
        HorizontalScrollView target = this.getCommonBinding().scrollView;
        RecyclerView sources = this.getCommonBinding().recyclerView;
        // The listener gets both views and two float holders that persist between touch events, so
        // positions carry over from one event to the next.
        kotlin.jvm.internal.Ref.FloatRef firstPosition = new kotlin.jvm.internal.Ref.FloatRef();
        kotlin.jvm.internal.Ref.FloatRef secondPosition = new kotlin.jvm.internal.Ref.FloatRef();
        //监听两个控件 并同步
        llUploadBg.setOnTouchListener(new SyncScrollListener(firstPosition, target, secondPosition, sources));
        // The returned view is whatever the base Fragment creates; the binding views are
        // configured but not returned here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops DeviceSyncManager from calling onDevicesChanged on a destroyed
        // fragment.
        super.onDestroy();
        // 注销监听器
        DeviceSyncManager.instance.removeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Task state is kept across resumes only when CutState.outputPath already equals this
        // matrix's name; switching matrix resets it before the new name is stored.
        boolean sameModel = Objects.equals(CutState.outputPath, this.getMatrixModel().name);
        if (!sameModel) {
            CutState.INSTANCE.reset();
        }
        CutState.INSTANCE.setOutputPath(this.getMatrixModel().name);
        // Only a reverseMode of 1 posts true.
        CutState.isReverseMode.postValue(this.getMatrixModel().reverseMode == 1);

        // The matrix width becomes the grid's column count.
        setupRecyclerView(this.getMatrixModel().width, CutState.uploadTasks);

    }

    @Override
    public void onDevicesChanged() {
        // Fills in device numbers for tasks still lacking one, using the same lookup as
        // uploadItem. A task that already has a fileType keeps it.
        synchronized (uploadLock) {
            for (UploadTask it : CutState.uploadTasks) {
                if (TextUtils.isEmpty(it.fileType)) {

                    MatrixDeviceModel device = MatrixDeviceRegistry.instance
                            .findByPosition(it.chunkSize, it.maxRetries);
                    String deviceNo;
                    if (device == null || (deviceNo = device.getDeviceNo()) == null) {
                        deviceNo = "";
                    }
                    it.fileType = deviceNo;
                }
            }

        }
    }

    /**
     * Throws UninitializedPropertyAccessException naming adapter until setupRecyclerView has run.
     */
    public static final MatrixUploadAdapter getAdapter() {
        MatrixUploadAdapter adapter = CommonUploadFragment.adapter;

        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        return adapter;
    }

    /**
     * Throws UninitializedPropertyAccessException naming commonBinding until the binding is
     * assigned.
     */
    public final HorizontalListBaseBinding getCommonBinding() {
        HorizontalListBaseBinding binding = this.commonBinding;
        if (binding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("commonBinding");
            throw null;
        }

        return binding;
    }

}
