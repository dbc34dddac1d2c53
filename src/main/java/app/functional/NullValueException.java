/*
 * A NullPointerException subtype with no members of its own, so it is built through its implicit
 * no-argument constructor.
 */
package app.functional;

public class NullValueException extends NullPointerException {

}
