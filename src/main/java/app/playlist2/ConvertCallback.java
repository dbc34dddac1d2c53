/*
 * Continues a media conversion run. When the run starts it sends message 2004 to the fragment's
 * handler. When a message arrives it asks the fragment to download the stored file name at the
 * stored position with type 101, the video type VideoCutTask uses. Finish and progress events are
 * ignored.
 */
package app.playlist2;

import app.connection.MatrixViewCallback;
import app.toast.AppUtils;

import com.prinefen.middle.ui.platform.weilaidaye.fragment.playlist.WldyPlayerListFragment;

public class ConvertCallback implements MatrixViewCallback {
  public final WldyPlayerListFragment fragment;
  public final String fileName;
  public final int position;

  public ConvertCallback(WldyPlayerListFragment fragment, String fileName, int position) {
    this.fragment = fragment;
    this.fileName = fileName;
    this.position = position;
  }

  @Override
  public void onFinish() {
  }

  @Override
  public void onMessage(String message) {
    String[] versions = WldyPlayerListFragment.protocolVersions;
    fragment.downloadFile(this.fileName, this.position, 101);
  }

  @Override
  public void onProgress(int progress) {
  }

  @Override
  public void onStart() {
    AppUtils.sendMessage(fragment.handler.obtainMessage(), 2004, null);
  }
}
