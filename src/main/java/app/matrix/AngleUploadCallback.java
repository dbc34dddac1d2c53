/*
 * Reacts to the events of the calibration upload. Start, finish and progress go straight to
 * UploadState's LiveData. onMessage turns the produced file path into one hex command frame and
 * sends that same frame to every device in the fragment's matrix model. The frame carries a JSON
 * body with the text buildUploadUrl returns for the path, plus the file's size, duration and name.
 * Before sending, onMessage replaces UploadState.uploadTasks with one AngleUploadTask per device,
 * and each task starts its own timeout timer as it is built.
 */
package app.matrix;

import io.netty.channel.ChannelHandlerContext;
import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.connection.MatrixViewCallback;
import app.device.DeviceController;
import app.server.FileUploadServer;
import kotlin.text.StringsKt;
import app.toast.AppUtils;
import app.toast.HexUtils;

import com.prinefen.middle.MainApplication;
import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.model.MatrixModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.AngleCalibrationFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * 上传回调
 */
public final class AngleUploadCallback implements MatrixViewCallback {
    /**
     * Supplies the matrix model whose devices receive the frame, and the upload handler that each
     * task reports to.
     */
    public final AngleCalibrationFragment fragment;

    public AngleUploadCallback(AngleCalibrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // The control stays disabled while the frame is built and sent; within this class only
        // onFinish turns it back on.
        UploadState.enabled.postValue(Boolean.FALSE);
        String tag = this.fragment.TAG;
        ArrayList<AngleUploadTask> tasks = new ArrayList<>();
        MatrixModel matrixModel = this.fragment.matrixModel;
        Iterable devices;
        // Without a matrix model, devices is null. No tasks are created and nothing is sent, but
        // uploadTasks is still replaced with an empty list.
        if (matrixModel != null) {
            devices = matrixModel.deviceList;
        } else {
            devices = null;
        }

        // Keeps the text after the last '/', so "/sdcard/out/a.mp4" gives "a.mp4". With no '/',
        // lastIndexOf yields -1 and the whole path is kept.
        String fileName = path.substring(StringsKt.lastIndexOf(path, "/", StringsKt.getLastIndex(path), false) + 1);
        Intrinsics.checkNotNullExpressionValue(fileName, "this as java.lang.String).substring(startIndex)");
        File file = new File(path);
        long duration = AppUtils.getAudioDuration(file);
        long size;

        // The size comes from available() on a freshly opened stream. If the file can't be opened
        // or read, the size falls back to 0 and the frame is still sent.
        try (FileInputStream input = new FileInputStream(file)) {
            size = input.available();
        } catch (IOException e) {
            e.printStackTrace();
            size = 0L;
        }

        FileUploadServer.getInstance(MainApplication.appContext);
        // "####" and "&&&&" are placeholders for the size and the duration; the file name fills
        // both name and song.
        String json = "{" + FileUploadServer.instance.buildUploadUrl(path) + "}{size:####,name:\"" + fileName + "\",time:&&&&,\"logId\":0 ,\"uid\":0,\"song\":\"" + fileName + "\"}";
        String sizeHex = HexUtils.longToHex(size);
        String durationHex = HexUtils.longToHex(duration);

        String hexJson = null;
        String timeMarker;
        String sizeMarker;
        try {
            // The markers are hex-encoded the same way as the JSON, so a replace on whole bytes finds
            // them.
            hexJson = HexUtils.bytesToHex(json.getBytes("utf-8"));
            sizeMarker = HexUtils.bytesToHex("####".getBytes("utf-8"));
            timeMarker = HexUtils.bytesToHex("&&&&".getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            timeMarker = null;
            sizeMarker = null;
        }

        // The size is swapped in first, then the duration, both at the hex level. They therefore
        // enter the JSON as the bytes that longToHex's hex digits encode, not as decimal text.
        String payload = HexUtils.replaceBytes(HexUtils.replaceBytes(hexJson, sizeMarker, sizeHex), timeMarker, durationHex);
        byte[] payloadBytes = HexUtils.hexStringToBytes(payload);
        int length = payloadBytes.length;
        // Two length bytes are derived from the payload's byte count by HexUtils.extractByte, and
        // each is written as two hex digits.
        String lengthHigh = String.format("%02x", Integer.valueOf(HexUtils.extractByte(length, 16)));
        String lengthLow = String.format("%02x", Integer.valueOf(HexUtils.extractByte(length, 8)));
        // Command 23 renders as "17" and flag 1 as "01". The checksum covers these header bytes
        // and the payload, but not the start and end markers.
        String commandHex = String.format("%02x", 23);
        String flagHex = String.format("%02x", 1);
        byte[] headerAndPayload = HexUtils.hexStringToBytes(commandHex + lengthHigh + lengthLow + flagHex + payload);
        String checksum = HexUtils.checksumBytes(headerAndPayload);
        // 帧: F1F2F3 + 头部 + 数据 + 校验 + F4F5F6
        String cmd = "F1F2F3" + commandHex + lengthHigh + lengthLow + flagHex + payload + checksum + "F4F5F6";
        Intrinsics.checkNotNullExpressionValue(cmd, "sendWgetRequestCmd(song,…e, url, time, size, song)");
        // The list is published before the loop fills it. Because the same list object is stored,
        // tasks added below are visible through UploadState.uploadTasks.
        UploadState.uploadTasks = tasks;
        byte flags;
        if (devices != null) {
            // 12 sets bit 4, which forces progress to 0, and leaves bit 0x20 clear, so each task
            // keeps the fragment's upload handler; AngleUploadTask never checks bit 8.
            flags = 12;
            AngleCalibrationFragment calibrationFragment = this.fragment;
            Iterator iterator = devices.iterator();

            while(iterator.hasNext()) {
                MatrixDeviceModel model = (MatrixDeviceModel)iterator.next();
                // The position is recorded as height-width, so height 2 and width 3 give "2-3".
                tasks.add(new AngleUploadTask(
                    model.getId(),
                    model.getDeviceNo(),
                    0,
                    null,
                    model.getHeight() + "-" + model.getWidth(),
                    calibrationFragment.uploadCallback,
                    cmd,
                    flags
                ));
            }
        }

        // A device with no registered session gets a null channel, and DeviceController.sendPacket
        // is left to deal with it.
        if (devices != null) {
            Iterator sendIterator = devices.iterator();

            while(sendIterator.hasNext()) {
                MatrixDeviceModel model = (MatrixDeviceModel)sendIterator.next();
                DeviceConnect session = MatrixDeviceRegistry.instance.getSession(model.getDeviceNo());
                ChannelHandlerContext channel = null;
                if (session != null) {
                    channel = session.channel;
                }

                DeviceController.sendPacket(HexUtils.hexStringToBytes(cmd), channel);
            }
        }
    }

    @Override
    public void onStart() {
        UploadState.enabled.postValue(Boolean.FALSE);
    }

    @Override
    public void onFinish() {
        UploadState.enabled.postValue(Boolean.TRUE);
    }

    @Override
    public void onProgress(int progress) {
        // postValue lets these callbacks run off the main thread. Values posted in quick
        // succession may be merged, so observers may see only the latest one.
        UploadState.progress.postValue(progress);
    }
}
