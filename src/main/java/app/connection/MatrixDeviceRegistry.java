/*
 * Keeps a static in-memory registry of devices. deviceMap is keyed by device number,
 * deviceByPosition by a "width-height" key, and matrixGroups holds the "default_matrix" group of
 * devices with a positive grid size; sessionMap, channelMap and broadcastMap hold connections,
 * channel settings and raw broadcasts. Every map is static, so all instances share them, and only
 * broadcastMap is concurrent. updateDevice rebuilds a model from a broadcast and touches the
 * indexes only when that model differs from the stored one, and clear closes open session channels
 * before emptying everything.
 */
package app.connection;

import com.prinefen.middle.model.BroadcastDeviceModel;
import com.prinefen.middle.model.MatrixDeviceModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MatrixDeviceRegistry {
    public static final MatrixDeviceRegistry instance =  new MatrixDeviceRegistry();
    public static final HashMap<String, MatrixDeviceModel> deviceMap = new HashMap<>();
    public static final HashMap<String, MatrixDeviceModel> deviceByPosition = new HashMap<>();
    public static final HashMap<String, SettingArmModel> channelMap = new HashMap<>();
    public static final HashMap<String, DeviceConnect> sessionMap = new HashMap<>();
    /**
     * Not final because clear swaps in a new map.
     */
    public static HashMap<String, HashMap<String, MatrixDeviceModel>> matrixGroups = new HashMap<>();
    public static final ConcurrentHashMap<String, BroadcastDeviceModel> broadcastMap = new ConcurrentHashMap<>();

    public final void clear() {
        // Each session's channel is closed before the map is emptied, so no open connection is
        // dropped while still open.
        Iterator<Map.Entry<String, DeviceConnect>> it = sessionMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DeviceConnect> entry = it.next();
            DeviceConnect session = entry.getValue();
            if (session.channel != null) {
                session.channel.close();
            }
        }
        sessionMap.clear();
        deviceMap.clear();
        deviceByPosition.clear();
        channelMap.clear();
        // matrixGroups is replaced rather than cleared, so any reference still held to the old map
        // keeps its groups.
        matrixGroups = new HashMap<>();
        broadcastMap.clear();
    }

    public final MatrixDeviceModel findByPosition(int x, int y) {
        // Uses the same "a-b" key format that updateDevice writes, so x=2 and y=3 look up "2-3".
        String key = "" + x + "-" + y;
        return deviceByPosition.get(key);
    }

    public final void updateDevice(String deviceNo, BroadcastDeviceModel deviceInfo) {
        Intrinsics.checkNotNullParameter(deviceNo, "deviceNo");
        MatrixDeviceModel existing = deviceMap.get(deviceNo);
        MatrixDeviceModel n = new MatrixDeviceModel();
        // The split uses deviceInfo.deviceNo, not the deviceNo parameter. The value needs at least
        // one underscore: "A_B_C" splits into [A, B, C] and "B" becomes the type, while a value
        // with no underscore makes get(1) throw IndexOutOfBoundsException.
        List<String> split = StringsKt.split(deviceInfo.deviceNo, new String[]{"_"}, false, 0);
        String str2 = split.get(1);
        n.setId(deviceInfo.id);
        n.setDeviceNo(deviceInfo.deviceNo);
        String str3 = deviceInfo.ip;
        Intrinsics.checkNotNullParameter(str3, "<set-?>");
        n.setIp(str3);
        n.setWidth(deviceInfo.width);
        n.setHeight(deviceInfo.height);
        Intrinsics.checkNotNullParameter(str2, "<set-?>");
        n.setType(str2);
        n.setIndex(deviceInfo.id);
        n.setWired(deviceInfo.wiredMode);
        n.setSyncId(deviceInfo.syncId);
        n.setMaster(deviceInfo.id);
        n.setMode(deviceInfo.motorMode);
        n.setGridWidth(deviceInfo.gridWidth);
        n.setGridHeight(deviceInfo.gridHeight);
        // Relies on MatrixDeviceModel.equals: a model equal to the stored one changes nothing, and
        // a missing entry (null) always counts as different.
        if (!Intrinsics.areEqual(n, existing)) {
            deviceMap.put(deviceNo, n);
            // The position key is built from width and height, so width 2 and height 3 give "2-3",
            // and a later device with the same values overwrites the earlier entry.
            String key = "" + n.getWidth() + "-" + n.getHeight();
            deviceByPosition.put(key, n);
            int deviceWidth = n.getGridWidth();
            int layoutId = n.getGridHeight();
            HashMap<String, MatrixDeviceModel> targetMatrix = matrixGroups.get("default_matrix");
            // A grid width or height of zero or less removes the device from the default group,
            // though it stays in deviceMap and deviceByPosition, which were already updated.
            if (deviceWidth <= 0 || layoutId <= 0) {
                if (targetMatrix != null) {
                    targetMatrix.remove(n.getDeviceNo());
                }
                return;
            }
            // The default group is created on the first device with a positive grid size.
            if (targetMatrix == null) {
                HashMap<String, MatrixDeviceModel> m = new HashMap<>();
                m.put(n.getDeviceNo(), n);
                matrixGroups.put("default_matrix", m);
            } else {
                targetMatrix.put(n.getDeviceNo(), n);
                matrixGroups.put("default_matrix", targetMatrix);
            }
        }
    }

    public final Collection<MatrixDeviceModel> getDevices() {
        // Returns HashMap's live values view, so later changes to deviceMap show through it, and
        // removing through the view removes from the map.
        Collection<MatrixDeviceModel> values = deviceMap.values();
        Intrinsics.checkNotNullExpressionValue(values, "deviceMap.values");
        return values;
    }

    public final DeviceConnect getSession(String deviceNo) {
        Intrinsics.checkNotNullParameter(deviceNo, "deviceNo");
        return sessionMap.get(deviceNo);
    }

    public final SettingArmModel getChannel(String str) {
        return channelMap.get(str);
    }

    public final void putBroadcast(String deviceNo, BroadcastDeviceModel model) {
        Intrinsics.checkNotNullParameter(deviceNo, "deviceNo");
        broadcastMap.put(deviceNo, model);
    }

    public final void putChannel(String channelId, SettingArmModel settingArmModel) {
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        channelMap.put(channelId, settingArmModel);
    }

    public final void removeDevice(String deviceNo) {
        Intrinsics.checkNotNullParameter(deviceNo, "deviceNo");
        // Only deviceMap, broadcastMap and the default group are updated; session, channel and
        // position entries for the device stay.
        deviceMap.remove(deviceNo);
        broadcastMap.remove(deviceNo);
        HashMap<String, MatrixDeviceModel> targetMatrix = matrixGroups.get("default_matrix");
        if (targetMatrix != null) {
            targetMatrix.remove(deviceNo);
        }
    }
}
