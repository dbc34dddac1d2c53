/*
 * After a seek finishes, starts the activity's video view if it is not already playing, so seeking
 * while paused resumes playback.
 */
package app.videoui;

import android.media.MediaPlayer;

import com.prinefen.middle.ui.platform.coeus.activity.VideoPlayActivity;

public final class VideoSeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
  public final VideoPlayActivity activity;

  public VideoSeekCompleteListener(VideoPlayActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onSeekComplete(MediaPlayer player) {
    if (!this.activity.videoView.isPlaying())
      this.activity.videoView.start();
  }
}
