/*
 * Singleton callback for a MaterialDialog message block. When run on the dialog's message
 * settings, it centres the message text view horizontally and vertically and returns Unit.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import android.view.Gravity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.afollestad.materialdialogs.message.DialogMessageSettings;

import kotlin.jvm.internal.Lambda;

public final class CenterGravityAction extends Lambda<Unit> implements
        Function1<DialogMessageSettings, Unit> {
    
    public static final CenterGravityAction INSTANCE = new CenterGravityAction();

    @Override
    public Unit invoke(DialogMessageSettings messageBuilder) {
        Intrinsics.checkNotNullParameter(messageBuilder, "$this$message");
        messageBuilder.getMessageTextView().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        return Unit.INSTANCE;
    }

    public CenterGravityAction() {
        // The 1 passed to the Lambda base is the arity of this one-argument function.
        super(1);
    }
}
