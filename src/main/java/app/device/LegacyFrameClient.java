package app.device;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import android.os.Message;
import android.os.Handler;

import app.toast.AppUtils;
import app.toast.HexUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.bytes.ByteArrayDecoder;
import io.netty.handler.codec.bytes.ByteArrayEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;


/**
 * 单例。
 * <p>
 * Deprecated 不推荐使用
 */
@Deprecated
@ChannelHandler.Sharable
public class LegacyFrameClient extends ChannelInboundHandlerAdapter {
    public static volatile LegacyFrameClient instance;
    public Handler handler;
    public volatile ChannelHandlerContext session;
    public volatile boolean connected = false;//默认

    public Lock lock;
    public Condition ready;

    public LegacyFrameClient() {
        lock = new ReentrantLock();
        ready = lock.newCondition();
    }

    /**
     * 返回单例实例
     *
     * @return 单例实例
     */
    public static LegacyFrameClient getInstance() {
        // Double-checked locking; the volatile field means a reader outside the lock never sees a
        // partly built instance.
        if (instance == null) {
            synchronized (LegacyFrameClient.class) {
                if (instance == null) {
                    instance = new LegacyFrameClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void channelActive(ChannelHandlerContext channel) {
        // Unlike FrameClient, connected is left untouched here.
        session = channel;
    }

    @Override
    public void channelInactive(ChannelHandlerContext session) {
    }

    @Override
    public void channelRead(ChannelHandlerContext session, Object serviceBuffer) {
        // Only checks that both markers occur somewhere in the hex text. Byte index 4 equal to 01
        // wakes one thread in awaitReady; a signal with nobody waiting is lost.
        String webresult = HexUtils.bytesToHex((byte[]) serviceBuffer);
        int start = webresult.toUpperCase().indexOf("F1F2F3");
        int end = webresult.toUpperCase().indexOf("F4F5F6");
        if (start != -1 && end != -1) {
            String[] sub = new String[webresult.length() / 2];
            for (int i = 0; i < webresult.length() / 2; i++) {
                int a = i + 1;
                sub[i] = webresult.substring(i * 2, a * 2);
            }
            if (sub[4].equalsIgnoreCase("01")) {
                lock.lock();
                try {
                    ready.signal();
                } finally {
                    lock.unlock();
                }
            }

        }
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext session) {
        session.fireChannelUnregistered();
        // Message 1798 is posted only while connected is false and a handler is set; nothing in
        // this class sets connected to true. The finally block closes the session even if posting
        // throws.
        try {
            this.session =null;
            if(!connected)
            {
                if(handler!=null) AppUtils.sendMessage(handler.obtainMessage(), 1798,null);
            }

        } finally {
            session.close();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext session, Throwable cause) {
        session.fireExceptionCaught(cause);
        cause.printStackTrace();
    }

    /**
     * Layout: 2-byte length prefix, F1F2F3, FF, 4-byte length, 1-byte version, identifier, body,
     * 2-byte sn1, 2-byte code, 4-byte sn2, F4F5F6. A 4-byte identifier and 10-byte body give 34
     * bytes after the prefix, so prefix 0022.
     */
    public final byte[] buildFrame(int code, int length, int version, long sn1, byte[] identifier, long sn2, byte[] body) {
        String head = "F1F2F3";
        String bodySeqHex = String.format("%04x", code);
        String lengthHex = String.format("%08x", length);
        String versionHex = String.format("%02x", version);
        // sn1 must fit in 16 bits and sn2 in 32; wider values lengthen their hex and shift the
        // tail.
        String contentHex = String.format("%04x", sn1);
        String dormHex = String.format("%08x", sn2);
        String headerHex = head + "FF" + lengthHex + versionHex;
        byte[] result2 = HexUtils.hexStringToBytes(headerHex);
        result2 = HexUtils.concatBytes(result2, identifier);
        byte[] result3 = HexUtils.concatThreeBytes(result2, body, HexUtils.hexStringToBytes(contentHex+bodySeqHex+dormHex+"F4F5F6"));
        String bodyTailCheckSum = String.format("%04x", result3.length);
        byte[] result4 = HexUtils.hexStringToBytes(bodyTailCheckSum);

        return HexUtils.concatBytes(result4, result3);
    }

    /**
     * Returns on a signal, after 5 seconds, or on interruption.
     * The interrupt status is restored, so the caller can tell an interruption apart.
     */
    public final void awaitReady(){
        lock.lock();
        try {
            // 等待服务端应答，最长等待5秒
            ready.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lock.unlock();
        }
    }

    // old firmware: connects to ThirdEndpoint (8903) and sends the converted video in stop-and-wait 4096-byte packages; 1795 progress, 1796 done (a close before the end gives 1798)
    public void uploadVideoWavToAddress(String filePath) {
        File file = new File(filePath);
        byte[] name = file.getName().getBytes();
        byte[] data = new byte[4096];
        int total = (int) ((file.length() + data.length - 1) / data.length);
        long duration = AppUtils.getAudioDurationFromPath(filePath);
        NioEventLoopGroup group = new NioEventLoopGroup();
        connected = false;
        try (FileInputStream in = new FileInputStream(file)) {
            Channel channel = new Bootstrap().group(group).channel(NioSocketChannel.class).handler(new ChannelInitializer<Channel>() {
                @Override
                public void initChannel(Channel ch) {
                    ch.pipeline().addLast(new ByteArrayDecoder(), new ByteArrayEncoder(), LegacyFrameClient.this);
                }
            }).connect(ThirdEndpoint.Holder.instance.address).sync().channel();
            int index = 0;
            int sent = 0;
            int len;
            while ((len = in.read(data)) != -1) {
                // held from the write to the wait, so that an acknowledgement cannot come before the wait
                lock.lock();
                try {
                    channel.writeAndFlush(buildFrame(++index, len, name.length, total, name, duration, Arrays.copyOf(data, len)));
                    awaitReady();
                    if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
                } finally {
                    lock.unlock();
                }
                sent += len;
                Message message = handler.obtainMessage(1795);
                message.getData().putInt("percent", (int) (sent * 100L / file.length()));
                message.sendToTarget();
            }
            connected = true;
            handler.sendEmptyMessage(1796);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1798);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            group.shutdownGracefully();
        }
    }
}
