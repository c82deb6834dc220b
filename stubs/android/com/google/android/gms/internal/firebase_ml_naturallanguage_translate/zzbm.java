package com.google.android.gms.internal.firebase_ml_naturallanguage_translate;

/** Stand-in for firebase-ml-natural-language-translate internals (not served): translator log records and their builders; a record keeps what was set on it. */
public final class zzbm {
    /** A log event: the translator record it holds. */
    public static final class zzaa {
        public static zza zzbg() {
            return new zza();
        }

        public static final class zza {
            public zzat.zza translator;

            public zza zzb(zzat.zza translator) {
                this.translator = translator;
                return this;
            }

            @Override
            public String toString() {
                return String.valueOf(translator);
            }
        }
    }

    /** Load/create details: readiness flag, error and latency. */
    public static final class zzac {
        public boolean ready;
        public zzbx error = zzbx.NO_ERROR;
        public long latencyMs;

        public static zza zzbj() {
            return new zza();
        }

        public static zzac zzbk() {
            return new zzac();
        }

        public static final class zza {
            public final zzac details = new zzac();

            public zza zzb(boolean ready) {
                details.ready = ready;
                return this;
            }

            public zza zza(zzbx error) {
                details.error = error;
                return this;
            }

            public zza zza(long latencyMs) {
                details.latencyMs = latencyMs;
                return this;
            }
        }

        @Override
        public String toString() {
            return "ready=" + ready + ", error=" + error + ", latencyMs=" + latencyMs;
        }
    }

    /** A translator record: options, details and the native error code. */
    public static final class zzat {
        public static zza zzcl() {
            return new zza();
        }

        public static final class zza {
            public zzav options;
            public zzac details;
            public int nativeError;

            public zza zza(zzav options) {
                this.options = options;
                return this;
            }

            public zza zza(zzac details) {
                this.details = details;
                return this;
            }

            public zza zza(zzac.zza details) {
                return zza(details.details);
            }

            public zza zzh(int nativeError) {
                this.nativeError = nativeError;
                return this;
            }

            @Override
            public String toString() {
                return "{" + options + ", " + details + ", nativeError=" + nativeError + "}";
            }
        }
    }

    /** Translator options: source and target language codes. */
    public static final class zzav extends zzjc {
        public String source;
        public String target;

        public static zza zzcr() {
            return new zza();
        }

        public static final class zza {
            private final zzav options = new zzav();

            public zza zzv(String source) {
                options.source = source;
                return this;
            }

            public zza zzw(String target) {
                options.target = target;
                return this;
            }

            public zzjc zzhh() {
                return options;
            }
        }

        @Override
        public String toString() {
            return source + "->" + target;
        }
    }
}
