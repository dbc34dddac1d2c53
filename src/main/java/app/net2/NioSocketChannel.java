/*
 * Wraps a non-blocking java.nio SocketChannel as a stream channel driven by a selector loop. The
 * constructor opens the socket through the default SelectorProvider and attaches a socket config.
 * doConnect and doFinishConnect run the connect handshake, and doWrite drains flushed entries of
 * an OutboundBuffer into the socket. doWrite works in rounds: when the buffer offers no NIO
 * ByteBuffers it writes ByteString and TransferRegion messages one at a time; otherwise it does a
 * single or gathering write and then trims the written bytes off the front entries. Each write
 * loop is capped by the config's writeSpinCount, and any unfinished write ends in incompleteWrite.
 * The inner config and unsafe classes read and change the channel's registered, readPending,
 * socketConfig and javaChannel state.
 */
package app.net2;

import e8.SharedExecutor;

import f8.BindChannelAction;
import f8.BindSocketAction;
import f8.ConnectAction;
import f8.Platform;
import f8.PlatformInfo;

import g1.ChannelFailureException;

import g8.Logger;
import g8.LoggerProvider;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SocketChannel;
import java.nio.channels.spi.SelectorProvider;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.util.concurrent.Executor;

import app.util.bytes.ByteString;

import w7.BaseChannel;
import w7.ChannelSettings;
import w7.DefaultChannelSettings;
import w7.OutboundBuffer;
import w7.ResultPromise;
import w7.TransferRegion;

import x7.NioByteChannelBase;
import x7.NioChannelBase;
import x7.SelectorLoop;

import y7.DefaultSocketConfig;
import y7.SocketConfig;
import y7.StreamChannel;

public class NioSocketChannel extends NioByteChannelBase implements StreamChannel {

    /**
     * Read once in the static block and shared by every instance created with the no-argument
     * constructor.
     */
    public static final SelectorProvider selectorProvider;

    public final SocketConfig socketConfig;

    static {
        LoggerProvider.getLogger(NioSocketChannel.class.getName());
        selectorProvider = SelectorProvider.provider(); //get the default provider
    }

    /**
     * A failure to open the socket surfaces as an unchecked ChannelFailureException from
     * openSocketChannel, not as IOException.
     */
    public NioSocketChannel() throws IOException {
        super(null, openSocketChannel(selectorProvider));
        // javaChannel is set by the superclass constructor, so it is ready here; the config wraps
        // that channel's Socket, and the null IdleTask is an unused marker.
        socketConfig = new NioSocketChannelConfig(this, ((SocketChannel) javaChannel).socket(), null);
    }

    /**
     * Turns the checked IOException into a ChannelFailureException that keeps the original as its
     * cause.
     */
    private static SocketChannel openSocketChannel(SelectorProvider provider) {
        try {
            return provider.openSocketChannel();
        } catch (IOException e) {
            throw new ChannelFailureException("Failed to open a socket.", e);
        }
    }

    @Override
    public SocketAddress localAddress() {
        // The cast only checks the type; a null address from the superclass passes through
        // unchanged.
        return (InetSocketAddress) super.localAddress();
    }

    @Override
    public ChannelSettings config() {
        return socketConfig;
    }

    @Override
    public SocketAddress remoteAddress() {
        return (InetSocketAddress) super.remoteAddress();
    }

    /**
     * A socket that is open but still connecting, or one that is already closed, counts as
     * inactive.
     */
    public boolean isSocketActive() {
        SocketChannel ch = (SocketChannel) javaChannel;
        return ch.isOpen() && ch.isConnected();
    }

    @Override
    public void doClose() throws IOException {
        // Superclass cleanup runs before the underlying socket channel is closed.
        super.doClose();
        ((SocketChannel) javaChannel).close();
    }

    @Override
    public void doWrite(OutboundBuffer in) throws IOException {
        writeLoop:
        while (true) {
            int size = in.size;
            // Zero flushed entries means nothing is left, so the loop ends and clearOpWrite runs
            // after it.
            if (size == 0) break writeLoop;
            ByteBuffer[] nioBuffers = in.nioBuffers();
            int nioBufferCount = in.nioBufferCount;
            long expectedWrittenBytes = in.nioBufferSize;
            SocketChannel ch = (SocketChannel) javaChannel;
            long writtenBytes = 0;
            boolean done = false;
            boolean setOpWrite = false;
            // Without NIO buffers, entries are written one message at a time. This inner loop only
            // leaves by return or throw, so the gathering code below runs only when nioBufferCount
            // is 1 or more.
            if (nioBufferCount == 0) {
                // -1 means not loaded yet. The spin count is read from the config the first time a
                // message actually needs writing, then reused for the rest of this call.
                int writeSpinCount = -1;
                while (true) {
                OutboundBuffer.Entry tmpEntry = in.flushedEntry;

                    Object msg = null;
                    if (tmpEntry == null) {
                        msg = null;
                    } else {
                        msg = tmpEntry.msg;
                    }

                    // A missing flushed entry, or one with no message, means every flushed message
                    // has been written.
                    if (msg == null) {
                        // Wrote all messages.
                        clearOpWrite();

                        return;
                    }

                    if (msg instanceof ByteString) {
                        ByteString buf = (ByteString) msg;
                        int readableBytes = buf.readable();
                        // An empty ByteString is removed without touching the socket.
                        if (readableBytes == 0) {
                            in.remove();
                            continue;
                        }

                        if (writeSpinCount == -1) {
                            writeSpinCount = ((DefaultChannelSettings) socketConfig).writeSpinCount;
                        }

                        boolean done2 = false;
                        long flushedAmount = 0;
                        // Makes at most writeSpinCount attempts. Example: 10 readable bytes with
                        // writes of 6 and then 4 ends with flushedAmount 10 and done2 true. With a
                        // spin count of 1, the single 6-byte write ends with done2 false,
                        // progress(6) and incompleteWrite(false).
                        for (int i = writeSpinCount - 1; i >= 0; i--) {
                            int localFlushedAmount = buf.writeTo((SocketChannel) javaChannel, buf.readable());
                            // A zero-byte write means the socket took nothing, so setOpWrite is
                            // raised before handing over to incompleteWrite.
                            if (localFlushedAmount == 0) {
                                setOpWrite = true;
                                break;
                            }

                            flushedAmount += localFlushedAmount;
                            if (!buf.hasRemaining()) {
                                done2 = true;
                                break;
                            }
                        }

                        // Progress is reported even for a partial write, before any removal.
                        in.progress(flushedAmount);
                        if (!done2) {
                            // Did not write all buffers completely.
                            incompleteWrite(setOpWrite);
                            return;
                        }

                    } else if (msg instanceof TransferRegion) {
                        TransferRegion region = (TransferRegion) msg;
                        // A region that is already fully transferred skips the socket entirely and
                        // is removed below.
                        boolean done3 = region.transferred() >= region.count();
                        if (!done3) {
                            if(writeSpinCount == -1) {
                                writeSpinCount = ((DefaultChannelSettings) socketConfig).writeSpinCount;
                            }

                            long flushedAmount = 0;
                            for (int i = writeSpinCount - 1; i >= 0; i--) {
                                // Passing region.transferred() as the position makes each call
                                // resume where the last one stopped.
                                long localFlushedAmount = region.transferTo((SocketChannel) javaChannel, region.transferred());
                                if (localFlushedAmount == 0) {
                                    setOpWrite = true;
                                    break;
                                }

                                flushedAmount += localFlushedAmount;
                                if (region.transferred() >= region.count()) {
                                    done3 = true;
                                    break;
                                }
                            }

                            in.progress(flushedAmount);
                        }

                        if (!done3) {
                            incompleteWrite(setOpWrite);
                            return;
                        }
                    } else {
                        // Should not reach here.
                        throw new Error();
                    }

                    // Entries are removed only after they are completely written.
                    in.remove();
                } //end:while

            } // end:if: nioBufferCount == 0

            // One buffer uses a plain write, and several use a gathering write over the first
            // nioBufferCount array slots. expectedWrittenBytes counts down from nioBufferSize, and
            // done is set only when it reaches exactly 0. Example: 100 bytes written as 60 and
            // then 40 gives done true and writtenBytes 100.
            if (nioBufferCount == 1) {
                ByteBuffer buffer = nioBuffers[0];
                for (int i = ((DefaultChannelSettings) socketConfig).writeSpinCount - 1; i >= 0; i--) {
                    int localWrittenBytes = ch.write(buffer);
                    if (localWrittenBytes == 0) {
                        setOpWrite = true;
                        break;
                    }
                    expectedWrittenBytes -= localWrittenBytes;
                    writtenBytes += localWrittenBytes;
                    if (expectedWrittenBytes == 0) {
                        done = true;
                        break;
                    }
                }
            } else {
                for (int i = ((DefaultChannelSettings) socketConfig).writeSpinCount - 1; i >= 0; i--) {
                    long localWrittenBytes = ch.write(nioBuffers, 0, nioBufferCount);
                    if (localWrittenBytes == 0) {
                        setOpWrite = true; // can't write more.
                        break;
                    }
                    expectedWrittenBytes -= localWrittenBytes;
                    writtenBytes += localWrittenBytes;
                    if (expectedWrittenBytes == 0) {
                        done = true;
                        break;
                    }
                }
            }

            // Release the fully written buffers, and update the indexes of the partially written buffer.
            while (true) {
                // Walks flushed entries from the head and subtracts writtenBytes as it goes.
                // Example: 150 written over entries of 100 and 80 removes the first with progress
                // 100, then advances the second's reader index by 50 with progress 50. The walk
                // stops at the first message that is not a ByteString.
                OutboundBuffer.Entry entry = in.flushedEntry;
                Object msg = null;
                if (entry == null) {
                    msg = null;
                } else {
                    msg = entry.msg;
                }

                if (!(msg instanceof ByteString)) {
                    break;
                }

                ByteString buffer = (ByteString) msg;
                int readerIndex = buffer.readerIndex();
                long bufferSize = buffer.writerIndex() - readerIndex;
                if (bufferSize <= writtenBytes) {
                    // When nothing was written, an empty entry is still removed, with no progress
                    // reported.
                    if (writtenBytes != 0) {
                        in.progress(bufferSize);
                        writtenBytes -= bufferSize;
                    }
                    in.remove();
                } else {
                    // Update amount of written bytes.
                    if (writtenBytes != 0) {
                        // The int cast holds because writtenBytes is below bufferSize here, and
                        // bufferSize is a difference of two int indexes.
                        buffer.setReaderIndex(readerIndex + (int) writtenBytes);
                        in.progress(writtenBytes);
                    }
                    break;
                }
            }

            // Runs after the trimming above and before the next round calls nioBuffers() again.
            in.refreshNioBuffers();
            // A partial write ends this call; a complete write starts another round for any
            // entries still flushed.
            if (!done) {
                // Did not write all buffers completely.
                incompleteWrite(setOpWrite);
                return;
            }
        } //end:while
        // Reached only when the buffer reports no flushed entries at all.
        clearOpWrite();
    }

    @Override
    public SocketAddress localSocketAddress() {
        return ((java.nio.channels.SocketChannel) javaChannel).socket().getLocalSocketAddress();
    }

    @Override
    public BaseChannel.BaseUnsafe newUnsafe() {
        // The null IdleTask is only a marker and is ignored by the constructor.
        return new NioSocketUnsafe(null);
    }

    @Override
    public SocketAddress remoteSocketAddress() {
        return ((java.nio.channels.SocketChannel) javaChannel).socket().getRemoteSocketAddress();
    }

    @Override
    public boolean doConnect(SocketAddress sl, SocketAddress sn) throws IOException {
        // sn, when given, is bound to the channel before connecting, and sl is then passed to
        // ConnectAction. On Java 7 and later the bind goes through the channel, and before that
        // through its Socket.
        if (sn != null) {
            // Reading the field initializes the platform class first.
            Logger logger = Platform.logger;
            if (PlatformInfo.javaVersion >= 7) {
                java.nio.channels.SocketChannel channel = (java.nio.channels.SocketChannel) super.javaChannel;
                try {
                    AccessController.doPrivileged(new BindChannelAction(channel, sn));
                } catch (PrivilegedActionException e) {
                    // The privileged action's failure is unwrapped and rethrown as its IOException
                    // cause.
                    throw (IOException) e.getCause();
                }
            } else  {
                Socket socket = ((java.nio.channels.SocketChannel) super.javaChannel).socket();
                try {
                    AccessController.doPrivileged(new BindSocketAction(socket, sn));
                } catch (PrivilegedActionException e) {
                    throw (IOException) e.getCause();
                }
            }
        }

        boolean connected;
        try {
            java.nio.channels.SocketChannel channel = (java.nio.channels.SocketChannel) super.javaChannel;

            boolean success;
            try {
                // true means the connection finished at once. false means it is pending, so
                // interest is set to 8, the value of SelectionKey.OP_CONNECT, and the selector
                // reports when the connection can be finished.
                success = AccessController.doPrivileged(new ConnectAction(channel, sl)).booleanValue();
            } catch (PrivilegedActionException e) {
                throw (IOException)e.getCause();
            }

            if(!success) {
                selectionKey.interestOps(8);
            }

            connected = success;
        } catch (Throwable e) {
            doClose();
            throw e;
        }

        return connected;
    }

    @Override
    public void doFinishConnect() throws IOException {
        // A false result, meaning the connection is still pending, is not retried; it is raised as
        // an Error.
        if (! ((SocketChannel) javaChannel).finishConnect()) {
            throw new Error();
        }
    }

    @Override
    public SelectableChannel selectableChannel() {
        return (SocketChannel) javaChannel;
    }

    /**
     * Never throws to the caller; the outcome is always reported through the promise, and any
     * failure becomes markFailure.
     */
    public final void doShutdownInput(ResultPromise promise) {
        try {
            // Reading the field initializes the platform class first.
            Logger logger = Platform.logger;
            // Java 7 and later shut input on the channel directly; older versions go through its
            // Socket.
            if (PlatformInfo.javaVersion >= 7) {
                SocketChannel channel = (SocketChannel) super.javaChannel;
                channel.shutdownInput();
            } else {
                SocketChannel channel = (SocketChannel) super.javaChannel;
                Socket socket = channel.socket();
                socket.shutdownInput();
            }
            promise.markSuccess();
        } catch (Throwable e) {
            promise.markFailure(e);
        }
    }

    /**
     * The IdleTask parameter is an unused marker. autoReadCleared stops reads differently
     * depending on whether the channel is registered and which thread calls it.
     */
    public final class NioSocketChannelConfig extends DefaultSocketConfig {
        public NioSocketChannelConfig(NioSocketChannel channel, Socket javaSocket, IdleTask marker) {
            super(channel, javaSocket);
        }

        @Override
        public void autoReadCleared() {
            // On the loop thread, it clears readPending and drops read interest directly. Off the
            // loop, clearReadPendingTask is queued to the loop. An unregistered channel only has
            // its flag cleared.
            if (NioSocketChannel.this.registered) {
                SelectorLoop loop = NioSocketChannel.this.eventLoop();
                if(!loop.inLoop()) {
                    loop.execute(NioSocketChannel.this.clearReadPendingTask);
                } else  {
                    NioSocketChannel.this.readPending = false;
                ((NioChannelBase.SelectorUnsafeBase)(NioChannelBase.SelectorUnsafe)NioSocketChannel.this.unsafe).removeReadInterest();
            }
        } else  {
                    NioSocketChannel.this.readPending = false;
                }
        }
    }

    public final class NioSocketUnsafe extends NioByteChannelBase.ByteUnsafe {

        public NioSocketUnsafe(IdleTask marker) {
            super();
        }

        @Override
        public Executor closeExecutor() {
            try {
                if (((SocketChannel) NioSocketChannel.this.javaChannel).isOpen()) {
                    DefaultSocketConfig config = (DefaultSocketConfig) NioSocketChannel.this.socketConfig;
                    int linger;
                    try {
                        linger = config.javaSocket.getSoLinger();
                    } catch (SocketException e) {
                        throw new ChannelFailureException(e);
                    }
                    if (linger > 0) {
                        NioSocketChannel.this.doDeregister();
                        return SharedExecutor.INSTANCE;
                    }
                }
            } catch (Throwable ignored) {
                // Ignore the error as the underlying channel may be closed in the meantime and so getSoLinger() may produce an exception.
                // In this case we just return null.
            }

            return null;
        }

    }

}
