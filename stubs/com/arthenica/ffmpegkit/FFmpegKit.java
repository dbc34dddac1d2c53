package com.arthenica.ffmpegkit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, not served): runs the host's ffmpeg binary
 * (Debian's ffmpeg) as a process with the arguments of the command.
 */
public class FFmpegKit {
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command), null, null, null);
        session.run();
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command), completeCallback, logCallback, statisticsCallback);
        EXECUTOR.execute(session::run);
        return session;
    }

    // Cancels every running session; their return code becomes ReturnCode.CANCEL.
    public static void cancel() {
        for (FFmpegSession session : FFmpegKitConfig.sessions.values()) {
            session.cancel();
        }
    }
}
