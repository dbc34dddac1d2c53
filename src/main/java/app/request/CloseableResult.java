/*
 * Future for the raw response bytes that closes the underlying connection when cancelled, so a
 * cancelled request stops receiving data.
 */
package app.request;

import app.async.BlockingFuture;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.parser.ByteBufferListParser;

public class CloseableResult extends BlockingFuture<ByteBufferList> {
    public final DataEmitter connection;

    public CloseableResult(ByteBufferListParser jsonParserUtil, DataEmitter connection) {
        this.connection = connection;
    }

    @Override
    public void onCancelled() {
        connection.close();
    }
}
