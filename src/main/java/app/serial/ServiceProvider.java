/*
 * Extends SerialDataHandler's entry-point interface without adding methods, inheriting getManager.
 */
package app.serial;

public interface ServiceProvider extends SerialDataHandler.DataManagerProvider {
}
