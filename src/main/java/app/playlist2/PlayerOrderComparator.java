/*
 * A shared stateless comparator that orders PlayerListModel items by ascending position. Comparing
 * positions 2 and 5 returns 2 - 5 = -3, so the first item sorts earlier.
 */
package app.playlist2;

import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

import java.util.Comparator;

public final class PlayerOrderComparator implements Comparator {
  public static final PlayerOrderComparator INSTANCE = new PlayerOrderComparator();

  @Override
  public final int compare(Object o1, Object o2) {
    PlayerListModel first = (PlayerListModel) o1;
    PlayerListModel second = (PlayerListModel) o2;
    int mode = WldyPlayerListFragment.Sorting.mode;
    return first.position - second.position;
  }
}
