/*
 * Value holder that pairs a MediaInfo with a DeviceBinding, either of which may be null;
 * MatrixDeviceRegistry stores these per channel id.
 */
package app.connection;

import app.upload.MediaInfo;
import app.session.DeviceBinding;
import kotlin.jvm.internal.Intrinsics;

public final class SettingArmModel {
    public MediaInfo settingModel = null;
    public DeviceBinding armModel = null;

    public SettingArmModel(MediaInfo videoInfo, DeviceBinding settings) {
        this.settingModel = videoInfo;
        this.armModel = settings;
    }

    /**
     * Two holders are equal when both fields are equal under their own equals, and two nulls count
     * as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SettingArmModel)) return false;
        SettingArmModel that = (SettingArmModel) obj;
        return Intrinsics.areEqual(this.settingModel, that.settingModel) &&
                Intrinsics.areEqual(this.armModel, that.armModel);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields with null as 0, keeping it consistent with equals; for
        // example, a null MediaInfo and a binding hashing to 5 give 0*31+5 = 5.
        int result = settingModel == null ? 0 : settingModel.hashCode();
        result = result * 31 + (armModel == null ? 0 : armModel.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SettingArmModel(settingModel=" + settingModel + ", armModel=" + armModel + ')';
    }
}
