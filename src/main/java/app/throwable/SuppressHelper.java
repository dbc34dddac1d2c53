/*
 * Marks one throwable as suppressed by another by calling Throwable.addSuppressed through
 * reflection. The method is looked up once, when the nested holder class is first initialized. If
 * no matching public method exists, the call quietly does nothing. Any failure of the reflective
 * call, including an InvocationTargetException that wraps the method's own exception, is rethrown
 * as is. A separate method returns a new Kotlin fallback random source.
 */
package app.throwable;

import kotlin.random.Random;
import kotlin.random.FallbackThreadLocalRandom;

import java.lang.reflect.Method;

public class SuppressHelper {
    public void addSuppressed(Throwable target, Throwable suppressed) {
        try {
            Method method = SuppressMethodHolder.addSuppressedMethod;
            // Null means the holder's lookup found no match.
            if (method != null) {
                method.invoke(target, new Object[]{suppressed});
            }
        } catch (Throwable thrown) {
            // rethrow never returns, so this throw only satisfies the compiler.
            throw rethrow(thrown);
        }
    }

    public Random createReporter() {
        return new FallbackThreadLocalRandom();
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // with its own type.
        throw (T) thrown;
    }

    public static final class SuppressMethodHolder{
        public static final Method addSuppressedMethod;

        static {
            // getMethods returns public methods only, inherited ones included.
            Method[] methods = Throwable.class.getMethods();
            Method found = null;
            for (Method candidate : methods) {
                if (candidate.getName().equals("addSuppressed")) {
                    Class<?>[] parameterTypes = candidate.getParameterTypes();
                    // Any other parameter count yields null, which never equals Throwable.class,
                    // so only addSuppressed(Throwable) can match.
                    Object parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (Throwable.class.equals(parameterType)) {
                        found = candidate;
                        break;
                    }
                }
            }
            addSuppressedMethod = found;
            // Looks up getSuppressed as well; the result is not used.
            for (int i = 0; i < methods.length && !methods[i].getName().equals("getSuppressed"); i++) {}
        }
    }
}
