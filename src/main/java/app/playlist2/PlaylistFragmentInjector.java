package app.playlist2;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

/**
 * Entry point through which the component injects {@link WldyPlayerListFragment}.
 */
public interface PlaylistFragmentInjector {
  /**
   * Injects the dependencies of the given fragment.
   *
   * @param fragment the user Fragment
   */
  void inject(WldyPlayerListFragment fragment);
}
