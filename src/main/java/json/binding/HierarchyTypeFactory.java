/*
 * Gson factory that serves one shared adapter for a base type and each of its subtypes, wrapping
 * the adapter so that reads are checked against the exact requested class while writes pass
 * straight through.
 */
package json.binding;

import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * 针对类型层次结构的类型适配器的处理工厂。
 * 读取时检查结果是否为所请求的类型。
 */
public class HierarchyTypeFactory implements TypeAdapterFactory {
    public final Class baseType;
    public final TypeAdapter typeAdapter;

    public HierarchyTypeFactory(Class baseType, TypeAdapter typeAdapter) {
        this.baseType = baseType;
        this.typeAdapter = typeAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<? super T> rawType = type.getRawType();
        // Types outside the hierarchy get null so Gson tries the next factory.
        if (!baseType.isAssignableFrom(rawType)) {
            return null;
        }

        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) throws IOException {
                Object t = typeAdapter.read(in);
                // A null result passes; otherwise, e.g. a request for a subtype Dog where the
                // shared adapter read a sibling Cat, fails with JsonParseException instead of
                // returning the wrong class.
                if (t != null && !rawType.isInstance(t)) {
                    throw new JsonParseException("Expected a " + rawType.getName() + " but was " + t.getClass().getName());
                }
                return t;
            }

            @Override
            public void write(JsonWriter out, Object value) throws IOException {
                typeAdapter.write(out, value);
            }

        };
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + typeAdapter + "]";
    }
}
