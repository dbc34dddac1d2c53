package app.callback;

import protocol.Request;
import protocol.Response;

public interface ActionHandler {
    /**
     * 处理请求
     * @param request 请求
     * @param responseBuilder 响应
     */
    void handle(Request request, Response responseBuilder);

    /**
     * Only completes the response; the request and its contents are never read.
     */
    public static class DefaultActionHandler implements ActionHandler {

        @Override
        public void handle(Request request, Response responseBuilder) {
            responseBuilder.complete();
        }

    }

}
