package com.github.hiteshsondhi88.libffmpeg;

/** Stand-in for FFmpegAndroid's LoadBinaryResponseHandler: callbacks of loadBinary, all optional. */
public class LoadBinaryResponseHandler {
    public void onFailure() {
    }

    public void onSuccess() {
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
