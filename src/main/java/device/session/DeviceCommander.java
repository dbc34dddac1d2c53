/*
 * Builds hex-string command frames and writes them to the device channel held in PlayerViewModel,
 * through a single instance reached via InstanceHolder. Each send method packs a command byte and
 * its arguments through buildFrame, then sendFrame converts the hex back to bytes and schedules
 * the write. Nothing is sent while the app is stopped or before DeviceSessionHandler has stored a
 * channel. startHeartbeat also restarts the heartbeat timer, and uploadFile notifies the upload
 * handler before announcing the file.
 */
package device.session;

import app.image.PlayerViewModel;
import app.protocol.FileUploadHandler;
import app.toast.HexUtils;
import concurrency.ConnectionHelper;
import heartbeat.HeartbeatSender;
import heartbeat.HeartbeatTask;
import io.netty.channel.ChannelHandlerContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class DeviceCommander {
    public static final ConnectionHelper scheduler = ConnectionHelper.INSTANCE;
    public static final PlayerViewModel appContext = PlayerViewModel.Holder.instance;
    private DeviceCommander(){}

 public static class InstanceHolder {
     public static final DeviceCommander instance = new DeviceCommander();
 }

    public void startHeartbeat(int m, HeartbeatSender heartbeatSender){
        // Integer.byteValue keeps only the low eight bits, so values above 255 wrap: an m of 300
        // is sent as 44.
        sendFrame(buildFrame(new byte[]{Integer.valueOf(48).byteValue()}, new byte[]{Integer.valueOf(m).byteValue()}));
        if(null!=heartbeatSender){
            heartbeatSender.value=m;
            heartbeatSender.retriesLeft=3;
            // Cancelling first leaves one HeartbeatTask running per sender however often this is
            // called. java.util.Timer reads the 1000 delay and period in milliseconds.
            if(null!=heartbeatSender.timer) heartbeatSender.timer.cancel();

            heartbeatSender.timer=new Timer();
            heartbeatSender.timer.scheduleAtFixedRate(new HeartbeatTask(heartbeatSender),1000,1000);
        }
    }

    // Frame layout: "AA" header, hex payload length, hex payload, "A5" trailer.
    public final String buildFrame(byte[]... args){
        int length=0;
        for(byte[] buf:args){ length+=buf.length;};
        byte [] data=new byte[length];
        int i=0;
        for(byte[] buf:args){
            System.arraycopy(buf,0,data,i, buf.length);
            i+= buf.length;
        }
        // The length counts payload bytes only: sendPing's payload 07 00 gives a length of 2,
        // which is written between AA and 0700.
        return "AA"+ HexUtils.intToLittleEndianHex(length)+HexUtils.bytesToHex(data)+"A5";
    }

    public final void sendFrame(String frame){
        // Frames are dropped without notice when stopped, or when no channel context has been
        // stored yet.
        if(appContext.stopped)return;
        ChannelHandlerContext channel=appContext.channel;
        if(null!=channel){
            channel.channel().isActive();
            try {
                // The caller sleeps 50 ms and the write then runs 50 ms later on the scheduler, so
                // each frame waits about 100 ms in all.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ConnectionHelper.SCHEDULER.schedule(() -> channel.writeAndFlush(HexUtils.hexStringToBytes(frame)),50, TimeUnit.MILLISECONDS);
        }
    }

public void sendPing(){
    sendFrame(buildFrame(new byte[]{Integer.valueOf(7).byteValue()}, new byte[]{Integer.valueOf(0).byteValue()}));
}

    public void sendCommand34(int col, int val) {



        // Commands 34 to 37 share one layout: the command byte, then col and val at one byte each,
        // so the payload length is always 3.
        sendFrame(buildFrame(new byte[]{Integer.valueOf(34).byteValue()}, new byte[]{Integer.valueOf(col).byteValue(),Integer.valueOf(val).byteValue()}));
    }

    public void sendCommand35(int col, int val) {



        sendFrame(buildFrame(new byte[]{Integer.valueOf(35).byteValue()}, new byte[]{Integer.valueOf(col).byteValue(),Integer.valueOf(val).byteValue()}));
    }

    public void sendCommand36(int col, int val) {



        sendFrame(buildFrame(new byte[]{Integer.valueOf(36).byteValue()}, new byte[]{Integer.valueOf(col).byteValue(),Integer.valueOf(val).byteValue()}));
    }

    public void sendCommand37(int col, int val) {



        sendFrame(buildFrame(new byte[]{Integer.valueOf(37).byteValue()}, new byte[]{Integer.valueOf(col).byteValue(),Integer.valueOf(val).byteValue()}));
    }
    public void uploadFile(String name, String sFilePath,String hexFilaSize, FileUploadHandler handler) {
        int fileLen=0;
        InputStream inputStream = null;
        File file= new File(sFilePath);
        try {
            inputStream = new FileInputStream(file);
            // The stream is opened only to read its available byte count as the file length, and
            // it is closed in finally either way.
            fileLen=inputStream.available();

            handler.startUpload(name, sFilePath,hexFilaSize);

            // The payload is command 49, then the length hex turned back into bytes, then the name
            // in GBK. An exception before this line skips the frame.
            sendFrame(buildFrame(new byte[]{Integer.valueOf(49).byteValue()}, HexUtils.hexStringToBytes(HexUtils.intToLittleEndianHex(fileLen)), name.getBytes("gbk")));
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if(null!=inputStream)inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    public void sendReset() {

        // 240 truncates to the byte F0, the key that HandlerRegistry maps to its F0 handler.
        sendFrame(buildFrame(new byte[]{Integer.valueOf(240).byteValue()}, new byte[]{Integer.valueOf(0).byteValue()}));
    }
}
