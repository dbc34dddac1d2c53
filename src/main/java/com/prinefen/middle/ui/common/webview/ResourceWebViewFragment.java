/*
 * Hosts a resource-store web page in a fragment's WebView and connects it to native pickers,
 * download popups, notifications and video saving. onCreateView builds the page address from the
 * device language and a timestamp, then passes the view, both clients, a JavaScript bridge and the
 * download listener to the inherited initWebView. Page file pickers go through launchFileChooser,
 * and onActivityResult hands the picked Uri to whichever upload callback is pending. The bridge
 * decodes base64 video into a temporary file for VideoProcessor. The static notification helper
 * and content intent used by updateDownloadNotification are only set by onCreateView, so that must
 * run first.
 */
package com.prinefen.middle.ui.common.webview;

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
import android.view.Gravity;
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
import android.widget.PopupWindow;

import com.prinefen.middle.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import bindings.WebviewResourceBinding;
import bindings.DownloadDialogBinding;

import tasks.DismissDialogTask;

import executors.AppExecutors;

import notifications.NotificationHelper;

import network.NetworkUtils;

import base.BaseWebFragment;
import base.DismissListener;
import base.DownloadCancelListener;
import base.DownloadStopListener;

import component.ComponentHelper;

import video.VideoProcessor;

public class ResourceWebViewFragment extends BaseWebFragment implements ComponentHelper.ComponentCallback {

    /**
     * Static, so it is resolved once when the class loads, as a subfolder of the shared Pictures
     * directory.
     */
    public static final File resourceDir = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "3dMagicResource");
    /**
     * Assigned in onCreateView; every client callback below dereferences it, which works because
     * the clients are attached only after this assignment.
     */
    public Activity activity;
    public DownloadReceiver downloadReceiver ;
    /**
     * Static, so a single flag is shared by every instance of the fragment.
     */
    public static boolean downloading = false ;
    public WebView webView;
    public WebSettings webSettings;
    public WebviewResourceBinding binding;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Client that toggles window fullscreen per loaded page.
     */
    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pages whose address starts with this chat prefix run fullscreen; any other finished
            // page clears the flag, so leaving the chat brings the status bar back.
            if(url.startsWith("https://p.qiao.baidu.com/cps4/chatIndex")){
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }else{
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            android.support.v4.media.c_2.a("onReceivedError: ").append(error.getDescription());
            error.getErrorCode();
        }
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    } ;

    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is switched on at every progress step and off only at 100, so it reappears
            // whenever a new load starts.
            super.onProgressChanged(view, newProgress);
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

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is attached acts as a hide: the current view is
            // removed and its callback told, and the new view is not shown.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            customViewCallback = callback;

            ((FrameLayout)activity.getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout)activity.getWindow().getDecorView()).removeView(customView);
            customView = null;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            try {
                Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                return bitmap;
            } catch (Exception e) {
                return super.getDefaultVideoPoster();
            }
        }

        // Not an override; it stores the single-Uri callback for page requests that reach this
        // legacy method name.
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

    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> multiUploadCallback;
    /**
     * Always asks for images, whatever the page requested; request code 1 is the one
     * onActivityResult matches.
     */
    private void launchFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Choose Resources"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (uploadCallback == null && multiUploadCallback == null) {
                return;
            }
            // On cancel each pending callback gets null, which lets the page open the picker
            // again.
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
                // For example, a picked image gives its content Uri from data.getData(); the
                // single callback receives it and the multi callback receives a one-element array.
                // Missing data yields null.
                Uri result = (requestCode != 1 || data == null) ? null : data.getData();
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
                if (multiUploadCallback != null) {
                    multiUploadCallback.onReceiveValue(new Uri[]{result});
                    multiUploadCallback = null;
                }
            }
        }
    }

    /**
     * Instead of downloading directly, shows a confirmation popup for each download the page
     * starts.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // Bytes to megabytes with two decimals, e.g. 5,242,880 bytes gives "5.00MB".
            double fileSize = contentLength / 1024.0 / 1024.0;
            String size = String.format("%.2f", fileSize) + "MB";
            // Takes everything after the last slash, e.g. ".../files/a.mp4" gives "a.mp4"; any
            // query string stays attached.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            LayoutInflater inflater = LayoutInflater.from(activity);
            final DownloadDialogBinding mPopupWindowBinding = (DownloadDialogBinding) androidx.databinding.f_2.c(inflater,
                    R.layout.dialog_popupwindow_download, null, false);
            mPopupWindowBinding.setFileName(fileName);
            mPopupWindowBinding.setFileSize(size);
            View rootView = mPopupWindowBinding.e_4;
            // Full-size and focusable, so it takes touches and back presses until dismissed; it is
            // anchored at the bottom of the fragment's root view.
            final PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.showAtLocation(binding.e_4, Gravity.BOTTOM, 0, 0);
            mPopupWindowBinding.closeButton.setOnClickListener(new DismissListener(popupWindow, 0));
            // When NetworkUtils reports type 0, the hint shows the mobile-network text instead of
            // its layout default.
            if(NetworkUtils.getNetworkType(activity) == 0){
                mPopupWindowBinding.networkHint.setText(getResources().getString(R.string.network_mobile));
            }
            // Here "this" is the anonymous DownloadListener, not the fragment; both listeners get
            // it together with the popup binding.
            mPopupWindowBinding.stopButton.setOnClickListener(new DownloadStopListener(this, mPopupWindowBinding, url, popupWindow));
            mPopupWindowBinding.cancelButton.setOnClickListener(new DownloadCancelListener(this, inflater, mPopupWindowBinding));
        }
    };

    /**
     * Language and cache-busting query parameters are appended to this base in onCreateView.
     */
    public String url = "http://cloud.vendor.example/resouce_mall.html?os=android";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers this fragment as the ComponentCallback on the child fragment manager; the
        // helper instance is not kept.
        new ComponentHelper(0,"ResourceActivity", 2,this, getChildFragmentManager());
        activity = getActivity() ;
        binding = (WebviewResourceBinding) androidx.databinding.f_2.c(inflater, R.layout.webview_resource_fragment, container, false);
        // Reads the first configured locale on Android N and later, and the older single locale
        // before that.
        String language = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getResources().getConfiguration().getLocales().get(0).getLanguage() : getResources().getConfiguration().locale.getLanguage();
        // Any "zh" language such as zh-CN or zh-TW yields language=zh; every other language, and
        // an empty one, yields en.
        if (!TextUtils.isEmpty(language) && language.startsWith("zh")) {
            url = url + "&language=" + "zh" ;
        } else {
            url = url + "&language=" + "en" ;
        }
        // A fresh millisecond value together with LOAD_NO_CACHE makes every view creation fetch
        // the page anew.
        url = url + "&v=" + System.currentTimeMillis();
        webView = binding.webView;
        webSettings = webView.getSettings() ;
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        initWebView(webView, webViewClient, webChromeClient, new ResourceVideoBridge(), url, downloadListener, webSettings, activity) ;
		String channelName = getResources().getString(R.string.notification_channel) ;
        // Channels exist only from Android O on; this id must match the one used when building
        // notifications in updateDownloadNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_id_video_download";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("");
            NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
        // Static fields, so each creation replaces the helper and intent shared by all instances.
        notificationHelper = new NotificationHelper(activity);
        // Tapping a notification relaunches the host activity's class in a freshly cleared task.
        Intent notificationIntent = new Intent(activity, activity.getClass());
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        contentIntent = PendingIntent.getActivity(activity, 0, notificationIntent, 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.prinefen.middleResourceActivity");
        // Registered at most once per fragment instance; onDestroy undoes it.
        if(downloadReceiver == null){
            downloadReceiver = new DownloadReceiver();
            activity.registerReceiver(downloadReceiver, filter);
        }
        return binding.e_4 ;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(downloadReceiver != null) {
            // Unregistering a receiver the activity no longer holds throws, so the error is logged
            // rather than allowed to crash teardown.
            try {
                activity.unregisterReceiver(downloadReceiver);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-file download state: name, path, last progress and the notification builder reused for
     * updates.
     */
    public class DownloadEntry {
        public DownloadEntry(String fileName, String filePath, int currentProgress, androidx.core.app.a_2.b_2 notification) {
            this.fileName = fileName;
            this.filePath = filePath;
            this.progress = currentProgress;
            this.notification = notification;
        }
        public String fileName;
        public String filePath;
        public int progress;
        public androidx.core.app.a_2.b_2 notification;
    }

    public static PendingIntent contentIntent ;
    public static int notifyCounter = 0 ;
    public static NotificationHelper notificationHelper ;
    /**
     * max == 0 creates a new low-priority builder titled with the file name; any other max updates
     * the given builder, e.g. max 100, current 42 sets the text "42%" and stores both numbers.
     * index is the notification id, so repeated calls replace one entry, and the returned builder
     * must be passed back on later calls.
     */
    public final androidx.core.app.a_2.b_2 updateDownloadNotification(String fileName, String filePath, androidx.core.app.a_2.b_2 notification, int index, int max, int current) {
        boolean hasNew = max == 0 ;
        if(hasNew){
            notification = new androidx.core.app.a_2.b_2(activity, "channel_id_video_download");
            notification.o.icon = R.drawable.download_icon;
            notification.d = androidx.core.app.a_2.b_2.b(fileName);
            notification.c(filePath);
            notification.f = contentIntent;
            notification.g = Notification.PRIORITY_LOW;
        }else{
            notification.c(current + "%");
            notification.i = max;
            notification.j = current;
            notification.k = false;
        }
        notificationHelper.notify(index, notification.a());
        return notification;
    }

    public static LinkedList<DownloadEntry> downloadQueue;
    /**
     * Receives the broadcast action registered in onCreateView and reads its fileName extra.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("fileName") ;
        }
    }
    /**
     * Object exposed to page script through initWebView; its methods are called from script, on a
     * WebView background thread.
     */
    public class ResourceVideoBridge {
        @JavascriptInterface
        public void finish() {
        }
        @JavascriptInterface
        public void videoUrlCallback(final String fileName, final String videoBase64) {
            File videoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "3DHOLO");
            // If the folder cannot be created, returns before any dialog or file is made.
            if (!videoDir.exists()) {
                if(!videoDir.mkdirs())
                    return;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            // Names come out as VID_<yyyyMMdd>_<millis>_tmp.mp4 for the decoded data and the same
            // without _tmp for the processed result, so they never clash within one folder.
            String timeStamp = dateFormat.format(new Date()) + "_" + System.currentTimeMillis();
            String saveVideoFilePath_0 = videoDir.getPath() + File.separator + "VID_" + timeStamp + "_tmp.mp4";
            String saveVideoFilePath_1 = videoDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4";
            File saveVideoFile = new File(saveVideoFilePath_0);
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getResources().getString(R.string.saveing_video));
            progressDialog.setCancelable(false);
            progressDialog.show();

            try {
                // Strips the data-URL prefix if present, otherwise decodes the string as is;
                // malformed base64 throws and lands in the catch below.
                byte[] bytes = Base64.decode(videoBase64.replaceFirst("data:video/mp4;base64,", ""), Base64.DEFAULT);
                FileOutputStream fileOutputStream = new FileOutputStream(saveVideoFilePath_0);
                try {
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }
                // 请求MediaScanner扫描新下载的文件
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveVideoFile)));
                // VideoProcessor reads the temporary file and writes the final path; the callback
                // receives both files and the dialog to finish up.
                VideoProcessor.instance.process(saveVideoFilePath_0, saveVideoFilePath_1,
                        new ResourceVideoSaveCallback(this, saveVideoFilePath_1, saveVideoFile, progressDialog));
            } catch (Exception e) {
                e.printStackTrace();
                // Any decode, write or start-up failure removes the partial temporary file and
                // shows the failure text in the same dialog.
                showFailureAndDismiss(saveVideoFile, progressDialog, getResources().getString(R.string.save_video_fail));
            }
        }
    }

    /**
     * Deletes the temporary file if present, puts the failure text in the still-visible dialog and
     * schedules its dismissal on the main executor after 3000 ms, so the message stays readable
     * for three seconds.
     */
    private static void showFailureAndDismiss(File tempFile, ProgressDialog progressDialog, final String saveFailure) {
        if(tempFile.exists()) tempFile.delete();
        progressDialog.setMessage(saveFailure);
        AppExecutors.mainThread.executeDelayed(new DismissDialogTask(progressDialog), 3000L);
    }

    @Override
    public void onComponentShown(androidx.fragment.app.l_2 manager) {
        manager.f(false, false);
    }

    @Override
    public void onComponentHidden(androidx.fragment.app.l_2 manager) {
        manager.f(false, false);
    }
}
