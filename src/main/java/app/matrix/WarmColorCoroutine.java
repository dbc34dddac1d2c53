/*
 * Coroutine body that sends one command, already encoded, to every device in the settings screen's
 * device spinner list. create and invoke each build a fresh instance that carries the same
 * fragment and command. invoke runs invokeSuspend directly. invokeSuspend never suspends, so the
 * whole loop runs in one step.
 */
package app.matrix;

import io.netty.channel.ChannelHandlerContext;
import app.connection.DeviceConnect;
import app.connection.MatrixDeviceRegistry;
import app.device.DeviceController;
import app.toast.HexUtils;

import com.prinefen.middle.model.MatrixDeviceModel;
import com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment;

import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.prinefen.middle.ui.platform.coeus.fragment.matrix.console.MatrixSettingFragment$setCouldWarmColor$1",
        f = "MatrixSettingFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class WarmColorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MatrixSettingFragment settingFragment;
    // Must be a hex string, because it is converted with hexStringToBytes for each device rather
    // than sent as text.
    public final String command;

    public WarmColorCoroutine(MatrixSettingFragment settingFragment, String command, Continuation<? super WarmColorCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.settingFragment = settingFragment;
        this.command = command;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) (new WarmColorCoroutine(this.settingFragment, this.command, (Continuation) continuation));
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        WarmColorCoroutine coroutine = new WarmColorCoroutine(this.settingFragment, this.command, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in as the resume result; a fresh start passes Unit, so nothing
        // is thrown.
        ResultKt.throwOnFailure(result);
        MatrixSettingFragment setting = this.settingFragment;
        // The list is read when the coroutine runs, not when it was launched.
        Iterable devices = setting.getDeviceSpinnerHelper().deviceList;
        Iterator iterator = devices.iterator();

        while(iterator.hasNext()) {
            MatrixDeviceModel model = (MatrixDeviceModel)iterator.next();
            DeviceConnect session = MatrixDeviceRegistry.instance.getSession(model.getDeviceNo());
            String frame = this.command;
            // A device with no registered session gets a null channel, and sendPacket is left to
            // deal with it.
            ChannelHandlerContext channel = null;
            if (session != null) {
                channel = session.channel;
            }

            DeviceController.sendPacket(HexUtils.hexStringToBytes(frame), channel);
        }
        return Unit.INSTANCE;
    }
}
