/*
 * Returns fixed iterators shaped like ServiceLoader results: one over the Android and test
 * main-dispatcher factories, one over the Android exception pre-handler. Each call builds new
 * instances. Any failure while building them is rethrown as ServiceConfigurationError with the
 * original cause.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import kotlinx.coroutines.test.internal.TestMainDispatcherFactory;

/**
 * Lists the main dispatcher factories and coroutine exception handlers.
 */
public final class  CoroutineServiceLoader{


	
	public static Iterator loadDispatcherFactories() {
		try {
			// The order is fixed, with AndroidDispatcherFactory first and
			// TestMainDispatcherFactory second.
			return Arrays.asList(new MainDispatcherFactory[]{((MainDispatcherFactory) (new AndroidDispatcherFactory())), ((MainDispatcherFactory) (new TestMainDispatcherFactory()))}).iterator();
		} catch (Throwable e) {
			throw new ServiceConfigurationError(e.getMessage(), e);
		}
	}

	
	public static Iterator loadExceptionHandlers() {
		try {
			// This is a one-element list, and its iterator does not support remove.
			return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
		} catch (Throwable e) {
			throw new ServiceConfigurationError(e.getMessage(), e);
		}
	}

	
}
