/*
 * Wraps a TranslateJni engine for one source/target pair. Model loading passes through
 * MetricsTranslator, which times each load and reports it. TranslatorFactory builds translators
 * from TranslatorOptions, resolving native codes with getCompatLanguageCode. It then registers the
 * wrapper with downloadTracker, sends a CREATE record and requests a token whose result goes to
 * ModelDownloadHandler. close() passes that same wrapper back to downloadTracker.zzd.
 */
package translate;

import android.os.SystemClock;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzbm;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzbx;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzcb;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdj;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdm;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdo;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdv;
import com.google.android.gms.internal.firebase_ml_naturallanguage_translate.zzdx;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.naturallanguage.translate.internal.TranslateJni;

import com.google.firebase.inject.Provider;
import com.google.firebase.ml.common.FirebaseMLException;
import sdk.platform.core.ml.language.translate.model.ModelDownloadHandler;
import sdk.platform.core.ml.language.translate.model.TranslatorRegistry;
import sdk.platform.core.tokens.TokenSource;
import sdk.platform.core.tokens.TokenSources;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public class Translator implements Closeable {

  public final TranslatorOptions options;

  /**
   * Always a MetricsTranslator around jni, so every load through it is timed and reported.
   */
  public final zzdv delegate;
  public final TranslateJni jni;
  public final zzdo metricsLogger;
  public final zzdx downloadTracker;

  /**
   * Set to true here and not changed in this file; zzcv copies its value into each load event.
   */
  public final AtomicBoolean ready;

  public Translator(
          FirebaseApp app,
          TranslatorOptions options,
          Provider<TranslatorRegistry> modelFilesProvider,
          TranslateJni jni,
          zzdo metricsLogger
  ) {
    this.options = options;
    this.jni = jni;
    this.metricsLogger = metricsLogger;

    zzdm.zza(app);
    this.delegate = new MetricsTranslator(jni);
    this.downloadTracker = zzdx.zzb(app);
    this.ready = new AtomicBoolean(true);
  }

  @Override
  public void close() {
    // Passes the same delegate object that TranslatorFactory.create gave to downloadTracker.zza.
    this.downloadTracker.zzd(this.delegate);
  }

  /** Wraps model loading and logs its latency and errors. */
  public final class MetricsTranslator implements zzdv {

    public final zzdv delegate;

    public MetricsTranslator(zzdv delegate) {
      this.delegate = delegate;
    }

    @Override
    public void release() {
      delegate.release();
    }

    @Override
    public void zzcv() throws FirebaseMLException {
      // For example, a start of 5000 and an end of 5320 record a load of 320 ms.
      long startTime = SystemClock.elapsedRealtime();
      final boolean isReady = ready.get();
      zzbm.zzac.zza event = zzbm.zzac.zzbj().zzb(isReady);
      zzbm.zzat.zza metrics = zzbm.zzat.zzcl().zza(options.toProto());
      // Failures mark the event UNKNOWN_ERROR and, when the cause is a TranslateJni.a, copy its
      // code into the metrics. The finally block sends a LOAD record whether the load succeeds or
      // throws.
      try {
        delegate.zzcv();
      } catch (Exception e) {
        event.zza(zzbx.UNKNOWN_ERROR);
        if (e.getCause() instanceof TranslateJni.a) {
          metrics.zzh(((TranslateJni.a) e.getCause()).a);
        }
        // Rethrows the original exception, so callers still see the load failure after it is
        // recorded.
        throw e;
      } finally {
        metricsLogger.zza(
            zzbm.zzaa.zzbg().zzb(metrics.zza(event.zza(SystemClock.elapsedRealtime() - startTime))),
            zzcb.ON_DEVICE_TRANSLATOR_LOAD);
      }
    }

  }

  @KeepForSdk
  public static class TranslatorFactory extends zzdj {
    public final FirebaseApp app;
    public final Provider<TranslatorRegistry> modelProvider;
    public final zzdo metricsLogger;

    public TranslatorFactory(FirebaseApp app, Provider<TranslatorRegistry> modelProvider, zzdo metricsLogger) {
      this.app = app;
      this.modelProvider = modelProvider;
      this.metricsLogger = metricsLogger;
    }

    @Override
    public final Object create(Object translatorOptions) {
      TranslatorOptions options = (TranslatorOptions) translatorOptions;
      // Compat codes go to the native engine, so key 21 reaches TranslateJni as "iw" while toProto
      // records "he".
      String sourceLanguageCode = LanguageCodes.getCompatLanguageCode(options.sourceLanguage);
      String targetLanguageCode = LanguageCodes.getCompatLanguageCode(options.targetLanguage);

      Translator translator = new Translator(
              this.app,
              options,
              this.modelProvider,
              new TranslateJni(this.app, sourceLanguageCode, targetLanguageCode),
              this.metricsLogger
              );

      // Must run before close(), which passes this same delegate to downloadTracker.zzd.
      translator.downloadTracker.zza(translator.delegate);

      // A CREATE record is sent once for each translator this factory builds, carrying the options
      // as recorded by toProto.
      zzbm.zzac event = zzbm.zzac.zzbk();
      zzbm.zzat.zza metrics = zzbm.zzat.zzcl()
              .zza(translator.options.toProto())
              .zza(event);

      translator.metricsLogger.zza(
              zzbm.zzaa.zzbg().zzb(metrics),
              zzcb.ON_DEVICE_TRANSLATOR_CREATE);

      // The token source is looked up by the name "firebaseml". When getToken returns null, no
      // download handler is attached, and the translator is returned either way without waiting.
      TokenSource component = this.app.get(TokenSources.class).get("firebaseml");
      Task tokenTask = component.getToken();
      if (tokenTask != null) {
        tokenTask.continueWith(new ModelDownloadHandler(component));
      }
      return translator;
    }

    @KeepForSdk
    @Override
    public final Object get(Object options) {
      // Casts the options going in and the translator coming out around zzdj's get.
      return (Translator) super.get((TranslatorOptions) options);
    }
  }

}
