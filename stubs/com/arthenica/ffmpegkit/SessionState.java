package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit's SessionState (com.arthenica:ffmpeg-kit, not served). */
public enum SessionState {
    CREATED, RUNNING, FAILED, COMPLETED
}
