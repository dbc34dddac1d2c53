/*
 * Immutable name/value pair whose name must be non-null and whose value may be null. Equality,
 * hashing and toString all use both fields.
 */
package http.headers;

import android.text.TextUtils;

/**
 * Holder for header name/value pair.
 */
public class Header implements Cloneable {

    public final String name;
    public final String value;

    public Header(String name, String value) {
        super();
        // Rejecting a null name here is what lets equals and hashCode call methods on name without
        // a null check.
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns a shallow copy; the class implements Cloneable, so Object.clone does not throw.
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Header){
            Header another = (Header) obj;
            // Names compare case-sensitively, so "Host" and "host" differ; TextUtils.equals treats
            // two null values as equal.
            return this.name.equals(another.name) && TextUtils.equals(this.value, another.value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes a null value as 0, which keeps hashCode consistent with equals.
        return name.hashCode() ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }

}
