/*
 * Insertion-ordered map from a string key to a list of string values that can also be iterated as
 * Header objects. parse builds one from text such as a query string or parameter list, optionally
 * unquoting values and decoding names and values with one of the two Decoder instances. Subclasses
 * can override newValueList to choose the list type.
 */
package http.headers;

import android.net.Uri;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class MultiValueMap extends LinkedHashMap<String, List<String>> implements Iterable<Header> {

    public static final Decoder uriDecoder = new MultiValueMap.Decoder() {

        @Override
        public String decode(String s) {
            return Uri.decode(s);
        }

    };

    public static final Decoder urlDecoder = new MultiValueMap.Decoder() {

        @Override
        public String decode(String s) {
            // Uses the single-argument URLDecoder.decode, which turns '+' into a space, unlike
            // Uri.decode.
            return URLDecoder.decode(s);
        }

    };


    public static MultiValueMap parse(String source, String separator, boolean isSource, Decoder decoder) {
        final MultiValueMap br = new MultiValueMap();
        if (source == null) {
            return br;
        } // end if
        // The separator is a regular expression, as String.split requires.
        final String[] s = source.split(separator);
        for (String value : s) {
            String[] ss = value.split("=", 2);
            String propName = ss[0].trim();
            // A piece without "=" keeps a null value: parsing "a=1&b" with "&" gives a:[1] and
            // b:[null].
            String propVal = ss.length > 1 ? ss[1] : null;
            // Surrounding quotes are removed only when isSource is set and the value is at least
            // two characters long, so a lone quote character is kept.
            if (isSource && (propVal != null && propVal.length() > 1 && propVal.endsWith("\"") && propVal.startsWith("\""))) {
                propVal = propVal.substring(1, propVal.length() - 1);
            } // end if
            // Decoding runs after quotes are removed and leaves null values null.
            if (decoder != null) {
                propName = decoder.decode(propName);
                propVal = propVal == null ? null : decoder.decode(propVal);
            }
            // Repeated keys collect their values in order in one list; parse creates ArrayList
            // lists directly rather than calling newValueList.
            List<String> list = br.get(propName);
            if (list == null) {
                list = new ArrayList<String>();
                br.put(propName, list);
            }
            list.add(propVal);
        }
        return br;
    }

    public String firstValue(String key) {
        // Looks up the exact key with no case folding, and returns null both for an absent key and
        // for an empty list.
        final List<String> result = get(key);
        if (result == null || result.size() == 0) {
            return null;
        }
        return result.get(0);
    }

    /**
     * Creates new list of string values that a key refers to.
     */
    public List<String> newValueList() {
        return new ArrayList<String>();
    }

    @Override
    public Iterator<Header> iterator() {
        // Builds a snapshot list, so changing the map during iteration does not affect the
        // iterator; each value, including a null one, becomes its own Header.
        final List<Header> base = new ArrayList<Header>();
        for (String lowercaseName : keySet()) {
            for (String value : get(lowercaseName)) {
                base.add(new Header(lowercaseName, value));
            }
        }
        return base.iterator();
    }

    public interface Decoder {

        String decode(String source);

    }

}
