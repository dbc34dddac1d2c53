/*
 * A Runnable that reloads Wi-Fi information through the fragment, passing the fragment's stored
 * context. Every action value, 0 or any other, does the same thing.
 */
package app.playlist2;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

public final class PlaylistRefreshTask implements Runnable {
  public final int action;
  public final WldyPlayerListFragment fragment;

  public PlaylistRefreshTask(WldyPlayerListFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    switch (action) {
      default:
        fragment.loadWifiInfo(fragment.context);
        break;
      case 0:
        fragment.loadWifiInfo(fragment.context);
        break;
    }
  }
}
