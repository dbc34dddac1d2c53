/*
 * Activity that loads a fixed web page into a WebView set up directly in onCreate with JavaScript,
 * DOM storage, file access and autoplay enabled. Page file pickers go through launchFileChooser,
 * and onActivityResult returns the chosen image Uri, or null, to whichever upload callback is
 * pending. Page script calls the VideoBridge registered as "android" with a base64 MP4; it is
 * written to a temporary file and given to VideoProcessor with UnityVideoSaveCallback, while
 * failures are reported through componentHelper.
 */
package com.prinefen.middle.ui.common.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.databinding.f_2;
import androidx.fragment.app.l_2;

import com.prinefen.middle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import bindings.WebviewUnityBinding;

import base.BaseActivity;

import component.ComponentHelper;

import video.VideoProcessor;

/**
 * Web Unity
 */
public class UnityActivity extends BaseActivity implements ComponentHelper.ComponentCallback {
    /**
     * Kept because the bridge's failure path shows its message through it.
     */
    public ComponentHelper componentHelper;

    public WebviewUnityBinding binding;
    /**
     * The timestamp is taken when the activity object is built, so each instance requests a
     * distinct address and bypasses cached copies.
     */
    public String url = "http://demo2.vendor.example/index.html?os=android&v=" + System.currentTimeMillis();

    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> multiUploadCallback;
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is turned on at every progress step and off only at 100.
            binding.setShowProgress(true);
            if(newProgress == 100){
                binding.setShowProgress(false);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            androidx.appcompat.app.b_2.a_2 dialog = new androidx.appcompat.app.b_2.a_2(view.getContext());
            dialog.a.g = message;
            dialog.f(getResources().getString(R.string.dialog_sure), null);
            dialog.a.n = false;
            dialog.a().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // Legacy hook, not an override; it stores the single-Uri callback.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadCallback = uploadMsg;
            launchFileChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            multiUploadCallback = filePathCallback;
            launchFileChooser();
            return true;
        }
    };

    /**
     * Always restricted to images; request code 1 is the one onActivityResult checks.
     */
    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Choose Resources"), 1);
    }

    @Override
    public void onComponentShown(l_2 manager) {
        manager.f(false, false);
    }

    @Override
    public void onComponentHidden(l_2 manager) {
        manager.f(false, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the activity's own fragment manager and is kept for later messages.
        componentHelper = new ComponentHelper(0,"UnityActivity", 2,this, getSupportFragmentManager());
        binding = (WebviewUnityBinding) f_2.d(this, R.layout.activity_webview_unity);
        // Translucent status bar lets the web content draw beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Setting even a plain client keeps link navigation inside this WebView instead of handing
        // it to a browser.
        WebViewClient webViewClient = new WebViewClient();
        webView = binding.webView;
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        WebSettings settings = webView.getSettings();
        // Normal caching is allowed here; freshness relies on the timestamp in url.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        // Lets page media start without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Page script reaches the bridge as the global "android", e.g.
        // android.videoUrlCallback(name, data).
        webView.addJavascriptInterface(new VideoBridge(), "android");
        webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (uploadCallback == null && multiUploadCallback == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (multiUploadCallback != null) {
                    multiUploadCallback.onReceiveValue(null);
                    multiUploadCallback = null;
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                Uri result = (requestCode != 1 || data == null) ? null : data.getData();
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
                if (multiUploadCallback != null) {
                    // A missing Uri is passed as null rather than wrapped in a one-element array.
                    multiUploadCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                    multiUploadCallback = null;
                }
            }
        }
    }

    public class VideoBridge {
        @JavascriptInterface
        public void videoUrlCallback(String fileName, String videoBase64) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3DHOLO");

            if (!dir.exists()) {
                if(!dir.mkdirs()){
                    return ;
                }
            }
            // Gives names like VID_<yyyyMMdd>_<millis>_tmp.mp4 and the matching final name without
            // _tmp.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd");
            String timeStamp = timeStampFormat.format(new Date()) + "_" + System.currentTimeMillis();
            // tmp
            String temp0FilePath = dir.getPath() + File.separator + "VID_"+ timeStamp + "_tmp.mp4";
            // final
            String finalFilePath = dir.getPath() + File.separator + "VID_"+ timeStamp+".mp4";
            File tmpFile = new File(temp0FilePath);

            try {
                // Decoding happens before the file is opened, so a decode error leaves nothing on
                // disk.
                byte[] bytes = Base64.decode(videoBase64.replaceFirst("data:video/mp4;base64,", ""), Base64.DEFAULT);
                FileOutputStream fileOutputStream = new FileOutputStream(temp0FilePath);
                try {
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                } catch (Exception e) {
                    // A write error removes the partial file and is rethrown to the outer catch
                    // for the user message.
                    tmpFile.delete();
                    throw e;
                } finally {
                    fileOutputStream.close();
                }
                // 请求MediaScanner扫描新下载的文件
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tmpFile)));
                // Created from the application context and made visible, then handed to the save
                // callback along with the temporary file.
                final ProgressBar mProgressBar = new ProgressBar(getApplicationContext());
                mProgressBar.setVisibility(View.VISIBLE);
                VideoProcessor.instance.process(temp0FilePath, finalFilePath,
                        new UnityVideoSaveCallback(this, tmpFile, mProgressBar));
            } catch (Exception e){
                // Any failure shows the save-failure string through componentHelper and logs the
                // stack trace.
                final String saveFailure = getResources().getString(R.string.save_video_fail);
                componentHelper.showMessage(componentHelper, getApplicationContext(), saveFailure);
                e.printStackTrace();
            }
        }
    }
}
