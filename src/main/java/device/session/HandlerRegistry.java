/*
 * Maps each incoming frame's CMD byte, written as two-character uppercase hex, to the
 * ResponseHandler that DeviceSessionHandler calls for it. The constructor takes every handler and
 * writes them into a static map shared by all instances. The map therefore stays empty until one
 * registry is built, and a later construction overwrites the same keys. ClientContext holds the
 * registry instance, while lookups go straight to the static field.
 */
package device.session;

import app.protocol.AutoStartStatusHandler;
import app.protocol.BreathLightStatusHandler;
import app.protocol.CurrentPlayHandler;
import app.protocol.DeletePlaylistHandler;
import app.protocol.EmptyCommandHandler;
import app.protocol.ClearHandler;
import app.protocol.FileUploadHandler;
import app.protocol.IgnoredCommandHandler;
import app.protocol.IntStatusHandler;
import app.protocol.ModeSelectHandler;
import app.protocol.NegatedStatusHandler;
import app.protocol.PlayerListHandler;
import app.protocol.PowerOnStatusHandler;
import app.protocol.PowerStatusHandler;
import app.protocol.RestartHandler;
import app.protocol.SortResultHandler;
import app.protocol.ThreeByteStatusHandler;
import app.protocol.TwoByteStatusHandler;
import app.protocol.FlagHandler;
import app.protocol.VolumeStatusHandler;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
    /**
     * Because the map is static, an instance matters only for having run the constructor.
     */
    public static Map<String, ResponseHandler> handlers = new HashMap<>();

    /**
     * Keys are hex forms of command bytes. DeviceCommander's 48 is "30", 49 is "31", 7 is "07",
     * and commands 34, 35, 36 and 37 are "22", "23", "24" and "25".
     */
    public HandlerRegistry(PowerStatusHandler powerStatusHandler, NegatedStatusHandler negatedStatusHandler, EmptyCommandHandler emptyCommandHandler, IgnoredCommandHandler ignoredCommandHandler, CurrentPlayHandler currentPlayHandler, RestartHandler restartHandler, PlayerListHandler playerListHandler, FileUploadHandler fileUploadHandler, FlagHandler videoListHandler, DeletePlaylistHandler deletePlaylistHandler, IntStatusHandler intStatusHandler, TwoByteStatusHandler twoByteStatusHandler, ThreeByteStatusHandler threeByteStatusHandler, ClearHandler fallbackHandler, PowerOnStatusHandler powerOnStatusHandler, ModeSelectHandler modeSelectHandler, BreathLightStatusHandler breathLightStatusHandler, AutoStartStatusHandler autoStartStatusHandler, SortResultHandler sortResultHandler, VolumeStatusHandler volumeStatusHandler) {
        handlers.put("00", powerStatusHandler);
        handlers.put("01", negatedStatusHandler);
        handlers.put("02", emptyCommandHandler);
        handlers.put("03", ignoredCommandHandler);
        handlers.put("07", currentPlayHandler);
        handlers.put("20", restartHandler);
        handlers.put("21", powerOnStatusHandler);
        handlers.put("30", playerListHandler);
        handlers.put("31", fileUploadHandler);
        // F0 is the hex of the byte 240 that sendReset sends.
        handlers.put("F0", videoListHandler);
        handlers.put("32", deletePlaylistHandler);
        handlers.put("08", intStatusHandler);
        handlers.put("09", twoByteStatusHandler);
        // Letter digits are uppercase to match channelRead, which upper-cases the field before
        // lookup.
        handlers.put("0A", threeByteStatusHandler);
        handlers.put("FF", fallbackHandler);
        handlers.put("25", modeSelectHandler);
        handlers.put("22", breathLightStatusHandler);
        handlers.put("23", autoStartStatusHandler);
        handlers.put("26", sortResultHandler);
        handlers.put("24", volumeStatusHandler);
    }
}
