package app.request;

import app.callback.ActionHandler;
import v4.j_2;
import v4.l_2;

public class ResponseWriter implements ActionHandler {
    public final j_2 buffer;

    public ResponseWriter(JsonParserUtil jsonParserUtil, j_2 response) {
        buffer = response;
    }

    /**
     * The buffer is the same object ResultCallback later sets as the future's value.
     */
    @Override
    public void handle(l_2 connection, j_2 response) {
        response.d(buffer, response.c);
    }
}
