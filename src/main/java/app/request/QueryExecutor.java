package app.request;

import app.async.BlockingFuture;
import app.async.CancellableFuture;
import app.async.JsonFuture;
import java.nio.charset.Charset;
import v4.j_2;
import v4.l_2;

public class QueryExecutor {
    /**
     * Wires the connection's callbacks into a future chain. The returned future yields the
     * response as text.
     */
    public CancellableFuture<String> execute(final l_2 connection) {
        final String charsetName = connection.e();
        JsonParserUtil jsonParserUtil = new JsonParserUtil();
        final j_2 response = new j_2();

        final BlockingFuture<j_2> future = new CloseableResult(jsonParserUtil, connection);
        connection.c(new ResponseWriter(jsonParserUtil, response));
        connection.j(new ResultCallback(jsonParserUtil, future, response));

        JsonFuture parser = new JsonFuture() {
            @Override
            public void parseResponse(Object value) {
                j_2 result = (j_2) value;
                // A null charset name passes null through to the conversion.
                Charset charset = charsetName != null ? Charset.forName(charsetName) : null;
                setValue(result.l(charset));
            }
        };
        // Cancelling the returned parser cancels the inner future, which closes the connection.
        parser.setCancellable(future);
        future.setCallback(parser);
        return parser;
    }
}
