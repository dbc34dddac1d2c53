/*
 * A shared one-argument function that takes a dialog's message settings as its receiver and
 * centers the text of the message text view. It returns Unit, so INSTANCE can be passed wherever a
 * settings lambda is expected.
 */
package app.matrix.ui;

import android.view.Gravity;

import com.afollestad.materialdialogs.message.DialogMessageSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CenterGravityAction extends Lambda implements Function1 {
    public static final CenterGravityAction INSTANCE = new CenterGravityAction();

    public CenterGravityAction() {
        super(1);
    }

    @Override
    public Object invoke(Object receiver) {
        DialogMessageSettings message = (DialogMessageSettings)receiver;
        Intrinsics.checkNotNullParameter(message, "$this$message");
        message.getMessageTextView().setGravity(Gravity.CENTER);
        return Unit.INSTANCE;
    }
}
