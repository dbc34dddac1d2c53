package app.device;

import w7.j0_2;

// 操作完成后的回调
public final class TimedTask implements w7.h_2 {

    public final j0_2 target;
    public final ThirdEndpoint handler;

    public TimedTask(ThirdEndpoint handler, j0_2 target) {
        this.handler = handler;
        this.target = target;
    }

    @Override
    public final void a(e8.s_2 future) {
        target.w();
    }
}
