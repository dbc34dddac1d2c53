package app.request;

import app.async.BlockingFuture;
import v4.j_2;
import v4.l_2;

public class CloseableResult extends BlockingFuture<j_2> {
    public final l_2 connection;

    public CloseableResult(JsonParserUtil jsonParserUtil, l_2 connection) {
        this.connection = connection;
    }

    /**
     * Cancelling this future also closes the connection it was built for.
     */
    @Override
    public void onCancelled() {
        connection.close();
    }
}
