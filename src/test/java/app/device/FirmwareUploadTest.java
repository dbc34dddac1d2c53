package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import device.standin.DeviceStandIn;
import io.netty.bootstrap.Bootstrap;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * Old-firmware upgrade: the package goes to the stand-in's 8903 port in stop-and-wait packages,
 * each acknowledged, and the screen's Handler gets the progress and the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FirmwareUploadTest {
    private static final String DEVICE = "127.0.83.7";
    private DeviceStandIn standIn;
    private NioEventLoopGroup group;

    @After
    public void stop() {
        group.shutdownGracefully().syncUninterruptibly();
        if (standIn != null) {
            standIn.stop();
        }
    }

    @Test
    public void packageGoesOutInAcknowledgedPackages() throws Exception {
        standIn = DeviceStandIn.start(DEVICE, "X50_202300007", "127.0.0.1");
        ThirdEndpoint.Holder.instance.address = new InetSocketAddress(DEVICE, 8903);
        File firmware = File.createTempFile("V65_package", ".bin");
        Files.write(firmware.toPath(), new byte[10000]);
        List<Integer> seen = new ArrayList<>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen.add(msg.what == 1795 ? msg.getData().getInt("percent") : -msg.what);
            }
        };
        group = new NioEventLoopGroup(1);
        new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new AltInitializer(ThirdEndpoint.Holder.instance))
                .connect(ThirdEndpoint.Holder.instance.address).sync();
        while (!FrameClient.getInstance().connected) {
            Thread.sleep(50);
        }
        long start = System.currentTimeMillis();
        Thread upload = new Thread(() -> FrameClient.getInstance().uploadPackage(firmware.getPath(), screen));
        upload.start();
        upload.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(40, 81, 100, -1796), seen);
        assertTrue("each package waits for its ack, not the 5 s timeout", System.currentTimeMillis() - start < 4000);
    }

    @Test
    public void aPackageLeftUnacknowledgedFailsTheUpload() throws Exception {
        // a device that takes the connection and the package but never answers
        ServerSocket silent = new ServerSocket(8903, 1, InetAddress.getByName("127.0.83.8"));
        ThirdEndpoint.Holder.instance.address = new InetSocketAddress("127.0.83.8", 8903);
        File firmware = File.createTempFile("V65_package", ".bin");
        Files.write(firmware.toPath(), new byte[100]);
        List<Integer> seen = new ArrayList<>();
        Handler screen = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                seen.add(msg.what == 1795 ? msg.getData().getInt("percent") : -msg.what);
            }
        };
        group = new NioEventLoopGroup(1);
        new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new AltInitializer(ThirdEndpoint.Holder.instance))
                .connect(ThirdEndpoint.Holder.instance.address).sync();
        while (!FrameClient.getInstance().connected) {
            Thread.sleep(50);
        }
        Thread upload = new Thread(() -> FrameClient.getInstance().uploadPackage(firmware.getPath(), screen));
        upload.start();
        upload.join(20000);
        shadowOf(Looper.getMainLooper()).idle();
        silent.close();
        assertEquals(List.of(-1798), seen);
    }
}
