/*
 * Async step that reads the request body as a string through QueryExecutor and parses it into a
 * JSONObject with JsonObjectParser. It stores the result in value, then reports completion through
 * the error callback.
 */
package app.task;

import app.request.JsonObjectParser;
import app.request.QueryExecutor;

import org.json.JSONObject;

import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.parser.JSONObjectParser;

import app.callback.ErrorCallback;

import app.async.BlockingFuture;
import app.async.CancellableFuture;
import app.async.ResultCallback;

public class JsonStep implements TaskStep<JSONObject> {

    /**
     * Stays null until the body has been parsed.
     */
    public JSONObject value;

    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void run(DataEmitter ctx, ErrorCallback callback) {
        JSONObjectParser settings = new JSONObjectParser();
        CancellableFuture<String> queryFuture = new QueryExecutor().execute(ctx);
        JsonObjectParser parser = new JsonObjectParser(settings);
        // The parser is given the query future as its cancellable and is set as that future's
        // callback, so the string result flows into the parser.
        parser.setCancellable((BlockingFuture<String>) queryFuture);
        ((BlockingFuture<String>) queryFuture).setCallback(parser);
        parser.setCallback(new ResultCallback<JSONObject>() {
            @Override
            public void onComplete(Exception error, JSONObject result) {
                value = result;
                // Called on success too: a null error means the parse succeeded and value holds
                // the object.
                callback.onError(error);
            }
        });
    }
}
