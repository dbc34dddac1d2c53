/*
 * Reports the result of VideoEncoder.transcode for a save started by VideoSaveBridge. onStart and
 * onMessage each delete the temporary file if it still exists and hide the progress bar. They then
 * show a tip through the bridge's activity logger: save_video_fail from onStart,
 * save_video_topicture from onMessage. onProgress and onFinish are empty.
 */
package com.prinefen.middle.ui.platform.common.webview;

import android.view.View;
import android.widget.ProgressBar;

import app.connection.MatrixViewCallback;

import com.prinefen.middle.R;

import java.io.File;

public class VideoSaveCallback implements MatrixViewCallback {

  /**
   * The bridge is the route to the activity's logger, context and resources.
   */
  public final UnityActivity.VideoSaveBridge bridge;
  public final File file;
  public final ProgressBar progressBar;

  public VideoSaveCallback(UnityActivity.VideoSaveBridge bridge, File file, ProgressBar progressBar) {
    this.bridge = bridge;
    this.file = file;
    this.progressBar = progressBar;
  }

  @Override
  public void onStart() {
    if (file.exists()) {
      file.delete();
    }
    progressBar.setVisibility(View.GONE);
    bridge.activity.logger.showTips(bridge.activity.logger, bridge.activity.getApplicationContext(), bridge.activity.getResources().getString(R.string.save_video_fail));
  }

  @Override
  public void onProgress(int progress) {

  }

  @Override
  public void onMessage(String message) {
    if (file.exists()) {
      file.delete();
    }
    progressBar.setVisibility(View.GONE);

    bridge.activity.logger.showTips(bridge.activity.logger, bridge.activity.getApplicationContext(), bridge.activity.getResources().getString(R.string.save_video_topicture));
  }

  @Override
  public void onFinish() {

  }
}
