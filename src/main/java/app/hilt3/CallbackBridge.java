/*
 * Serves FFmpeg callbacks for VideoCutter. As a statistics callback it turns the current video
 * frame number into a percentage for a progress block. As a session-complete callback it stores
 * the return code in a shared reference and counts down a latch so a waiting thread can read it.
 * Each apply casts primary and secondary to different types, so an instance must be built with the
 * pair that matches the callback it is registered as, or the cast throws ClassCastException.
 */
package app.hilt3;

import com.prinefen.middle.ui.dialog.CountDownView;

import app.matrix.cut.VideoCutter;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

// Shared callback class; what the two fields hold depends on which callback is used.
public final class CallbackBridge implements CountDownView.Callback, FFmpegSessionCompleteCallback, StatisticsCallback {
    public final Object primary;
    public final Object secondary;

    public CallbackBridge(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void apply(Statistics statistics) {
        VideoCutter cutter = (VideoCutter) this.primary;
        Function2 block = (Function2) this.secondary;
        VideoCutter.Companion companion = VideoCutter.Companion;
        Intrinsics.checkNotNullParameter(cutter, "this$0");
        Intrinsics.checkNotNullParameter(block, "$block");
        Objects.toString(statistics);
        // The float cast keeps the division from truncating to 0, for example frame 150 of 300
        // gives 0.5 * 100 = 50.
        int progress = (int) ((float) statistics.getVideoFrameNumber() / cutter.getFrameCount() * 100f);
        block.invoke(progress, VideoCutter.ProgressState.PROGRESS);
    }

    @Override
    public void apply(FFmpegSession session) {
        ObjectRef returnCode = (ObjectRef) this.primary;
        CountDownLatch countDownLatch = (CountDownLatch) this.secondary;
        VideoCutter.Companion companion = VideoCutter.Companion;
        Intrinsics.checkNotNullParameter(returnCode, "$returnCode");
        Intrinsics.checkNotNullParameter(countDownLatch, "$countDownLatch");
        ReturnCode code = session.getReturnCode();
        Intrinsics.checkNotNullExpressionValue(code, "it.returnCode");
        // The code is stored before the countdown so the thread released by the latch finds it
        // set.
        returnCode.element = code;
        countDownLatch.countDown();
    }
}
