/*
 * Tracks one upload's status and progress and detects stalls. Reports come in through
 * onStatusChanged, which maps a code to an UploadStatus, stamps lastUpdateTime and notifies the
 * listener. startTimer schedules a repeating check that reports code 103 when no report has
 * arrived for a whole period. Both paths lock this object, so a check never runs in the middle of
 * a status update. Codes 100 to 103 cancel the timer, and any other code means still uploading.
 */
package app.upload;

import app.connection.UploadCallbackHandler;

import concurrency.ConnectionHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ScheduledFuture;

// 这个代码段定义了一个名为“UploadTask”的类，用于处理上传任务的逻辑。
public final class UploadTask {
    public final String videoName; // 视频名称
    public boolean isStopped; // 是否停止上传
    public String fileType; // 文件类型
    public int uploadedProgress; // 上传进度
    public int retryCount; // 重试次数
    public final int maxRetries; // 最大重试次数
    public UploadStatus status; // 上传状态
    public String uploadId; // 上传 ID
    public String filePath; // 文件路径
    public final int chunkSize; // 分片大小
    public final UploadCallbackHandler listener; // 上传回调处理器
    public volatile long lastUpdateTime; // 最后一次更新时间
    public final ConnectionHelper scheduler; // 上传调度器
    public volatile ScheduledFuture<?> timerFuture; // 定时器的执行结果
    /**
     * This value is multiplied by 1000 wherever it is used, so 20 gives a 20,000 ms timer period
     * and timeout threshold.
     */
    public final int pollIntervalMs; // 定时器的间隔时间（秒）

    // 构造函数，初始化上传任务的相关信息。状态初始为 null，不使用传入的 status。
    public UploadTask(boolean isStopped, int extraValue, String fileType, int uploadedProgress, int retryCount, UploadStatus status,
                      int chunkSize, int maxRetries, String uploadId, UploadCallbackHandler listener, String videoName, String path)
    {
        Intrinsics.checkNotNullParameter(videoName, "videoName");
        Intrinsics.checkNotNullParameter(path, "path");
        this.isStopped = isStopped; // 设置停止上传标志
        this.fileType = fileType; // 设置文件类型
        this.uploadedProgress = uploadedProgress; // 设置上传进度
        this.retryCount = retryCount; // 设置重试次数
        this.status = null; // 设置上传状态
        this.chunkSize = chunkSize; // 设置分片大小
        this.maxRetries = maxRetries; // 设置最大重试次数
        this.uploadId = uploadId; // 设置上传 ID
        this.listener = listener;
        this.videoName = videoName;
        this.filePath = path; // 设置文件路径
        this.scheduler = ConnectionHelper.INSTANCE; // 设置上传调度器
        this.pollIntervalMs = 20;
    }

    public final synchronized void onStatusChanged(int statusCode, int progress) {
        // 根据状态码更新上传状态
        if (statusCode == 100) {
            // 上传成功
            this.status = UploadStatus.SUCCESS;
            this.cancelTimer();
        } else if (statusCode == 101) {
            // 上传失败
            this.status = UploadStatus.FAIL;
            // A failure keeps the last known progress and drops the reported value.
            progress = this.uploadedProgress;
            this.cancelTimer();
        } else if (statusCode == 102) {
            // 上传文件已存在
            this.status = UploadStatus.EXIST;
            // A file that is already present counts as fully uploaded.
            progress = 100;
            this.cancelTimer();
        } else if(statusCode == 103)
        {
            // 超时，已失败的任务保持失败状态
            if(status == null || status.code != 101)
                status = UploadStatus.TIMEOUT;
            cancelTimer();
        }
        else {
            // 上传中
            this.status = UploadStatus.UPLOADING;
        }

        // Every report moves lastUpdateTime forward, uploading ones included, and this keeps the
        // timer from firing while progress keeps arriving.
        this.lastUpdateTime = System.currentTimeMillis();
        // 更新上传进度
        this.uploadedProgress = progress;
        UploadCallbackHandler callback = this.listener;
        if (callback != null) {
            callback.onStatusChanged(); // 调用状态改变回调
        }
    }

    // 取消上传任务的定时器
    public final void cancelTimer() {
        ScheduledFuture<?> future = this.timerFuture;
        if (future != null) {
            // 取消执行的定时器任务
            future.cancel(true);
        }
    }

    // 启动上传任务的定时器
    public final void startTimer()
    {
        this.isStopped = false;
        // lastUpdateTime is stamped before scheduling because the first check runs right away
        // (delay 0) and would otherwise compare against an old stamp and time out at once.
        this.lastUpdateTime = System.currentTimeMillis();
        this.timerFuture = this.scheduler.scheduleAtFixedRate(() -> {
            synchronized (this) {
                ScheduledFuture<?> current = this.timerFuture;
                if (current != null && current.isCancelled()) {
                    return;
                }
                // No word from the device for a whole period: the upload has timed out.
                if (System.currentTimeMillis() - this.lastUpdateTime >= this.pollIntervalMs * 1000L) {
                    this.onStatusChanged(103, this.uploadedProgress);
                }
            }
        }, (long)0, (long)(this.pollIntervalMs * 1000));

    }

}
