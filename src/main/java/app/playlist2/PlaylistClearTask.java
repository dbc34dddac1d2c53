/*
 * A Runnable that clears the fragment's status text by setting it to an empty string. Every action
 * value, 0 or any other, takes this same path.
 */
package app.playlist2;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

public final class PlaylistClearTask implements Runnable {
  public final int action;
  public final WldyPlayerListFragment fragment;

  public PlaylistClearTask(WldyPlayerListFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    switch (action) {
      default:
        fragment.viewState.statusText.setValue("");
        break;
      case 0:
        fragment.viewState.statusText.setValue("");
        break;
    }
  }
}
