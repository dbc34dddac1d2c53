/*
 * Records crashes on disk: install saves a Context and makes the shared instance the process-wide
 * default handler. Any later uncaught exception is printed, cut down to the frames whose class
 * name contains a fixed package prefix, written with its message to crash.txt in private app
 * storage, and the process is then killed.
 */
package app.crash;

import android.content.Context;
import android.os.Process;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  public static final CrashHandler Companion = new CrashHandler();

  public static Context mContext;

  /**
   * Must run before any crash, because uncaughtException opens the file through the static
   * mContext.
   */
  public final void install(Context ctx) {
    mContext = ctx;
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    e.printStackTrace();
    // Only frames from the app's own packages are written to the crash file.
    final List<StackTraceElement> elements = new ArrayList<>();
    for (StackTraceElement stack : e.getStackTrace()) {
      if (StringsKt.contains(stack.getClassName(), "com.prinefen.middle", false)) {
        elements.add(stack);
      }
    }
    // MODE_PRIVATE overwrites any earlier crash.txt. Each frame is followed by a blank line, then
    // comes "message: " plus the message, which reads "message: null" when the throwable has none.
    try (final FileOutputStream output = mContext.openFileOutput("crash.txt", Context.MODE_PRIVATE)) {
      for (StackTraceElement stack : elements) {
        output.write(String.valueOf(stack).getBytes(Charsets.UTF_8));
        output.write("\n".getBytes(Charsets.UTF_8));
        output.write("\n".getBytes(Charsets.UTF_8));
      }
      output.write(("message: " + e.getMessage()).getBytes(Charsets.UTF_8));
    } catch (Throwable error) {
      throw sneakyThrow(error);
    }
    Process.killProcess(Process.myPid());
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
