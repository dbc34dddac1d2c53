package app.crash;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionWritesAppFramesAndMessageToCrashTxt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.Companion.install(context);
        try {
            RuntimeException crash = new RuntimeException("boom");
            crash.setStackTrace(new StackTraceElement[] {
                    new StackTraceElement("com.prinefen.middle.ui.Screen", "onClick", "Screen.java", 42),
                    new StackTraceElement("android.view.View", "performClick", "View.java", 7),
            });
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        String text = new String(Files.readAllBytes(new File(context.getFilesDir(), "crash.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("com.prinefen.middle.ui.Screen.onClick(Screen.java:42)"));
        assertTrue(text, !text.contains("android.view.View"));
        assertTrue(text, text.endsWith("message: boom"));
    }
}
