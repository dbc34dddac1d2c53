package app.device;

import app.serial.SerialConfig;
import w7.j0_2;

public final class ResponseHandler implements w7.h_2 {
    public final Object target;
    public final j0_2 callback;
    public final int kind;

    public ResponseHandler(Object obj, j0_2 promise, int i) {
        this.kind = i;
        this.target = obj;
        this.callback = promise;
    }

    @Override
    public final void a(e8.s_2 future) {
        switch (kind) {
            case 0:
                ClientConnector instance = (ClientConnector) target;
                callback.w();
                instance.started = false;
                // Flags are cleared before the retry is posted, so the 5 second retry starts from
                // a stopped state; no retry is posted unless paused is true.
                instance.starting = false;
                if(instance.paused)
                {
                    ClientConnector.stateTracker.postDelayed(new ConnectTask(instance, 1), 5000);
                }
                break;
            case 1:
                callback.w();
                break;
            default:
                final SerialConfig instance2 = (SerialConfig) target;
                callback.w();
                instance2.connected = false;
                instance2.running = false;
                break;
        }
    }
}
