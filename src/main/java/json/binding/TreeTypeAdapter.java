/*
 * Bridges JsonSerializer and JsonDeserializer callbacks into the streaming TypeAdapter API. read
 * parses the stream into a JsonElement tree for the deserializer, and write streams out the tree
 * the serializer builds. When the callback for a direction is null, that direction falls back to
 * the next Gson adapter past skipPast. GsonContext lets the callbacks serialize or deserialize
 * nested values through the same Gson instance.
 */
package json.binding;

import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonDeserializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * 使用树模型序列化器或反序列化器的 {@link TypeAdapter}，缺少时委托给其他适配器。
 *
 * @param <T> 对象类型
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * Looked up lazily by delegate() on first fallback use and cached after that; stays null while
     * both callbacks handle every call.
     */
    public TypeAdapter<T> delegate;
    public final GsonContext context = new GsonContext();
    public final JsonSerializer<T> serializer;
    public final JsonDeserializer<T> deserializer;
    public final Gson gson;
    public final TypeToken<T> typeToken;
    /**
     * Passed to getDelegateAdapter so Gson resolves the fallback from factories after this one
     * instead of returning this adapter again.
     */
    private final TypeAdapterFactory skipPast;

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        if (deserializer == null) {
            return delegate().read(in);
        }
        JsonElement value = Streams.parse(in);
        // JSON null arrives as JsonNull, which becomes a Java null without calling the
        // deserializer.
        Objects.requireNonNull(value);
        if (value instanceof JsonNull) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.getType(), context);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        if (serializer == null) {
            delegate().write(out, value);
            return;
        }
        // Null values are written as JSON null without calling the serializer.
        if (value == null) {
            out.nullValue();
            return;
        }
        JsonElement tree = serializer.serialize(value, typeToken.getType(), context);
        TypeAdapters.JSON_ELEMENT.write(out, tree);
    }

    private TypeAdapter<T> delegate() {
        TypeAdapter<T> d = delegate;
        // Assigns and returns in one step, so the Gson lookup runs only while the field is still
        // null.
        return d != null ? d : (delegate = gson.getDelegateAdapter(skipPast, typeToken));
    }

    /**
     * Inner class so each call uses the enclosing adapter's Gson; deserialize's result type is
     * unchecked, so R is whatever the caller assigns it to.
     */
    public final class GsonContext implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }
}
