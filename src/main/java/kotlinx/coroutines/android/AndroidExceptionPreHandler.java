/*
 * Serves as a coroutine context element that forwards uncaught coroutine exceptions to the
 * platform. On API 28 and up it passes them to the current thread's own uncaught exception
 * handler; below that it passes them to the object returned by a reflectively found static
 * pre-handler getter. The class is also its own lazy initializer, so the reflective lookup in
 * invoke() runs only on the first getPreHandler() call, and its result, even null, is kept for
 * later calls.
 */
package kotlinx.coroutines.android;

import android.os.Build;

import androidx.annotation.Keep;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Passes uncaught coroutine exceptions to the current thread's uncaught exception handler,
 * or below API 28 to the platform's uncaught exception pre-handler when one is available.
 */
@Keep
public final class AndroidExceptionPreHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler,
        Function0<Method> {
    private final Lazy preHandlerDelegate = LazyKt.lazy(this);

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        try {
            Thread currentThread = Thread.currentThread();
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler;
            if (Build.VERSION.SDK_INT >= 28) {
                uncaughtExceptionHandler = currentThread.getUncaughtExceptionHandler();
            } else {
                // Below API 28, a failed lookup, a null return or a value that is not an
                // UncaughtExceptionHandler each end the call without reporting the exception.
                Method preHandler = getPreHandler();
                Object handler = preHandler != null ? preHandler.invoke(null) : null;
                uncaughtExceptionHandler = handler instanceof Thread.UncaughtExceptionHandler
                        ? (Thread.UncaughtExceptionHandler) handler : null;
                if (uncaughtExceptionHandler == null) {
                    return;
                }
            }
            uncaughtExceptionHandler.uncaughtException(currentThread, exception);
        } catch (Throwable t) {
            // Anything thrown by the handler or by the reflective call, checked or not, reaches
            // the caller unwrapped.
            throw sneakyThrow(t);
        }
    }

    public AndroidExceptionPreHandler() {
        super(CoroutineExceptionHandler.Key2.INSTANCE);
    }

    private Method getPreHandler() {
        return (Method) preHandlerDelegate.getValue();
    }

    // Looks up the hidden public static Thread.getUncaughtExceptionPreHandler(), if present.
    @Override
    public Method invoke() {
        try {
            Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            // A method that exists but is not both public and static is rejected, since the
            // invoke(null) call in handleException needs a static target.
            if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
