/*
 * Creates an EglBase, choosing the EGL 1.4 or 1.0 implementation from the type of the shared
 * context. With no context, it asks EglBase14Impl whether EGL 1.4 is available and builds that
 * version or 1.0, sharing nothing. A 1.4 context gives a 1.4 instance and a 1.0 context gives a
 * 1.0 instance, each sharing the raw context. Any other context type is rejected with
 * IllegalArgumentException.
 */
package app.webrtc;

import org.webrtc.EglBase;
import org.webrtc.EglBase10;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14;
import org.webrtc.EglBase14Impl;

public final class EglBaseFactoryKt {
    public static EglBase create(EglBase.Context context, int[] configAttributes) {
        if (context == null) {
            return EglBase14Impl.isEGL14Supported() ? createEgl14(configAttributes) : createEgl10(configAttributes);
        }
        // Tested before EglBase10.Context, so a context matching both takes the 1.4 path.
        if (context instanceof EglBase14.Context) {
            return createEgl14((EglBase14.Context) context, configAttributes);
        }
        if (!(context instanceof EglBase10.Context)) {
            throw new IllegalArgumentException("Unrecognized Context");
        }
        return createEgl10((EglBase10.Context) context, configAttributes);
    }

    public static final EglBase createDefault(EglBase.Context context) {
        return create(context, EglBase.CONFIG_PLAIN);
    }

    public static final EglBase10 createEgl10(int[] configAttributes) {
        return new EglBase10Impl(null, configAttributes);
    }

    public static final EglBase14 createEgl14(int[] configAttributes) {
        return new EglBase14Impl(null, configAttributes);
    }

    public static EglBase10 createEgl10(EglBase10.Context context, int[] configAttributes) {
        return new EglBase10Impl(context == null ? null : context.getRawContext(), configAttributes);
    }

    public static EglBase14 createEgl14(EglBase14.Context context, int[] configAttributes) {
        return new EglBase14Impl(context == null ? null : context.getRawContext(), configAttributes);
    }
}
