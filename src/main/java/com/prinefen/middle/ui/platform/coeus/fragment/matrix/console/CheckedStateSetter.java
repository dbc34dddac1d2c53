/*
 * Checkbox callback that copies each reported checked state into a BooleanRef it shares with its
 * creator, so the creator reads the checkbox's latest value when it runs later.
 */
package com.prinefen.middle.ui.platform.coeus.fragment.matrix.console;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class CheckedStateSetter extends Lambda<Unit> implements
        Function1<Boolean, Unit> {
    /**
     * Owned by the creator; every invocation overwrites its element.
     */
    public final BooleanRef deleteFromMatrix;

    @Override
    public Unit invoke(Boolean isChecked) {
        boolean checked = isChecked;
        this.deleteFromMatrix.element = checked;
        return Unit.INSTANCE;
    }

    public CheckedStateSetter(BooleanRef deleteFromMatrix) {
        super(1);
        this.deleteFromMatrix = deleteFromMatrix;
    }
}
