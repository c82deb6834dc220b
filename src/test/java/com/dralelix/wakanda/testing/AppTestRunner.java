package com.dralelix.wakanda.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric, building the app from its manifest, with the host's stand-ins in place first: the
 * in-memory AndroidKeyStore, and the VM named as a device names it, so that Retrofit hands its
 * callbacks to the main looper as on a device. Robolectric makes a new Application for every test in one class
 * loader, where a device starts a new process: the app's process-wide singletons that its
 * Application sets up are cleared first, as a new process would have them.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        FakeAndroidKeyStore.install();
        System.setProperty("java.vm.name", "Dalvik");
    }

    private static final String[][] PROCESS_SINGLETONS = {
            {"com.squareup.picasso.Picasso", "singleton"},
            {"com.dravevia.roomdbhelper.AppDatabase", "instance"},
    };

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        // Runs in the test's sandbox while its environment is still up, before the next test's
        // Application is made.
        for (String[] singleton : PROCESS_SINGLETONS) {
            try {
                Field field = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException notInThisBuild) {
                // the class is not compiled yet
            }
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
