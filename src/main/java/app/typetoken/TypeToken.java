/*
 * Captures a generic type at runtime, either from the type argument of an anonymous subclass or
 * from a Type passed in. It stores Gson's canonical form of that type, its raw class and a cached
 * hash. Equality and toString delegate to Gson's type helpers, so two tokens built for the same
 * type compare equal.
 */
package app.typetoken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import com.google.gson.internal.$Gson$Types;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int typeHash;

    public TypeToken() {
        // The type argument is read from the anonymous subclass
        Type superclass = getClass().getGenericSuperclass();
        // A direct or raw subclass has a plain Class as its generic superclass, with no type
        // argument to read, so construction fails.
        if (superclass instanceof Class)
            throw new RuntimeException("Missing type parameter.");
        this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass)
                .getActualTypeArguments()[0]);
        // For List<String> the raw type is List.
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    public TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize(Objects.<Type>requireNonNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.typeHash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken<?> &&
                $Gson$Types.equals(this.type, ((TypeToken<?>)o).type);
    }

    @Override
    public final int hashCode() {
        return this.typeHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
