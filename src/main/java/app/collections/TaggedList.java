/*
 * An ArrayList that also carries one untyped tag object, which starts as null.
 */
package app.collections;

import java.util.ArrayList;

public class TaggedList<T> extends ArrayList<T> {
    public Object tag;
}
