/*
 * Function used in stream mapping to pull one key field out of a model: kind 0 reads deviceNo from
 * a BroadcastDeviceModel, and any other kind reads name from a PlayerListModel.
 */
package app.device;

import com.prinefen.middle.model.BroadcastDeviceModel;
import com.prinefen.middle.model.PlayerListModel;

import java.util.function.Function;

/**
 * 提取设备字段信息
 *
 */
public final class FieldExtractor implements Function<Object, Object> {
    //提取设备No
    public static final FieldExtractor DEVICE_FIELD = new FieldExtractor(0);
    //提取播放器No
    public static final FieldExtractor PLAYER_FIELD = new FieldExtractor(1);
    public final int kind;


    public FieldExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object it) {
        // An object of the wrong model type for the kind throws ClassCastException;
        // BroadcastDeviceList uses DEVICE_FIELD to compare device numbers.
        switch(this.kind) {
            case 0: {
                BroadcastDeviceModel device = (BroadcastDeviceModel)it;
                return device.deviceNo;
            }
            default: {
                PlayerListModel player = (PlayerListModel)it;
                return player.name;
            }
        }
    }

}
