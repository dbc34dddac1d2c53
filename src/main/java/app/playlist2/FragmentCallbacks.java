/*
 * Forwards popup menu clicks to the fragment's onMenuItemClick, whose boolean result tells
 * PopupMenu whether the click was handled. It also registers as a FrameWriterThread progress
 * listener.
 */
package app.playlist2;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.image.FrameWriterThread;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

public final class FragmentCallbacks implements PopupMenu.OnMenuItemClickListener, FrameWriterThread.ProgressListener {
  public final WldyPlayerListFragment fragment;

  public FragmentCallbacks(WldyPlayerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    return fragment.onMenuItemClick(item);
  }
}
