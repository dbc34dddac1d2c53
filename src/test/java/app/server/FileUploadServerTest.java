package app.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import control.StopListener;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FileUploadServerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private File file;
    private final byte[] content = new byte[100_000];

    @Before
    public void makeFile() throws IOException {
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 7);
        }
        // where the encoder writes the clips it uploads
        file = File.createTempFile("clip", ".mp4", context.getExternalFilesDir("tmp"));
        Files.write(file.toPath(), content);
    }

    @After
    public void stopServers() {
        for (StopListener listener : FileUploadServer.listenerHolder.listeners) {
            listener.stop();
        }
    }

    private void setWifiAddress(String address) throws IOException {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(address));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    // fetches the server's upload URL for the file once the server answers there
    private byte[] fetch(FileUploadServer server, String expectedPrefix) throws Exception {
        for (int i = 0; i < 200; i++) {
            Thread.sleep(100);
            String url = server.buildUploadUrl(file.getAbsolutePath());
            if (!url.startsWith(expectedPrefix)) {
                continue;
            }
            try (InputStream in = new URL(url).openStream()) {
                return in.readAllBytes();
            } catch (IOException notYetListening) {
            }
        }
        throw new AssertionError("nothing served at " + server.buildUploadUrl(file.getAbsolutePath()));
    }

    @Test
    public void servesTheFileNamedInTheUploadUrlAndNoneOutsideTheAppStorageFolders() throws Exception {
        setWifiAddress("127.0.0.1");
        FileUploadServer server = FileUploadServer.getInstance(context);
        server.startServer();
        assertArrayEquals(content, fetch(server, "http://127.0.0.1:8905/uploadFile?url="));

        File settings = new File(context.getDataDir(), "shared_prefs/settings.xml");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), content);
        try (InputStream in = new URL(server.buildUploadUrl(settings.getAbsolutePath())).openStream()) {
            fail("served " + settings);
        } catch (FileNotFoundException notFound) {
        }
    }

    @Test
    public void restartsOnTheNewAddressWhenItChanges() throws Exception {
        setWifiAddress("127.0.0.2");
        FileUploadServer server = FileUploadServer.getInstance(context);
        server.startServer();
        fetch(server, "http://127.0.0.2:8905/");
        setWifiAddress("127.0.0.3");
        server.restartIfIpChanged();
        assertEquals("127.0.0.3", server.currentIp);
        assertArrayEquals(content, fetch(server, "http://127.0.0.3:8905/uploadFile?url="));
    }
}
