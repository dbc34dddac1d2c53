/*
 * Message-settings callback for a dialog that centers the message text view. It keeps no state, so
 * one shared instance serves every dialog that uses it.
 */
package app.matrix.add;

import android.view.Gravity;

import com.afollestad.materialdialogs.message.DialogMessageSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CenterGravityAlt extends Lambda implements Function1 {
    public static final CenterGravityAlt INSTANCE = new CenterGravityAlt();

    public CenterGravityAlt() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        DialogMessageSettings message = (DialogMessageSettings) obj;
        // The argument is the message settings receiver; a null receiver fails this check before
        // any view is touched.
        Intrinsics.checkNotNullParameter(message, "$this$message");
        // 17 == Gravity.CENTER
        message.getMessageTextView().setGravity(Gravity.CENTER);
        return Unit.INSTANCE;
    }
}
