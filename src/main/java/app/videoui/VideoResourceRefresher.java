/*
 * Runnable that hides a video resource activity's loading view; the switch on the stored code has
 * only a default branch, so every code gives the same result.
 */
package app.videoui;

import com.prinefen.middle.ui.platform.coeus.activity.VideoResourceActivity;

public final class VideoResourceRefresher implements Runnable {
  public final VideoResourceActivity activity;

  public final int code;

  public VideoResourceRefresher(VideoResourceActivity activity, int code) {
    this.code = code;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (this.code) {
      default:
        VideoResourceActivity.hideLoadingView(this.activity);
        return;
    }
  }
}
