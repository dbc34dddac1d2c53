package app.di.component;

/**
 * No members; all behaviour comes from the interfaces.
 */
public abstract class BaseReceiver implements r7.c_2.a_2, s7.a_2 {
}
