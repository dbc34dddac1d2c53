package app.device;

import w7.b0_2;

/**
 * 客户端连接初始化
 *
 */
public class AltInitializer extends w7.o_2 {
    public AltInitializer(ThirdEndpoint endpoint) {
    }

    @Override
    public void b(w7.e_2 c) {
        w7.e_2 ch = (y7.c_2) c;
        ((b0_2) ch.d()).v(new b8.b_2());
        ((b0_2) ch.d()).v(new b8.a_2());
        ((b0_2) ch.d()).v(FrameClient.getInstance());
    }
}
