/*
 * A shared stateless consumer that rewrites a PlayerListModel's name in place, so "clip.mp4"
 * becomes "clip". A name with no dot, or one that starts with a dot, is left unchanged because the
 * index must be positive.
 */
package app.playlist2;

import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

import java.util.function.Consumer;

// Cuts the model name at its first dot.
public final class ModelNameTrimmer implements Consumer<Object> {
  public static final ModelNameTrimmer INSTANCE = new ModelNameTrimmer();

  @Override
  public final void accept(Object o) {
    PlayerListModel model = (PlayerListModel) o;
    String[] tmp = WldyPlayerListFragment.protocolVersions;
    String name = model.name;
    int index = name.indexOf(".");
    if (index > 0)
      model.name = name.substring(0, index);
  }
}
