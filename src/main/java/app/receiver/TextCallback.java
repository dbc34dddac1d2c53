/*
 * Single-method callback that passes a string to its implementer.
 */
package app.receiver;

public interface TextCallback {
    void onText(String text);
}
