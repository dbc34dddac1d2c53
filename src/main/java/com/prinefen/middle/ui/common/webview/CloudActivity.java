/*
 * Shows a cloud web page full screen in a WebView and connects the page's file inputs to the
 * camera and the system content picker. onCreate builds the page URL from the device language and
 * a timestamp, configures the WebView and exposes a JavaScript object. When the page asks for
 * files, the chrome client stores the callback and showUploadDialog offers photo, video or album.
 * That choice passes through a permission check, or through a delete thread and the handler,
 * before startActivityForResult. onActivityResult, the dialog's cancel listener or a denied
 * permission then answers the stored callback and clears it.
 */
package com.prinefen.middle.ui.common.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.prinefen.middle.R;

import activity.BaseActivity;

import app.PermissionRequester;

import content.SelfPermission;

import statusbar.StatusBarHelper;
import statusbar.StatusBarInfo;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CloudActivity extends BaseActivity {

    public WebView webView;
    public Context context;
    public ProgressBar progressBar;
    public static final int NO_ACTION = 0;
    /**
     * Absolute path of the file last handed to the camera for a photo. It is set before the
     * capture starts so that onActivityResult can find the file for request code 2.
     */
    public String photoPath;
    /**
     * Same role as photoPath, but for video captures, which onActivityResult reads for request
     * code 3.
     */
    public String videoPath;
    /**
     * Path of the last photo returned to the page. While it is set, the next camera-photo choice
     * deletes that file on a background thread before capturing again. uploadedVideoPath does the
     * same for videos.
     */
    public String uploadedPhotoPath;
    public String uploadedVideoPath;
    public Thread fileDeleteThread;
    /**
     * Pending single-Uri callback stored by openFileChooser. Each path that answers it sets it
     * back to null, so a later request starts fresh.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-Uri callback stored by onShowFileChooser. It is answered with a one-element
     * array or with null.
     */
    public ValueCallback<Uri[]> uploadCallbacks;

    /**
     * Delegates the navigation decision to the default client, so links load in this WebView, and
     * ties the progress bar's visibility to page start and finish.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
        // Receives the single-Uri callback form. It has no @Override, so it only runs where the
        // WebView calls a method with this name and signature.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadCallback = uploadMsg;
            showUploadDialog();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.a.g = message;
            builder.f(getResources().getString(R.string.dialog_sure), null);
            builder.a.n = false;
            builder.a().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            uploadCallbacks = uploadMsg;
            showUploadDialog();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // Progress 100 hides the bar here as well as in onPageFinished, whichever of the two
            // arrives first.
            if (newProgress == 100)
                progressBar.setVisibility(View.GONE);

        }
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    @Override

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_cloud);
        context = this;
        new StatusBarHelper(CloudActivity.this).apply();
        StatusBarInfo statusBarHeight = new StatusBarInfo(CloudActivity.this);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
        // Pushes the WebView down by the status bar height from StatusBarInfo, so the page starts
        // below the status bar.
        RelativeLayout.LayoutParams pregressBarParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        pregressBarParams.topMargin = statusBarHeight.height;
        webView.setLayoutParams(pregressBarParams);
        // A fixed 100 percent text zoom keeps page text from following the system font scale.
        webView.getSettings().setTextZoom(100);
        // Reads the first configured locale on N and later, and the older single locale field
        // before that.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getResources().getConfiguration().getLocales().get(0) : getResources().getConfiguration().locale;
        String appLanguage = locale.getLanguage();
        String url = "https://cloud.vendor.example/Cloud_H5/index.html?os=android&language=";
        // Any language starting with zh, such as zh on a zh-CN device, selects zh. Any other
        // language, or an empty one, selects en.
        if (!TextUtils.isEmpty(appLanguage) && appLanguage.startsWith("zh"))
            url += "zh";
        else
            url += "en";
        // Appends the current time in milliseconds, so each launch requests a different URL.
        // Together with LOAD_NO_CACHE, this makes the page load fresh, for example ending in
        // language=en&v= followed by the millisecond count.
        url += "&v=" + new Date().getTime();
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置不使用缓存
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        // Script in the page reaches CloudJsInterface as the global object android, so calling
        // android.exitCloudPlatform() closes this activity.
        webView.addJavascriptInterface(new CloudJsInterface(), "android");
        webView.loadUrl(url);
    }

    public class CloudJsInterface {
        @JavascriptInterface
        public void exitCloudPlatform() {
            finish();
        }
    }

    /**
     * Gives null to whichever upload callback is pending and clears it. The page's file input then
     * ends without a file, and a later request can store a new callback.
     */
    private void answerUploadWithNull() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }
        if (uploadCallbacks != null) {
            uploadCallbacks.onReceiveValue(null);
            uploadCallbacks = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array can arrive when the request is interrupted. Nothing is answered in
        // that case, so any pending callback stays set.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Code 4 is the camera request made for a photo and code 5 the one made for a video. A
        // first grant result of 0 equals PackageManager.PERMISSION_GRANTED and goes straight on to
        // capture.
        if (requestCode == 4) {
            if (grantResults[0] == 0) {
                takePhoto();
            } else {
                // On denial, the pending callback is answered with null first. A dialog then
                // offers a button that opens this app's details page in the system settings.
                answerUploadWithNull();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.a.e = getResources().getString(R.string.cannot_photo);
                builder.a.g = getResources().getString(R.string.take_photo_not_authorized);
                builder.d(getResources().getString(R.string.dialog_cancel), null);
                builder.f(getResources().getString(R.string.to_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent appIntent = new Intent();
                        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        appIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(appIntent);
                    }
                });
                builder.a().show();
            }
        } else if (requestCode == 5) {
            if (grantResults[0] == 0) {
                recordVideo();
            } else {
                answerUploadWithNull();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.a.e = getResources().getString(R.string.cannot_video);
                builder.a.g = getResources().getString(R.string.take_video_not_authorized);
                builder.d(getResources().getString(R.string.dialog_cancel), null);
                builder.f(getResources().getString(R.string.to_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent appIntent = new Intent();
                        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        appIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(appIntent);
                    }
                });
                builder.a().show();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from the photo delete thread and message 2 from the video one, so
            // each capture starts only after the old file has been removed.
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

    /**
     * Creates a uniquely named PNG, such as <uuid>_upload.png, in the app's external Pictures
     * directory. It then asks the camera app, through EXTRA_OUTPUT, to write the full photo to
     * that file.
     */
    public final void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String photoName = String.valueOf(UUID.randomUUID());
        File photoFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoName + "_upload.png");
        Uri imageUri;
        // From N on, the camera gets a FileProvider content Uri along with the read grant flag.
        // Older versions get the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(context, "com.prinefen.middle.fileProvider", photoFile);
        } else {
            imageUri = Uri.fromFile(photoFile);
        }
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        photoPath = photoFile.getAbsolutePath();
        // Request code 2 marks this as a photo result in onActivityResult.
        startActivityForResult(takePhotoIntent, 2);
    }

    /**
     * Same flow as takePhoto, but with an .mp4 file, still in the Pictures directory, and request
     * code 3.
     */
    public final void recordVideo() {
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        String videoName = String.valueOf(UUID.randomUUID());
        File videoFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), videoName + "_upload.mp4");
        Uri videoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takeVideoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            videoUri = FileProvider.getUriForFile(context, "com.prinefen.middle.fileProvider", videoFile);
        } else {
            videoUri = Uri.fromFile(videoFile);
        }
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

        videoPath = videoFile.getAbsolutePath();
        startActivityForResult(takeVideoIntent, 3);
    }

    /**
     * Offers three sources for the pending upload: camera photo, camera video and the album
     * picker. Each source eventually leads to onActivityResult, or answers the callback with null
     * on cancel or denial.
     */
    public void showUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.a.e = getResources().getString(R.string.photo_upload_method);
        builder.a.o = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // When the dialog is cancelled, the pending callback receives null, so the page is
                // not left waiting for a file.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(null);
                    uploadCallbacks = null;
                }
            }
        };
        builder.f(getResources().getString(R.string.camera_photo), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If an earlier photo was returned to the page, its file is deleted on a new
                // thread, which then posts message 1 so takePhoto runs through the handler. The
                // handler is copied to a local and checked first, because onDestroy sets it to
                // null.
                if (!TextUtils.isEmpty(uploadedPhotoPath)) {
                    fileDeleteThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new File(uploadedPhotoPath).delete();
                            Handler h = handler;
                            if (h != null) {
                                h.sendEmptyMessage(1);
                            }
                        }
                    });
                    fileDeleteThread.start();
                } else {
                    // With no earlier photo, the camera permission decides whether to capture now
                    // or to ask with request code 4. The answer to that request arrives in
                    // onRequestPermissionsResult.
                    if (SelfPermission.check(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        PermissionRequester.request(CloudActivity.this, new String[]{Manifest.permission.CAMERA}, 4);
                    }
                }

            }
        });
        builder.d(getResources().getString(R.string.camera_video), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The video branch mirrors the photo branch, using message 2 and permission
                // request code 5.
                if (!TextUtils.isEmpty(uploadedVideoPath)) {
                    fileDeleteThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            new File(uploadedVideoPath).delete();
                            Handler h = handler;
                            if (h != null) {
                                h.sendEmptyMessage(2);
                            }
                        }
                    });
                    fileDeleteThread.start();
                } else {
                    if (SelfPermission.check(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        recordVideo();
                    } else {
                        PermissionRequester.request(CloudActivity.this, new String[]{Manifest.permission.CAMERA}, 5);
                    }
                }

            }
        });
        builder.a.l = getResources().getString(R.string.album);
        builder.a.m = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);

                String[] mimeTypes = {"video/*", "image/*"};
                StringBuilder mimeTypesStr = new StringBuilder();
                for (String mimeType : mimeTypes) {
                    mimeTypesStr.append(mimeType).append(",");
                }
                getContentIntent.setType("*/*");
                getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                startActivityForResult(Intent.createChooser(getContentIntent, "Choose Resources"), 1);
            }
        };
        builder.a().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the three upload request codes are handled here.
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            // If no callback is pending, for example because one was already answered, the result
            // is ignored and any captured file stays on disk.
            if (uploadCallback == null && uploadCallbacks == null) {
                return;
            }
            // A cancelled or failed result answers the pending callback with null.
            if (resultCode != Activity.RESULT_OK) {
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(null);
                    uploadCallback = null;
                }
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(null);
                    uploadCallbacks = null;
                }
            }
            if (resultCode == Activity.RESULT_OK) {
                Uri result = null;
                if (requestCode == 1) {
                    if (intent != null) {
                        result = intent.getData();
                    }
                } else if (requestCode == 2) {
                    // A photo's saved path is sent to the media scanner and returned as a file
                    // Uri. It also becomes uploadedPhotoPath, so the next photo choice deletes it.
                    // An empty photoPath leaves result null.
                    if (!TextUtils.isEmpty(photoPath)) {
                        File photoFile = new File(photoPath);
                        Uri photoUri = Uri.fromFile(photoFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
                        result = Uri.fromFile(photoFile);
                        uploadedPhotoPath = photoPath;
                    }
                } else {
                    if (!TextUtils.isEmpty(videoPath)) {
                        File videoFile = new File(videoPath);
                        Uri videoUri = Uri.fromFile(videoFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri));
                        result = Uri.fromFile(videoFile);
                        uploadedVideoPath = videoPath;
                    }
                }
                // Both callback forms get the same result: the legacy one the Uri itself, the
                // newer one a one-element array. Both get null when nothing was produced, such as
                // a picker result without data.
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(result == null ? null : new Uri[]{result});
                    uploadCallbacks = null;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroys the WebView and clears the handler, so a delete thread that finishes later
        // finds a null handler and posts nothing.
        webView.destroy();
        webView = null;
        fileDeleteThread = null;
        handler = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent e) {
        // Back first walks the WebView history. Only when there is nothing to go back to does the
        // key reach BaseActivity's handling.
        if (webView.canGoBack() && i == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(i, e);
    }

}
