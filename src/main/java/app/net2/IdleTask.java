package app.net2;

/**
 * Constructors that take this type ignore the argument.
 */
public class IdleTask implements Runnable {
    // Only passed as a null marker argument to constructors; does nothing.
    @Override
    public void run() {
    }
}
