/*
 * Checked exception type that can carry a message, a cause, or neither.
 */
package http.headers;

public class HeaderException extends Exception {

    public HeaderException(String s) {
        super(s);
    }

    public HeaderException() {
    }

    public HeaderException(String s, Exception cause) {
        super(s, cause);
    }

}
