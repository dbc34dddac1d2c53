/*
 * Tracks one device's share of an upload: its progress, its outcome status and a watchdog timer.
 * The constructor starts the timer at once. Each report goes through onUploadResult, which records
 * the status and progress, restarts the inactivity clock and notifies the shared upload handler.
 * If no report arrives for retryLimit seconds, the timer reports a timeout through that same
 * method. Codes 100 to 103 cancel the timer.
 */
package app.matrix;

import app.connection.UploadCallbackHandler;
import concurrency.ConnectionHelper;
import app.upload.UploadStatus;

import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.internal.Intrinsics;

public final class AngleUploadTask {
    /**
     * Wall-clock time of the last report, or of the timer start; the watchdog measures inactivity
     * from this value.
     */
    public long lastUpdateTime;
    public final ConnectionHelper scheduler;
    public final int retryLimit;
    public ScheduledFuture<?> timer;
    public final int id;
    public final String deviceNo;
    public int progress;
    public UploadStatus uploadStatus;
    public final String position;      // 设备高宽
    public final UploadCallbackHandler uploadCallback;
    public final String cmd;

    /**
     * flags chooses defaults. Bit 4 forces progress to 0 and bit 0x20 drops the handler, so flags
     * 12 gives progress 0 and keeps the handler. uploadStatus always starts null, whatever is
     * passed.
     */
    public AngleUploadTask(int id, String deviceNo, int progressArg, UploadStatus uploadStatusArg, String position, UploadCallbackHandler uploadCallbackArg, String command, int flags) {
        // flags 标记哪些参数取默认值
        if ((flags & 4) != 0) {
            progressArg = 0;
        }
        uploadCallbackArg = (flags & 0x20) != 0 ? null : uploadCallbackArg;
        this.scheduler = ConnectionHelper.INSTANCE;  // 从静态变量instance赋值
        this.retryLimit = 20;
        this.id = id;
        Intrinsics.checkNotNullParameter(deviceNo, "deviceNo");
        this.deviceNo = deviceNo;
        this.progress = progressArg;
        this.uploadStatus = (UploadStatus) null;
        Intrinsics.checkNotNullParameter(position, "position");
        this.position = position;
        this.uploadCallback = uploadCallbackArg;
        this.cmd = command;
        // Called last, so every field the timer reads is already set when it first runs.
        this.startTimer();
    }

    /**
     * A task whose timer was never assigned is ignored. cancel(true) may interrupt a check that is
     * running.
     */
    public final void cancelTimer() {
        ScheduledFuture<?> currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel(true);
        }
    }

    public final void startTimer() {
        this.lastUpdateTime = System.currentTimeMillis();
        // The check and onUploadResult both lock this task, so a timeout check and a device report
        // never overlap.
        this.timer = this.scheduler.schedule(() -> {
            synchronized (this) {
                ScheduledFuture<?> current = this.timer;
                if (current != null && current.isCancelled()) {
                    return;
                }
                // No word from the device for retryLimit seconds: the upload has timed out.
                if (System.currentTimeMillis() - this.lastUpdateTime >= this.retryLimit * 1000L) {
                    this.onUploadResult(103, this.progress);
                }
            }
        }, 0L, 10 * 1000L);
    }

    /**
     * Codes 100 to 103 set a status and cancel the timer; any other code is a plain progress
     * update. 101 keeps the stored progress and 102 forces 100, whatever progress was passed.
     */
    public final synchronized void onUploadResult(int statusCode, int progress) {
        switch (statusCode) {
            case 100:
                this.uploadStatus = UploadStatus.SUCCESS;
                this.cancelTimer();
                break;
            case 101:
                this.uploadStatus = UploadStatus.FAIL;
                progress = this.progress;
                this.cancelTimer();
                break;
            case 102:
                this.uploadStatus = UploadStatus.EXIST;
                progress = 100;
                this.cancelTimer();
                break;
            case 103:
                this.uploadStatus = UploadStatus.TIMEOUT;
                this.cancelTimer();
                break;
            default:
                break;
        }

        // 更新最后活动时间
        this.lastUpdateTime = System.currentTimeMillis();
        this.progress = progress;

        // 触发回调
        if (this.uploadCallback != null) {
            // Runs for every code while this task's lock is held, including updates that change
            // only the progress.
            this.uploadCallback.onStatusChanged();
        }
    }

    /**
     * Compares all seven data fields, including the mutable progress and status, so equality and
     * the hash change as reports arrive. The timer fields are not compared.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AngleUploadTask)) {
            return false;
        } else {
            AngleUploadTask task = (AngleUploadTask)other;
            if (this.id != task.id) {
                return false;
            } else if (!Intrinsics.areEqual(this.deviceNo, task.deviceNo)) {
                return false;
            } else if (this.progress != task.progress) {
                return false;
            } else if (this.uploadStatus != task.uploadStatus) {
                return false;
            } else if (!Intrinsics.areEqual(this.position, task.position)) {
                return false;
            } else if (!Intrinsics.areEqual(this.uploadCallback, task.uploadCallback)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.cmd, task.cmd);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same fields as equals; a null status and a
        // null handler each contribute 0.
        int result = this.id;
        int fieldHash = this.deviceNo.hashCode();
        result = result * 31 + fieldHash;
        fieldHash = this.progress;
        int callbackHash = 0;
        result = (result * 31 + fieldHash) * 31;
        UploadStatus status = this.uploadStatus;
        if (status == null) {
            fieldHash = 0;
        } else {
            fieldHash = status.hashCode();
        }

        result = (result + fieldHash) * 31 + this.position.hashCode();
        UploadCallbackHandler callback = this.uploadCallback;
        if (callback != null) {
            callbackHash = callback.hashCode();
        }

        return (result * 31 + callbackHash) * 31 + this.cmd.hashCode();
    }

    @Override
    public String toString() {
        return "AngleCalibrationUploadModel(id=" + this.id + ", deviceNo=" + this.deviceNo + ", progress=" + this.progress + ", uploadStatus=" + this.uploadStatus + ", position=" + this.position + ", uploadCallback=" + this.uploadCallback + ", cmd=" + this.cmd + ')';
    }
}
