package app.device;

import app.toast.HexUtils;
import com.prinefen.middle.ui.platform.coeus.fragment.developer.DeveloperActivity;
import common.ExecutorHolder;
import w7.r0_2;

/**
 * 开发者日志连接处理
 *
 */
@w7.i_2.a_2
public class DeveloperLogHandler extends r0_2 {
    public volatile w7.k_2 session;
    public volatile boolean connected;

    public volatile static DeveloperLogHandler instance;
    public interface LogListener {
    }

    public LogListener listener;

    public static final ExecutorHolder executor = ExecutorHolder.INSTANCE;

    @Override
    public void A(w7.k_2 ctx, Throwable cause) {
        ctx.D(cause);
        cause.printStackTrace();
    }

    @Override
    public void b(w7.k_2 ctx, Object msg) {
        String text = HexUtils.bytesToHex((byte[]) msg);
        if (listener != null) {
            ((DeveloperActivity) listener).viewModel.logText.k(text);
        }
    }

    @Override
    public void C(w7.k_2 ctx) {
        w7.c_2 channel = (w7.c_2) ctx;
        channel.K();
        session = null;
        connected = false;
        channel.close();
    }

    @Override
    public void x(w7.k_2 ctx) {
        session = ctx;
        connected = true;
    }

    public static DeveloperLogHandler getInstance() {
        if (instance == null) {
            synchronized (DeveloperLogHandler.class) {
                if (instance == null) {
                    instance = new DeveloperLogHandler();
                }
            }
        }
        return instance;
    }
}
