package device.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.prinefen.middle.R;
import com.prinefen.middle.model.PlayerListModel;
import com.prinefen.middle.ui.platform.weilaidaye.fragment.setting.WldySettingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import app.crash.CrashHandler;
import app.databinding.SettingFragmentBinding;
import app.image.PlayerViewModel;
import app.model.result.AutoStartCommand;
import app.protocol.AutoStartStatusHandler;
import app.protocol.BreathLightStatusHandler;
import app.protocol.ClearHandler;
import app.protocol.CurrentPlayHandler;
import app.protocol.DeletePlaylistHandler;
import app.protocol.EmptyCommandHandler;
import app.protocol.FileUploadHandler;
import app.protocol.FlagHandler;
import app.protocol.IgnoredCommandHandler;
import app.protocol.IntStatusHandler;
import app.protocol.ModeSelectHandler;
import app.protocol.NegatedStatusHandler;
import app.protocol.PlayerListHandler;
import app.protocol.PowerOnStatusHandler;
import app.protocol.PowerStatusHandler;
import app.protocol.RestartHandler;
import app.protocol.SortResultHandler;
import app.protocol.VolumeStatusHandler;
import app.protocol.ThreeByteStatusHandler;
import app.protocol.TwoByteStatusHandler;
import device.standin.WldyDeviceStandIn;
import heartbeat.HeartbeatSender;
import setting.ui.SettingViewModel;
import task.CountdownTask;
import task.CountdownTimerTask;

/**
 * The WLDY link as the screens use it: ConnectionManager connects to the device stand-in (address
 * from device.address, port 8900), DeviceCommander sends, and the replies come back through the
 * reply handlers to the screens' Handlers and to SettingViewModel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WldyLinkTest {
    private WldyDeviceStandIn standIn;
    private final DeviceCommander commander = DeviceCommander.InstanceHolder.instance;
    private final PlayerViewModel state = PlayerViewModel.Holder.instance;
    private final FileUploadHandler uploadHandler = new FileUploadHandler();
    private final TwoByteStatusHandler levelHandler = new TwoByteStatusHandler();
    private final ThreeByteStatusHandler queryHandler = new ThreeByteStatusHandler();
    private final IntStatusHandler speedHandler = new IntStatusHandler();
    private final AutoStartStatusHandler autoStartHandler = new AutoStartStatusHandler();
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
        CrashHandler.mContext = RuntimeEnvironment.getApplication();
        String address = "127.0.91." + (2 + new Random().nextInt(250));
        System.setProperty("device.address", address);
        standIn = WldyDeviceStandIn.start(address, 20, "welcome.bin", "风扇.bin");
        new HandlerRegistry(new PowerStatusHandler(), new NegatedStatusHandler(), new EmptyCommandHandler(),
                new IgnoredCommandHandler(), new CurrentPlayHandler(), new RestartHandler(), new PlayerListHandler(),
                uploadHandler, new FlagHandler(), new DeletePlaylistHandler(), speedHandler, levelHandler,
                queryHandler, new ClearHandler(), new PowerOnStatusHandler(), new ModeSelectHandler(),
                new BreathLightStatusHandler(), autoStartHandler, new SortResultHandler(), new VolumeStatusHandler());
        app.device.HandlerRegistry.register(screen);
        ConnectionManager manager = new ConnectionManager(new DeviceSessionHandler(new ClientContext(null)));
        manager.connect();
        // The hello (0xF0) goes out 300 ms after the link is up; its reply gives the model.
        for (int i = 0; i < 500 && !"20".equals(state.getDeviceModel()); i++) {
            Thread.sleep(20);
        }
        assertEquals("20", state.getDeviceModel());
    }

    @After
    public void close() throws Exception {
        app.device.HandlerRegistry.unregister(screen);
        if (state.channel != null) {
            state.channel.close().sync();
        }
        state.channel = null;
        state.deviceModel = "";
        standIn.stop();
    }

    private Message await(int what) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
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

    /** Pages through the list as the list screen does on each 2000: the next index until total. */
    @SuppressWarnings("unchecked")
    private Map<String, PlayerListModel> list() throws InterruptedException {
        HeartbeatSender poller = new HeartbeatSender();
        commander.startHeartbeat(0, poller);
        while (true) {
            Message msg = await(2000);
            assertNotNull(msg);
            int current = msg.getData().getInt("PLAY_LIST_CURRENT") + 1;
            if (current < msg.getData().getInt("PLAY_LIST_TOTAL")) {
                commander.startHeartbeat(current, poller);
            } else {
                poller.timer.cancel();
                return (Map<String, PlayerListModel>) msg.getData().getSerializable("PLAY_LIST");
            }
        }
    }

    @Test
    public void listGivesTheDevicesFilesInOrder() throws Exception {
        Map<String, PlayerListModel> list = list();
        assertEquals(2, list.size());
        assertEquals(1, list.get("welcome.bin").position);
        assertEquals(2, list.get("风扇.bin").position);
    }

    @Test
    public void settingsChangedAreReadBack() throws Exception {
        SettingViewModel changed = new SettingViewModel();
        changed.getLevel();
        changed.getSwitchOne();
        levelHandler.viewModel = changed;
        autoStartHandler.viewModel = changed;
        commander.sendFrame(commander.buildFrame(new byte[]{9}, new byte[]{1, 2}));
        commander.sendCommand35(AutoStartCommand.AUTO_START_SET.code, AutoStartCommand.AUTO_START_SET_OPEN.code);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        SettingViewModel viewModel = new SettingViewModel();
        viewModel.getSpeed();
        viewModel.getLevel();
        viewModel.getSwitchOne();
        queryHandler.viewModel = viewModel;
        autoStartHandler.viewModel = viewModel;
        commander.sendFrame(commander.buildFrame(new byte[]{10}, new byte[]{0}));
        commander.sendCommand35(AutoStartCommand.AUTO_START_GET.code, 0);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(258), viewModel.level.getValue());
        assertEquals(Integer.valueOf(5), viewModel.speed.getValue());
        assertTrue(viewModel.switchOne.getValue());
    }

    @Test
    public void uploadedFileIsInTheList() throws Exception {
        File file = File.createTempFile("clip", ".bin");
        byte[] data = new byte[35700 * 2 + 17850];
        new Random(7).nextBytes(data);
        Files.write(file.toPath(), data);
        commander.uploadFile("clip.bin", file.getPath(), state.getDeviceModel(), uploadHandler);
        assertNotNull(await(2006));
        assertEquals(3, list().get("clip.bin").position);
    }

    @Test
    public void uploadOfANameTakenIsRefused() throws Exception {
        File file = File.createTempFile("clip", ".bin");
        Files.write(file.toPath(), new byte[100]);
        commander.uploadFile("welcome.bin", file.getPath(), state.getDeviceModel(), uploadHandler);
        Message msg = await(2007);
        assertNotNull(msg);
        assertEquals("82", msg.getData().getString("UPLOAD_STATUS"));
    }

    @Test
    public void uploadOfAFileShorterThanABlockEndsAt100Percent() throws Exception {
        // 100 bytes at this model's 35700 a block: one short block.
        File file = File.createTempFile("clip", ".bin");
        Files.write(file.toPath(), new byte[100]);
        commander.uploadFile("clip.bin", file.getPath(), state.getDeviceModel(), uploadHandler);
        assertNotNull(await(2006));
        // The percent is put just after the block goes out, so it may come a moment after the end.
        for (int i = 0; i < 100 && !uploadHandler.b2.containsKey("percent"); i++) {
            Thread.sleep(20);
        }
        assertEquals(100, uploadHandler.b2.getInt("percent"));
        assertTrue(standIn.names().contains("clip.bin"));
    }

    @Test
    public void checkedEntriesAreDeletedOneByOne() throws Exception {
        List<PlayerListModel> checked = new ArrayList<>(list().values());
        CountdownTask task = new CountdownTask(checked);
        task.timer.scheduleAtFixedRate(new CountdownTimerTask(task), 0L, 1000L);
        // As the playlist screen does on each confirmation (2013): the next entry, until all are done.
        for (int i = 0; i < checked.size(); i++) {
            assertNotNull(await(2013));
            synchronized (task) {
                task.successCount++;
                if (task.successCount >= task.totalCount) {
                    task.timer.cancel();
                } else {
                    task.next(task.successCount);
                }
            }
        }
        assertTrue(standIn.names().isEmpty());
    }

    @Test
    public void speedStepUpStopsAt100() throws Exception {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_wldy_setting, null);
        SettingFragmentBinding binding = new SettingFragmentBinding(null, root);
        WldySettingFragment fragment = new WldySettingFragment();
        fragment.viewModel = new SettingViewModel();
        fragment.viewModel.getSpeed().setValue(100);
        binding.setFragment(fragment);
        speedHandler.viewModel = fragment.viewModel;
        // The speed "+" (click source 6), as the settings screen's row sends it.
        binding.onViewClick(6, root);
        Thread.sleep(300);
        SettingViewModel readBack = new SettingViewModel();
        readBack.getSpeed();
        readBack.getLevel();
        speedHandler.viewModel = readBack;
        queryHandler.viewModel = readBack;
        commander.sendFrame(commander.buildFrame(new byte[]{10}, new byte[]{0}));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(100), readBack.speed.getValue());
    }
}
