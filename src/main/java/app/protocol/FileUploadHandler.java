/*
 * Sends a file to the device in fixed-size blocks, one per device request, and reports progress.
 * startUpload must run first: it sizes the buffer, resets the counters and starts a 20-second
 * stall check. Each "00" or "01" reply makes onResponse read and write the next block; "02" or any
 * code from "80" to "84" ends the upload through resetUploadState, and a stall does the same. The
 * counters, stream and timer are shared between these paths.
 */
package app.protocol;

import android.os.Bundle;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import io.netty.channel.ChannelHandlerContext;
import app.image.PlayerViewModel;
import app.report.ProgressReporter;
import app.toast.AppUtils;
import device.session.ResponseHandler;

/**
 * 处理文件传输的响应
 */
public class FileUploadHandler extends ProgressReporter implements ResponseHandler {
    public String fileName = "";
    public Handler timeoutHandler;
    public Runnable timeoutRunnable;
    public InputStream inputStream;
    public int totalBlocks = 0;
    public int sentBlocks = 0;
    /**
     * Sized by startUpload from the block-size code; each read overwrites it and the whole array
     * is written.
     */
    public byte[] fileBuffer;
    public String filePath = "";
    /**
     * Reused for every progress and completion report, so keys set earlier stay in later bundles.
     */
    public Bundle b2 = new Bundle();

    @Override
    public void onResponse(String[] data, ChannelHandlerContext context) {

        switch (data[6]) {
            case "00":
            case "01": {
                PlayerViewModel.Holder.instance.isUploading = true;

                // A null stream marks the first request of an upload: the file is opened and the
                // block count computed before the first read.
                if (inputStream == null) {
                    File file = new File(filePath);
                    try {
                        inputStream = new BufferedInputStream(new FileInputStream(file));
                        // A trailing partial block counts: 100000 available bytes at 29400 per block gives 4.
                        totalBlocks = (inputStream.available() + fileBuffer.length - 1) / fileBuffer.length;
                        inputStream.read(fileBuffer);
                    } catch (FileNotFoundException e) {
                        // Returns without sending a block or reporting progress.
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        inputStream.read(fileBuffer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                sentBlocks += 1;
                context.writeAndFlush(fileBuffer);
                //进度百分比
                int percent = AppUtils.computePercent(sentBlocks, totalBlocks);
                b2.putInt("percent", percent);
                b2.putString("name", fileName);
                reportProgress(2005, b2, null);
                break;
            }
            case "02": {//传输完成
                b2.putString("name", fileName);
                reportProgress(2006, b2, null);
                resetUploadState();
                break;
            }
            case "80":

            case "81":

            case "82": {
                // The failure code itself goes out under UPLOAD_STATUS with code 2007 before state
                // is cleared.
                sendUploadStatus(data[6]);
                resetUploadState();
                break;
            }
            case "83":

            case "84": {
                sendUploadStatus(data[6]);
                resetUploadState();
                break;
            }

        }
    }

    /**
     * 准备上传：按块大小分配缓冲区并启动超时检测
     */
    public void startUpload(String fileName, String filepath, String blockByte) {
        this.fileName = fileName;

        //  清除之前的流
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        totalBlocks = 0;
        sentBlocks = 0;
        filePath = filepath;
        // Only these four codes give a non-empty buffer; any other code leaves size at 0.
        int size = 0;
        switch (blockByte) {
            case "15":
                size = 29400;
                break;
            case "20":
                size = 35700;
                break;
            case "32":
                size = 46000;
                break;
            case "50":
                size = 96000;
                break;
        }
        fileBuffer = new byte[size];

        // new Handler() binds to the calling thread's Looper, so startUpload must be called on a
        // thread that has one, such as the main thread.
        timeoutHandler = new Handler();
        timeoutRunnable = new Runnable() {
            // Starts at 0, so an upload that sends no block in its first 20 seconds times out at
            // the first check.
            public int lastSent;

            // 每 20 秒检查一次：没有新的数据块发出则按超时处理
            @Override
            public void run() {
                // Example: 3 blocks sent by the first check reschedules with lastSent 3; if the
                // count is still 3 at the next check, "80" is reported and state is reset.
                if (sentBlocks > lastSent) {
                    lastSent = sentBlocks;
                    timeoutHandler.postDelayed(timeoutRunnable, 20000L);
                } else {
                    sendUploadStatus("80");

                    resetUploadState();
                }
            }
        };
        timeoutHandler.postDelayed(timeoutRunnable, 20000L);
    }

    /**
     * 统一重置方法
     */
    public final void resetUploadState() {
        // Closing and nulling the stream makes the next request open the file afresh; removing
        // callbacks stops a pending stall check.
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        totalBlocks = 0;
        sentBlocks = 0;
        PlayerViewModel.Holder.instance.isUploading = false;
        filePath = "";
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
        }
        timeoutHandler = null;
        timeoutRunnable = null;
    }

    public final void sendUploadStatus(String status) {
        // 统一创建Bundle进行报告
        Bundle bundle = new Bundle();
        bundle.putString("name", fileName);
        bundle.putString("UPLOAD_STATUS", status);
        reportProgress(2007, bundle, null);
    }
}
