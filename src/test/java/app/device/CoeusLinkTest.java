package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.toast.HexUtils;
import device.command.GetArmVersion;
import device.command.PlayListChunkHandler;
import device.command.RenamePlayListHandler;
import device.standin.CoeusDevice;
import device.standin.DeviceStandIn;
import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

/**
 * Commands framed by HexUtils go over TCP to the device stand-in; its replies come back through
 * the link's pipeline (F4F5F6 framing, frame check) to the reply handlers, which hand them to
 * the screens' Handlers registered in HandlerRegistry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CoeusLinkTest {
    private static final String DEVICE = "127.0.83.2";

    private DeviceStandIn standIn;
    private NioEventLoopGroup group;
    private Channel channel;
    private final List<Message> received = new ArrayList<>();
    private final Handler screen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message copy = new Message();
            copy.copyFrom(msg);
            received.add(copy);
        }
    };

    @Before
    public void connect() throws Exception {
        standIn = DeviceStandIn.start(DEVICE, "X50_202300001", "127.0.0.1");
        Map<String, CommandHandler> handlers = new HashMap<>();
        handlers.put("1E", new PlayListChunkHandler());
        handlers.put("02", new RenamePlayListHandler());
        handlers.put("12", new GetArmVersion());
        group = new NioEventLoopGroup(1);
        Bootstrap bootstrap = new Bootstrap().group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel ch) {
                        ch.pipeline().addLast(new DelimiterBasedFrameDecoder(Integer.MAX_VALUE, false,
                                Unpooled.wrappedBuffer(HexUtils.hexStringToBytes("F4F5F6"))));
                        ch.pipeline().addLast(new ByteArrayDecoder(), new ByteArrayEncoder());
                        ch.pipeline().addLast(new ChannelInboundHandlerAdapter() {
                            @Override
                            public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
                                String hex = HexUtils.bytesToHex((byte[]) msg);
                                String[] fields = new String[hex.length() / 2];
                                for (int i = 0; i < fields.length; i++) {
                                    fields[i] = hex.substring(i * 2, i * 2 + 2);
                                }
                                if (HexUtils.isValidFrame(fields)) {
                                    handlers.get(fields[3].toUpperCase()).handle(fields, ctx);
                                }
                            }
                        });
                    }
                });
        channel = bootstrap.connect(DEVICE, DeviceStandIn.COMMAND_PORT).sync().channel();
        HandlerRegistry.register(screen);
    }

    @After
    public void close() {
        HandlerRegistry.unregister(screen);
        channel.close();
        group.shutdownGracefully();
        standIn.stop();
    }

    private Message send(int cmd, int what, int[] data) throws InterruptedException {
        channel.writeAndFlush(HexUtils.hexStringToBytes(HexUtils.buildFrame(cmd, data.length, data)));
        return await(what);
    }

    private Message await(int what) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message m : received) {
                if (m.what == what) {
                    received.remove(m);
                    return m;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void playlistRequestGivesTheDevicesEntries() throws Exception {
        Message msg = send(0x1E, 20001, new int[0]);
        assertNotNull(msg);
        JSONArray list = new JSONArray(msg.getData().getString("playList"));
        assertEquals(2, list.length());
        assertEquals("welcome.mp4", list.getJSONObject(0).getString("name"));
        assertEquals("30000", list.getJSONObject(1).getString("size"));
        assertEquals(channel.id().asLongText(), msg.obj);
    }

    @Test
    public void renameIsAnsweredAndKept() throws Exception {
        byte[] name = "{name:\"intro.mp4\"}".getBytes();
        int[] data = new int[name.length + 1];
        data[0] = 1;
        for (int i = 0; i < name.length; i++) {
            data[i + 1] = name[i];
        }
        Message msg = send(0x02, 20059, data);
        assertNotNull(msg);
        assertEquals(1, msg.getData().getInt("RENAME_PLAYLIST_STATE"));
        JSONArray list = new JSONArray(send(0x1E, 20001, new int[0]).getData().getString("playList"));
        assertEquals("intro.mp4", list.getJSONObject(1).getString("name"));
    }

    @Test
    public void anArmVersionWithoutUnderscoreIsKept() throws Exception {
        ((CoeusDevice) standIn.protocol).arm = "V142";
        app.session.DeviceBinding before = state.AppContainer.AppHolder.INSTANCE.deviceBinding;
        try {
            Message msg = send(0x12, 20060, new int[0]);
            assertNotNull(msg);
            assertEquals(1, msg.getData().getInt("GET_ARM_VERSION_STATE"));
            assertEquals("V142", state.AppContainer.AppHolder.INSTANCE.deviceBinding.arm);
        } finally {
            state.AppContainer.AppHolder.INSTANCE.deviceBinding = before;
        }
    }

    @Test
    public void frameWithBadChecksumIsDropped() {
        String frame = HexUtils.buildFrame(0x08, 1, new int[]{40});
        String[] fields = frame.toLowerCase().split("(?<=\\G..)");
        assertTrue(HexUtils.isValidFrame(fields));
        fields[fields.length - 4] = "0b";
        assertFalse(HexUtils.isValidFrame(fields));
    }
}
