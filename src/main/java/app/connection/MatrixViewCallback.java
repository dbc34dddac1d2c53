/*
 * Progress callbacks: start, text messages, a numeric progress value and finish.
 */
package app.connection;

public interface MatrixViewCallback {
    void onMessage(String msg);

    void onStart();

    void onFinish();

    void onProgress(int num);
}
