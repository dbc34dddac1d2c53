package app.callback;

import protocol.Frame;
import protocol.Message;

/**
 * 全功能回调类
 */
public interface FullCallback extends ErrorCallback {


    /**
     * 消息回调
     *
     * @param message     消息
     */
    void onMessage(Message message);

    /**
     * 帧回调
     *
     * @param frame     帧
     */
    void onFrame(Frame frame);

}
