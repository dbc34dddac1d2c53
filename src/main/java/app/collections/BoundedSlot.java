/*
 * Holds a mutable position that starts at 0 and a fixed capacity read from
 * Defaults.DEFAULT_CAPACITY.
 */
package app.collections;

import app.constants.Defaults;

public class BoundedSlot {
    public int position = 0;
    public final int capacity = Defaults.DEFAULT_CAPACITY;
}
