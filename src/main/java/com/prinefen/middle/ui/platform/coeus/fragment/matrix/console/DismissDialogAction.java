/*
 * Stateless singleton click callback that dismisses whichever MaterialDialog it is handed, for
 * buttons that only need to close their own dialog.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DismissDialogAction extends Lambda<Unit> implements
        Function1<MaterialDialog, Unit> {

    public static final DismissDialogAction INSTANCE = new DismissDialogAction();
    
    @Override
    public Unit invoke(MaterialDialog confirmDialog) {
        MaterialDialog dialog = confirmDialog;
        // A null dialog throws NullPointerException naming "it" before dismiss is reached.
        Intrinsics.checkNotNullParameter(dialog, "it");
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    public DismissDialogAction() {
        super(1);
    }
}
