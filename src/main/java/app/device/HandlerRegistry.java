/*
 * Keeps a process-wide set of Android Handlers; register and unregister reject null through
 * Kotlin's parameter check, and a Handler registered twice is stored once.
 */
package app.device;

import android.os.Handler;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

public final class HandlerRegistry {
    public static final HandlerRegistry EMPTY = null;
    public static final HashSet<Handler> handlers = new HashSet<>();

    public static final void register(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        handlers.add(handler);
    }

    public static final void unregister(Handler handler) {
        Intrinsics.checkNotNullParameter(handler, "handler");
        handlers.remove(handler);
    }
}
