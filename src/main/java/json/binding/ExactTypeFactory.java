/*
 * Gson factory that hands out one fixed adapter for a single class, matched by identity of the raw
 * type, so subclasses and all other types get null and Gson moves on to the next factory.
 */
package json.binding;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public class ExactTypeFactory implements TypeAdapterFactory {
    public final Class type;
    public final TypeAdapter adapter;

    public ExactTypeFactory(Class type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return type.getRawType() == this.type ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]";
    }
}
