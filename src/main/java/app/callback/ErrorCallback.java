/*
 * Declares an error callback; the nested no-op implementation ignores every exception passed in.
 */
package app.callback;

/**
 * 错误回调类
 */
public interface ErrorCallback {
 
    /**
     * 错误回调
     * @param error 错误信息
     */
    void onError(Exception error);

    public static class NoOpErrorCallback implements ErrorCallback {
        @Override
        public void onError(Exception error) {}
    }

}
