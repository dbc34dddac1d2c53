/*
 * Wraps an adapter for a declared type so that reads go straight to it while writes may switch to
 * the adapter of the value's actual class. On write it takes the runtime class when the declared
 * type is Object, a type variable or any plain Class. It then asks Gson for that class's adapter
 * and uses it, unless it is only Gson's reflective adapter while the delegate is not.
 */
package json.binding;

import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type declaredType;

    public RuntimeTypeAdapterWrapper(Gson context, TypeAdapter<T> delegate, Type declaredType) {
        this.gson = context;
        this.delegate = delegate;
        this.declaredType = declaredType;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter writer, T value) throws IOException {
        TypeAdapter chosen = delegate;
        Type runtimeType = declaredType;
        // Any declared Class qualifies, so a field declared Animal holding a Dog writes as Dog;
        // parameterized declared types keep their declared form, and null keeps the delegate.
        if (value != null && (runtimeType == Object.class || runtimeType instanceof TypeVariable
                || runtimeType instanceof Class)) {
            runtimeType = value.getClass();
        }
        if (runtimeType != declaredType) {
            TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(runtimeType));
            // A non-reflective delegate beats a reflective runtime adapter; when the delegate is
            // reflective too, the runtime one is taken, since it covers the subclass's fields.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)
                    || delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(writer, value);
    }
}
