/*
 * Shows a cloud web page in a WebView and lets that page upload a photo, a video or a picked file.
 * A file chooser request from the page stores its callback and opens a dialog with three sources:
 * camera photo, camera video or a content picker. Each source starts an activity with its own
 * request code (1 picker, 2 photo, 3 video), and onActivityResult answers whichever callback is
 * pending. Camera permission requests use codes 4 and 5 and resume capture in
 * onRequestPermissionsResult. A repeated photo or video capture first deletes the previous capture
 * file on a background thread, then posts to captureHandler to start the camera.
 */
package com.prinefen.middle.ui.platform.coeus.webview;

import android.Manifest;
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
import android.provider.Settings;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.prinefen.middle.R;

import common.coeus.core.config.ApiConstants;
import common.ui.statusbar.StatusBarUtils;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CloudActivity extends AppCompatActivity {
	Context  hostContext;
	private ValueCallback<Uri[]> uploadCallbackArray;
	private ValueCallback<Uri> uploadCallback;
	private String photoPath;
	private String videoPath;
	private Thread deleteThread;
	private String lastVideoPath;
	private String lastPhotoPath;
	protected WebView webView;
	protected ProgressBar progressBar;
	/**
	 * The bar is shown when a page starts and hidden when it finishes. shouldOverrideUrlLoading
	 * defers to the default, so links open inside this WebView.
	 */
	private  WebViewClient webViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}



	};
	
	private WebChromeClient webChromeClient = new WebChromeClient() {

		// Returning true tells the WebView the alert was handled here, so its own alert is not
		// shown. The result is confirmed at once, so the page's script carries on without waiting
		// for the user to close this dialog.
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			builder.i(message);
			builder.p(getResources().getString(R.string.dialog_sure), null);
			builder.d(false);
			builder.a().show();
			result.confirm();
			return true;
		}


		// Stores the single-URI callback and shows the same upload dialog. This method is not an
		// override, so it is reached only by a caller that looks it up by name.
		@SuppressWarnings("unused")
		public void openFileChooser(ValueCallback<Uri> uploadMessage, String aceeptType, String capture) {
			uploadCallback = uploadMessage;
			showUploadDialog();
		}


		// Returning true takes over filePathCallback, which must then be answered once through
		// onReceiveValue. The cancel listener, onActivityResult and cancelPendingUpload each
		// answer it and then clear it. A new chooser request overwrites any callback still stored.
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			uploadCallbackArray = filePathCallback;
			showUploadDialog();
			return true;
		}


		// Progress 100 hides the bar here as well as in onPageFinished, whichever of the two fires
		// first.
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			progressBar.setProgress(newProgress);
			if(newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	};
	/**
	 * Created without a Looper while the activity is being built, so it runs on the main thread.
	 * This lets the background delete threads start the camera back on that thread: message 1
	 * starts a photo capture and message 2 starts a video capture.
	 */
	Handler captureHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what ==1){
				launchImageCapture();
			}else if (msg.what == 2){
				launchVideoCapture();
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_cloud);
		hostContext=this;
		initWebView();

	}
	private void initWebView() {
		StatusBarUtils.with(this).init();
		// The WebView's top margin is set to the height that getStatusBarHeight returns, so the
		// page starts below that height.
		int top = StatusBarUtils.getStatusBarHeight(this);
		webView = (WebView) findViewById(R.id.webview);
		progressBar=(ProgressBar) findViewById(R.id.progressbar);
		RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		margin.topMargin = top;
		webView.setLayoutParams(margin);
		webView.getSettings().setTextZoom(100);
		String webPath=ApiConstants.CLOUD_URL;


		// The language comes from the first configured locale on Android N and later, or from the
		// single legacy locale before N. For example, "zh-TW" starts with "zh" and gives
		// "&language=zh"; "fr" or an empty language gives "&language=en".
		String content_url = null;
		Locale curLocale = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? getResources().getConfiguration().getLocales().get(0) : getResources().getConfiguration().locale;
		String language = curLocale.getLanguage();
		if (!TextUtils.isEmpty(language)) {
			if (language.startsWith("zh")) {
				content_url = webPath + "&language=zh";
			} else {
				content_url = webPath + "&language=en";
			}
		} else {
			content_url = webPath + "&language=en";
		}
		// Appending the current time in milliseconds gives every load a different URL, which works
		// together with LOAD_NO_CACHE below to fetch a fresh page.
		content_url += "&v=" + new Date().getTime();
		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(webViewClient);

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		// Exposes CloudPlatformBridge to the page's JavaScript under the name "android". Calling
		// android.exitCloudPlatform() from the page therefore closes this activity.
		webView.addJavascriptInterface(new CloudActivity.CloudPlatformBridge(), "android");
		webView.loadUrl(content_url);
	}

	public class CloudPlatformBridge{
		@JavascriptInterface
		public void exitCloudPlatform(){
			finish();
		}

	}
	/**
	 * Names the output file with a random UUID in the app's external pictures folder, so captures
	 * never collide. The path is kept in photoPath so that onActivityResult case 2 can find the
	 * file.
	 */
	private void launchImageCapture() {
		Intent  intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String random = String.valueOf(UUID.randomUUID());
		File file = new File(hostContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), random + "_upload.png");
		Uri imageUri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			imageUri = FileProvider.getUriForFile(hostContext, "com.prinefen.middle.fileProvider", file);
		} else {
			imageUri = Uri.fromFile(file);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		photoPath = file.getAbsolutePath();
		startActivityForResult(intent, 2);
	}

	/**
	 * Works like launchImageCapture, but writes an .mp4 file, also in the pictures folder, and
	 * keeps its path in videoPath for request code 3.
	 */
	private void launchVideoCapture() {
		Intent  intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		String random = String.valueOf(UUID.randomUUID());
		File file = new File(hostContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), random + "_upload.mp4");
		Uri imageUri = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			imageUri = FileProvider.getUriForFile(hostContext, "com.prinefen.middle.fileProvider",file);
		} else {
			imageUri = Uri.fromFile(file);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		videoPath = file.getAbsolutePath();
		startActivityForResult(intent, 3);
	}
    /**
     * Every pending callback must end up answered. Cancelling the dialog is handled here; choosing
     * a source hands the answer on to onActivityResult, or to onRequestPermissionsResult when
     * permission is refused.
     */
    public void showUploadDialog(){
    	AlertDialog.Builder dlg=new AlertDialog.Builder(CloudActivity.this);
    	dlg.s(getResources().getString(R.string.photo_upload_method));
		dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Answering null on cancel releases the page's pending chooser, so the page can
				// open it again.
				if (uploadCallback != null){
					uploadCallback.onReceiveValue(null);
					uploadCallback=null;
				}
				if (uploadCallbackArray != null){
					uploadCallbackArray.onReceiveValue(null);
					uploadCallbackArray = null;
				}
			}
		});
    	dlg.p(getResources().getString(R.string.camera_photo), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Remove the previous capture in the background, then capture again
				if (!TextUtils.isEmpty(lastPhotoPath)){
					deleteThread = new Thread(new Runnable() {
						@Override
						public void run() {
							new File(lastPhotoPath).delete();
							// The handler is read into a local and checked because onDestroy sets
							// captureHandler to null while this thread may still be running.
							Handler handler = captureHandler;
							if (handler != null) {
								handler.sendEmptyMessage(1);
							}
						}
					});
					deleteThread.start();
				}else {
					// With no earlier photo, the camera permission is checked first. Request code
					// 4 brings the user's answer to onRequestPermissionsResult, which starts the
					// capture if permission is granted.
					if (androidx.core.content.a.a(hostContext, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
						launchImageCapture();
					} else {
						ActivityCompat.requestPermissions(CloudActivity.this, new String[]{Manifest.permission.CAMERA}, 4);
					}
				}

			}
		}).k(getResources().getString(R.string.camera_video), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Mirrors the photo branch: the last video is deleted and message 2 is posted.
				// Otherwise the permission is checked, with request code 5.
				if (!TextUtils.isEmpty(lastVideoPath)){
					deleteThread = new Thread(new Runnable() {
						@Override
						public void run() {
							new File(lastVideoPath).delete();
							Handler handler = captureHandler;
							if (handler != null) {
								handler.sendEmptyMessage(2);
							}
						}
					});
					deleteThread.start();
				}else {
					if (androidx.core.content.a.a(hostContext, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED) {
						launchVideoCapture();
					}else{
						ActivityCompat.requestPermissions(CloudActivity.this, new String[]{Manifest.permission.CAMERA},5 );
					}
				}
			}
		}).l(getResources().getString(R.string.album), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				launchContentPicker();
			}
		});
    	dlg.a().show();
    }
	private void launchContentPicker() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*", "image/*"});
		startActivityForResult(Intent.createChooser(intent, "Choose Resources"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the picker and the two capture codes are handled here. With no callback pending
		// there is nobody to answer, so the result is dropped.
		if (requestCode != 1 && requestCode != 2 && requestCode != 3) {
			return;
		}
		if (null == uploadCallback && null == uploadCallbackArray) {
			return;
		}
		// A cancelled or failed activity answers both pending callbacks with null and then returns
		// at the next check.
		if (resultCode != Activity.RESULT_OK ) {
			if(uploadCallback != null) {
				uploadCallback.onReceiveValue(null);
				uploadCallback = null;
			}
			if(uploadCallbackArray != null) {
				uploadCallbackArray.onReceiveValue(null);
				uploadCallbackArray = null;
			}
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri value = null;
		switch (requestCode) {
		case 1:
			// A picker result with no intent leaves value null, so the callbacks receive null.
			if (intent != null) {
				value = intent.getData();
			}
			break;
		case 2:
			// The media-scan broadcast makes the new file visible to other apps. Recording
			// lastPhotoPath means the next photo capture deletes this file first. For example,
			// after two photo captures only the second file remains on disk.
			if (!TextUtils.isEmpty(photoPath)) {
				File file = new File(photoPath);
				Uri localUri = Uri.fromFile(file);
				Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
				sendBroadcast(localIntent);
				value = Uri.fromFile(file);
				lastPhotoPath = photoPath;
			}
			break;
		case 3:
			// Same as case 2, but for the video file, tracked through lastVideoPath.
			if (!TextUtils.isEmpty(videoPath)) {
				File file = new File(videoPath);
				Uri localUri = Uri.fromFile(file);
				Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
				sendBroadcast(localIntent);
				value = Uri.fromFile(file);
				lastVideoPath = videoPath;
			}
			break;
		default:
			break;
		}
		// Each pending callback is answered and then cleared. The legacy one gets the bare URI;
		// the array one gets a one-element array.
		if(uploadCallback != null) {
			uploadCallback.onReceiveValue(value);
			uploadCallback = null;
		}
		if(uploadCallbackArray != null) {
			// If value stayed null, the array callback gets null, as on cancel.
			uploadCallbackArray.onReceiveValue(value == null ? null : new Uri[]{value});
			uploadCallbackArray = null;
		}

	}
	@Override
	public void onDestroy() {
		// Clearing captureHandler stops a still-running delete thread from starting a capture
		// after the activity is gone. Clearing deleteThread only drops the reference and does not
		// stop the thread.
		webView.destroy();
		webView=null;
		deleteThread =null;
		captureHandler =null;
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		// Back steps through the WebView's history first; only when no page is left to go back to
		// does it fall through to the default handling.
		if(webView.canGoBack() && key == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(key, event);
		}
	}

	/**
	 * Used when camera permission is refused, so the page's chooser is released with a null
	 * answer.
	 */
	private void cancelPendingUpload() {
		if (uploadCallback != null) {
			uploadCallback.onReceiveValue(null);
			uploadCallback = null;
		}
		if (uploadCallbackArray != null) {
			uploadCallbackArray.onReceiveValue(null);
			uploadCallbackArray = null;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array returns without touching the pending callbacks.
		if (grantResults == null || grantResults.length == 0) {
			return;
		}
		switch (requestCode){
			case 4:
				// If permission is refused, the pending upload is cancelled and a dialog is shown.
				// Its settings button opens this app's system details page, found by the package
				// name, where the camera permission can be granted.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					launchImageCapture();
				} else {
					cancelPendingUpload();
					AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
					builder.s(getResources().getString(R.string.cannot_photo));
					builder.i(getResources().getString(R.string.take_photo_not_authorized));
					builder.k(getResources().getString(R.string.dialog_cancel), null);
					builder.p(getResources().getString(R.string.to_set), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent mIntent = new Intent();
							// startActivity is called with FLAG_ACTIVITY_NEW_TASK added, so the
							// app's settings page opens as a new task.
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getPackageName(), null);
							mIntent.setData(uri);
							startActivity(mIntent);
						}
					});
					builder.a().show();
				}
				break;
			case 5:
				// Mirrors code 4 for video: a grant starts the video capture, and a refusal
				// cancels the upload and shows the video version of the same dialog.
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					launchVideoCapture();
				}else {
					cancelPendingUpload();
					AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
					builder.s(getResources().getString(R.string.cannot_video));
					builder.i(getResources().getString(R.string.take_video_not_authorized));
					builder.k(getResources().getString(R.string.dialog_cancel), null);
					builder.p(getResources().getString(R.string.to_set), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent mIntent = new Intent();
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getPackageName(), null);
							mIntent.setData(uri);
							startActivity(mIntent);
						}
					});
					builder.a().show();
				}
				break;
			default:
				break;
		}
	}

}
