/*
 * Receives device bytes on the Netty event loop, tracks the channel in PlayerViewModel and
 * broadcasts online-state changes: 1 on activity, 0 on close. Each read is parsed off the event
 * loop on the shared executor and dispatched by its CMD field through HandlerRegistry's static
 * map. On activation it schedules a reset command. Errors close the channel, which leads to
 * channelInactive and to the close listener that ConnectTask set.
 */
package device.session;

import app.image.PlayerViewModel;
import app.receiver.StateBroadcaster;
import concurrency.ConnectionHelper;
import concurrency.ExecutorHolder;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.TimerTask;

@ChannelHandler.Sharable
 public class DeviceSessionHandler extends ChannelInboundHandlerAdapter {
    public static PlayerViewModel appContext = PlayerViewModel.Holder.instance;
    public ExecutorHolder executor=ExecutorHolder.INSTANCE;
    public ConnectionHelper scheduler=ConnectionHelper.INSTANCE;
    public ClientContext context;


    @Override
    public void channelRead(ChannelHandlerContext channelContext, Object obj) {
        // Only fills an empty slot; channelActive overwrites it on each new connection.
        if(null==appContext.channel) appContext.channel=channelContext;
        if(!appContext.online.getValue()){
            StateBroadcaster.sendOnlineState("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE",1);
        }

        ExecutorHolder.EXECUTOR.execute(() -> {
            // AA | length (4) | CMD | DATA | A5, as two-character hex fields; the CMD field picks the handler.
            String hex = HexUtils.bytesToHex((byte[]) obj);
            // Each read is treated as one frame starting at its first byte. fields[0] is AA and
            // fields[1] to fields[4] hold the length, so the command sits at index 5.
            String[] fields = new String[hex.length() / 2];
            for (int i = 0; i < fields.length; i++) {
                fields[i] = hex.substring(i * 2, i * 2 + 2);
            }
            // Upper-casing lets lowercase hex match keys such as 0A. A read shorter than six
            // bytes, or a command with no entry, throws inside this executor task.
            HandlerRegistry.handlers.get(fields[5].toUpperCase()).onResponse(fields, channelContext);
        });

    }

    public DeviceSessionHandler(ClientContext registry) {
        this.context=registry;
    }

    @Override
    public void channelActive(ChannelHandlerContext channelContext) {
        appContext.channel=channelContext;
        StateBroadcaster.sendOnlineState("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE",1);
        // The reset is sent after a delay of 300 on the scheduler, not inside the event-loop
        // callback.
        scheduler.schedule(new TimerTask(){
            @Override
            public void run() {
                DeviceCommander.InstanceHolder.instance.sendReset();
            }
        },300);
    }




    @Override
    public void exceptionCaught(ChannelHandlerContext channelContext, Throwable th) {

        th.printStackTrace();
        channelContext.close();
    }



    @Override
    public void channelInactive(ChannelHandlerContext channelContext) {

        StateBroadcaster.sendOnlineState("com.prinefen.middle.WLDY_ONLINE_STATE_CHANGE",0);
        channelContext.close();



    }
}
