package app.device;

import concurrency.ExecutorHolder;
import com.prinefen.middle.model.BroadcastDeviceModel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public abstract class BroadcastDiscovery {
    public final ExecutorHolder executor = ExecutorHolder.INSTANCE;
    public DatagramSocket socket;
    public final byte[] buffer = new byte[1024];
    public DiscoveryListener listener;

    /**
     * Binds UDP port 7788 before the receive task is queued; if the port is already bound the
     * constructor fails and that exception is rethrown unchecked.
     */
    public BroadcastDiscovery start(DiscoveryListener discoveryListener) {
        try {
            this.socket = new DatagramSocket(7788);
            ExecutorHolder.EXECUTOR.execute(() -> {
                // 接收设备应答 "deviceNo,ip"，直到套接字关闭
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        socket.receive(packet);
                        // 自己发出的空探测包也会收到，只处理设备应答
                        if (packet.getLength() > 0) sendMessage(new String(packet.getData(), 0, packet.getLength()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            });
            listener = discoveryListener;
            return this;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明受检异常直接抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so any Throwable, checked or not, leaves here
        // unchanged; the return type only lets callers write throw.
        throw (T) thrown;
    }

    public abstract void sendMessage(String str);

    /** Sends the text to UDP 7788 at the given address from the bound socket. */
    public void send(String message, String address) {
        try {
            byte[] data = message.getBytes();
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(address), 7788));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One executor task per broadcast address, so sends to several interfaces run in no fixed
     * order.
     */
    public void broadcastToAll() {
        for(String str:localBroadcastAddresses())
        {
            ExecutorHolder.EXECUTOR.execute(() -> send("", str));
        }
    }

    public interface DiscoveryListener {
        void onDevicesFound(List<BroadcastDeviceModel> broadcastDeviceModels);
    }

    /**
     * Only addresses with a broadcast address count, which excludes IPv6 ones. Any enumeration
     * failure is printed and whatever was gathered so far is returned, possibly an empty list.
     */
    public final List<String> localBroadcastAddresses() {
        ArrayList arrayList = new ArrayList<>();
        String target = System.getProperty("discovery.target");
        if (target != null) {
            arrayList.add(target);
            return arrayList;
        }
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface nextElement = networkInterfaces.nextElement();
                if (nextElement.isUp()) {
                    for (InterfaceAddress interfaceAddress : nextElement.getInterfaceAddresses()) {
                        InetAddress broadcast = interfaceAddress.getBroadcast();
                        if (broadcast != null) {
                            String broadcastHostAddress = broadcast.getHostAddress();
                            if (broadcastHostAddress != null) {
                                arrayList.add(broadcastHostAddress);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }
}
