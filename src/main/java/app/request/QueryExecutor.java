/*
 * Reads a whole response from a DataEmitter and yields it as text. ResponseWriter copies each
 * incoming chunk into one shared buffer. At the end, ResultCallback sets that buffer as the value
 * of a CloseableResult future, whose callback decodes it with the connection's charset into the
 * returned future.
 */
package app.request;

import app.async.BlockingFuture;
import app.async.CancellableFuture;
import app.async.JsonFuture;
import java.nio.charset.Charset;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.parser.ByteBufferListParser;

public class QueryExecutor {
    public CancellableFuture<String> execute(final DataEmitter connection) {
        final String charsetName = connection.charset();
        ByteBufferListParser jsonParserUtil = new ByteBufferListParser();
        final ByteBufferList response = new ByteBufferList();

        final BlockingFuture<ByteBufferList> future = new CloseableResult(jsonParserUtil, connection);
        // Both callbacks are installed before the method returns, so no data arriving on the
        // connection bypasses the shared buffer.
        connection.setDataCallback(new ResponseWriter(jsonParserUtil, response));
        connection.setEndCallback(new ResultCallback(jsonParserUtil, future, response));

        JsonFuture parser = new JsonFuture() {
            @Override
            public void parseResponse(Object value) {
                ByteBufferList result = (ByteBufferList) value;
                // When the connection reports no charset, null is passed to readString.
                Charset charset = charsetName != null ? Charset.forName(charsetName) : null;
                setValue(result.readString(charset));
            }
        };
        // The byte future becomes the cancellable of the returned future, and the decoder becomes
        // its callback.
        parser.setCancellable(future);
        future.setCallback(parser);
        return parser;
    }
}
