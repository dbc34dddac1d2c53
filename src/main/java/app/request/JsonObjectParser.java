/*
 * Future stage that turns a received string into a JSONObject and completes with it. Malformed
 * text throws JSONException out of parseResponse before it completes.
 */
package app.request;

import app.async.JsonFuture;
import com.koushikdutta.async.parser.JSONObjectParser;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectParser extends JsonFuture {

    public JsonObjectParser(JSONObjectParser readerUtils) {
    }

    @Override
    public void parseResponse(Object value) throws JSONException {
        String jsonStr = (String) value;
        complete(null, new JSONObject(jsonStr));
    }
}
