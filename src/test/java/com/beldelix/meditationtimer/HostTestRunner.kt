/*
 * Makes Robolectric start the app the way a device does. Before the base per-test setup, the
 * runner reflectively tells the sandbox's test environment to install the manifest's content
 * providers, and it names its own lifecycle class. That lifecycle renames the process after the
 * base setup. After each test it nulls the static singletons of androidx.startup and WorkManager
 * and removes every Timber tree, so the next test builds them again from nothing.
 */
package com.beldelix.meditationtimer

import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import org.junit.runners.model.FrameworkMethod
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.TestLifecycle
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import timber.log.Timber
import java.lang.reflect.Method

/**
 * Robolectric as the app's host: like a device, it creates the content providers that the manifest
 * declares (androidx.startup, WorkManager, Firebase) before TimerApp.onCreate, and runs each test in
 * what stands for a new default process of the app (see [HostTestLifecycle]).
 */
class HostTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        // The setter is found by name through reflection, so if it is renamed this throws
        // NoSuchMethodException; javaPrimitiveType matches a primitive boolean parameter.
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        // The flag is set before delegating, so it is already in place when the base setup runs.
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun getTestLifecycleClass(): Class<out TestLifecycle> = HostTestLifecycle::class.java
}

class HostTestLifecycle : DefaultTestLifecycle() {

    override fun beforeTest(method: Method) {
        // The base setup runs first, so the application exists before its process name is changed.
        super.beforeTest(method)
        // The app runs in its default process, which a device names after the package; WorkManager
        // runs work only there.
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
    }

    override fun afterTest(method: Method) {
        super.afterTest(method)
        // The next test's app starts in a new process: androidx.startup, WorkManager and Timber
        // begin again from nothing, as the providers and TimerApp.onCreate set them up.
        clear(AppInitializer::class.java, "sInstance")
        // Both the delegate and the stored default instance are cleared, so neither an override
        // nor the old instance reaches the next test.
        WorkManagerImpl.setDelegate(null)
        clear(WorkManagerImpl::class.java, "sDefaultInstance")
        Timber.uprootAll()
    }

    /**
     * Nulls a static field through reflection: isAccessible lifts the private modifier, and a null
     * receiver in set targets the static field; an unknown name throws NoSuchFieldException.
     */
    private fun clear(type: Class<*>, staticField: String) = type.getDeclaredField(staticField).run {
        isAccessible = true
        set(null, null)
    }
}
