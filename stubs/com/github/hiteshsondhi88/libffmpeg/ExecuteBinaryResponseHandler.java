package com.github.hiteshsondhi88.libffmpeg;

/** Stand-in for FFmpegAndroid's ExecuteBinaryResponseHandler: callbacks of one ffmpeg run, all optional. */
public class ExecuteBinaryResponseHandler {
    public void onSuccess(String message) {
    }

    public void onProgress(String message) {
    }

    public void onFailure(String message) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
