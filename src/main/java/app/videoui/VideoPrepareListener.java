/*
 * When the media player finishes preparing, hides the activity's controls layout and installs a
 * seek-complete listener bound to the same activity, so playback resumes after seeks.
 */
package app.videoui;

import android.media.MediaPlayer;
import android.view.View;

import com.prinefen.middle.ui.platform.coeus.activity.VideoPlayActivity;

public final class VideoPrepareListener implements MediaPlayer.OnPreparedListener {
  public final VideoPlayActivity activity;

  public VideoPrepareListener(VideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onPrepared(MediaPlayer mp) {
    this.activity.binding.controlsLayout.setVisibility(View.GONE);
    mp.setOnSeekCompleteListener(new VideoSeekCompleteListener(this.activity));
  }
}
