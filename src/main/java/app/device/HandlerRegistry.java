package app.device;

import android.os.Handler;

import java.util.HashSet;

public final class HandlerRegistry {
    public static final HandlerRegistry EMPTY = null;
    public static final HashSet<Handler> handlers = new HashSet<>();

    public static final void register(Handler handler) {
        t.d_2.h(handler, "handler");
        handlers.add(handler);
    }

    public static final void unregister(Handler handler) {
        t.d_2.h(handler, "handler");
        handlers.remove(handler);
    }
}
