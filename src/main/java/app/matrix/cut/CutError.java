/*
 * Unchecked exception with two forms picked by the constructor: kind 0 carries a message and a
 * normal stack trace, while kind 1 carries a CoroutineContext, has an empty stack trace and
 * reports the context's toString() as its localized message.
 */
package app.matrix.cut;

public final class CutError extends RuntimeException {
    public final int kind;
    public final Object payload;

    public CutError(final String message) {
        super(message);
        this.kind = 0;
        this.payload = message;
    }

    public CutError(final kotlin.coroutines.CoroutineContext context) {
        super();
        this.kind = 1;
        this.payload = context;
        // The super() call already ran fillInStackTrace while kind was still 0, capturing a full
        // trace; this second call, with kind now 1, replaces it with an empty array.
        this.fillInStackTrace();
    }

    @Override
    public Throwable fillInStackTrace() {
        switch (this.kind) {
            case 1: {
                this.setStackTrace(new StackTraceElement[0]);
                return this;
            }
            default: {
                return super.fillInStackTrace();
            }
        }
    }

    @Override
    public String getLocalizedMessage() {
        switch (this.kind) {
            case 1: {
                return ((kotlin.coroutines.CoroutineContext) this.payload).toString();
            }
            default: {
                return super.getLocalizedMessage();
            }
        }
    }
}
