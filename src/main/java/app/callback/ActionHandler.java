package app.callback;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;

public interface ActionHandler {
    /**
     * 处理请求
     * @param request 请求
     * @param responseBuilder 响应
     */
    void handle(DataEmitter request, ByteBufferList responseBuilder);

    /**
     * Only recycles the buffer; the emitter and the data are never read.
     */
    public static class DefaultActionHandler implements ActionHandler {

        @Override
        public void handle(DataEmitter request, ByteBufferList responseBuilder) {
            responseBuilder.recycle();
        }

    }

}
