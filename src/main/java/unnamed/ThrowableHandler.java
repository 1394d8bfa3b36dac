package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThrowableHandler extends Lambda implements Function1 {
    public static final ThrowableHandler ZERO;
    public static final ThrowableHandler ONE;
    public final int mode;

    public ThrowableHandler(final int mode) {
        super(1);
        this.mode = mode;
    }

    // Both known modes ignore the given throwable and return null.
    @Override
    public final Object invoke(final Object throwable) {
        switch (this.mode) {
            case 0: {
                return null;
            }
            case 1: {
                return null;
            }
            default: {
                // Any mode other than 0 or 1 ends here, and throwing null raises a
                // NullPointerException.
                throw null;
            }
        }
    }

    static {
        // Shared instances for the only two modes invoke accepts.
        ZERO = new ThrowableHandler(0);
        ONE = new ThrowableHandler(1);
    }
}
