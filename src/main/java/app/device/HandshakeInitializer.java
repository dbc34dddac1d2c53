package app.device;

import app.toast.HexUtils;
import w7.b0_2;

/**
 * 设备连接初始化
 *
 */
public class HandshakeInitializer extends w7.o_2 {
    public final ClientConnector connector;
    public HandshakeInitializer(ClientConnector connector){
        super();
        this.connector = connector;
    }
    @Override
    public void b(w7.e_2 c) {
        w7.e_2 ch = (y7.c_2) c;
        // 以F4F5F6作为分隔符拆分数据包
        ((b0_2) ch.d()).v(new a8.d_2(Integer.MAX_VALUE, false, v7.a0_2.a(HexUtils.hexStringToBytes("F4F5F6"))));
        ((b0_2) ch.d()).v(new b8.b_2());
        ((b0_2) ch.d()).v(new b8.a_2());
        ((b0_2) ch.d()).v(connector.handler);
    }
}
