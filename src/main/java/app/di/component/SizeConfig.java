/*
 * Holds a single shared constant: a default buffer size of 1024.
 */
package app.di.component;

public final class SizeConfig {

    public static final Integer DEFAULT_BUFFER_SIZE = 1024;
}
