/*
 * Plays one video file whose path arrives in the intent extra "path", with standard media
 * controls, and keeps the screen on until onDestroy clears the flag. onPause captures the playback
 * position, and onSaveInstanceState writes it together with the path. onCreate restores both, so a
 * recreated activity resumes at the stored position.
 */
package com.prinefen.middle.ui.platform.coeus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.VideoPlayBinding2;
import android.text.TextUtils;
import app.videoui.VideoPrepareListener;

public class VideoPlayActivity extends AppCompatActivity {

    public VideoPlayBinding2 binding;

    public Activity activity;

    public String path;

    public VideoView videoView;

    /**
     * Playback position in milliseconds as reported by VideoView; it stays 0 until restored or
     * captured in onPause.
     */
    public int progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        path = getIntent().getStringExtra("path");
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding = (VideoPlayBinding2) DataBindingUtil.setContentView(activity, R.layout.activity_video_play);
        binding.setActivity(this);

        // Saved state takes priority over the intent: a non-empty saved path replaces the extra,
        // and the saved progress becomes the start position.
        if (savedInstanceState != null) {
            String tempPath = savedInstanceState.getString("path");
            if (!TextUtils.isEmpty(tempPath)) {
                path = tempPath;
            }
            progress = savedInstanceState.getInt("progress");
        }

        videoView = binding.videoView;
        // With a null or empty path no source, controller or listener is set up, and nothing
        // plays.
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoPath(path);
            MediaController mediaController = new MediaController(activity);
            mediaController.setMediaPlayer(videoView);
            videoView.setMediaController(mediaController);
            // The seek is issued before start, so a restored progress of 45000 resumes about 45
            // seconds in; on a first launch progress is 0 and playback begins at the start.
            videoView.seekTo(progress);
            videoView.start();
            videoView.setOnPreparedListener(new VideoPrepareListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is captured here so the value written by onSaveInstanceState reflects where
        // playback stopped.
        progress = videoView.getCurrentPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        /** 保存数据 */
        outState.putString("path", path);
        outState.putInt("progress", progress);
    }
}
