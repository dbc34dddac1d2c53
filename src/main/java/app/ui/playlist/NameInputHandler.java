/*
 * Captures typed text: each call stores the second argument's string form in the shared
 * AtomicReference for a later reader such as RenameValidator. The first argument is ignored.
 */
package app.ui.playlist;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function2;

public final class NameInputHandler implements Function2 {
    public final AtomicReference nameRef;

    public NameInputHandler(final AtomicReference atomicReference) {
        this.nameRef = atomicReference;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final AtomicReference nameRef = this.nameRef;
        final CharSequence charSequence = (CharSequence) o2;
        Objects.toString(charSequence);
        // A null second argument throws here, and the reference keeps its previous value.
        nameRef.set(charSequence.toString());
        return null;
    }
}
