package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit's LogCallback (com.arthenica:ffmpeg-kit, not served). */
public interface LogCallback {
    void apply(Log log);
}
