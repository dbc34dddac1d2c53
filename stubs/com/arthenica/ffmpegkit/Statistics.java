package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit's Statistics (com.arthenica:ffmpeg-kit, not served): one progress line of ffmpeg. */
public class Statistics {
    private final int videoFrameNumber;

    public Statistics(int videoFrameNumber) {
        this.videoFrameNumber = videoFrameNumber;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }
}
