package device.command;

import android.os.Bundle;

import java.util.Objects;

import app.device.CommandHandler;
import app.device.RegisteredService;
import app.connection.MatrixDeviceRegistry;
import app.connection.SettingArmModel;
import app.upload.MediaInfo;
import app.di.component.ChipInfo;
import app.di.component.AppConfig;
import app.toast.HexUtils;
import io.netty.channel.ChannelHandlerContext;
import state.AppContainer;

/* Handles the settings reply: decodes the payload into a MediaInfo (a payload that cannot be
   parsed up to the repeat mode is reported as a failed read and nothing is stored; a missing
   duration or size stays -1), stores it in AppHolder.INSTANCE
   and in the channel's MatrixDeviceRegistry entry, and reports whether the read succeeded. */
@RegisteredService
public class GetSettings extends CommandHandler {
    /**
     * Bound once when the handler is built, so a later reassignment of session does not reach this
     * field.
     */
    public AppContainer stateHolder = AppContainer.AppHolder.INSTANCE;

    @Override
    public void handle(String[] parts, ChannelHandlerContext ctx) {
        Objects.toString(ctx.channel().remoteAddress());
        int len = HexUtils.hexToInt(parts[4]);
        String[] segment = new String[Math.max(0, len)];
        // Here the payload starts at index 6. With len 18 and 20 parts, only 14 entries are
        // copied, and the remaining slots stay null.
        System.arraycopy(parts, 6, segment, 0, Math.max(0, Math.min(len, parts.length - 6)));
        String model = "";
        int musicID = 0,
            playerType = 0,
            wakeTime = 0,
            songType = 0,
            isWarn = 0,
            volume = 0,
            playMode = 0,
            repeatMode = 0;
        boolean isPlaying = false;
        boolean isRemove = false;
        boolean isHide = false;
        boolean isActive = false;
        int modelType = 0;
        // Defaults of -1 keep an unparsed duration or size apart from a real zero.
        int duration = -1;
        int size = -1;
        // Fields are parsed in order. The first failure (a null slot, bad hex or a failed model
        // lookup) skips the rest, which keep their defaults, while earlier values stay set.
        try {
            musicID = Integer.valueOf(segment[0], 16);
            modelType = Integer.valueOf(segment[8], 16);
            // If the lookup yields null, info.modelName throws and every field after musicID and
            // modelType keeps its default.
            ChipInfo info = AppConfig.modelTypeById.get(modelType);
            model = info.modelName;
            wakeTime = Integer.valueOf(segment[1], 16);
            // For X50, X65 and V50 the two bytes are summed, so "01","02" give 3.
            playerType = Integer.valueOf(segment[2], 16) + Integer.valueOf(segment[3], 16);
            if (!"X50".equals(model) && !"X65".equals(model) && !"V50".equals(model)) {
                // Other models combine the bytes as high*256+low and rescale. With angleScale 720,
                // raw 360 becomes 180 degrees.
                playerType =
                        Integer.valueOf(segment[2], 16) * 256 + Integer.valueOf(segment[3], 16);
                // scale the raw value to degrees
                playerType = Math.round(playerType / (info.angleScale * 1.0f / 360));
                // Values above a full turn are capped at 360, but there is no lower bound.
                if (playerType >= 360) {
                    playerType = 360;
                }
            }
            isPlaying = Integer.valueOf(segment[4], 16) == 1;
            songType = Integer.valueOf(segment[5], 16);
            isRemove = Integer.valueOf(segment[6], 16) == 1;
            isHide = Integer.valueOf(segment[7], 16) == 1;
            // isWarn comes from the ChipInfo, not from the payload.
            isWarn = info.warnState ? 1 : 0;
            // Any nonzero value counts as active, while the other flags require exactly 1.
            isActive = Integer.valueOf(segment[10], 16) != 0;
            volume = Integer.valueOf(segment[11], 16);
            playMode = Integer.valueOf(segment[12], 16);
            repeatMode = Integer.valueOf(segment[13], 16);
            // A payload that ends before duration and size leaves both at -1.
            try {
                duration = HexUtils.hexPairToInt(segment[14], segment[15]);
                size = HexUtils.hexPairToInt(segment[16], segment[17]);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Bundle failed = new Bundle();
            failed.putInt("GET_SETTING_STATE", 0);
            dispatch(20022, failed, ctx.channel().id().asLongText());
            return;
        }
        // A MediaInfo is built only after a full parse, so partial or default values never
        // replace the stored one.
        MediaInfo info =
                new MediaInfo(
                        musicID,
                        playerType,
                        wakeTime,
                        songType,
                        isRemove,
                        isWarn,
                        isPlaying,
                        model,
                        isHide,
                        isActive,
                        modelType,
                        volume,
                        playMode,
                        repeatMode);
        info.durationMs = duration;
        info.sizeBytes = size;
        stateHolder.mediaInfo = info;
        stateHolder.title.postValue(model);
        SettingArmModel mmodel =
                MatrixDeviceRegistry.instance.getChannel(ctx.channel().id().asLongText());
        // Any armModel already stored for the channel is kept; only settingModel is replaced.
        if (mmodel != null) {
            mmodel.settingModel = info;
        } else {
            mmodel = new SettingArmModel(null, null);
            mmodel.settingModel = info;
            MatrixDeviceRegistry.instance.putChannel(ctx.channel().id().asLongText(), mmodel);
        }
        int state = 1;
        // After a successful parse the state depends only on the "01 00" marker; a payload that
        // failed to parse has already reported 0.
        if ("01".equals(parts[4]) && "00".equals(parts[5])) {
            state = 0;
        }
        Bundle d = new Bundle();
        d.putInt("GET_SETTING_STATE", state);
        dispatch(20022, d, ctx.channel().id().asLongText());
    }
}
