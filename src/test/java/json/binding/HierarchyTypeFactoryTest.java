package json.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.junit.Test;

public class HierarchyTypeFactoryTest {

    @Test
    public void readRejectsValueNotOfRequestedSubtype() {
        // One adapter for all of CharSequence that always reads a String.
        TypeAdapter<CharSequence> text = new TypeAdapter<CharSequence>() {
            @Override
            public void write(JsonWriter out, CharSequence value) throws IOException {
                out.value(value.toString());
            }

            @Override
            public CharSequence read(JsonReader in) throws IOException {
                return in.nextString();
            }
        };
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new HierarchyTypeFactory(CharSequence.class, text))
                .create();

        assertEquals("a", gson.fromJson("\"a\"", String.class));
        assertThrows(JsonParseException.class, () -> gson.fromJson("\"a\"", StringBuilder.class));
    }
}
