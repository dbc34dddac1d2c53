/*
 * Ties one broadcast device to a SerialConfig session fetched through the Hilt entry point, and
 * sends that session's connect to the SerialConfig.logger executor unless the session is already
 * connected or running. The instance stores itself as the session's connection. onComplete and
 * onStart are its ResultCallback hooks. onComplete records the channel context, sets connected,
 * notifies the listener and registers the channel in MatrixDeviceRegistry. onStart undoes this and
 * drops the device from the registries by deviceNo.
 */
package app.connection

import dagger.hilt.EntryPoints
import com.prinefen.middle.MainApplication
import com.prinefen.middle.model.BroadcastDeviceModel
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import app.serial.SerialConfig
import java.io.Serializable

class DeviceConnect(@JvmField val device: BroadcastDeviceModel) : ResultCallback, Serializable {

    @JvmField
    @Transient
    var channel: ChannelHandlerContext? = null

    @Transient
    lateinit var session: SerialConfig

    var connected = false

    @Transient
    var listener: ConnectionListener? = null

    init {
        session = EntryPoints.get(MainApplication.appContext, CacheProvider::class.java).provideCache()
        session.address = device.ip
        session.connection = this
        // Start the session only once, even when several connections share it
        if (!session.connected && !session.running) {
            synchronized(session) {
                if (!session.connected && !session.running) {
                    // running is set inside the lock before connect is submitted, so a second
                    // constructor that reaches the lock sees it and submits nothing.
                    session.running = true
                    SerialConfig.logger.execute { session.connect() }
                }
            }
        }
    }

    /**
     * The channel-map entry is removed by the old channel's id before channel is nulled; if
     * channel is already null the removal is skipped, but the listener and registries are still
     * cleared.
     */
    override fun onStart() {
        connected = false
        val ch : Channel? = channel?.channel()
        val id = ch?.id()
        id?. run { MatrixDeviceRegistry.channelMap.remove(id.asLongText()) }
        listener?.onDisconnected()
        channel = null
        val deviceNo = device.deviceNo
        MatrixDeviceRegistry.instance.removeDevice(deviceNo)
        MatrixDeviceRegistry.sessionMap.remove(deviceNo)
    }

    override fun onComplete(ctx: ChannelHandlerContext) {
        connected = true
        channel = ctx
        listener?.onConnected()
        // The channel's long id text is registered with a fresh SettingArmModel(null, null).
        MatrixDeviceRegistry.instance.putChannel(ctx.channel().id().asLongText(), SettingArmModel(null, null))
    }

    /**
     * Equality includes the mutable connected and channel, so it and hashCode change after
     * onComplete or onStart; an instance stored in a hash set beforehand may not be found
     * afterwards.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceConnect

        return device == other.device
                && session == other.session
                && connected == other.connected
                && channel == other.channel
                && listener == other.listener
    }

    override fun hashCode(): Int {
        var result = device.hashCode()
        result = 31 * result + session.hashCode()
        result = 31 * result + connected.hashCode()
        result = 31 * result + (channel?.hashCode() ?: 0)
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    /**
     * Looked up in init through EntryPoints.get on the application context to obtain the session.
     */
    interface CacheProvider {
        fun provideCache(): SerialConfig
    }
}
