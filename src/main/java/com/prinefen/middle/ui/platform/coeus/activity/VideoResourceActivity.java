/*
 * Shows a grid of video resources. onCreate binds the layout and starts a background thread that
 * runs ResourceLoader with this activity, the grid and the value 2. The static hideLoadingView
 * hides the footer layout of the given activity.
 */
package com.prinefen.middle.ui.platform.coeus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.databinding.DataBindingUtil;

import com.prinefen.middle.R;

import androidx.appcompat.app.AppCompatActivity;

import app.databinding.VideoResourceBinding;

import loader.ResourceLoader;

public class VideoResourceActivity extends AppCompatActivity {

    public VideoResourceBinding binding;

    public Activity activity;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = (VideoResourceBinding) DataBindingUtil.setContentView(this, R.layout.activity_video_resource);
        binding.setActivity(this);

        GridView videoGrid = binding.videoGrid;
        // Loading runs on a new thread, so onCreate returns without waiting for it.
        new Thread(new ResourceLoader(this, videoGrid, 2)).start();
    }

    /**
     * It touches a view, so callers have to invoke it on the main thread.
     */
    public static void hideLoadingView(VideoResourceActivity activity) {
        activity.binding.footerLayout.setVisibility(View.GONE);
    }

}
