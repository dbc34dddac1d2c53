package app.device;

import io.netty.channel.ChannelHandlerContext;

import app.toast.HexUtils;

import java.util.TimerTask;

public class SendTask extends TimerTask {
    public final int[] values;
    public final ChannelHandlerContext session;

    @Override
    public void run() {
        int[] iArr = this.values;
        byte[] frame = HexUtils.hexStringToBytes(HexUtils.buildFrame(1, iArr.length, iArr));
        DeviceController.sendPacket(frame,session);
    }

    /**
     * deviceController is not kept. run sends values as a code 1 frame on the given session and
     * does nothing when it is null.
     */
    public SendTask(DeviceController deviceController, int[] iArr,ChannelHandlerContext context) {
        this.values = iArr;
        this.session = context;
    }
}
