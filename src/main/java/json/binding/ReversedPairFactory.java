/*
 * Gson factory that matches like PairFactory: it returns one adapter when the requested raw type
 * is exactly firstType or secondType, and null otherwise so Gson continues with later factories.
 */
package json.binding;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public class ReversedPairFactory implements TypeAdapterFactory {
    public final Class firstType;
    public final Class secondType;
    public final TypeAdapter typeAdapter;

    public ReversedPairFactory(Class firstType, Class secondType, TypeAdapter typeAdapter) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> requestedType = type.getRawType();
        return requestedType == firstType || requestedType == secondType
                ? typeAdapter
                : null;
    }

    @Override
    public String toString() {
        // Names secondType before firstType; the order of the two classes has no effect on create.
        return "Factory[type=" + secondType.getName()
                + "+" + firstType.getName() + ",adapter=" + typeAdapter + "]";
    }
}
