package json.binding;

import app.typetoken.TypeToken;
import json.Gson;
import json.TypeAdapter;
import json.TypeAdapterFactory;

public class ExactTypeFactory implements TypeAdapterFactory {
    public final Class type;
    public final TypeAdapter adapter;

    public ExactTypeFactory(Class type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    /**
     * The raw type must be the identical class. Subclasses and superclasses get null so other
     * factories are consulted.
     */
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return type.rawType == this.type ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]";
    }
}
