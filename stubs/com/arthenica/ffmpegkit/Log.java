package com.arthenica.ffmpegkit;

/** Stand-in for FFmpegKit's Log (com.arthenica:ffmpeg-kit, not served): one line that ffmpeg printed. */
public class Log {
    private final String message;

    public Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
