package com.github.hiteshsondhi88.libffmpeg.exceptions;

/** Stand-in for FFmpegAndroid's FFmpegNotSupportedException: thrown by loadBinary where ffmpeg cannot run. */
public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
