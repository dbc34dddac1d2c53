package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for FFmpegAndroid's FFmpeg (com.github.hiteshsondhi88.libffmpeg; the served one bundles
 * an ffmpeg built for Android): runs the host's ffmpeg (Debian's) and reports to the handler on the
 * main thread, as the library does.
 */
public class FFmpeg {
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    // The library copies its binary here; the stand-in checks that the host's ffmpeg runs.
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        mainHandler.post(handler::onStart);
        boolean runs;
        try {
            Process process = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
            process.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
            runs = process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            runs = false;
        }
        mainHandler.post(runs ? handler::onSuccess : handler::onFailure);
        mainHandler.post(handler::onFinish);
    }

    public void execute(String[] cmd, ExecuteBinaryResponseHandler handler) {
        mainHandler.post(handler::onStart);
        new Thread(() -> {
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.addAll(Arrays.asList(cmd));
            StringBuilder output = new StringBuilder();
            boolean success;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                process.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    final String progress = line;
                    mainHandler.post(() -> handler.onProgress(progress));
                }
                success = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                output.append(e);
                success = false;
            }
            final String message = output.toString();
            if (success) {
                mainHandler.post(() -> handler.onSuccess(message));
            } else {
                mainHandler.post(() -> handler.onFailure(message));
            }
            mainHandler.post(handler::onFinish);
        }).start();
    }
}
