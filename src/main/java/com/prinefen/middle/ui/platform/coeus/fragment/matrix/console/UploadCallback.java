/*
 * Reacts to upload status changes by averaging the progress of every task in
 * UploadState.uploadTasks, publishing it on the main thread, and reporting an overall result once
 * every task has a status. LiveData values are set with postValue, so the callback may run on any
 * thread.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import app.connection.UploadCallbackHandler;

import app.matrix.AngleUploadTask;
import app.matrix.UploadState;

import app.upload.UploadStatus;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class UploadCallback implements UploadCallbackHandler {
    @Override
    public void onStatusChanged() {
        UploadState.uploading.postValue(Boolean.TRUE);
        List<AngleUploadTask> uploadTasks = UploadState.uploadTasks;
        // Locking this instance serializes concurrent status callbacks on the same handler.
        synchronized (this) {
            Ref.IntRef sum = new Ref.IntRef();
            for (AngleUploadTask task : uploadTasks) {
                sum.element = sum.element + task.progress;
            }
            // Integer average: progresses of 40, 55 and 100 sum to 195 and give 65.
            sum.element = sum.element / uploadTasks.size();
            // 在主线程刷新进度
            BuildersKt.launch(GlobalScope.INSTANCE,
                    Dispatchers.getMain(), CoroutineStart.DEFAULT, new ProgressUpdateJob(sum, null));
            //找出非结果任务集合
            List<AngleUploadTask> pendingTasks = new ArrayList<>();
            for (AngleUploadTask task : uploadTasks) {
                // A null status marks a task that has not finished yet.
                if (task.uploadStatus == null) {
                    pendingTasks.add(task);
                }
            }
            // 所有任务都有结果时发布结果
            if (CollectionsKt.toList(pendingTasks).isEmpty()) {
                publishResult();
            }
        }
    }

    // 上传结果
    public void publishResult() {
        List<AngleUploadTask> uploadTasks = UploadState.uploadTasks;
        // 筛选状态码为 101 或 103 的任务
        Collection<AngleUploadTask> matchedTasks = new ArrayList<>();
        for (AngleUploadTask task : uploadTasks) {
            UploadStatus status = task.uploadStatus;
            // A single task with code 101 or 103 turns the whole batch into FAIL.
            if ((status != null && status.code == 101) || (status != null && status.code == 103)) {
                matchedTasks.add(task);
            }
        }
        // 没有此类任务时提示成功
        UploadState.uploadStatus.postValue(CollectionsKt.toList(matchedTasks).isEmpty() ? UploadStatus.SUCCESS : UploadStatus.FAIL);
        UploadState.uploading.postValue(Boolean.FALSE);
        // The enabled flag is cleared after either outcome.
        UploadState.enabled.postValue(Boolean.FALSE);
    }
}
