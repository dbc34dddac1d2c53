package app.device;

import app.receiver.StateBroadcaster;
import app.toast.HexUtils;
import state.AppContainer;
import w7.r0_2;

/**
 * 硬件长期连接处理
 *
 */
@w7.i_2.a_2
public class DeviceSessionHandler extends r0_2 {
    public AppContainer state = AppContainer.AppHolder.INSTANCE;
    public CommandDispatcher dispatcher;

    public DeviceSessionHandler(CommandDispatcher dispatcher){
        this.dispatcher = dispatcher;
    }
    @Override
    public void A(w7.k_2 ctx, Throwable cause) {
        ctx.D(cause);
        state.reset();
    }

    @Override
    public void b(w7.k_2 ctx, Object msg) {
        if (!state.onlineState.d()) state.onlineState.k(true);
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
            hex = hex.substring(4);
        }
        if (packageBeginIndex != -1 && packageEndIndex != -1) {
            String[] bytes = new String[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                bytes[i] = hex.substring(i * 2, (i + 1) * 2);
            }
            // 在这里筛选出合法的数据包,如果是不合法的数据包不进行后续的处理，直接不处理
            if (!HexUtils.isValidFrame(bytes)) return;
            dispatcher.dispatch(bytes, ctx);
        }
        ctx.s(msg);
    }

    @Override
    public void x(w7.k_2 ctx) {
        // 连接成功的事件
        state.onlineState.k(true);
        state.channelContext = ctx;
        DeviceController deviceController = new DeviceController(ctx);
        //刷新硬件端状态
        deviceController.sendRefresh();
        //延迟500毫秒执行
        deviceController.scheduler.postDelayed(new androidx.activity.e_2(deviceController, 10), 500L);
        StateBroadcaster.sendOnlineState("com.prinefen.middle.COEUS_ONLINE_STATE_CHANGE", 1);
    }

    @Override
    public void v(w7.k_2 ctx) {
        // 连接断开的事件
        state.reset();
        StateBroadcaster.sendOnlineState("com.prinefen.middle.COEUS_ONLINE_STATE_CHANGE", 0);
        ((w7.c_2) ctx).close();
    }


}
