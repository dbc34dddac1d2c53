/*
 * Hosts a WebView page and exposes VideoSaveBridge to its JavaScript so the page can hand back
 * recorded video. File inputs in the page go through chromeClient, which stores the WebView's
 * upload callback and opens an image picker. onActivityResult later answers that callback with the
 * chosen Uri, or with null. onCreate creates logger and binding, so it must run before the bridge
 * or chromeClient use them.
 */
package com.prinefen.middle.ui.platform.common.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.prinefen.middle.R;

import app.databinding.WebViewBinding2;

import app.ui.device.TipsDialogFragment;

import app.ffmpeg.VideoEncoder;

import web.BaseWebViewFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UnityActivity extends BaseWebViewFragment implements TipsDialogFragment.TipsCallback {

  public class VideoSaveBridge {

    /**
     * Captures the enclosing screen so calls from the page can reach logger, context and
     * resources.
     */
    final UnityActivity activity = UnityActivity.this;

    // Writes the page's base64 MP4 to a temporary file, then transcodes it into the pictures folder
    @JavascriptInterface
    public void videoUrlCallback(String videoName, String videoUrl) {

      File video_save_path = new File(Environment.getExternalStoragePublicDirectory(
              Environment.DIRECTORY_PICTURES), "3DHOLO");


      // Returns with no tip when the folder is missing and cannot be created.
      if (!video_save_path.exists() && !video_save_path.mkdirs()) return;

      SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
      String curTime = simpleDateFormat.format(new Date());
      // The stem is the day string plus the millisecond clock, which keeps saves on the same day
      // distinct. mid_path and end_path share the stem and differ only by the _tmp suffix.
      curTime = curTime + "_" + System.currentTimeMillis();
      final String mid_path = video_save_path.getPath() + File.separator + "VID_" + curTime + "_tmp.mp4";
      final String end_path = video_save_path.getPath() + File.separator + "VID_" + curTime + ".mp4";
      final File file = new File(mid_path);

      try {
        // Removes the first data-URL prefix if present and decodes the rest as base64. A malformed
        // string throws IllegalArgumentException and a null videoUrl throws NullPointerException;
        // the catch below handles both.
        byte[] bytes = Base64.decode(videoUrl.replaceFirst("data:video/mp4;base64,", ""), Base64.DEFAULT);
        // try-with-resources closes the stream before the file is scanned and transcoded.
        try (FileOutputStream out = new FileOutputStream(mid_path)) {
          out.write(bytes);
          out.flush();
        }

        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        activity.sendBroadcast(intent);

        // The bar is handed to VideoSaveCallback, which sets it to GONE when the transcode reports
        // back.
        ProgressBar progressBar = new ProgressBar(activity.getApplicationContext());
        progressBar.setVisibility(View.VISIBLE);

        VideoEncoder videoEncoder = new VideoEncoder(activity.getApplicationContext());
        // Reads the temporary mid_path and writes end_path. VideoSaveCallback deletes the
        // temporary file once the transcode reports.
        videoEncoder.transcode(mid_path, end_path, new VideoSaveCallback(this, file, progressBar));

      } catch (Exception e) {
        // Any decode or write failure in the block above ends here with the save_video_fail tip.
        activity.logger.showTips(activity.logger, activity.getApplicationContext(), activity.getResources().getString(R.string.save_video_fail));
        e.printStackTrace();
      }
    }
  }

  /**
   * The host comes from the web.unity.host system property, with a fallback. v is the millisecond
   * clock at construction, so each instance requests a different query string.
   */
  public String url = "https://" + System.getProperty("web.unity.host", "demo2.webdemo.example") + "/index.html?os=android&v=" + System.currentTimeMillis();
  public TipsDialogFragment logger;
  public WebViewBinding2 binding;

  @Override
  public void onConfirm(DialogFragment dialog) {
    dialog.dismiss();
  }

  @Override
  public void onCancel(DialogFragment dialog) {
    dialog.dismiss();
  }

  /**
   * fileCallback holds the single-Uri callback from openFileChooser; filePathsCallback holds the
   * array callback from onShowFileChooser.
   */
  public ValueCallback<Uri> fileCallback;
  public ValueCallback<Uri[]> filePathsCallback;

  /**
   * Request code 1 ties the picker result to onActivityResult, which ignores every other code.
   */
  public static void openImageChooser(UnityActivity activity) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    activity.startActivityForResult(Intent.createChooser(intent, "Choose Resources"), 1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode != 1) return;
    // Returns early when no page upload is waiting for an answer.
    if (fileCallback == null && filePathsCallback == null) return;

    // On cancel, each pending callback gets null so the page is not left waiting. Each is then
    // cleared so it is answered only once.
    if (resultCode != RESULT_OK) {
      if (fileCallback != null) {
        fileCallback.onReceiveValue(null);
        fileCallback = null;
      }
      if (filePathsCallback != null) {
        filePathsCallback.onReceiveValue(null);
        filePathsCallback = null;
      }

    }

    if (resultCode == RESULT_OK) {
      Uri uri = null;
      // requestCode is already 1 here. When data is null, uri stays null, so filePathsCallback
      // receives an array holding one null element rather than null itself.
      if (requestCode == 1 && data != null) {
        uri = data.getData();
      }
      if (fileCallback != null) {
        fileCallback.onReceiveValue(uri);
        fileCallback = null;
      }
      if (filePathsCallback != null) {
        filePathsCallback.onReceiveValue(new Uri[]{uri});
        filePathsCallback = null;
      }
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Passes this as the TipsCallback, so onConfirm and onCancel dismiss the tips dialogs.
    logger = new TipsDialogFragment(0, "UnityActivity", 2, this, getSupportFragmentManager());
    binding = (WebViewBinding2) DataBindingUtil.setContentView(this, R.layout.activity_webview_unity);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    // chromeClient is a field initialised at construction, so it is non-null by the time onCreate
    // passes it here.
    initWebView(binding.webView, new WebViewClient(), chromeClient, new VideoSaveBridge(), url, null, null);
  }

  public WebChromeClient chromeClient = new WebChromeClient() {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
      Context context = view.getContext();
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setMessage(message);
      builder.setPositiveButton(getResources().getString(R.string.dialog_sure), null);
      builder.setCancelable(false);
      builder.show();
      result.confirm();
      return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // Sets loading to true on every progress event and to false only at exactly 100. For
      // example, 40 keeps the spinner on and 100 clears it.
      binding.setLoading(true);
      if (newProgress == 100) {
        binding.setLoading(false);
      }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
      // Returning true tells the WebView that the app will call filePathCallback; onActivityResult
      // does so.
      UnityActivity.this.filePathsCallback = filePathCallback;
      openImageChooser(UnityActivity.this);
      return true;
    }

    // Carries no @Override because WebChromeClient's public API has no such method; it runs only
    // if the WebView calls it by this name. It stores a single-Uri callback for onActivityResult.
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      UnityActivity.this.fileCallback = uploadMsg;
      openImageChooser(UnityActivity.this);
    }
  };

}
