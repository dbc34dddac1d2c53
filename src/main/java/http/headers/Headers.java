/*
 * Stores HTTP-style headers in a MultiValueMap keyed by the lowercased name, with the spelling
 * first used for that key kept as the list's tag. add appends values, set replaces them, and
 * addLine parses a raw "Name: value" line before passing it to add. buildString writes every value
 * in insertion order as a CRLF-terminated line, followed by one blank line.
 */
package http.headers;

import app.collections.TaggedList;

import java.util.List;
import java.util.Locale;

/**
 * An ordered collection of Headers. The headers can be accessed by name.
 * The class honors the case insensitivity of header names.
 */
public class Headers {
    
    /**
     * Headers are stored in a hash map keyed by lowercase {@code Header.name}.
     * Each entry is a list with one or more header values.
     */
    public final MultiValueMap $headers = new MultiValueMap() {

        @Override
        public List<String> newValueList() {
            // TaggedList lists are required because add, set and buildString all cast the stored
            // lists to TaggedList to read or write the original spelling.
            return new TaggedList<>();
        }
        
    };
    
    public Headers add(String name, String value) {
        // Locale.US keeps lowercasing independent of the device locale.
        final String lowercaseName = name.toLowerCase(Locale.US);
        final List<String> values = $headers.get(lowercaseName);
        if (values == null) {
            $headers.put(lowercaseName, $headers.newValueList());
        }
        $headers.get(lowercaseName).add(value);
        TaggedList<String> tagged = (TaggedList<String>) $headers.get(lowercaseName);
        synchronized (tagged) {
            // Only the first spelling is kept: after add("Content-Type","a") and then
            // add("content-type","b"), the output shows "Content-Type" for both values.
            if (tagged.tag == null) {
                tagged.tag = name;
            }
        }
        return this;
    } 
    
    public Headers set(String name, String value) {
        // Blocks values that would break the one-line-per-header format that buildString produces.
        if (value != null && (value.contains("\n") || value.contains("\r"))) {
            throw new IllegalArgumentException("value must not contain a new line or line feed");
        }
        final String lowercaseName = name.toLowerCase(Locale.US);
        // A fresh list drops every earlier value and its tag, so the tag becomes the name passed
        // to this call.
        List<String> list = $headers.newValueList();
        list.add(value);
        $headers.put(lowercaseName, list);
        TaggedList<String> tagged = (TaggedList<String>) $headers.get(lowercaseName);
        synchronized (tagged) {
            if (tagged.tag == null) {
                tagged.tag = name;
            }
        }
        return this;
    }

    public StringBuilder buildString() {
        StringBuilder sb = new StringBuilder(256);
        for (String lowercaseName : $headers.keySet()) {
            for (String value : $headers.get(lowercaseName)) {
                String name;
                TaggedList<String> tagged = (TaggedList<String>) $headers.get(lowercaseName);
                synchronized (tagged) {
                    name = (String) tagged.tag;
                }
                // Each value gets its own line, so two values under one key produce two "Name:
                // value" lines rather than one comma-joined line.
                sb.append(name).append(": ").append(value).append("\r\n");
            }
        }
        // The trailing CRLF adds the blank line that ends a header block.
        return sb.append("\r\n");
    }

    public Headers addLine(String line){
        if (line!=null){
            // Splits only at the first colon, so "Host: a:80" becomes name "Host" and value
            // "a:80".
            final String[] headers = line.trim().split(":", 2);
            if (headers.length==2){
                add(headers[0].trim(), headers[1].trim());
            } else {
                // A line without a colon becomes a header whose value is the empty string.
                add(headers[0].trim(), "");
            }
        }
        return this;
    }

    public String withStatusLine(String statusLine) {
        // Prepends the status line and its CRLF to the header block.
        return buildString().insert(0, statusLine + "\r\n").toString();
    }

    @Override
    public String toString() {
        return buildString().toString();
    }

}
