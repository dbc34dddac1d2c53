/*
 * Serializable data holder describing a device matrix: name, type, width, height, its devices and
 * flags for selection, sync, wireless and reverse mode. Its constructor follows the Kotlin
 * default-argument pattern, where a bit mask chooses which trailing arguments fall back to
 * defaults. equals, hashCode and toString cover all nine fields.
 */
package com.prinefen.middle.model;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MatrixModel implements Serializable {
    public String name;

    public String type;

    public int width;

    public int height;

    public List<MatrixDeviceModel> deviceList;

    public boolean checked;

    public int syncId;

    public int wireless;

    public int reverseMode;

    /**
     * Bits in defaultConstructorMarker replace arguments with defaults: 32 gives checked false, 64
     * gives syncId -1, 128 gives wireless -1, 256 gives reverseMode -1. For example, a marker of
     * 96 sets checked false and syncId -1 while wireless and reverseMode keep their passed values;
     * a marker of 0 keeps every argument. type must not be null, whereas name and deviceList may
     * be.
     */
    public MatrixModel(String name, String type, int width, int height, List<MatrixDeviceModel> deviceList, boolean checked, int syncId, int wireless, int reverseMode, int defaultConstructorMarker) {
        Intrinsics.checkNotNullParameter(type, "type");
        checked = (defaultConstructorMarker & 32) != 0 ? false : checked;
        syncId = (defaultConstructorMarker & 64) != 0 ? -1 : syncId;
        wireless = (defaultConstructorMarker & 128) != 0 ? -1 : wireless;
        reverseMode = (defaultConstructorMarker & 256) != 0 ? -1 : reverseMode;
        this.name = name;
        this.type = type;
        this.width = width;
        this.height = height;
        this.deviceList = deviceList;
        this.checked = checked;
        this.syncId = syncId;
        this.wireless = wireless;
        this.reverseMode = reverseMode;
    }

    /**
     * Rejects a null type, matching the constructor's rule that type is required.
     */
    public final void setType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.type = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatrixModel)) {
            return false;
        }
        MatrixModel matrixModel = (MatrixModel) obj;
        // areEqual treats two null names, or two null device lists, as equal.
        if (!Intrinsics.areEqual(this.name, matrixModel.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, matrixModel.type)) {
            return false;
        }
        if (this.width != matrixModel.width) {
            return false;
        }
        if (this.height != matrixModel.height) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceList, matrixModel.deviceList)) {
            return false;
        }
        if (this.checked != matrixModel.checked) {
            return false;
        }
        if (this.syncId != matrixModel.syncId) {
            return false;
        }
        if (this.wireless != matrixModel.wireless) {
            return false;
        }
        // deviceList is compared by list equality, so element order matters.
        return this.reverseMode == matrixModel.reverseMode;
    }

    @Override
    public int hashCode() {
        // A null name or deviceList adds 0, since equals and the constructor accept null for
        // them.
        int hashCode = (((((((((this.name == null ? 0 : this.name.hashCode()) * 31) + this.type.hashCode()) * 31) + this.width) * 31) + this.height) * 31) + (this.deviceList == null ? 0 : this.deviceList.hashCode())) * 31;
        // checked adds 1 when true and 0 when false, following Boolean hashing in generated data
        // classes.
        boolean z2 = this.checked;
        int i2 = 1;
        if (!z2) {
            i2 = 0;
        }
        return ((((((hashCode + i2) * 31) + this.syncId) * 31) + this.wireless) * 31) + this.reverseMode;
    }

    @Override
    public String toString() {
        // Width and height print as w and h.
        return "MatrixModel(name=" + this.name + ", type=" + this.type + ", w=" + this.width + ", h=" + this.height + ", deviceList=" + this.deviceList + ", checked=" + this.checked + ", syncId=" + this.syncId + ", wireless=" + this.wireless + ", reverseMode=" + this.reverseMode + ')';
    }
}
