package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * An optional element on the coroutine context to handle uncaught exceptions.
 *
 * A coroutine exception handler should not rethrow the exception.
 */
public interface CoroutineExceptionHandler extends CoroutineContext.Element {

    /**
     * Computed once when the interface is initialized; defaultValue() always returns 0.
     */
    int DEFAULT_VALUE = defaultValue();

    static int defaultValue() {
        return 0;
    }

    /**
     * Handles uncaught [exception] in the given [context].
     */
    void handleException(CoroutineContext context, Throwable exception);

    /**
     * Key for [CoroutineExceptionHandler] instance in the coroutine context.
     */
    final class Key2 implements CoroutineContext.Key<CoroutineExceptionHandler> {
        /**
         * The one shared key instance, so a context lookup by it finds whichever handler element
         * was registered.
         */
        public static final CoroutineExceptionHandler.Key2 INSTANCE = new CoroutineExceptionHandler.Key2();
    }
}
