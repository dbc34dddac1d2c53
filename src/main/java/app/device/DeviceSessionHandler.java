/*
 * Handles the long-lived device connection: on activation it marks the app online, stores the
 * context and sends a refresh, then a version check 500 ms later. Each read becomes a hex string
 * that is checked for both frame markers, split into byte strings and, if valid, passed to the
 * CommandDispatcher. Errors and disconnection reset the shared AppContainer state, and online or
 * offline changes are broadcast.
 */
package app.device;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import app.receiver.StateBroadcaster;
import app.toast.HexUtils;
import state.AppContainer;

/**
 * 硬件长期连接处理
 *
 */
@ChannelHandler.Sharable
public class DeviceSessionHandler extends ChannelInboundHandlerAdapter {
    public AppContainer state = AppContainer.AppHolder.INSTANCE;
    public CommandDispatcher dispatcher;

    public DeviceSessionHandler(CommandDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ctx.fireExceptionCaught(cause);
        state.reset();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        // Any received data marks the app online, and the context is stored only if none is held
        // yet.
        if (!state.onlineState.getValue()) state.onlineState.postValue(true);
        if (state.channelContext == null){
            state.channelContext = ctx;
        }
        // 从服务端收到的消息的事件
        byte[] content = (byte[]) msg;
        String hex = HexUtils.bytesToHex(content);
        // 判断数据包的起始标志和结束标志是否都存在
        int packageBeginIndex = hex.toUpperCase().indexOf("F1F2F3");
        int packageEndIndex = hex.toUpperCase().indexOf("F4F5F6");
        // 以0000f1f2f321开头时，去掉0000
        if (hex.startsWith("0000f1f2f321")){
            // Example: "0000f1f2f321..." becomes "f1f2f321..."; this prefix test is
            // case-sensitive, unlike the marker search.
            hex = hex.substring(4);
        }
        if (packageBeginIndex != -1 && packageEndIndex != -1) {
            // Example: "f1f2f321" gives ["f1","f2","f3","21"]; with an odd length, the last lone
            // character is dropped by the integer division.
            String[] bytes = new String[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                bytes[i] = hex.substring(i * 2, (i + 1) * 2);
            }
            // 在这里筛选出合法的数据包,如果是不合法的数据包不进行后续的处理，直接不处理
            if (!HexUtils.isValidFrame(bytes)) return;
            dispatcher.dispatch(bytes, ctx);
        }
        // The original array is passed on whether or not a frame was dispatched, except when the
        // validity check returned early.
        ctx.fireChannelRead(msg);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // 连接成功的事件
        state.onlineState.postValue(true);
        state.channelContext = ctx;
        DeviceController deviceController = new DeviceController(ctx);
        //刷新硬件端状态
        deviceController.sendRefresh();
        //延迟500毫秒请求播放列表（版本未知时随后读取版本）
        deviceController.scheduler.postDelayed(deviceController::sendVersionCheck, 500L);
        StateBroadcaster.sendOnlineState("com.prinefen.middle.COEUS_ONLINE_STATE_CHANGE", 1);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        // 连接断开的事件
        state.reset();
        StateBroadcaster.sendOnlineState("com.prinefen.middle.COEUS_ONLINE_STATE_CHANGE", 0);
        ctx.close();
    }


}
