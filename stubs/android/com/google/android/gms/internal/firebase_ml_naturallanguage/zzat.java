package com.google.android.gms.internal.firebase_ml_naturallanguage;

/** Stand-in for firebase-ml-natural-language internals (not served): log records and their builders; a record keeps what was set on it. */
public final class zzat {
    /** A log event: the smart reply record it holds. */
    public static final class zzaa extends zzgg {
        public zzar smartReply;

        public static zza zzbj() {
            return new zza();
        }

        public static final class zza {
            public final zzaa event = new zzaa();

            public zza zza(zzar record) {
                event.smartReply = record;
                return this;
            }

            public zza zza(zzar.zza builder) {
                return zza((zzar) builder.zzfi());
            }

            @Override
            public String toString() {
                return event.smartReply == null ? "{}" : event.smartReply.toString();
            }
        }
    }

    /** A smart reply record: status, suggestion count and the latency/error part. */
    public static final class zzar extends zzgg {
        public zzb status;
        public int suggestionCount;
        public zzac info;

        public static zza zzco() {
            return new zza();
        }

        public static zzar zzcp() {
            return new zzar();
        }

        public enum zzb {
            NO_ERROR, STATUS_SENSITIVE_TOPIC, STATUS_QUALITY_THRESHOLDED, STATUS_INTERNAL_ERROR,
            STATUS_NOT_SUPPORTED_LANGUAGE
        }

        public static final class zza {
            private final zzar record = new zzar();

            public zza zzc(zzac.zza info) {
                record.info = info.info;
                return this;
            }

            public zza zza(zzb status) {
                record.status = status;
                return this;
            }

            public zza zzd(int suggestionCount) {
                record.suggestionCount = suggestionCount;
                return this;
            }

            public zzgg zzfi() {
                return record;
            }
        }

        @Override
        public String toString() {
            return "{status=" + status + ", suggestions=" + suggestionCount + ", " + info + "}";
        }
    }

    /** Latency, error code and flags of one call. */
    public static final class zzac {
        public long latencyMs;
        public zzbd errorCode;
        public boolean flagE;
        public boolean flagF;

        public static zza zzbm() {
            return new zza();
        }

        public static final class zza {
            public final zzac info = new zzac();

            public zza zzd(long latencyMs) {
                info.latencyMs = latencyMs;
                return this;
            }

            public zza zzb(zzbd errorCode) {
                info.errorCode = errorCode;
                return this;
            }

            public zza zze(boolean flag) {
                info.flagE = flag;
                return this;
            }

            public zza zzf(boolean flag) {
                info.flagF = flag;
                return this;
            }
        }

        @Override
        public String toString() {
            return "latencyMs=" + latencyMs + ", error=" + errorCode;
        }
    }
}
