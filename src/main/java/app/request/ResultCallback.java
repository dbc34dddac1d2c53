/*
 * End callback for a response read. An error completes the future with that exception; otherwise
 * the accumulated buffer becomes its value.
 */
package app.request;

import app.async.BlockingFuture;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.parser.ByteBufferListParser;

public class ResultCallback implements CompletedCallback {
    public final BlockingFuture future;
    public final ByteBufferList result;

    public ResultCallback(ByteBufferListParser jsonParserUtil, BlockingFuture future, ByteBufferList response) {
        this.future = future;
        this.result = response;
    }

    @Override
    public void onCompleted(Exception exception) {
        if (exception != null) {
            future.complete(exception, null);
            return;
        }
        try {
            future.setValue(result);
        } catch (Exception e) {
            // If setting the value throws, the future is completed with that exception instead, so
            // the caller still gets an outcome.
            future.complete(e, null);
        }
    }
}
