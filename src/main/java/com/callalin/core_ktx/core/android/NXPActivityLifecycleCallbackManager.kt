/*
 * Passes activity lifecycle events from one Application on to a list of registered observers. When
 * the object is first accessed, its initializer hands onApplicationCreated to
 * NXPApplicationLifeCycleManager. When that callback runs, registerToApplication builds a single
 * forwarding ActivityLifecycleCallbacks and registers it with the Application. The forwarder logs
 * each event and passes it to every observer in list order. Observers can be added or removed at
 * any time, even before the Application exists, but they receive events only after the forwarder
 * is registered.
 */
package com.callalin.core_ktx.core.android

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.callalin.core_ktx.core.log.ToyLog
import java.util.concurrent.CopyOnWriteArrayList

object NXPActivityLifecycleCallbackManager {
    /**
     * CopyOnWriteArrayList makes each forwarding loop iterate a snapshot. An observer that adds or
     * removes callbacks during an event therefore causes no ConcurrentModificationException, and
     * the change takes effect from the next event.
     */
    internal val activityLifecycleObserverList: MutableList<Application.ActivityLifecycleCallbacks> =
        CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()
    /**
     * Null until registerToApplication first runs. Once it is set, a second forwarder is never
     * registered, which would otherwise deliver each event twice.
     */
    private var lifeCycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    init {

        // This runs in the object initializer, so it happens on first access to
        // NXPActivityLifecycleCallbackManager. Nothing is attached to an Application until
        // onApplicationCreated is invoked.
        NXPApplicationLifeCycleManager.addApplicationLifecycleCallbacks(::onApplicationCreated)
    }

    private fun onApplicationCreated(application: Application) {
        ToyLog.dd("NXPActivityLifecycleCallbackManager.onApplicationCreated, application:$application")
        registerToApplication(application)
    }

    private fun registerToApplication(application: Application) {
        // A later call, for the same or another Application, only logs, so this object registers
        // at most one forwarder.
        if (lifeCycleCallbacks == null) {
            lifeCycleCallbacks = object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    ToyLog.dd("onActivityCreated(). activity:$activity")

                    // Observers are called in insertion order. If one throws, the loop stops and
                    // the later observers miss this event.
                    for (activityLifecycleObserver in activityLifecycleObserverList) {
                        activityLifecycleObserver
                            .onActivityCreated(
                                activity,
                                savedInstanceState
                            )
                    }
                }

                override fun onActivityStarted(activity: Activity) {
                    ToyLog.dd("onActivityStarted(). activity:$activity")

                    for (activityLifecycleObserver in activityLifecycleObserverList) {
                        activityLifecycleObserver.onActivityStarted(activity)
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    ToyLog.dd("onActivityResumed(). activity:$activity")

                    for (activityLifecycleObserver in activityLifecycleObserverList) {
                        activityLifecycleObserver.onActivityResumed(activity)
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                    ToyLog.dd("onActivityPaused(). activity:$activity")

                    for (activityLifecycleObserver in activityLifecycleObserverList) {
                        activityLifecycleObserver.onActivityPaused(activity)
                    }
                }

                override fun onActivityStopped(activity: Activity) {
                    ToyLog.dd("onActivityStopped(). activity:$activity")

                    for (activityLifecycleObserver in activityLifecycleObserverList) {
                        activityLifecycleObserver.onActivityStopped(activity)
                    }
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                    ToyLog.dd("onActivitySaveInstanceState(). activity:$activity")

                    for (activityLifecycleObserver in activityLifecycleObserverList) {
                        activityLifecycleObserver
                            .onActivitySaveInstanceState(
                                activity,
                                outState
                            )
                    }
                }

                override fun onActivityDestroyed(activity: Activity) {
                    ToyLog.dd("onActivityDestroyed(). activity:$activity")

                    for (activityLifecycleObserver in activityLifecycleObserverList) {
                        activityLifecycleObserver.onActivityDestroyed(activity)
                    }
                }
            }
            ToyLog.dd("Register ActivityLifeCycle to application.")
            // The field is assigned before registering, so the null check above already sees the
            // forwarder on any later call.
            application.registerActivityLifecycleCallbacks(lifeCycleCallbacks)
        } else {
            ToyLog.dd("lifecycleCallback is already added.")
        }
    }

    fun addActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        // contains compares with equals, so an equal callback is never stored twice and each event
        // reaches it once.
        if (activityLifecycleObserverList.contains(callback)) {
            ToyLog.dd("Already exist. callback:$callback")
            return
        }

        activityLifecycleObserverList.add(callback)
    }

    fun removeActivityLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
        // Removing a callback that is absent does nothing. An event already being dispatched may
        // still reach a removed callback, because the loop iterates its snapshot.
        activityLifecycleObserverList.remove(callbacks)
    }
}
