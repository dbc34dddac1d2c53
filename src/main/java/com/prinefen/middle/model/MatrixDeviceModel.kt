/*
 * Mutable device entry with defaults for every field, used as a serializable record that can hold
 * its DeviceConnect. ip, deviceConnect and scaleMode are transient and are not written by Java
 * serialization. Deserialization runs no Kotlin constructor, so after it these fields hold JVM
 * defaults (null, null, 0), not "", null and 3. Equality and hashing cover every field except
 * scaleMode.
 */
package com.prinefen.middle.model

import app.connection.DeviceConnect
import java.io.Serializable

class MatrixDeviceModel(

    var id: Int = -1,
    var deviceNo: String = "",
    @Transient var ip: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var type: String = "",
    var index: Int = 0,
    @Volatile var checked: Boolean = false,
    var label: String = "",
    var online: Boolean = false,
    @Transient var deviceConnect: DeviceConnect? = null,
    var wired: Int = -1,
    var syncId: Int = -1,
    var master: Int = -1,
    var mode: Int = -1,
    var gridWidth: Int = -1,
    var gridHeight: Int = -1,
    @Transient var scaleMode: Int = 3

) : Serializable {

    /**
     * checked, online and deviceConnect count toward equality, so toggling selection or connection
     * state makes the same entry unequal to its earlier copy. deviceConnect is compared through
     * DeviceConnect.equals, which includes that object's own connection state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MatrixDeviceModel

        if (id != other.id) return false
        if (deviceNo != other.deviceNo) return false
        if (ip != other.ip) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (type != other.type) return false
        if (index != other.index) return false
        if (checked != other.checked) return false
        if (label != other.label) return false
        if (online != other.online) return false
        if (deviceConnect != other.deviceConnect) return false
        if (wired != other.wired) return false
        if (syncId != other.syncId) return false
        if (master != other.master) return false
        if (mode != other.mode) return false
        if (gridWidth != other.gridWidth) return false
        if (gridHeight != other.gridHeight) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + deviceNo.hashCode()
        // Objects.hashCode gives 0 for a null ip, which can occur after deserialization even
        // though the type is non-null.
        result = 31 * result + java.util.Objects.hashCode(ip)
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + type.hashCode()
        result = 31 * result + index
        result = 31 * result + checked.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + online.hashCode()
        result = 31 * result + (deviceConnect?.hashCode() ?: 0)
        result = 31 * result + wired
        result = 31 * result + syncId
        result = 31 * result + master
        result = 31 * result + mode
        result = 31 * result + gridWidth
        result = 31 * result + gridHeight
        return result
    }

    override fun toString(): String {
        return "MatrixDeviceModel(id=$id, deviceNo='$deviceNo', ip='$ip', w=$width, h=$height, type='$type', index=$index, checked=$checked, label='$label', online=$online, deviceConnect=$deviceConnect, wired=$wired, syncId=$syncId, master=$master, mode=$mode, gw=$gridWidth, gh=$gridHeight)"
    }

}
