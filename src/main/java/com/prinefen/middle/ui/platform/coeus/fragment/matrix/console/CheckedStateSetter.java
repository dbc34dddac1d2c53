package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import app.functional.UnitValue;

import functions.ActionCallback;

import runtime.BooleanRef;
import runtime.Lambda;

/**
 * Copies each checkbox change into the shared BooleanRef that the delete button reads when
 * clicked.
 */
public final class CheckedStateSetter extends Lambda implements
        ActionCallback<Boolean, UnitValue> {
    public final BooleanRef deleteFromMatrix;

    @Override
    public UnitValue invoke(Boolean isChecked) {
        boolean checked = isChecked;
        this.deleteFromMatrix.value = checked;
        return UnitValue.UNIT;
    }

    public CheckedStateSetter(BooleanRef deleteFromMatrix) {
        super(1);
        this.deleteFromMatrix = deleteFromMatrix;
    }
}
