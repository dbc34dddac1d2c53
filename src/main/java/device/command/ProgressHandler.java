/*
 * Handles progress reports that arrive as a hex-encoded JSON payload. handle decodes it, and
 * reportPercent turns "perc" into a result code. For types 1 and 6, handle also pushes the percent
 * to tasks in the shared static lists CutState.uploadTasks and UploadState.uploadTasks whose
 * device number matches. Exceptions that reach handle's catch are reported as result 1798.
 */
package device.command;

import android.os.Bundle;

import java.util.Arrays;

import org.json.JSONObject;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.matrix.AngleUploadTask;
import app.matrix.UploadState;
import app.matrix.cut.CutState;
import app.toast.HexUtils;
import app.upload.UploadTask;
import io.netty.channel.ChannelHandlerContext;

@RegisteredService
public class ProgressHandler extends CommandHandler {

    @Override
    public void handle(String[] strArray, ChannelHandlerContext channelContext) {
        // The length comes from the single element 4, and decoding starts right after it at
        // element 5.
        int length = HexUtils.hexToInt(strArray[4]);
        try {
            JSONObject jsonObject;
            String result = HexUtils.decodeHexSegment(0, 5, length, strArray);
            int command = (jsonObject = new JSONObject(result)).getInt("type");
            String pertent = jsonObject.getString("perc");
            // Types 1 and 6 report the percent and update tasks, and types 2 and 3 only report it.
            // Any other type sends no result at all.
            if (1 == command || 6 == command) {
                reportPercent(pertent, channelContext);

                // Tasks are matched by comparing fileType with the message's deviceNo, and each
                // match gets the same percent for both arguments.
                if (CutState.uploadTasks.size() != 0) {
                    int perc = jsonObject.getInt("perc");
                    String deviceNo = jsonObject.getString("deviceNo");
                    for (UploadTask device : CutState.uploadTasks) {
                        if (device.fileType.equals(deviceNo)) {
                            device.onStatusChanged(perc, perc);
                        }
                    }
                }
                // The angle-upload list is checked independently by deviceNo, so a device present
                // in both lists gets both callbacks.
                if (UploadState.uploadTasks.size() != 0) {
                    int perc = jsonObject.getInt("perc");
                    String deviceNo = jsonObject.getString("deviceNo");
                    for (AngleUploadTask uploadTask : UploadState.uploadTasks) {
                        if (uploadTask.deviceNo.equals(deviceNo)) {
                            uploadTask.onUploadResult(perc, perc);
                        }
                    }
                }
            } else if (3 == command || 2 == command) {
                reportPercent(pertent, channelContext);
            }
        } catch (Exception exception) {
            sendResult(1798, null, channelContext.channel().id().asLongText());
            exception.printStackTrace();
        }
    }

    /**
     * Maps the percent text to a result code. "100" gives 1796 and also writes a fixed frame back
     * to the device. "101" and "102" give 1798 with no data. Any other value gives 1795 with the
     * parsed number under "percent", so "42" sends 1795 with percent=42.
     */
    public final void reportPercent(String pertent, ChannelHandlerContext channelContext) {
        Bundle bundle = null;
        int mode;
        switch (pertent) {
            case "100":
                mode = 1796;
                byte[] byteArray = HexUtils.hexStringToBytes("F1F2F337010139F4F5F6");
                if (channelContext != null) {
                    // Locks on the context so this write is serialized with any other code that
                    // synchronizes on the same context.
                    synchronized (channelContext) {
                        try {
                            // A shut-down event loop makes this throw, but the exception is caught
                            // below, so 1796 is still sent.
                            if (channelContext.channel().eventLoop().isShutdown() || channelContext.channel().eventLoop().isTerminated()) {
                                throw new RuntimeException("eventLoop shutdown");
                            }
                            channelContext.writeAndFlush(byteArray);
                            channelContext.channel().remoteAddress().toString();
                            Arrays.toString(byteArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Arrays.toString(byteArray);
                }
                break;
            case "101":
                mode = 1798;
                break;
            case "102":
                mode = 1798;
                break;
            default:
                mode = 1795;
                bundle = new Bundle();
                // A non-numeric value throws NumberFormatException here, before any result is
                // sent.
                bundle.putInt("percent", Integer.parseInt(pertent));
                break;
        }
        sendResult(mode, bundle, channelContext.channel().id().asLongText());
    }
}
