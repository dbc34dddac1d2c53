package registry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Per-fragment view of the shared result tables: request ids, the result ids kept under each
 * owner's key, the subscribers and the results. An instance holds its owner's key.
 */
public class ResultRegistry {
    public static final HashMap<String, ArrayList<String>> resultIds = new HashMap<>();

    public static final ArrayList<String> requestIds = new ArrayList<>();

    public static final HashMap<String, Object> subscribers = new HashMap<>();

    public static final HashMap<String, Object> results = new HashMap<>();

    public String key;

    public Object subscriber;

    public Object requestResult;

    public ResultRegistry(Object owner) {
        this.key = owner.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(owner));
    }
}
