package contextfix;

import android.content.Context;

import java.util.Set;

/**
 * Reads the optional binding of the {@code @DisableFragmentGetContextFix} flag.
 */
public final class ContextFixFlag {
    public static boolean readContextFixFlag(Context context) {
        Set<Boolean> s = ((FlagProvider) dagger.hilt.EntryPoints.get(context, FlagProvider.class)).getFlags();
        // A set of Boolean holds at most true and false, so this check fails only when both values
        // are bound.
        dagger.hilt.internal.Preconditions.checkState(s.size() <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.");
        // Without a binding the flag defaults to true.
        if (s.isEmpty()) {
            return true;
        } else {
            return s.iterator().next();
        }
    }

    /** Supplies the values bound for the flag. */
    public interface FlagProvider {
        Set<Boolean> getFlags();
    }
}
