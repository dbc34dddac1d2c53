/*
 * Declares a generic source of values of type T, read through get2.
 */
package app.function;

public interface Supplier<T> {
    T get2();
}
