/*
 * Runnable that updates a video resource screen by status code: codes 0 and 1 show the header with
 * a no-data or load-failure title, and any other code hides the loading view.
 */
package app.videoui;

import android.view.View;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.coeus.activity.VideoResourceActivity;

public final class VideoResourceErrorTask implements Runnable {
  public final VideoResourceActivity activity;

  public final int errorCode;

  public VideoResourceErrorTask(VideoResourceActivity activity, int errorCode) {
    this.errorCode = errorCode;
    this.activity = activity;
  }

  @Override
  public final void run() {
    // 0: no data, 1: loading failed, otherwise hide the loading view
    switch (this.errorCode) {
      case 0:
        {
          // Each case returns right away, so exactly one branch runs per call.
          VideoResourceActivity activity = this.activity;
          activity.binding.titleText.setText(R.string.video_resource_err_nodata);
          activity.binding.headerLayout.setVisibility(View.VISIBLE);
          return;
        }
      case 1:
        {
          VideoResourceActivity activity = this.activity;
          activity.binding.titleText.setText(R.string.video_resource_err_getdatafail);
          activity.binding.headerLayout.setVisibility(View.VISIBLE);
          return;
        }
      // Every code other than 0 and 1, negative values included, lands here.
      default:
        VideoResourceActivity.hideLoadingView(this.activity);
        return;
    }
  }
}
