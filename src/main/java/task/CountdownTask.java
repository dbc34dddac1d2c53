package task;

import com.prinefen.middle.model.PlayerListModel;

import device.session.DeviceCommander;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Timer;

/**
 * Deletes the checked playlist entries one after another (0x32 with the GBK file name): the entry
 * at successCount is asked for until the device confirms it (message 2013), at most retriesLeft
 * more times; the fragment then calls next for the following one.
 */
public class CountdownTask {
    public final List<PlayerListModel> results;
    public final Timer timer = new Timer();
    public final int totalCount;
    public int successCount;
    public int retriesLeft;

    public CountdownTask(List<PlayerListModel> results) {
        this.results = results;
        this.totalCount = results.size();
        this.retriesLeft = 3;
    }

    /** Asks the device to delete the entry at index and gives it three more tries. */
    public void next(int index) {
        retriesLeft = 3;
        send(index);
    }

    public void send(int index) {
        DeviceCommander commander = DeviceCommander.InstanceHolder.instance;
        byte[] name;
        try {
            name = results.get(index).fileName.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            name = new byte[0];
        }
        commander.sendFrame(commander.buildFrame(new byte[]{50}, name));
    }
}
