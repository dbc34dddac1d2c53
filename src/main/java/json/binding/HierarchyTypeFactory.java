package json.binding;

import app.typetoken.TypeToken;
import json.Gson;
import json.JsonParseException;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import json.stream.JsonReader;
import json.stream.JsonWriter;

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
        final Class<? super T> rawType = type.rawType;
        // Applies to baseType and to every subtype or implementation of it.
        if (!baseType.isAssignableFrom(rawType)) {
            return null;
        }

        return (TypeAdapter<T>) new TypeAdapter<Object>() {
            @Override
            public Object read(JsonReader in) {
                // The shared adapter may return any subtype. A non-null result that is not an
                // instance of the requested raw type fails the read; for example, a Cat returned
                // when Dog was requested.
                Object t = typeAdapter.read(in);
                if (t != null && !rawType.isInstance(t)) {
                    throw new JsonParseException("Expected a " + rawType.getName() + " but was " + t.getClass().getName());
                }
                return t;
            }

            @Override
            public void write(JsonWriter out, Object value) {
                // Writes are not type-checked; the shared adapter receives any value.
                typeAdapter.write(out, value);
            }

        };
    }

    @Override
    public String toString() {
        return "Factory[typeHierarchy=" + baseType.getName() + ",adapter=" + typeAdapter + "]";
    }
}
