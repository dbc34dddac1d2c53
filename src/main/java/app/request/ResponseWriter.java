/*
 * Data callback that moves every remaining byte of each incoming chunk into one shared buffer, so
 * the whole response collects there until the end callback reads it.
 */
package app.request;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.parser.ByteBufferListParser;

public class ResponseWriter implements DataCallback {
    public final ByteBufferList buffer;

    public ResponseWriter(ByteBufferListParser jsonParserUtil, ByteBufferList response) {
        buffer = response;
    }

    @Override
    public void onDataAvailable(DataEmitter connection, ByteBufferList response) {
        response.get(buffer, response.remaining());
    }
}
