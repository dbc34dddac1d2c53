/*
 * Hosts a WebView that shows a resource page and connects it to native features. onCreateView
 * builds the page URL with a language and a timestamp parameter. It then passes the
 * field-initialized WebViewClient, WebChromeClient, DownloadStartListener and a VideoSaveBridge to
 * initWebView, which installs them and loads the page. The same method creates the download
 * notification channel, fills the static notificationHelper and downloadPendingIntent used by
 * updateDownloadNotification, and registers a broadcast receiver that onDestroy unregisters. The
 * page's file chooser requests are stored in uploadMessage or uploadMessageArray and completed in
 * onActivityResult. Base64 video sent from JavaScript is written to a temp file and handed to
 * VideoEncoder for transcoding.
 */
package com.prinefen.middle.ui.platform.common.webview;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.databinding.AbstractWebViewBinding;
import app.ffmpeg.VideoEncoder;
import concurrency.ConnectionHelper;
import app.toast.PermissionUtils;
import app.ui.device.TipsDialogFragment;
import app.web.BaseWebViewFragment;

import com.prinefen.middle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Objects;

/**
 * Acts as the TipsCallback of the TipsDialogFragment created in onCreateView; both onConfirm and
 * onCancel just dismiss the dialog.
 */
public class ResourceWebViewFragment extends BaseWebViewFragment implements TipsDialogFragment.TipsCallback {

    /**
     * Set together with customViewCallback in onShowCustomView and cleared together in
     * onHideCustomView, so both are non-null only while a full-screen video view is attached.
     */
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;


    /**
     * The request code passed to startActivityForResult in launchFileChooser; onActivityResult
     * ignores results with any other code.
     */
    private static final int REQUEST_FILE_CHOOSER = 0X01;
    /**
     * Pending chooser callbacks: the single-Uri form comes from openFileChooser and the array form
     * from onShowFileChooser. Each one is invoked once in onActivityResult and then set to null.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray;
    public AbstractWebViewBinding binding;
    public Activity activity;


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The dialog object is not kept; this fragment is passed as its callback.
        new TipsDialogFragment(0, "ResourceActivity", 2, this, getChildFragmentManager());
        // Cached before anything else because the clients, the download listener and the
        // notification code all read this field later.
        activity = getActivity();
        binding = (AbstractWebViewBinding) DataBindingUtil.inflate(layoutInflater, R.layout.webview_resource_fragment, viewGroup, false);

        String preferLanguage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            preferLanguage = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            preferLanguage = getResources().getConfiguration().locale.getLanguage();
        }

        String loadUrl;
        // A language such as "zh" selects the Chinese page and every other language selects
        // English. url already contains "?os=android", so the parameters are appended with "&".
        if (!TextUtils.isEmpty(preferLanguage) && preferLanguage.startsWith("zh")) {
            loadUrl = url + "&language=zh";
        } else {
            loadUrl = url + "&language=en";
        }
        // The millisecond timestamp makes every load a distinct URL, which works together with
        // LOAD_NO_CACHE so the page is fetched fresh.
        loadUrl = loadUrl + "&v=" + System.currentTimeMillis();

        webView = binding.mWebView;
        webSettings = webView.getSettings();
        // webSettings is set here, so initWebView skips its null branch and this no-cache mode
        // stays in effect.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // The clients and downloadListener are field initializers, so they already exist when
        // onCreateView runs. VideoSaveBridge becomes the page's "android" object.
        initWebView(this.webView, this.webViewClient, this.webChromeClient, new VideoSaveBridge(), loadUrl, this.downloadListener, this.webSettings, this.activity);


        String channelName = getResources().getString(R.string.notification_channel);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This channel id must match the one updateDownloadNotification uses to build
            // notifications. Channels exist only from API 26, hence the version check.
            NotificationChannel channel = new NotificationChannel("channel_id_video_download", channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("");
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // These are static fields filled from an instance, so the most recently created fragment's
        // values are the ones all callers see.
        notificationHelper = NotificationManagerCompat.from(activity);
        Intent intent = new Intent(activity, activity.getClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_ONE_SHOT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            downloadPendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            downloadPendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.prinefen.middleResourceActivity");
        // The null check keeps this instance from registering a second receiver.
        if (downloadReceiver == null) {
            downloadReceiver = new FileNameReceiver();
            activity.registerReceiver(downloadReceiver, intentFilter);
        }

        return binding.getRoot();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Storage permission is checked on every resume, since the bridge writes into the public
        // Pictures directory.
        PermissionUtils.checkStoragePermission(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // currentWebView is the view recorded by initWebView. It is destroyed here so the WebView
        // does not outlive the fragment.
        if (currentWebView != null) {
            currentWebView.removeAllViews();
            currentWebView.destroy();
            currentWebView = null;
        }

        if (downloadReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, so the failure is logged rather than allowed to crash onDestroy.
            try {
                activity.unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * The host comes from the web.resource.host system property and falls back to the default
     * shown. The "?os=android" query lets onCreateView append further parameters with "&".
     */
    public String url = "https://" + System.getProperty("web.resource.host", "cloud.example") + "/resouce_mall.html?os=android";

    public WebView webView;


    public WebSettings webSettings;

    public FileNameReceiver downloadReceiver;


    public static int pendingDownloadCount = 0;

    /**
     * Holds one download's file name, path, notification id and the notification builder that
     * updateDownloadNotification returns for later progress updates.
     */
    public class DownloadTask {
        public String fileName;
        public String filePath;
        public int notificationId;
        public NotificationCompat.Builder notificationBuilder;

        public DownloadTask(String fileName, String filePath, int notificationId, NotificationCompat.Builder notificationBuilder) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.notificationId = notificationId;
            this.notificationBuilder = notificationBuilder;
        }
    }


    public static boolean downloadInProgress = false;
    public static LinkedList<DownloadTask> downloadTasks;
    public static NotificationManagerCompat notificationHelper;

    public static PendingIntent downloadPendingIntent;


    /**
     * Static and final, so it is resolved once when the class loads, under the public Pictures
     * directory.
     */
    public static final File resourceDir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "3dMagicResource");
    /**
     * Used by deleteFileAndShowError to dismiss the progress dialog after a delay.
     */
    public static final ConnectionHelper mainHandler = ConnectionHelper.INSTANCE;

    public class FileNameReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the fileName extra from the broadcast registered for this fragment's action in
            // onCreateView.
            String fileName = intent.getStringExtra("fileName");
        }
    }

    public class VideoSaveBridge {

        final ResourceWebViewFragment fragment = ResourceWebViewFragment.this;

        @JavascriptInterface
        public void finish() {
        }

        @JavascriptInterface
        public void videoUrlCallback(String fileName, String base64VideoData) {
            File rootPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3DHOLO");
            boolean flag = true;
            if (!rootPath.exists()) {
                // If the folder cannot be created, flag becomes false and the method returns
                // without a dialog or any file.
                flag = rootPath.mkdirs();
            }
            if (flag) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                // The name is the yyyyMMdd date plus the current milliseconds, giving
                // VID_<date>_<millis>.mp4 for the final file and VID_<date>_<millis>_tmp.mp4 for
                // the temp file in the same folder.
                String timeStamp = simpleDateFormat.format(new Date()) + "_" + System.currentTimeMillis();
                String videoFileName = "VID_" + timeStamp + ".mp4";
                String videoPath = rootPath.getPath() + File.separator + videoFileName;
                String tmpPath = rootPath.getPath() + File.separator + "VID_" + timeStamp + "_tmp.mp4";
                File tempFile = new File(tmpPath);

                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getResources().getString(R.string.saveing_video));
                progressDialog.setCancelable(false); // 设置进度条是否可以按退回键取消
                // The dialog cannot be cancelled, so it stays up until the transcoding callback or
                // deleteFileAndShowError handles it.
                progressDialog.show();

                try {
                    // Only the first occurrence of the exact data-URL prefix is removed; data
                    // without that prefix is decoded as it is.
                    String base64Content = base64VideoData.replaceFirst("data:video/mp4;base64,", "");
                    // Base64.decode throws IllegalArgumentException on malformed input, which the
                    // catch below turns into the failure path.
                    byte[] bytes = Base64.decode(base64Content, Base64.DEFAULT);
                    try (FileOutputStream fileOutputStream = new FileOutputStream(tmpPath)) {
                        fileOutputStream.write(bytes);
                        fileOutputStream.flush();
                    }
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));

                    VideoEncoder videoEncoder = new VideoEncoder(getContext());
                    // The encoder reads the temp file and writes videoPath. ScanCompleteCallback
                    // receives the final path, the temp file and the dialog to finish the save.
                    videoEncoder.transcode(tmpPath, videoPath, new ScanCompleteCallback(this, videoPath, tempFile, progressDialog));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure during decoding, writing or starting the transcode deletes the
                    // partial temp file and shows the save_video_fail message before the dialog
                    // closes.
                    deleteFileAndShowError(ResourceWebViewFragment.this, tempFile, progressDialog, getResources().getString(R.string.save_video_fail));
                }

            }
        }

    }




    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // Only pages under the chat host's /cps4/chatIndex path, with the host taken from
            // web.chat.host, run full screen. Every other finished page clears the flag, so
            // leaving the chat page restores the status bar.
            if (url.startsWith("https://" + System.getProperty("web.chat.host", "p.qiao.baidu.com") + "/cps4/chatIndex")) {

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            String errorString = Objects.toString(error.getDescription());
            int errorCode = error.getErrorCode();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

    };


    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is attached hides the current one instead of
            // attaching the new one.
            if (customView != null) {
                onHideCustomView();
            } else {
                customView = view;
                customViewCallback = callback;
                // 这里让我们自定义的全屏View显示在activity里面，完成全屏
                FrameLayout layout = (FrameLayout) activity.getWindow().getDecorView();
                layout.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public void onHideCustomView() {
            FrameLayout layout = (FrameLayout) activity.getWindow().getDecorView();
            layout.removeView(customView);
            ResourceWebViewFragment.this.customView = null;

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置回竖屏
            // The WebView must be told the custom view is gone so it can leave full-screen mode.
            customViewCallback.onCustomViewHidden(); // 通知view已经隐藏
            ResourceWebViewFragment.this.customViewCallback = null;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap;
            try {
                // A 1x1 ARGB_8888 bitmap replaces WebView's default video poster. If creating it
                // throws, the super implementation is used instead.
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                bitmap = super.getDefaultVideoPoster();
            }
            return bitmap;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            //构建一个Builder来显示网页中的alert对话框
            Context context = view.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.dialog_sure), null);
            builder.setCancelable(false);
            builder.show();

            // The alert is confirmed right away, so page script continues without waiting for the
            // dialog's button. Returning true tells WebView the alert was handled here.
            result.confirm();

            return true;
        }


        // Stores the single-Uri callback; onActivityResult delivers the result.
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            uploadMessage = valueCallback;
            launchFileChooser(ResourceWebViewFragment.this);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true obliges us to call filePathCallback later. onActivityResult does that
            // with null or with a one-element array.
            uploadMessageArray = filePathCallback;
            launchFileChooser(ResourceWebViewFragment.this);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The progress bar is shown on every update and hidden once progress reaches 100.
            binding.setShowProgress(true);

            if (newProgress == 100) {
                binding.setShowProgress(false);
            }
        }

    };


    // 启动App的文件管理器
    public static void launchFileChooser(ResourceWebViewFragment fragment) {
        // Opens any app that can return an openable image. The result comes back to
        // onActivityResult under REQUEST_FILE_CHOOSER.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        fragment.startActivityForResult(Intent.createChooser(intent, "Choose Resources"), REQUEST_FILE_CHOOSER);
    }


    /**
     * Passing this during construction works because DownloadStartListener reads activity and
     * binding only when a download starts, after onCreateView has set them.
     */
    public DownloadListener downloadListener = new DownloadStartListener(this);


    private void initWebView(WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient, Object JavascriptInterfaceObj,
                             String url, DownloadListener downloadListener, WebSettings webSettings, Context context) {

        // Recorded so onDestroy can destroy this same view.
        currentWebView = webView;
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setBackgroundColor(R.drawable.shape_listbg);
        webView.setBackgroundResource(R.drawable.shape_listbg);

        if (downloadListener != null) {
            webView.setDownloadListener(downloadListener);
        }

        // If no settings are passed, the view's own settings are used with the default cache mode.
        if (webSettings == null) {
            webSettings = webView.getSettings();
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(false);


        if (JavascriptInterfaceObj != null) {
            // The page reaches the bridge as window.android, for example
            // android.videoUrlCallback(name, data).
            webView.addJavascriptInterface(JavascriptInterfaceObj, "android");
        }

        // load url
        webView.loadUrl(url);
    }

    /**
     * Deletes the file if it exists and replaces the dialog message with res. The dialog is then
     * dismissed 3000 ms later through mainHandler, so the error stays readable for three seconds.
     */
    public static void deleteFileAndShowError(ResourceWebViewFragment fragment, File file, ProgressDialog progressDialog, String res) {
        if (file.exists()) {
            file.delete();
        }

        progressDialog.setMessage(res);
        mainHandler.postDelayed(progressDialog::dismiss, 3000);
    }


    @Override
    public void onConfirm(DialogFragment dialog) {
        dialog.dismiss();
    }


    public final NotificationCompat.Builder updateDownloadNotification(String title, String content, NotificationCompat.Builder builder, int notificationId, int max, int progress) {
        // When max is non-zero, the passed builder must be non-null and is only updated: max 100
        // with progress 42 shows "42%" and a bar at 42/100. When max is 0, a new builder is made
        // on the download channel with the title, content and downloadPendingIntent. Notifying
        // with the same id replaces the earlier notification, and the returned builder is the one
        // to pass in on the next call.
        if (max != 0) {
            builder.setContentText(progress + "%");
            builder.setProgress(max, progress, false);
        } else {
            builder = new NotificationCompat.Builder(activity, "channel_id_video_download");
            builder.setSmallIcon(R.drawable.resouce);
            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setContentIntent(downloadPendingIntent);
            builder.setPriority(Notification.PRIORITY_LOW);
        }
        Notification notification = builder.build();
        notificationHelper.notify(notificationId, notification);
        return builder;
    }


    @Override
    public void onCancel(DialogFragment dialog) {
        dialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // Returns early when no chooser callback is pending, so nothing is invoked twice.
            if (uploadMessage == null && uploadMessageArray == null) return;
            // On cancel or failure, each pending callback receives null and is cleared, which lets
            // the page open the chooser again.
            if (resultCode != Activity.RESULT_OK) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }

            if (resultCode == Activity.RESULT_OK) {
                Uri data = null;

                if (REQUEST_FILE_CHOOSER == requestCode) {
                    if (intent != null) {
                        // Only the first chosen item's URI is read from the result intent.
                        data = intent.getData();
                    }
                }

                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(data);
                    uploadMessage = null;
                }

                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(new Uri[]{data});
                    uploadMessageArray = null;
                }
            }

        }
    }

}
