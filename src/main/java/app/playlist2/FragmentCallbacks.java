package app.playlist2;

import androidx.appcompat.widget.r0_2;

import app.image.FrameWriterThread;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

public final class FragmentCallbacks implements r0_2.a_2, FrameWriterThread.ProgressListener {
  public final WldyPlayerListFragment fragment;

  public FragmentCallbacks(WldyPlayerListFragment fragment) {
    this.fragment = fragment;
  }
}
