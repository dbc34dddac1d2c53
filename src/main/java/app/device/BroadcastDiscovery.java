package app.device;

import concurrency.ExecutorHolder;
import com.prinefen.middle.model.BroadcastDeviceModel;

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
            ExecutorHolder.EXECUTOR.execute(new androidx.activity.e_2(this, 9));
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

    /**
     * One executor task per broadcast address, so sends to several interfaces run in no fixed
     * order.
     */
    public void broadcastToAll() {
        for(String str:localBroadcastAddresses())
        {
            ExecutorHolder.EXECUTOR.execute(() -> sendMessage(str));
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
