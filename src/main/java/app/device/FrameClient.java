package app.device;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import android.os.Message;
import android.os.Handler;

import concurrency.ExecutorHolder;
import app.toast.HexUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;


@ChannelHandler.Sharable
public class FrameClient extends ChannelInboundHandlerAdapter {
    public static final ExecutorHolder executor = ExecutorHolder.INSTANCE;
    public static volatile FrameClient instance;
    public volatile  ChannelHandlerContext session;
    public volatile boolean connected = false;//默认

    public Lock lock;
    public Condition ready;

    public FrameClient() {
        lock = new ReentrantLock();
        ready = lock.newCondition();
    }

    /**
     * 返回单例实例
     *
     * @return 单例实例
     */
    public static FrameClient getInstance() {
        // Double-checked locking; the volatile field means a reader outside the lock never sees a
        // partly built instance.
        if (instance == null) {
            synchronized (FrameClient.class) {
                if (instance == null) {
                    instance = new FrameClient();
                }
            }
        }
        return instance;
    }

    @Override
    public void channelActive(ChannelHandlerContext channel) {
        session = channel;
        connected = true;
    }

    @Override
    public void channelRead(ChannelHandlerContext session, Object serviceBuffer) {
        // Only checks that both markers occur somewhere in the hex text. Byte index 4 equal to 01
        // wakes one thread in awaitReady; a signal with nobody waiting is lost.
        String webresult = HexUtils.bytesToHex((byte[])serviceBuffer);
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
        this.session =null;
        connected = false;
        session.close();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext session, Throwable cause) {
        session.fireExceptionCaught(cause);
        cause.printStackTrace();
    }

    /**
     * Layout: 2-byte length prefix, F1F2F3, FF, 4-byte length, 1-byte version, identifier, body,
     * 2-byte bodyLength, 2-byte code, F4F5F6. With a 4-byte identifier and 10-byte body that is 30
     * bytes after the prefix, so prefix 001e.
     */
    public final byte[] buildFrame(int code, int length, int version, int bodyLength, byte[] identifier, byte[] body) {
        String head = "F1F2F3";
        // code and bodyLength must fit in 16 bits, version in 8; wider values produce longer hex
        // and shift every later field.
        String bodySeqHex = String.format("%04x", code);
        String lengthHex = String.format("%08x", length);
        String versionHex = String.format("%02x", version);
        String contentHex = String.format("%04x", bodyLength);
        String headerHex = head + "FF" + lengthHex + versionHex;
        byte[] result2 = HexUtils.hexStringToBytes(headerHex);
        result2 = HexUtils.concatBytes(result2, identifier);
        byte[] result3 = HexUtils.concatThreeBytes(result2, body, HexUtils.hexStringToBytes(contentHex+bodySeqHex+"F4F5F6"));
        // The prefix is the byte count of everything after it, not a sum of byte values.
        String bodyTailCheckSum = String.format("%04x", result3.length);
        byte[] result4 = HexUtils.hexStringToBytes(bodyTailCheckSum);

        return HexUtils.concatBytes(result4, result3);
    }

    /**
     * Returns on a signal, after 5 seconds, or on interruption, and the caller cannot tell which.
     * The interrupt status is cleared and not restored.
     */
    public final void awaitReady(){
        lock.lock();
        try {
            // 等待服务端应答，最长等待5秒
            ready.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    // old firmware (8903): the package in stop-and-wait 4096-byte packages, each awaited up to 5 seconds; progress 1795, done 1796, failure 1798
    public void uploadPackage(String path, Handler handler) {
        File file = new File(path);
        byte[] name = file.getName().getBytes();
        byte[] data = new byte[4096];
        int total = (int) ((file.length() + data.length - 1) / data.length);
        int index = 0;
        int sent = 0;
        int len;
        try (FileInputStream in = new FileInputStream(file)) {
            while ((len = in.read(data)) != -1) {
                // held from the write to the wait, so that an acknowledgement cannot come before the wait
                lock.lock();
                try {
                    session.writeAndFlush(buildFrame(++index, len, name.length, total, name, Arrays.copyOf(data, len)));
                    // 等待服务端应答，最长等待5秒
                    if (!ready.await(5, TimeUnit.SECONDS)) {
                        throw new IOException("package " + index + " not acknowledged");
                    }
                } finally {
                    lock.unlock();
                }
                sent += len;
                Message message = handler.obtainMessage(1795);
                message.getData().putInt("percent", (int) (sent * 100L / file.length()));
                message.sendToTarget();
            }
            handler.sendEmptyMessage(1796);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1798);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            handler.sendEmptyMessage(1798);
        }
    }
}
