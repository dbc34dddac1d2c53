/*
 * Static helpers used across the app: device firmware checks, an update feed cached in
 * versionInfo, file and directory copy and delete, dialogs and toasts, preferences, name cleaning
 * and audio duration lookup. The firmware checks read the arm string of the shared AppContainer
 * binding as underscore-separated parts, a model name followed by three numeric parts.
 * fetchVersionInfo fills versionInfo with '#'-separated fields, which isUpdateRequired,
 * getVersionMessage and getVersionNotice split later; until a fetch succeeds they return false or
 * "". lastClickTime is mutable state that the synchronized isRapidClick reads and updates.
 */
package app.toast;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import app.device.DeviceController;
import app.di.component.AppConfig;
import app.ui.ApkDownloadTask;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import kotlin.io.ByteStreamsKt;
import state.AppContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class AppUtils {
    /**
     * Time in milliseconds of the last click that isRapidClick accepted; it starts at 0, so the
     * first call is always accepted.
     */
    public static long lastClickTime;
    /**
     * Shared container singleton; deviceBinding, featureToggle and onlineState are read from it.
     */
    public static AppContainer appState = AppContainer.AppHolder.INSTANCE;
    /**
     * Filled by fetchVersionInfo in document order: code and number text, each followed by '#',
     * then content with no separator. A feed with code 209, number 2.1 and content "fixes" gives
     * "209#2.1#fixes", so split index 0 is the code, 1 is the number and 2 is the notice.
     */
    public static String versionInfo = "";

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        new SimpleDateFormat("MM-dd");
    }

    
    /**
     * Concatenates the three numeric parts: "X50_1_0_9" gives 109 and passes, while "X50_1_0_8"
     * gives 108. A V65 or X50 version below its threshold still passes when its model name is
     * absent from AppConfig.modelNamesX50Pair, and so does any other model not in that list.
     */
    public static boolean isVersionSupported() {
        // With no binding yet, asks the device to reset and blocks the calling thread for a
        // second, then reads the binding once more; there is no further retry.
        if (appState.deviceBinding == null) {
            new DeviceController(AppContainer.AppHolder.INSTANCE.channelContext).sendReset();
            try {
                // give the device a moment before reading the binding again
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A missing binding or an empty arm leaves result at 0, so the method returns false.
        String version = appState.deviceBinding == null ? "" : appState.deviceBinding.arm;
        int result = 0;
        List<String> modelNames = AppConfig.modelNamesX50Pair;
        if (version != null && !version.equals("")) {
            String[] menus = version.split("_");
            // For V65 or X50, fewer than four parts throws ArrayIndexOutOfBoundsException and
            // non-digit parts throw NumberFormatException. Other model names never reach parseInt
            // because equals short-circuits.
            if (menus[0].equals("V65") && Integer.parseInt(menus[1] + menus[2] + menus[3]) >= 130) {
                result = 1;
            } else if (menus[0].equals("X50") && Integer.parseInt(menus[1] + menus[2] + menus[3]) >= 109) {
                result = 1;
            } else if (!modelNames.contains(menus[0])) {
                result = 1;
            }
        }
        return (result == 1);
    }

    /**
     * Overwrites privatePath. On Android 11 and later the path is opened as a file URI through the
     * content resolver and copied in 8 KiB chunks, and a missing source surfaces as an
     * IOException. Earlier versions copy with a 1 KiB buffer, and a missing source just leaves an
     * empty target.
     */
    public static void copyUriToFile(Context context, String fileUri, String privatePath) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Uri fUri = Uri.fromFile(new File(fileUri));
            try (InputStream inputStream = new ParcelFileDescriptor.AutoCloseInputStream(context.getContentResolver().openFileDescriptor(fUri, "r"));
                 FileOutputStream outputStream = new FileOutputStream(privatePath)) {
                ByteStreamsKt.copyTo(inputStream, outputStream, 8 * 1024);
            }
        } else {
            File from = new File(fileUri);
            File to = new File(privatePath);
            long length = from.length();
            if (!to.exists()) {
                // The target is created before the source is checked, so it exists even when
                // nothing is copied.
                to.createNewFile();
            }
            if (from.exists()) {
                try (FileInputStream isFile = new FileInputStream(from);
                     FileOutputStream fosTo = new FileOutputStream(to)) {
                    byte bt[] = new byte[1024];
                    int c;
                    while ((c = isFile.read(bt)) != -1) {
                        fosTo.write(bt, 0, c);
                    }
                }
            }
        }
    }
	
    public static boolean isFeatureEnabled() {
        return appState.featureToggle.getValue();
    }
	
    /**
     * The binding's arm string, used as the firmware version by isVersionAtLeast150; "" when no
     * device is bound.
     */
    public static String getToken() {
        return appState.deviceBinding == null ? "" : appState.deviceBinding.arm;
    }

    /**
     * Blocking network call, so it must not run on the main thread. It picks the Chinese feed when
     * the default language starts with "zh" and the English feed otherwise, and the base URL can
     * be overridden by the system property app.update.site.
     */
    public static String fetchVersionInfo() {
        Response response = null;
        try {
            // Cleared first so that a failed fetch or a non-200 reply leaves "" instead of the
            // previous result.
            versionInfo = "";
            String url = Locale.getDefault().getLanguage().startsWith("zh") ?
                         System.getProperty("app.update.site", "https://updates.example") + "/versions.xml" :
                         System.getProperty("app.update.site", "https://updates.example") + "/versions_en.xml";
            response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (response.code() == 200) {
                InputStream inputstream = response.body().byteStream();
                XmlPullParser pullParser = Xml.newPullParser();
                pullParser.setInput(inputstream, "UTF-8");
                int event = pullParser.getEventType();
                StringBuilder builder = new StringBuilder();
                String nodeName;
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            nodeName = pullParser.getName();
                            if (nodeName.equals("code") || nodeName.equals("number")) {
                                // nextText leaves the parser on the matching END_TAG, so the
                                // next() at the loop end moves past the element.
                                builder.append(pullParser.nextText());
                                builder.append("#");
                            } else if (nodeName.equals("content")) {
                                // The content field has no trailing '#', so it stays the last
                                // field; each run of three tabs becomes a newline, so "a\t\t\tb"
                                // turns into "a\nb".
                                builder.append(pullParser.nextText().replaceAll("\t\t\t","\n"));
                            }
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    event = pullParser.next();
                }
                versionInfo = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                // Closing the response releases the connection on success, on a non-200 reply and
                // on exceptions alike.
                response.close();
            }
        }
        return versionInfo;
    }
	
    // usage: setDialogShowing(dialog, false)
    public static void setDialogShowing(Dialog dialog, boolean showing) {
        // set mShowing of Dialog
        try {
            // getDeclaredField only finds fields declared in that exact class, so the class two
            // levels above the dialog's runtime class must declare mShowing. Otherwise the
            // exception is printed and the dialog is left unchanged.
            Field showingField = dialog.getClass().getSuperclass().getSuperclass().getDeclaredField("mShowing");
            showingField.setAccessible(true);
            showingField.set(dialog, showing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
    /**
     * Returns true within 1000 ms of the last accepted call, and rapid calls do not move the
     * timestamp. Clicks at 0, 600 and 1100 ms: 600 is rapid, and 1100 is accepted because 1100 - 0
     * >= 1000.
     */
    public static synchronized boolean isRapidClick() {
        boolean flag = false;
        long stamp = System.currentTimeMillis();
        if (stamp - lastClickTime < 1000L) {
            flag = true;
        } else {
            lastClickTime = stamp;
        }
        return flag;
    }

    public static boolean isCsVersion(String v) {
        return v.startsWith("CS_V");
    }
	
    /**
     * Null, whitespace-only strings, empty collections and empty maps count as empty; any other
     * object, arrays included, is non-empty.
     */
    public static final boolean isEmpty(final Object obj) {
        if (null == obj) {
            return true;
        }
        if ("".equals(obj)) {
            return true;
        }
        if (obj instanceof String) {
            if (((String) obj).trim().length() == 0) {
                return true;
            }
        } else if (obj instanceof Collection<?>) {
            if (((Collection<?>) obj).size() == 0) {
                return true;
            }
        } else if (obj instanceof Map<?, ?>) {
            if (((Map<?, ?>) obj).size() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message must already have a target Handler, because sendToTarget delivers it there.
     */
    public static void sendMessage(Message message_, int params, Bundle data_) {
        message_.what = params;
        message_.setData(data_);
        message_.sendToTarget();
    }

    public static void savePreference(String key, String value, Context context) {
        // apply commits in memory right away and writes to disk in the background, without
        // reporting failure.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
	
    public static boolean isVersionAtLeast150() {
        // "X50_1_5_0" passes; "X50_1_4_9" fails because its second part, 4, is below 5.
        return isVersionAtLeast(getToken(), "150");
    }

    public static void showCenteredToastResId(Context context, int rId, int duration) {
        Toast toast = Toast.makeText(context, rId, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenteredToast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The parts are compared one by one as numbers with the digits of standard, so "X50_1_10_0"
     * passes "150" and "X50_1_4_10" does not.
     */
    public static boolean isVersionAtLeast(String version, String standard) {
        // An empty or whitespace-only version fails without parsing.
        if (isEmpty(version)) {
            return false;
        }
        // Index 0 is the model name, so the loop reads parts 1 to 3.
        final String[] menu_v = version.split("_");
        for (int i = 0; i < 3; i++) {
            // standard needs at least three digit characters; a version with fewer than four parts
            // or with non-numeric parts throws an uncaught exception.
            int part = Integer.parseInt(menu_v[i + 1]), wanted = standard.charAt(i) - '0';
            if (part != wanted) {
                // The first differing part decides the result; if all three parts are equal, the
                // version passes.
                return part > wanted;
            }
        }
        return true;
    }

    /**
     * Same copy as the pre-Android 11 branch of copyUriToFile, but every exception is printed and
     * swallowed, so callers get no failure signal.
     */
    public static void copyFile(String oldPath$Name, String newPath$Name) {
        try {
            File oldFile = new File(oldPath$Name);
            File to = new File(newPath$Name);
            long length = oldFile.length();
            if (!to.exists()) {
                to.createNewFile();
            }
            if (oldFile.exists()) {
                //readable
                try (FileInputStream isFile = new FileInputStream(oldFile);
                     //writable
                     FileOutputStream fosTo = new FileOutputStream(to)) {
                    byte bt[] = new byte[1024];
                    int c;
                    while ((c = isFile.read(bt)) != -1) {
                        fosTo.write(bt, 0, c);
                    }
                }
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * Returns true when anything, file or directory, already exists at path, or when mkdirs
     * creates it with its parents.
     */
    public static boolean createDirectory(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        path.endsWith(File.separator);
        if (file.mkdirs()) {
            return true;
        }
        return false;
    }

    /**
     * filePath must name a directory, because list() returns null for a plain file. Files are
     * deleted recursively, but the directory and its subdirectories stay as empty folders, and the
     * result is true whenever the path exists, even if some deletes fail.
     */
    public static boolean deleteDirectory(final String filePath) {
        File directory = new File(filePath);
        if (!directory.exists()) {
            return false;
        }
        for (String menu_d : directory.list()) {
            final File delete = new File(filePath, menu_d);
            if (delete.isDirectory()) {
                deleteDirectory(delete.getAbsolutePath());
            } else {
                delete.delete();
            }
        }
        return true;
    }

    /**
     * True only when path is an existing regular file and the delete succeeds; directories and
     * missing paths give false.
     */
    public static boolean deleteFile(String filePath) {
        File file;
        try {
            file = new File(filePath);
            if (file.exists()) {
                if (file.isFile()) {
                    if (file.delete()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static void showConfirmDialog(Context context, String nameText, String downloadTitle, String title, String confirmText, String cancelText) {
        // The same task instance is shared by both buttons. The title gets the feed's number field
        // from getVersionMessage, and the dialog cannot be dismissed without choosing a button.
        ApkDownloadTask task = new ApkDownloadTask(context);
        new AlertDialog.Builder(context)
             .setTitle(title + getVersionMessage())
             .setMessage(nameText)
             .setPositiveButton(confirmText, new DownloadConfirmListener(task, downloadTitle))
             .setNegativeButton(cancelText, (dialog, which) -> task.cancel(true))
             .setCancelable(false)
             .show();
    }

    // auto dismiss after 2 seconds
    public static void showTimedMessage(Context context, int resId) {
        TextView messageTextView = new TextView(context);
        messageTextView.setText(resId);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTextSize(16); // 16 sp
        messageTextView.setTextColor(Color.BLACK);
        // setPadding takes pixels, so the 40 px top gap looks different on screens of different
        // density.
        messageTextView.setPadding(0, 40, 0, 0); // left top right bottom
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                      .setView(messageTextView)
                      .setCancelable(false)
                      .create();
        alertDialog.show();

        // java.util.Timer runs the task on its own background thread, and each call creates a new
        // Timer.
        new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                }
            }, 2000);
    }

    /**
     * Removes every listed ASCII and full-width punctuation character, then trims the ends; spaces
     * and underscores inside are kept. For example, "my:file(1)" becomes "myfile1".
     */
    public static String stripSpecialChars(String fileName) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(fileName);
        return matcher.replaceAll("").trim();
    }

    public static Boolean hasSpecialChars(String str) {
        // Same set plus \s, so "my file" is reported as having special characters because of the
        // space.
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\"\\s]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    public static Boolean isNameLengthValid(String str) {
        // Counts bytes in the platform default charset: ten three-byte CJK characters make 30
        // bytes and pass.
        return str.getBytes().length <= 30; // 30 bytes
    }

    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * True when the feed code (field 0) is above 208: "209#…" gives true and "208#…" gives false.
     * A value shorter than 3 characters or a non-numeric code gives false.
     */
    public static boolean isUpdateRequired() {
        try {
            if (versionInfo.length() >= 3) {
                if (Integer.parseInt(versionInfo.split("#")[0]) > 208) {
                    return true;
                }
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
        return false;
    }

    public static long getAudioDuration(File audioFile) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioFile.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // The player is released in finally after getDuration, which reports milliseconds.
            return mediaPlayer.getDuration();
        } finally {
            mediaPlayer.release();
        }
    }

    public static long getAudioDurationFromPath(String path) {
        File audioFile = new File(path);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioFile.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return mediaPlayer.getDuration();
        } finally {
            mediaPlayer.release();
        }
    }

    public static Set<String> getStorageRoots(final Context context) {
        Set<String> devPaths = new HashSet<>();
        for (File temp : context.getExternalFilesDirs("mounted")) {
            // Cuts each app-specific path before "/Android/data/", so
            // "/storage/emulated/0/Android/data/pkg/files/mounted" gives "/storage/emulated/0".
            // The set drops duplicate volume roots.
            devPaths.add(temp.getPath().substring(0, temp.getPath().indexOf("/Android/data/")));
        }
        return devPaths;
    }

    /**
     * Prefers the app's external files directory when storage is mounted, and otherwise falls back
     * to internal storage.
     */
    public static String getAppStorageDir(final Context context) {
        if (context == null) {
            return "";
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fileLocation = context.getExternalFilesDir(null);
            if (fileLocation != null) {
                return fileLocation.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static int computePercent(int seek,long duration){
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // Rounds the ratio to two decimals, using Locale.US so the '.' separator parses back, then
        // scales by 100 and truncates. Seek 1234 of 10000 gives "0.12", so 12.
        return Double.valueOf(Double.valueOf(df.format(seek * 1.0 / duration)) * 100).intValue();
    }

    public static String getPreference(final String key, Context context) {
        if (context == null) {
            return "";
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String getVersionMessage() {
        // version message
        try {
            if (versionInfo.length() >= 3) {
                // Field 1 is the version number; fewer fields throw inside the try, and the method
                // returns "".
                return versionInfo.split("#")[1];
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
        return "";
    }

    public static String getVersionNotice() {
        // version notice
        try {
            if (versionInfo.length() >= 3) {
                // Field 2 is the content notice from the feed.
                return versionInfo.split("#")[2];
            }
        } catch (Exception er) {
            er.printStackTrace();
        }
        return "";
    }

    /**
     * The path must contain a '.' after its last '/'. "/sdcard/Music/summer_song_final.mp3" gives
     * "summer_song_final", is cut to "summer_son" and keeps its underscore.
     */
    public static String extractFileName(String file) {
        String fileName = file.substring(file.lastIndexOf("/") + 1);
        fileName = fileName.substring(0, fileName.lastIndexOf("."));
        if (fileName.length() > 10) {
            // first 10 characters
            fileName = fileName.substring(0,10);
        }
        if (fileName.length() > 0) {
            fileName = stripSpecialChars(fileName);
            // Drops trailing characters until the name fits the 30-byte limit that
            // isNameLengthValid checks.
            while (fileName.getBytes().length > 30) { // 30 bytes
                fileName = fileName.substring(0,fileName.length()-1);
            }
        }
        return fileName;
    }

    public static String getWifiSsid(WifiManager wifiManager) {
        final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        final String SSID = wifiInfo.getSSID();
        // The platform reports an unknown network as "<unknown ssid>"; a known SSID comes wrapped
        // in quotes, so "\"HomeNet\"" returns HomeNet.
        if (!"<unknown ssid>".equals(SSID)) {
            return SSID.replaceAll("\"", "");
        }
        return "";
    }

    // whether the device link is up (AppContainer.onlineState), so its router Wi-Fi can be asked for
    public static boolean isOnlineMode() {
        return appState.onlineState.getValue();
    }

    // keeps the cloud server the user picked in the region spinner
    public static void applyHost(Context context, String host) {
        // Stored under "cloud_host"; getPreference("cloud_host", context) reads it back, and
        // returns "" before anything has been saved.
        savePreference("cloud_host", host, context);
    }
}
