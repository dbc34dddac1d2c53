package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import com.prinefen.middle.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.stream.Stream;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.sun.net.httpserver.HttpServer;

import device.standin.CoeusDevice;
import device.standin.DeviceStandIn;
import device.standin.WldyDeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The app's host: starts the device stand-in when asked, starts MainActivity in Robolectric and
 * carries out the steps of a file, printing the visible screen (ids and texts) after each step
 * and writing a PNG of it. Not one of the tests (its name matches none of surefire's patterns);
 * README's start command runs it.
 *
 * System properties: launcher.steps (the steps file, required), launcher.out (where the PNGs go,
 * default target/launcher), launcher.standin (coeus or wldy: start that device stand-in),
 * device.address (the stand-in's and the app's device address, default 127.0.0.1), launcher.deviceno
 * (the Coeus stand-in's device number, X50_202300001 by default; its model is the part before the serial),
 * launcher.arm (the Coeus stand-in's ARM firmware version, X50_1_4_2 by default).
 *
 * Steps, one a line ('#' starts a comment):
 *   tap NAME              click the view whose id name or text is NAME (or the popup menu's item
 *                         titled NAME)
 *   type NAME TEXT        put TEXT into the text field NAME (#N: the Nth text field on show)
 *   seek NAME VALUE       move the seek bar NAME to VALUE, as a user's drag
 *   pick PATH             answer the picker the app opened last with the file PATH (a camera app
 *                         writes it where the app asked)
 *   pickvideo PATH        the same, with the file PATH as put among the phone's videos (MediaStoreStandIn)
 *   wifi SSID             join the phone to Wi-Fi SSID, address 127.0.0.1
 *   back                  press back
 *   wait MILLIS           let the app run for MILLIS
 *   choose NAME INDEX     select item INDEX of the drop-down (PowerSpinner) NAME
 *   standin ADDRESS NO    start one more Coeus stand-in, device number NO, on ADDRESS (a matrix)
 *   device off|on [FILE ...]  switch the WLDY stand-in off, or on again holding FILEs
 *   open CLASS            start the app's activity CLASS (for screens that no other screen opens)
 *   serve PORT DIR        serve the files of DIR over HTTP on 127.0.0.1:PORT (the web hosts' stand-in); each video's
 *                         first frame, as ffmpeg finds it, is what MediaMetadataRetriever finds in its bytes
 *   js METHOD [ARG ...]   call METHOD of the page's "android" bridge; an ARG @PATH is that file as a base64 video
 *   download URL          have the page offer URL for download (its download listener)
 *   filechooser           have the page ask for a file (its file chooser); the answer is printed
 *   preview NAME          the texture view NAME shows its surface (the camera pages' preview)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Launcher.RetrieverByBytes.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class Launcher {

    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private ShadowActivity.IntentForResult pendingPicker;
    private File out;
    private int screenCount;
    private WldyDeviceStandIn wldy;

    @Test
    public void run() throws Exception {
        String address = System.getProperty("device.address", "127.0.0.1");
        System.setProperty("device.address", address);
        String standIn = System.getProperty("launcher.standin", "");
        if (standIn.equals("coeus")) {
            CoeusDevice device = (CoeusDevice) DeviceStandIn.start(address, System.getProperty("launcher.deviceno", "X50_202300001"), "127.0.0.1").protocol;
            device.arm = System.getProperty("launcher.arm", device.arm);
        } else if (standIn.equals("wldy")) {
            wldy = WldyDeviceStandIn.start(address, 20, "welcome.bin");
        }
        out = new File(System.getProperty("launcher.out", "target/launcher"));
        out.mkdirs();
        List<String> steps = Files.readAllLines(new File(System.getProperty("launcher.steps")).toPath(), StandardCharsets.UTF_8);

        // The phone has granted the app every permission its manifest asks for.
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(app).grantPermissions(permissions);
        }
        addCamera();
        // Robolectric's MediaPlayer reads no file: a file's length is what ffprobe finds in it (15 s where it finds none)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationOf(source), 0));
        MediaStoreStandIn.register();
        activities.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
        show("start");
        for (String line : steps) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            System.out.println("> " + step);
            try {
                perform(step);
                settle();
            } catch (Exception | AssertionError e) {
                System.out.println("! " + e);
            }
            show(step);
        }
    }

    private void perform(String step) throws Exception {
        String[] parts = step.split("\\s+", 3);
        switch (parts[0]) {
            case "tap": {
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                if (popup != null && shadowOf(popup).isShowing()) {
                    // an item of the popup menu on show, by its title
                    for (int i = 0; i < popup.getMenu().size(); i++) {
                        MenuItem item = popup.getMenu().getItem(i);
                        if (rest(step, 1).contentEquals(item.getTitle())) {
                            popup.dismiss();
                            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                            return;
                        }
                    }
                }
                View view = find(rest(step, 1));
                PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                for (View row = view; window != null && window.isShowing() && row.getParent() instanceof View; row = (View) row.getParent()) {
                    if (row.getParent() instanceof AdapterView && view.getRootView() == window.getContentView().getRootView()) {
                        // a row of a list in a popup window (an AndroidX popup menu's item): the list's item click
                        AdapterView<?> list = (AdapterView<?>) row.getParent();
                        int position = list.getPositionForView(row);
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        return;
                    }
                }
                for (int i = 0; !view.isClickable() && view.getParent() instanceof ViewGroup && i < ((ViewGroup) view.getParent()).getChildCount(); i++) {
                    // a label beside the radio button or check box it names (a list row's): that button
                    if (((ViewGroup) view.getParent()).getChildAt(i) instanceof CompoundButton) {
                        view = ((ViewGroup) view.getParent()).getChildAt(i);
                    }
                }
                while (!view.isClickable() && shadowOf(view).getOnTouchListener() == null && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (!view.isClickable() && shadowOf(view).getOnTouchListener() != null) {
                    // a row that answers touches rather than clicks: a finger down and up on it
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
                    break;
                }
                view.performClick();
                break;
            }
            case "type": {
                // the field gets the focus first, as when a user taps it
                EditText field = (EditText) (parts[1].matches("#\\d+") ? field(Integer.parseInt(parts[1].substring(1))) : find(parts[1]));
                field.requestFocus();
                field.setText(parts.length > 2 ? parts[2] : "");
                break;
            }
            case "seek": {
                View view = find(parts[1]);
                int value = Integer.parseInt(parts[2]);
                if (view instanceof SeekBar) {
                    SeekBar bar = (SeekBar) view;
                    SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
                    if (listener != null) {
                        listener.onStartTrackingTouch(bar);
                    }
                    bar.setProgress(value);
                    if (listener != null) {
                        listener.onProgressChanged(bar, value, true);
                        listener.onStopTrackingTouch(bar);
                    }
                } else {
                    view.getClass().getMethod("setProgress", float.class).invoke(view, (float) value);
                }
                break;
            }
            case "pick":
            case "pickvideo": {
                if (pendingPicker == null) {
                    throw new IllegalStateException("no picker is open");
                }
                File file = new File(rest(step, 1));
                Uri output = pendingPicker.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (output != null) {
                    // a camera app: what it took goes to the file behind the app's FileProvider address
                    Object paths = ReflectionHelpers.callStaticMethod(FileProvider.class, "getPathStrategy",
                            ClassParameter.from(Context.class, current()), ClassParameter.from(String.class, output.getAuthority()));
                    File taken = ReflectionHelpers.callInstanceMethod(paths, "getFileForUri", ClassParameter.from(Uri.class, output));
                    Files.copy(file.toPath(), taken.toPath());
                }
                Intent data = new Intent().setData(parts[0].equals("pick") ? Uri.fromFile(file) : MediaStoreStandIn.addVideo(file.getAbsoluteFile()));
                shadowOf(current()).receiveResult(pendingPicker.intent, Activity.RESULT_OK, data);
                pendingPicker = null;
                break;
            }
            case "wifi": {
                Context app = RuntimeEnvironment.getApplication();
                WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setSSID(rest(step, 1));
                shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
                shadowOf(wifiManager).setConnectionInfo(info);
                shadowOf(wifiManager).setWifiState(WifiManager.WIFI_STATE_ENABLED);
                // the network joined is the one in reach
                ScanResult seen = new ScanResult();
                seen.SSID = rest(step, 1);
                shadowOf(wifiManager).setScanResults(new java.util.ArrayList<>(Arrays.asList(seen)));
                app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
                break;
            }
            case "back": {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            }
            case "choose":
                ((com.skydoves.powerspinner.PowerSpinnerView) find(parts[1])).selectItemByIndex(Integer.parseInt(parts[2]));
                break;
            case "standin":
                DeviceStandIn.start(parts[1], parts[2], "127.0.0.1");
                break;
            case "device":
                if (parts[1].equals("off")) {
                    wldy.stop();
                } else {
                    wldy = WldyDeviceStandIn.start(System.getProperty("device.address"), 20, parts.length > 2 ? parts[2].split("\\s+") : new String[0]);
                }
                break;
            case "wait":
                for (long left = Long.parseLong(parts[1]); left > 0; left -= 50) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                break;
            case "open":
                activities.peek().pause();
                activities.push(Robolectric.buildActivity(Class.forName(parts[1]).asSubclass(Activity.class)).setup());
                break;
            case "serve": {
                File dir = new File(rest(step, 2));
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(parts[1])), 0);
                server.createContext("/", exchange -> {
                    File file = new File(dir, exchange.getRequestURI().getPath());
                    byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                    exchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
                    exchange.getResponseBody().write(body);
                    exchange.close();
                });
                server.start();
                try (Stream<Path> files = Files.walk(dir.toPath())) {
                    for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                        addFrame(file);
                    }
                }
                break;
            }
            case "js": {
                String[] args = step.split("\\s+");
                Object bridge = shadowOf(webView()).getJavascriptInterface("android");
                Object[] values = new Object[args.length - 2];
                for (int i = 2; i < args.length; i++) {
                    values[i - 2] = args[i].startsWith("@") ? "data:video/mp4;base64,"
                            + Base64.encodeToString(Files.readAllBytes(new File(args[i].substring(1)).toPath()), Base64.NO_WRAP) : args[i];
                }
                for (Method method : bridge.getClass().getMethods()) {
                    if (method.getName().equals(args[1]) && method.getParameterCount() == values.length) {
                        method.invoke(bridge, values);
                    }
                }
                break;
            }
            case "download":
                long length = new URL(parts[1]).openConnection().getContentLengthLong();
                shadowOf(webView()).getDownloadListener().onDownloadStart(parts[1], "", "", "", length);
                break;
            case "filechooser":
                shadowOf(webView()).getWebChromeClient().onShowFileChooser(webView(),
                        answer -> System.out.println("  page got: " + Arrays.toString(answer)), null);
                break;
            case "preview": {
                TextureView view = (TextureView) find(parts[1]);
                SurfaceTexture texture = new SurfaceTexture(0);
                view.setSurfaceTexture(texture);
                view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step: " + parts[0]);
        }
    }

    /** The phone's camera, in Robolectric's camera shadows: one camera giving 640 x 480 photos (JPEG), previews and recordings. */
    public static void addCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        StreamConfiguration[] outputs = {new StreamConfiguration(0x21, 640, 480, false), new StreamConfiguration(0x22, 640, 480, false)};
        StreamConfigurationDuration[] none = new StreamConfigurationDuration[0];
        ((ShadowCameraCharacteristics) Shadow.extract(characteristics)).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                new StreamConfigurationMap(outputs, none, none, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    private static int durationOf(DataSource source) {
        try {
            Field path = DataSource.class.getDeclaredField("dataSource");
            path.setAccessible(true);
            MediaInformation info = FFprobeKit.getMediaInformation((String) path.get(source)).getMediaInformation();
            return (int) (info.getAllProperties().getJSONObject("format").getDouble("duration") * 1000);
        } catch (Exception e) {
            return 15000;
        }
    }

    /** Hands Robolectric's MediaMetadataRetriever the first frame that ffmpeg finds in a video, under the video's bytes (RetrieverByBytes). */
    private static void addFrame(Path file) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.toString(), "-frames:v", "1", "-f", "image2pipe", "-c:v", "png", "-")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] png = ffmpeg.getInputStream().readAllBytes();
        if (ffmpeg.waitFor() == 0 && png.length > 0) {
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("bytes " + Arrays.hashCode(Files.readAllBytes(file))), -1,
                    BitmapFactory.decodeByteArray(png, 0, png.length));
        }
    }

    /**
     * Robolectric's MediaMetadataRetriever, but it knows a MediaDataSource (Glide hands a video so) by its bytes,
     * where its own knows every one as the same, so that each video finds its frame (addFrame).
     */
    @Implements(MediaMetadataRetriever.class)
    public static class RetrieverByBytes extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected void setDataSource(MediaDataSource source) {
            try {
                byte[] bytes = new byte[(int) source.getSize()];
                for (int read = 0, n; read < bytes.length && (n = source.readAt(read, bytes, read, bytes.length - read)) > 0; read += n) {
                }
                setDataSource(DataSource.toDataSource("bytes " + Arrays.hashCode(bytes)));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    private WebView webView() {
        Deque<View> views = new ArrayDeque<>();
        views.add(current().getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof WebView && view.isShown()) {
                return (WebView) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new IllegalStateException("no web page on the screen");
    }

    private static String rest(String step, int words) {
        return step.split("\\s+", words + 1)[words];
    }

    private Activity current() {
        return activities.peek().get();
    }

    /** Runs what is posted, follows activities the app starts and drops the ones that finished. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        while (activities.size() > 1 && current().isFinishing()) {
            activities.pop().pause().stop().destroy();
            activities.peek().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowActivity.IntentForResult forResult = shadowOf(current()).getNextStartedActivityForResult();
        if (forResult != null) {
            shadowOf(current()).getNextStartedActivity();
            if (forResult.intent.getComponent() == null) {
                pendingPicker = forResult;
                System.out.println("  picker open: " + forResult.intent);
                return;
            }
        }
        Intent started = forResult != null ? forResult.intent : shadowOf(current()).getNextStartedActivity();
        if (started == null) {
            return;
        }
        if (started.getComponent() == null) {
            System.out.println("  started outside the app: " + started);
            return;
        }
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        activities.peek().pause();
        activities.push(Robolectric.buildActivity(type, started).setup());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Nth text field (from 1) on show, in the dialog on show if there is one. */
    private EditText field(int n) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Deque<View> views = new ArrayDeque<>(Arrays.asList(dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView()));
        List<EditText> fields = new java.util.ArrayList<>();
        while (!views.isEmpty()) {
            View view = views.pollFirst();
            if (view instanceof EditText && view.isShown()) {
                fields.add((EditText) view);
            }
            for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
                views.addFirst(((ViewGroup) view).getChildAt(i));
            }
        }
        return fields.get(n - 1);
    }

    private View find(String name) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && find(popup.getContentView(), name) != null) {
            return find(popup.getContentView(), name);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View found = find(dialog.getWindow().getDecorView(), name);
            if (found != null) {
                return found;
            }
        }
        View found = find(current().getWindow().getDecorView(), name);
        if (found == null) {
            throw new IllegalArgumentException("no view " + name + " on the screen");
        }
        return found;
    }

    private View find(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (name.equals(idName(view)) || text != null && name.contentEquals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Prints the ids and texts on show and writes the screen as a PNG. */
    private void show(String step) throws Exception {
        Activity activity = current();
        System.out.println("== " + activity.getClass().getSimpleName() + " after: " + step);
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        if (dialogShown) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("  -- popup");
            print(popup.getContentView(), "  ");
        }
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("  -- notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  -- toast: " + toast);
        }
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialogShown) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File(out, String.format("screen-%02d.png", screenCount++));
        try (OutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  -- " + png.getPath());
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (view instanceof VideoView) {
            // the video it was handed
            text = shadowOf((VideoView) view).getVideoPath();
        }
        if (id != null || text != null && text.length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (id != null ? " #" + id : "")
                    + (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + " ");
            }
        }
    }
}
