/*
 * Async step that gathers every body chunk from the DataEmitter into one ByteBufferList. When the
 * stream ends, it parses the text as &-separated, URL-decoded form data and reports the outcome
 * through the error callback.
 */
package app.task;

import java.nio.charset.Charset;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;

import app.callback.ErrorCallback;

import http.headers.MultiValueMap;

public class ReplyStep implements TaskStep<MultiValueMap> {

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void run(DataEmitter ctx, ErrorCallback callback) {
        ByteBufferList params = new ByteBufferList();
        ctx.setDataCallback(new DataCallback() {
            @Override
            public void onDataAvailable(DataEmitter ctx, ByteBufferList requestParams) {
                // Moves all remaining bytes of each chunk into params, so data arriving across
                // several callbacks builds up in order.
                requestParams.get(params, requestParams.remaining());
            }
        });
        ctx.setEndCallback(new CompletedCallback() {
            @Override
            public void onCompleted(Exception error) {
                // A stream error is passed on directly, and the collected bytes are never parsed.
                if (error != null) {
                    callback.onError(error);
                    return;
                }

                try {
                    Charset charset = null;
                    String params_data = params.readString(charset);
                    MultiValueMap.parse(params_data, "&", false, MultiValueMap.urlDecoder);

                    // A null error signals that parsing completed.
                    callback.onError(null);
                } catch (Exception e) {
                    // Any exception from reading or parsing is reported through the same callback.
                    callback.onError(e);
                }
            }
        });
    }
}
