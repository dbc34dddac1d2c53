package app.toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The app's one Gson, and the conversions its callers make with it. */
public final class JsonUtils {
    public static final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }

    /** A JSON array read into a mutable list of the given element type. */
    public static <T> List<T> parseList(String json, Class<T> type) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
