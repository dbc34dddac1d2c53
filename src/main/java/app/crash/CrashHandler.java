package app.crash;

import android.content.Context;
import android.os.Process;

import g9.l_2;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A single instance is shared by every thread once installed as the default handler.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  public static final CrashHandler instance = new CrashHandler();

  public static Context mContext;

  public final void install(Context ctx) {
    // This must be set before any crash, because uncaughtException opens the file through it.
    mContext = ctx;
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    e.printStackTrace();
    // Only frames from the app's own packages are written to the crash file.
    final List<StackTraceElement> elements = new ArrayList<>();
    for (StackTraceElement stack : e.getStackTrace()) {
      if (l_2.M(stack.getClassName(), "com.prinefen.middle", false, 2)) {
        elements.add(stack);
      }
    }
    // MODE_PRIVATE replaces the file, so only the most recent crash is kept.
    try (final FileOutputStream output = mContext.openFileOutput("crash.txt", Context.MODE_PRIVATE)) {
      for (StackTraceElement stack : elements) {
        output.write(String.valueOf(stack).getBytes(g9.a_2.b));
        output.write("\n".getBytes(g9.a_2.b));
        output.write("\n".getBytes(g9.a_2.b));
      }
      output.write(("message: " + e.getMessage()).getBytes(g9.a_2.b));
    } catch (Throwable error) {
      // If writing fails, the error propagates and the killProcess call below is not reached.
      throw sneakyThrow(error);
    }
    // The handler that was the default before install is never called.
    Process.killProcess(Process.myPid());
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
