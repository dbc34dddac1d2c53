/*
 * Handles the confirm click of the file-name dialog. It reads the typed name, removes spaces and
 * special characters, and shortens the name to fit in 30 bytes. If another playlist entry already
 * has that name it shows a toast; otherwise it closes the dialog and passes the picked media to a
 * VideoCutTask on the shared executor. The request code, result code and intent are passed through
 * unchanged.
 */
package app.playlist2;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.device.FieldExtractor;
import concurrency.ExecutorHolder;
import app.toast.AppUtils;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

import java.util.stream.Collectors;

public final class RenameClickListener implements View.OnClickListener {
  public final WldyPlayerListFragment fragment;
  public final int requestCode;
  public final int resultCode;
  public final Intent data;

  public RenameClickListener(WldyPlayerListFragment fragment, int requestCode, int resultCode, Intent data) {
    this.fragment = fragment;
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.data = data;
  }

  @Override
  public final void onClick(View view) {
    WldyPlayerListFragment fragment = this.fragment;
    int requestCode = this.requestCode;
    int resultCode = this.resultCode;
    Intent data = this.data;
    EditText editText = (EditText) fragment.fileNameDialog.findViewById(R.id.tv_content);
    int playerId = fragment.fileNameDialog.index;
    String newName = editText.getText().toString().replace(" ", "");
    if (newName.length() > 0) {
      newName = AppUtils.stripSpecialChars(newName);
      if (newName.length() > 0) {
        // trim the name until it fits in 30 bytes
        while (newName.getBytes().length > 30) {
          // Drops one character per pass, and getBytes uses the platform default charset, so
          // removing one multibyte character can free several bytes at once.
          newName = newName.substring(0, newName.length() - 1);
        }
        // peek runs ModelNameTrimmer on every item, which strips the extension from the entry
        // names in place before their fields are compared with the new name.
        boolean nameExists = fragment.playerListAdapter.items.stream().peek(ModelNameTrimmer.INSTANCE).map(FieldExtractor.PLAYER_FIELD).collect(Collectors.toList()).contains(newName);
        if (nameExists) {
          AppUtils.showCenteredToastResId(fragment.context, R.string.tip_namerepeat, 0);
        } else {
          fragment.fileNameDialog.dismiss();
          ExecutorHolder.INSTANCE.execute(new VideoCutTask(fragment, requestCode, resultCode, data, newName, playerId));
        }
      }
    }
  }
}
