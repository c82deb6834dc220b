package com.google.android.gms.internal.firebase_ml_naturallanguage;

/** Stand-in for firebase-ml-natural-language internals (not served): toString helper: "Name{key=value, ...}". */
public final class zzh {
    private final StringBuilder builder;
    private boolean first = true;

    private zzh(Object instance) {
        builder = new StringBuilder(instance.getClass().getSimpleName()).append('{');
    }

    public static zzh zza(Object instance) {
        return new zzh(instance);
    }

    public zzh zza(String name, Object value) {
        builder.append(first ? "" : ", ").append(name).append('=')
                .append(value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : String.valueOf(value));
        first = false;
        return this;
    }

    public zzh zza(String name, float value) {
        return zza(name, (Object) value);
    }

    @Override
    public String toString() {
        return builder.toString() + '}';
    }
}
