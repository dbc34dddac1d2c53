package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit's StatisticsCallback (com.arthenica:ffmpeg-kit, not served). */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
