/*
 * Hosts a WebView that loads the cloud H5 page, tagged with the OS, the UI language and a
 * timestamp. When the page asks for a file, its callback is stored and showUploadChooser offers
 * photo, video or album. Camera permission requests use codes 4 and 5. Activity results use 1
 * (album), 2 (photo) and 3 (video). Each capture writes to a UUID-named file whose path is kept in
 * a pending field, and on RESULT_OK that path moves to a recorded field. The next time the same
 * option is chosen, that file is deleted on a worker thread, and handler then starts the capture
 * on the main thread. The page can close the activity through the "android" bridge.
 */
package com.prinefen.middle.ui.platform.common.webview;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;

import com.prinefen.middle.R;

import base.BaseActivity;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 云平台
 */
public class CloudActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Set by openFileChooser and answered with a single Uri. It is cleared after each answer, so a
     * non-null value means the page is still waiting.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser and answered with a Uri array. It follows the same
     * answer-once-then-null rule as uploadCallback.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Assigned this activity in onCreate. It is used for permission checks, FileProvider URIs and
     * external file paths, so it is null before onCreate runs.
     */
    public Context context;
    /**
     * Holds the most recent worker thread that deletes a previous capture. onDestroy clears it.
     */
    public Thread deleteThread;

    // 拍摄的缓存路径
    public String recordedPhotoPath;
    /**
     * Both recorded paths are filled only after a RESULT_OK capture. While a path is non-empty,
     * choosing the same option again deletes that file before capturing anew.
     */
    public String recordedVideoPath;
    // 拍摄的出现路径
    public String pendingPhotoPath;
    /**
     * Both pending paths are written just before the camera starts. onActivityResult reads them
     * because the camera returns no file data of its own.
     */
    public String pendingVideoPath;

    /**
     * Shows the progress bar when a page starts loading and hides it when the page finishes.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The superclass result keeps every navigation inside this WebView rather than handing
            // it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    };

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            progressBar.setProgress(newProgress);

            // Hiding the bar at 100 as well as in onPageFinished means it disappears at whichever
            // signal comes first.
            if (100 == newProgress) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        // This method has no @Override, so it runs only if the WebView calls a method with exactly
        // this signature. It stores the single-Uri callback and shows the same chooser dialog.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            uploadCallback = valueCallback;
            showUploadChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webview, ValueCallback<Uri[]> valueCallback, final FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app owns this callback. It must then be
            // answered exactly once, which is why every path below eventually calls onReceiveValue
            // or clears it.
            uploadCallbackArray = valueCallback;
            showUploadChooser();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is rebuilt as a native dialog that uses the activity's "sure" string for
            // its only button.
            Context context1 = view.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context1);
            builder.setMessage(message);
            String sure = CloudActivity.this.getResources().getString(R.string.dialog_sure);
            builder.setPositiveButton(sure, null);
            // Not cancelable, so neither back nor an outside touch closes it.
            builder.setCancelable(false);
            builder.show();

            // The result is confirmed as soon as the dialog is shown, not when the button is
            // tapped. The page's alert() therefore returns before the user dismisses the dialog.
            result.confirm();
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_cloud);
        context = CloudActivity.this;

        // ImmersionBar draws the app under the status bar, which is why the top margin below is
        // needed.
        ImmersionBar.with(this).init();
        // The WebView's top margin is set to the status bar height, which keeps page content
        // below that area.
        int top = ImmersionBar.getStatusBarHeight(this);

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);

        // The cast requires the WebView's parent to be a RelativeLayout. Any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.topMargin = top;
        webView.setLayoutParams(layoutParams);
        // 字体不随系统更改
        webView.getSettings().setTextZoom(100);

        // 默认
        String url = "https://" + System.getProperty("web.cloud.host", "cloud.platform.example") + "/Cloud_H5/index.html";
        // For example, a device set to Chinese ends up loading
        // ".../Cloud_H5/index.html?os=android&language=zh&v=<current millis>".
        StringBuilder urlBuilder = new StringBuilder();

        // 语言
        Locale config = null;
        // From API 24 the configuration holds a list of locales, and the first entry is the
        // primary one. Older versions expose only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config = getResources().getConfiguration().getLocales().get(0);
        } else {
            config = getResources().getConfiguration().locale;
        }
        String language = config.getLanguage();
        String lang = "en";
        // Only languages whose code starts with "zh" map to "zh". Every other language, including
        // an empty code, falls back to "en".
        if (!TextUtils.isEmpty(language) && language.startsWith("zh")) {
            lang = "zh";
        }
        urlBuilder.append(url);
        // 系统
        urlBuilder.append("?os=android&language=");
        // 语言
        urlBuilder.append(lang);

        // 消除网页缓存
        urlBuilder.append("&v=").append(new Date().getTime());

        url = urlBuilder.toString();

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE works together with the v timestamp, so each launch fetches the page fresh
        // from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setAllowFileAccess(true);


        // The bridge appears to page scripts as window.android. Calling
        // android.exitCloudPlatform() finishes this activity.
        webView.addJavascriptInterface(new CloudJsBridge(), "android");

        webView.loadUrl(url);
    }

    /**
     * Shows a three-way dialog: the positive button is photo, the negative is video, and the
     * neutral is album. Whichever route is taken, the stored upload callback is answered later by
     * onActivityResult, onRequestPermissionsResult or the cancel listener.
     */
    public void showUploadChooser() {
        Context context1 = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context1);

        String callVideo = getResources().getString(R.string.photo_upload_method);

        builder.setTitle(callVideo);
        // Cancelling by back or an outside tap answers any waiting callback with null. Otherwise
        // the page's file input would never receive a result.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (uploadCallbackArray != null) {
                    uploadCallbackArray.onReceiveValue(null);
                    uploadCallbackArray = null;
                }
            }
        });
        String title = getResources().getString(R.string.camera_photo);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If a photo was captured before, its file is deleted off the main thread. Message
                // 1 then restarts takePhoto on the main thread, and the rest of this handler is
                // skipped.
                if (!TextUtils.isEmpty(recordedPhotoPath)) {
                    deleteThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(recordedPhotoPath);
                            // delete the file
                            file.delete();
                            // The field is copied into a local because onDestroy sets it to null.
                            // If the activity is gone, no message is sent.
                            Handler h = handler;
                            if (h != null) {
                                h.sendEmptyMessage(1);
                            }
                        }
                    });

                    deleteThread.start();
                    return;
                }

                // When permission is already granted the camera opens directly. Otherwise the
                // outcome arrives in onRequestPermissionsResult under code 4.
                int status1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                if (status1 == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    String[] permissions = new String[]{
                            Manifest.permission.CAMERA};

                    int requestCode = 4;
                    ActivityCompat.requestPermissions(CloudActivity.this, permissions, requestCode);
                }
            }
        };

        builder.setPositiveButton(title, onClickListener);

        String camera = getResources().getString(R.string.camera_video);
        DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Same delete-then-restart path as the photo button, but it uses the video file
                // and message 2.
                if (!TextUtils.isEmpty(recordedVideoPath)) {
                    deleteThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(recordedVideoPath);
                            // delete the file
                            file.delete();
                            Handler h = handler;
                            if (h != null) {
                                h.sendEmptyMessage(2);
                            }
                        }
                    });

                    deleteThread.start();
                    return;
                }

                int status1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
                if (status1 == PackageManager.PERMISSION_GRANTED) {
                    recordVideo();
                } else {
                    String[] permissions = new String[]{
                            Manifest.permission.CAMERA};

                    // Code 5 marks this as the video request in onRequestPermissionsResult.
                    int requestCode = 5;
                    ActivityCompat.requestPermissions(CloudActivity.this, permissions, requestCode);
                }
            }
        };
        builder.setNegativeButton(camera, onClickListener2);

        String albumTitle = getResources().getString(R.string.album);
        DialogInterface.OnClickListener onClickListener3 = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 相册
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // 限制文件类型为视频和图片
                i.setType("*/*");
                i.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
                startActivityForResult(Intent.createChooser(i, "Choose Resources"), 1);
            }
        };
        builder.setNeutralButton(albumTitle, onClickListener3);
        builder.show();
    }

    /**
     * Answers whichever callback is waiting with null and clears it, so a later chooser cannot
     * answer a consumed callback twice.
     */
    private void answerUploadWithNull() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(null);
            uploadCallbackArray = null;
        }
    }

    /**
     * Empty grantResults means the request was interrupted, so the pending upload is answered
     * with null. Only grantResults[0] is read because each request asks for CAMERA alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults == null || grantResults.length == 0) {
            if (requestCode == 4 || requestCode == 5) {
                answerUploadWithNull();
            }
            return;
        }

        switch (requestCode) {

            case 4: {
                // If permission was granted, capture starts straight away. If it was denied, the
                // page is answered with null first, and then a dialog explains the refusal and
                // offers a shortcut to settings.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                    return;
                }
                answerUploadWithNull();
                Context context1 = this.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                String callMobile = CloudActivity.this.getResources().getString(R.string.cannot_photo);
                builder.setTitle(callMobile);
                String msgString = CloudActivity.this.getResources().getString(R.string.take_photo_not_authorized);
                builder.setMessage(msgString);
                // 取消
                String cancel = CloudActivity.this.getResources().getString(R.string.dialog_cancel);
                builder.setNegativeButton(cancel, null);
                // 设置
                String set = CloudActivity.this.getResources().getString(R.string.to_set);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // NEW_TASK opens the settings screen in its own task, separate from this
                        // activity's task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // This builds "package:<this app's package>", which the app-details
                        // settings action needs in order to open this app's page.
                        Uri uri = Uri.fromParts("package", CloudActivity.this.getPackageName(), (String) null);
                        intent.setData(uri);
                        CloudActivity.this.startActivity(intent);
                    }
                };
                builder.setPositiveButton(set, onClickListener);
                builder.show();
            }
            break;
            case 5: {
                // This mirrors case 4 for video, with video-specific title and message strings.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    recordVideo();
                    return;
                }
                answerUploadWithNull();
                Context context1 = this.context;
                AlertDialog.Builder builder = new AlertDialog.Builder(context1);
                String callMobile = CloudActivity.this.getResources().getString(R.string.cannot_video);
                builder.setTitle(callMobile);
                String msgString = CloudActivity.this.getResources().getString(R.string.take_video_not_authorized);
                builder.setMessage(msgString);
                // 取消
                String cancel = CloudActivity.this.getResources().getString(R.string.dialog_cancel);
                builder.setNegativeButton(cancel, null);
                // 设置
                String set = CloudActivity.this.getResources().getString(R.string.to_set);
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", CloudActivity.this.getPackageName(), (String) null);
                        intent.setData(uri);
                        CloudActivity.this.startActivity(intent);
                    }
                };
                builder.setPositiveButton(set, onClickListener);
                builder.show();
            }
            break;
        }
    }

    // 利用手机摄像头拍照
    public final void takePhoto() {
        // Creates a target file, passes its URI to the camera app and starts capture under result
        // code 2. The photo later arrives through onActivityResult.
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = null;
        // 先创建一个图片文件，将照相后的文件存储于该文件
        UUID uuid = UUID.randomUUID();
        String name = String.valueOf(uuid);
        // The file sits in this app's external Pictures folder under a random name such as
        // "<uuid>_upload.png", so captures do not overwrite one another.
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + "_upload.png");

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            uri = androidx.core.content.FileProvider.getUriForFile(context, "com.prinefen.middle.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // 输出到该 uri
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 记录路径
        pendingPhotoPath = file.getAbsolutePath();
        // 启动照相
        startActivityForResult(intentCamera, 2);
    }

    // 录像
    public final void recordVideo() {
        // Works like takePhoto but starts video capture under result code 3. Videos are also
        // stored in the Pictures folder, with an "_upload.mp4" suffix.
        Intent intentCamera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        File file = null;
        // 先创建一个视频文件，将录像后的文件存储于该文件
        UUID uuid = UUID.randomUUID();
        String name = String.valueOf(uuid);
        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name + "_upload.mp4");

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            uri = androidx.core.content.FileProvider.getUriForFile(context, "com.prinefen.middle.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // 输出到该 uri
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // 记录路径
        pendingVideoPath = file.getAbsolutePath();
        // 启动录像
        startActivityForResult(intentCamera, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
            case 2:
            case 3:
                // If no callback is waiting, the result is dropped, because there is nothing left
                // to answer.
                if (uploadCallback == null && uploadCallbackArray == null) {
                    return;
                }

                // Any result other than RESULT_OK answers the page with null and clears the
                // callback. The RESULT_OK branch below is then skipped.
                if (resultCode != RESULT_OK) {
                    if (null != uploadCallback) {
                        uploadCallback.onReceiveValue(null);
                        uploadCallback = null;
                    }
                    if (null != uploadCallbackArray) {
                        uploadCallbackArray.onReceiveValue(null);
                        uploadCallbackArray = null;
                    }
                }

                if (resultCode == RESULT_OK) {
                    Uri uri = null;
                    switch (requestCode) {
                        // The album URI comes from the returned Intent. If data is null, uri stays
                        // null: a single-Uri callback receives null and an array callback receives
                        // {null}.
                        case 1: {
                            if (data != null) {
                                uri = data.getData();
                            }

                        }
                        break;
                        case 2: {
                            if (!TextUtils.isEmpty(pendingPhotoPath)) {
                                // 缓存uri

                                File file = new File(pendingPhotoPath);

                                Uri contentUri = Uri.fromFile(file);
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);

                                uri = Uri.fromFile(file);

                                // 删除状态，待下次调用也有判定
                                recordedPhotoPath = pendingPhotoPath;
                            }
                        }
                        break;
                        case 3: {
                            if (!TextUtils.isEmpty(pendingVideoPath)) {

                                File file = new File(pendingVideoPath);

                                Uri contentUri = Uri.fromFile(file);
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);

                                uri = Uri.fromFile(file);

                                // 删除状态，待下次调用也有判定
                                recordedVideoPath = pendingVideoPath;
                            }
                        }
                        break;
                    }
                    if (null != uploadCallback) {
                        uploadCallback.onReceiveValue(uri);
                        uploadCallback = null;
                    }
                    if (null != uploadCallbackArray) {
                        uploadCallbackArray.onReceiveValue(new Uri[]{uri});
                        uploadCallbackArray = null;
                    }
                }
                break;
        }
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it uses the main
     * thread's Looper. The delete threads post to it, so capture always restarts on the main
     * thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 restarts photo capture and what 2 restarts video capture, matching the
            // messages the two delete threads send.
            switch (msg.what) {
                case 1: {
                    takePhoto();
                }
                break;
                case 2: {
                    recordVideo();
                }
                break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Setting handler to null lets a still-running delete thread skip sending its message once
        // the activity is gone.
        webView.destroy();
        webView = null;
        deleteThread = null;
        handler = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView's history. Only when there is no page to return to does the
        // default handling, which closes the activity, run.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class CloudJsBridge {
        @JavascriptInterface
        public void exitCloudPlatform() {
            CloudActivity.this.finish();
        }
    }
}
