package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit's FFmpegSessionCompleteCallback (com.arthenica:ffmpeg-kit, not served). */
public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
