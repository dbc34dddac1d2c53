/*
 * Wraps a thrown exception in a Failure object so a failed outcome can be kept as an ordinary
 * value. The static exceptionOrNull takes any object and returns the exception when that object is
 * such a Failure.
 */
package app.functional;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality uses null-safe comparison of the wrapped exceptions, so a null exception
            // equals only another null one.
            return (obj instanceof Failure) && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ')';
        }
    }

    /**
     * Any object that is not a Failure, including null, counts as a success and yields null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof Failure) {
            return ((Failure) obj).exception;
        }
        return null;
    }
}
