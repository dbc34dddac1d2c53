/*
 * Bridges FFmpegKit's asynchronous completion callback to a blocking caller. The caller creates
 * the reference and the latch, passes them in, and waits on the latch; once released, it reads the
 * session's return code.
 */
package app.ffmpeg;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;

public final class SessionReturnCodeCallback implements FFmpegSessionCompleteCallback {
   public final AtomicReference returnCode;
   public final CountDownLatch countDownLatch;

   @Override
   public final void apply(FFmpegSession fFmpegSession) {
      AtomicReference returnCode = this.returnCode;
      CountDownLatch countDownLatch = this.countDownLatch;
      // The code is stored before the countdown, so a thread returning from await on the latch
      // sees it already set.
      returnCode.set(fFmpegSession.getReturnCode());
      countDownLatch.countDown();
   }

   public SessionReturnCodeCallback(AtomicReference returnCode, CountDownLatch countDownLatch) {
      this.returnCode = returnCode;
      this.countDownLatch = countDownLatch;
   }
}
