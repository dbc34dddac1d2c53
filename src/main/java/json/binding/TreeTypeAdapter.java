package json.binding;

import app.request.JsonParserUtil;
import app.typetoken.TypeToken;
import java.util.Objects;
import json.Gson;
import json.JsonDeserializationContext;
import json.JsonElement;
import json.JsonNull;
import json.JsonSerializationContext;
import json.JsonSerializer;
import json.ObjectConstructor;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import json.stream.JsonReader;
import json.stream.JsonWriter;

/**
 * 使用树模型序列化器或反序列化器的 {@link TypeAdapter}，缺少时委托给其他适配器。
 *
 * @param <T> 对象类型
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    /**
     * Filled lazily by delegate(), and only when a custom serializer or deserializer is missing.
     */
    public TypeAdapter<T> delegate;
    public final GsonContext context = new GsonContext();
    public final JsonSerializer<T> serializer;
    public final ObjectConstructor<T> deserializer;
    public final Gson gson;
    public final TypeToken<T> typeToken;

    public TreeTypeAdapter(JsonSerializer<T> serializer, ObjectConstructor<T> deserializer, Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
    }

    @Override
    public T read(JsonReader in) {
        // Without a deserializer, the whole read, including JSON null, goes to the delegate.
        if (deserializer == null) {
            return delegate().read(in);
        }
        // The value is parsed into a tree first. JSON null returns null without calling the
        // deserializer.
        JsonElement value = JsonParserUtil.parse(in);
        Objects.requireNonNull(value);
        if (value instanceof JsonNull) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.type, context);
    }

    @Override
    public void write(JsonWriter out, T value) {
        // Without a serializer, the delegate also decides how null is written.
        if (serializer == null) {
            delegate().write(out, value);
            return;
        }
        // The serializer is never called with null; a null value is written as JSON null here.
        if (value == null) {
            out.nullValue();
            return;
        }
        JsonElement tree = serializer.serialize(value, typeToken.type, context);
        TypeAdapters.JSON_ELEMENT.write(out, tree);
    }

    /**
     * The delegate is fetched once and reused on later calls.
     */
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> d = delegate;
        return d != null ? d : (delegate = gson.getDelegateAdapter(null, typeToken));
    }

    public final class GsonContext implements JsonSerializationContext, JsonDeserializationContext {
    }
}
