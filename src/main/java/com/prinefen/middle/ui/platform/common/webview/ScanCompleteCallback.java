/*
 * Receives the outcome of a MatrixViewCallback job. onStart passes the file, the progress dialog
 * and the save_video_fail string to ResourceWebViewFragment.deleteFileAndShowError. onMessage
 * first asks the media scanner to index filePath, then makes the same call with
 * save_video_topicture. onProgress and onFinish do nothing. All state comes in through the
 * constructor and is final.
 */
package com.prinefen.middle.ui.platform.common.webview;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import app.connection.MatrixViewCallback;

import com.prinefen.middle.R;

import java.io.File;

public class ScanCompleteCallback implements MatrixViewCallback {

  public final ResourceWebViewFragment.VideoSaveBridge owner;

  public ScanCompleteCallback(ResourceWebViewFragment.VideoSaveBridge owner, String filePath, File file, ProgressDialog progressDialog) {
    this.owner = owner;
    this.filePath = filePath;
    this.file = file;
    this.progressDialog = progressDialog;
  }

  public final String filePath;
  public final File file;
  public final ProgressDialog progressDialog;

  @Override
  public void onStart() {
    ResourceWebViewFragment.deleteFileAndShowError(owner.fragment, file, progressDialog, owner.fragment.getResources().getString(R.string.save_video_fail));
  }

  @Override
  public void onProgress(int progress) {

  }

  @Override
  public void onMessage(String message) {
    // The scan broadcast targets filePath, which can name a different file than file, and is sent
    // before the cleanup call below.
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    Uri contentUri = Uri.fromFile(new File(filePath));
    intent.setData(contentUri);
    owner.fragment.getActivity().sendBroadcast(intent);

    ResourceWebViewFragment.deleteFileAndShowError(owner.fragment, file, progressDialog, owner.fragment.getResources().getString(R.string.save_video_topicture));
  }

  @Override
  public void onFinish() {

  }
}
