/*
 * Holds a device's number and address plus eight integer mode and size fields, all fixed at
 * construction, with value equality and hashing over all ten fields.
 */
package com.prinefen.middle.model

import java.io.Serializable

class BroadcastDeviceModel(
    @JvmField val deviceNo: String, @JvmField val ip: String,
    @JvmField val id: Int, @JvmField val wiredMode: Int,
    @JvmField val syncId: Int, @JvmField val motorMode: Int,
    @JvmField val width: Int, @JvmField val height: Int,
    @JvmField val gridWidth: Int, @JvmField val gridHeight: Int
) : Serializable {

    /**
     * The eight integers become -1, so such an instance equals another only if both share deviceNo
     * and ip and also hold -1 everywhere.
     */
    constructor(deviceNo: String, ip: String) : this(deviceNo, ip, -1, -1, -1, -1, -1, -1, -1, -1)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BroadcastDeviceModel

        if (deviceNo != other.deviceNo) return false
        if (ip != other.ip) return false
        if (id != other.id) return false
        if (wiredMode != other.wiredMode) return false
        if (syncId != other.syncId) return false
        if (motorMode != other.motorMode) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (gridWidth != other.gridWidth) return false
        if (gridHeight != other.gridHeight) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal objects hash equally; for example, deviceNo hash h
     * and ip hash g give 31*h + g after two steps. The integers are added as they are, and
     * overflow wraps.
     */
    override fun hashCode(): Int {
        var result = deviceNo.hashCode()
        result = 31 * result + ip.hashCode()
        result = 31 * result + id
        result = 31 * result + wiredMode
        result = 31 * result + syncId
        result = 31 * result + motorMode
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + gridWidth
        result = 31 * result + gridHeight
        return result
    }

    override fun toString(): String {
        return "BroadcastDeviceModel(deviceNo='$deviceNo', ip='$ip', id=$id, wiredMode=$wiredMode, syncId=$syncId, motorMode=$motorMode, w=$width, h=$height, gw=$gridWidth, gh=$gridHeight)"
    }

}
