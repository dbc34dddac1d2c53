/*
 * Relays upload events to the fragment. Start, finish and file-ready events become handler
 * messages 20018, 20016 and 20017, the last carrying the file path. Progress goes straight to
 * LiveData through postUploadState.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.playlist;

import android.os.Bundle;

import app.connection.MatrixViewCallback;
import app.toast.AppUtils;

public class UploadCallback implements MatrixViewCallback {
  public final CoeusPlayerListFragment fragment;

  public UploadCallback(CoeusPlayerListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStart() {
    AppUtils.sendMessage(fragment.messageHandler.obtainMessage(), 20018, null);
  }

  @Override
  public void onProgress(int progress) {
    CoeusPlayerListFragment.postUploadState(fragment, true, progress);
  }

  @Override
  public void onMessage(String videoPath) {
    // The path is stored under "filePath", the key case 20017 reads; a null path there counts as a
    // failed upload.
    Bundle videoData = new Bundle();
    videoData.putString("filePath", videoPath);

    AppUtils.sendMessage(fragment.messageHandler.obtainMessage(), 20017, videoData);
  }

  @Override
  public void onFinish() {
    AppUtils.sendMessage(fragment.messageHandler.obtainMessage(), 20016, null);
  }
}
