/*
 * Builds field-by-field JSON adapters through reflection. create gets an ObjectCreator from
 * ConstructorConstructor and a name-to-field map from getBoundFields. ReflectiveTypeAdapter then
 * reads by constructing an instance and filling each field whose JSON name is known, and writes by
 * emitting bound fields in map order. getBoundFields walks from the requested class up the
 * superclass chain, resolving generic field types as it goes. Together with excludeField, the
 * Excluder and any SerializedName or JsonAdapter annotation, it decides which fields take part and
 * under which names.
 */
package json.binding;

import app.reflect.ReflectionAccessor;
import app.typetoken.TypeToken;
import fieldinfo.FieldAttributes;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import json.ExclusionStrategy;
import json.FieldNamingStrategy;
import json.Gson;
import json.JsonParseException;
import json.TypeAdapter;
import json.TypeAdapterFactory;
import json.annotations.JsonAdapter;
import json.annotations.SerializedName;
import json.internal.ConstructorConstructor;
import json.internal.Excluder;
import json.internal.GenericTypes;
import json.internal.ObjectCreator;
import json.stream.JsonReader;
import json.stream.JsonWriter;

/**
 * 使用反射的Adapter
 */
public final class ReflectiveAdapterFactory implements TypeAdapterFactory {
    public final ConstructorConstructor constructorConstructor;
    public final FieldNamingStrategy fieldNamingPolicy;
    public final Excluder excluder;
    public final JsonAdapterAnnotationFactory adapterFactory;
    public final ReflectionAccessor defaults = ReflectionAccessor.INSTANCE;

    public ReflectiveAdapterFactory(ConstructorConstructor constructorConstructor,
                                    FieldNamingStrategy fieldNamingPolicy,
                                    Excluder excluder,
                                    JsonAdapterAnnotationFactory adapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
        this.adapterFactory = adapterFactory;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        Class<? super T> raw = type.rawType;

        // Primitive raw types are rejected here, since Object is assignable only from reference
        // types.
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }

        ObjectCreator<T> constructor = constructorConstructor.get(type);
        // An interface gets an adapter with no bound fields, because getBoundFields returns an
        // empty map for it.
        return new ReflectiveTypeAdapter<>(constructor, getBoundFields(gson, type, raw));
    }

    /**
     * 收集该类型及其父类中需要绑定的字段。
     */
    private Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
        // Insertion order is kept and write follows it: subclass fields first, then each
        // superclass in turn, each in the order getDeclaredFields reports.
        Map<String, BoundField> result = new LinkedHashMap<>();
        if (raw.isInterface()) {
            return result;
        }

        // Kept from the first requested type so the duplicate-name error names the type the caller
        // asked for, not the superclass being scanned.
        Type declaredType = type.type;
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                // Despite the method name, true means the field takes part in that direction; a
                // field left out in both directions is skipped entirely.
                boolean serialize = excludeField(field, true);
                boolean deserialize = excludeField(field, false);
                if (!serialize && !deserialize) {
                    continue;
                }

                // Lets the bound field's reads and writes reach private fields.
                defaults.makeAccessible(field);

                // Resolves type variables in the field's declared type against the requested type,
                // e.g. a field T value in Box<T> requested as Box<String> becomes String.
                Type fieldType = GenericTypes.resolve(type.type, raw, field.getGenericType());

                List<String> fieldNames;
                SerializedName annotation = field.getAnnotation(SerializedName.class);
                if (annotation == null) {
                    String name = fieldNamingPolicy.translateName(field);
                    fieldNames = Collections.singletonList(name);
                } else {
                    String serializedName = annotation.value();
                    String[] alternates = annotation.alternate();
                    // Without alternates the serialized name is the only key; with them it comes
                    // first, followed by each alternate.
                    if (alternates.length == 0) {
                        fieldNames = Collections.singletonList(serializedName);
                    } else {
                        fieldNames = new ArrayList<>(alternates.length + 1);
                        fieldNames.add(serializedName);
                        Collections.addAll(fieldNames, alternates);
                    }
                }

                BoundField previous = null;
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    // Only the first name can write; alternates are read-only keys to the same
                    // field, e.g. SerializedName("id") with alternate "uid" reads id or uid but
                    // writes only id.
                    if (i != 0) serialize = false;
                    TypeToken<?> fieldTypeToken = new TypeToken<>(fieldType);
                    Class<?> rawFieldType = fieldTypeToken.rawType;
                    boolean isPrimitive = rawFieldType instanceof Class && rawFieldType.isPrimitive();

                    JsonAdapter adapterAnnotation = field.getAnnotation(JsonAdapter.class);
                    TypeAdapter<?> mapped = null;
                    if (adapterAnnotation != null) {
                        // A JsonAdapter annotation takes precedence; jsonAdapterPresent records
                        // whether it supplied the adapter, otherwise the context's adapter for the
                        // field type is used.
                        mapped = adapterFactory.getTypeAdapter(
                                constructorConstructor, context, fieldTypeToken, adapterAnnotation);
                    }
                    boolean jsonAdapterPresent = mapped != null;
                    if (mapped == null) mapped = context.getAdapter(fieldTypeToken);

                    // put returns any field already bound to this name, and previous keeps the
                    // first such clash for the error below.
                    BoundField replaced = result.put(name, new ReflectiveBoundField(this, name, serialize,
                            deserialize, field, jsonAdapterPresent, mapped, context, fieldTypeToken, isPrimitive));
                    if (previous == null) previous = replaced;
                }

                // Any clash fails adapter creation, including a subclass field sharing a name with
                // a superclass field, or a SerializedName whose alternate repeats its own value.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            // Moves to the superclass and resolves its generic form against the current type, so
            // class IntList extends Base<Integer> makes Base's T fields resolve to Integer. The
            // loop ends at Object, and interfaces never enter it because they return early.
            type = new TypeToken<>(GenericTypes.resolve(type.type, raw, raw.getGenericSuperclass()));
            raw = type.rawType;
        }
        return result;
    }

    // 返回 true 表示该字段参与（反）序列化
    public boolean excludeField(Field f, boolean serialize) {
        Excluder excluder = this.excluder;
        Class<?> type = f.getType();
        // A field whose declared type the Excluder rejects, in general or for this direction, is
        // dropped before any modifier check.
        if (excluder.excludeClass(type) || excluder.excludeClass(type, serialize)) {
            return false;
        }
        boolean excluded;
        // static, transient and synthetic fields are never bound.
        if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()
                || excluder.excludeClass(f.getType())) {
            excluded = true;
        } else {
            // Direction-specific strategies are consulted only when the list is non-empty, and
            // FieldAttributes is built only then; the first strategy that skips the field decides.
            List<ExclusionStrategy> strategies = serialize
                    ? excluder.serializationStrategies
                    : excluder.deserializationStrategies;
            excluded = false;
            if (!strategies.isEmpty()) {
                FieldAttributes attributes = new FieldAttributes(f);
                for (ExclusionStrategy strategy : strategies) {
                    if (strategy.shouldSkipField(attributes)) {
                        excluded = true;
                        break;
                    }
                }
            }
        }
        return !excluded;
    }

    /**
     * Reads and writes one object through its ObjectCreator and the bound-field map, holding
     * nothing else.
     */
    public static final class ReflectiveTypeAdapter<T> extends TypeAdapter<T> {
        public final ObjectCreator<T> constructor;
        public final Map<String, BoundField> boundFields;

        public ReflectiveTypeAdapter(ObjectCreator<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader in) {
            // 9 表示 JSON null
            if (in.peek() == 9) {
                in.nextNull();
                return null;
            }

            // An IllegalStateException raised while reading, such as an unexpected token, surfaces
            // as JsonParseException, and an IllegalAccessException becomes an AssertionError,
            // since every bound field was made accessible.
            T instance = constructor.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown keys and keys bound only for serialization are consumed with
                    // skipValue, so extra JSON members never fail the read; a repeated key is
                    // simply read again.
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.readField(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                throw new JsonParseException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) {
            // A null value writes JSON null rather than an empty object.
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (BoundField boundField : boundFields.values()) {
                    // isWritten is asked per field and per value; only the fields it accepts get a
                    // name and value, in the map's insertion order.
                    if (boundField.isWritten(value)) {
                        out.name(boundField.name);
                        boundField.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }

    /**
     * Binding of one Java field under one JSON name. A field with several names has one BoundField
     * per name, and only the first of them can have serialized set.
     */
    public abstract static class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        public abstract void readField(JsonReader reader, Object target) throws IllegalAccessException;

        public abstract void writeField(JsonWriter writer, Object value) throws IllegalAccessException;

        public abstract boolean isWritten(Object value) throws IllegalAccessException;
    }
}
