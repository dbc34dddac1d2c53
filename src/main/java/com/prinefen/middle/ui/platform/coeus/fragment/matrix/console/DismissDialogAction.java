package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import checks.Intrinsics;

import dialog.ConfirmDialog;

import app.functional.UnitValue;

import functions.ActionCallback;

import runtime.Lambda;

/**
 * Negative-button callback shared as a single instance. It holds no state and dismisses whichever
 * dialog it is given.
 */
public final class DismissDialogAction extends Lambda implements
        ActionCallback<ConfirmDialog, UnitValue> {

    public static final DismissDialogAction INSTANCE = new DismissDialogAction();
    
    @Override
    public UnitValue invoke(ConfirmDialog confirmDialog) {
        ConfirmDialog dialog = confirmDialog;
        Intrinsics.checkNotNullParameter(dialog, "it");
        dialog.dismiss();
        return UnitValue.UNIT;
    }

    public DismissDialogAction() {
        super(1);
    }
}
