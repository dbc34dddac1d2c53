/*
 * Hosts a web page in a WebView and connects it to native features: JavaScript alerts are
 * confirmed after a dialog is shown, page file inputs open the system image picker, and a
 * JavaScript-callable bridge saves base64 video into shared Pictures storage. onCreate builds the
 * tip dialog and the binding, then passes the web view, the chrome client below, a JsVideoBridge
 * and url to initWebView. Picking a file spans two calls: the chrome client parks the page's
 * callback in a field and starts the picker, and onActivityResult must later deliver a Uri or null
 * and clear that field.
 */
package com.prinefen.middle.ui.platform.coeus.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.c;

import com.prinefen.middle.R;
import com.prinefen.middle.ui.dialog.DialogType;
import com.prinefen.middle.ui.dialog.TipDialog;

import app.common.core.databinding.ActivityWebviewUnityBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UnityActivity extends BaseActivity implements TipDialog.Listener {

    private ActivityWebviewUnityBinding binding;
    private TipDialog dialog;
    /**
     * Pending callback from onShowFileChooser; it stays set until onActivityResult answers it, and
     * it must be answered exactly once.
     */
    private ValueCallback<Uri[]> uploadCallback;
    /**
     * Single-Uri counterpart filled by openFileChooser and answered alongside uploadCallback in
     * onActivityResult.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * The current time is appended as the v query value when the field initializes, so every new
     * activity instance loads a distinct URL.
     */
    private String url = "http://demo2.viewer.example/index.html?os=android&v=" + System.currentTimeMillis();
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(view.getContext());
            builder.i(message);
            builder.p(getResources().getString(R.string.dialog_sure), null);
            builder.d(false);
            builder.a().show();
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Loading is set on every progress report and cleared only when newProgress reaches
            // 100, so a load that stops short leaves it set.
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
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true commits to calling filePathCallback later; onActivityResult does so
            // for both a pick and a cancel.
            uploadCallback = filePathCallback;
            openFileChooser2();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            fileCallback = uploadMsg;
            openFileChooser2();
        }
    };

    private void openFileChooser2() {
        // Request code 1 is the only code onActivityResult accepts, and the picker is limited to
        // image MIME types.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Choose Resources"), 1);
    }

    @Override
    public void onDialogCancel(c dialog) {
        dialog.e();
    }

    @Override
    public void onDialogConfirm(c dialog) {
        dialog.e();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 1) {
            return;
        }
        if (null == fileCallback && null == uploadCallback) {
            return;
        }
        // On cancel or failure both pending callbacks receive null and are cleared, so the next
        // chooser starts fresh.
        if (resultCode != Activity.RESULT_OK) {
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
                fileCallback = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            // result is the intent's data, or null when no intent came back; with a null result
            // the array callback still gets a one-element array holding null.
            Uri result = (requestCode != 1 || intent == null) ? null : intent.getData();
            if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(new Uri[]{result});
                uploadCallback = null;
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must exist before the page can call the bridge, because saveVideoFromBase64
        // reports only through it.
        dialog = new TipDialog(0, "UnityActivity", DialogType.DIALOG_TIPS_CODE, this, getSupportFragmentManager());
        binding = (ActivityWebviewUnityBinding) androidx.databinding.f.f(this, R.layout.activity_webview_unity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A new JsVideoBridge is passed as the JavaScript object together with the chrome client
        // and url; the two trailing arguments are null.
        initWebView(binding.webView, new WebViewClient(), chromeClient, new JsVideoBridge(), url, null, null);
    }

    private class JsVideoBridge {

        private void saveVideoFromBase64(String base64) {
            File dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "3DHOLO");
            // If the folder is missing and cannot be created, the video is dropped without any
            // tip.
            if (!dirFile.exists() && !dirFile.mkdirs()) {
                return;
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            // The name joins the day in yyyyMMdd form with the epoch milliseconds, as in
            // VID_<yyyyMMdd>_<millis>.mp4, so two saves on one day still differ.
            String date = format.format(new Date()) + "_" + System.currentTimeMillis();
            File videoFile = new File(dirFile.getPath() + File.separator + "VID_" + date + ".mp4");
            try {
                // Only the first data-URL prefix is stripped, and input without it is decoded as
                // is; a malformed string makes Base64.decode throw, which leads to the fail tip
                // below.
                base64 = base64.replaceFirst("data:video/mp4;base64,", "");
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                try (FileOutputStream fos = new FileOutputStream(videoFile)) {
                    fos.write(bytes);
                    fos.flush();
                }
                // The scan broadcast asks the media scanner to index the new file so gallery apps
                // can list it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile)));
                dialog.showTip(dialog, getApplicationContext(), getResources().getString(R.string.save_video_topicture));
            } catch (Exception e) {
                dialog.showTip(dialog, getApplicationContext(), getResources().getString(R.string.save_video_fail));
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void videoUrlCallback(String url, String base64) {
            saveVideoFromBase64(base64);
        }

    }

}
