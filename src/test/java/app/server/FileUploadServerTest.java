package app.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FileUploadServerTest {

    @Test
    public void servesTheFileNamedInTheUploadUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        File file = File.createTempFile("clip", ".mp4");
        byte[] content = new byte[100_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        Files.write(file.toPath(), content);

        FileUploadServer server = FileUploadServer.getInstance(context);
        server.startServer();
        String url = null;
        byte[] body = null;
        for (int i = 0; i < 50 && body == null; i++) {
            Thread.sleep(100);
            url = server.buildUploadUrl(file.getAbsolutePath());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    body = out.toByteArray();
                }
            } catch (java.io.IOException notYetListening) {
            }
        }
        for (control.StopListener listener : FileUploadServer.listenerHolder.listeners) {
            listener.stop();
        }
        assertTrue(url, url.startsWith("http://127.0.0.1:8905/uploadFile?url="));
        assertArrayEquals(content, body);
    }
}
