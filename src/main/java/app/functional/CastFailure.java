/*
 * A ClassCastException subtype that keeps only the message passed to its constructor.
 */
package app.functional;

public class CastFailure extends ClassCastException {

    public CastFailure(String message) {
        super(message);
    }
}
