/*
 * Forwards foreground and background events to the registered NXPProcessLifecycleObserver
 * instances, picking the event source once, when the object is first initialized. If either game
 * activity class named by the constants can be loaded, activity resume and pause callbacks drive
 * the observers, limited to those game activities. Otherwise the process-wide lifecycle's start
 * and stop events drive onResume and onPause. Observers are kept in a copy-on-write list, so
 * adding or removing one during a dispatch does not affect the iteration in progress.
 */
package com.callalin.core_ktx.core.android

import android.app.Activity
import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.callalin.core_ktx.core.log.ToyLog
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

object NXPProcessLifecycleCallbackManager {
    private const val UNREAL_MAIN_ACTIVITY_CLASS_NAME = "com.epicgames.ue4.GameActivity"
    private const val UNITY_MAIN_ACTIVITY_CLASS_NAME = "com.unity3d.player.UnityPlayerActivity"
    private const val UNITY_PLAYER_CLASS_NAME = "com.unity3d.player.UnityPlayer"

    /**
     * Dispatch follows registration order, and addProcessLifecycleObserver keeps duplicates out.
     */
    internal val gameActivityLifecycleCallbackList = CopyOnWriteArrayList<NXPProcessLifecycleObserver>()
    /**
     * Resolved by reflection when the object is initialized; it is null when the class cannot be
     * loaded.
     */
    private val unityClass: Class<*>? = try { Class.forName(UNITY_MAIN_ACTIVITY_CLASS_NAME) } catch (e: ClassNotFoundException) { null }
    private val unrealClass: Class<*>? = try { Class.forName(UNREAL_MAIN_ACTIVITY_CLASS_NAME) } catch (e: ClassNotFoundException) { null }
    /**
     * Caches, per activity class name, whether hasMember found a field of the player type, so the
     * reflective scan runs once per class.
     */
    private val unityActivityCheckedMap = HashMap<String, Boolean>()

    /**
     * Runs on first access to the object: it registers the application-created hook, then installs
     * exactly one event source.
     */
    init {
        NXPApplicationLifeCycleManager.addApplicationLifecycleCallbacks(
            NXPApplicationLifeCycleManager.ApplicationLifecycleCallbacks(::onApplicationCreated)
        )

        addLifecycleCallback()
    }

    private fun addLifecycleCallback() {
        // When neither engine class can be loaded, the else branch uses the process lifecycle
        // instead.
        if(unityClass != null || unrealClass != null) {
            NXPActivityLifecycleCallbackManager.addActivityLifecycleCallbacks(object : NXPActivityLifecycleCallbackAdapter() {
                override fun onActivityResumed(activity: Activity) {
                    if (isUnityActivity(activity) || isUnrealActivity(activity)) {
                        gameActivityLifecycleCallbackList.forEach { it.onResume() }
                    }
                    super.onActivityResumed(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                    if (isUnityActivity(activity) || isUnrealActivity(activity)) {
                        gameActivityLifecycleCallbackList.forEach { it.onPause() }
                    }

                    super.onActivityPaused(activity)
                }
            })
        } else { // Not Using Unity, Unreal
            // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP
            // shortly after the last one stops, so observers see the whole app entering and
            // leaving the foreground.
            ProcessLifecycleOwner.get().lifecycle.addObserver(
                LifecycleEventObserver { _, event ->
                    when(event) {
                        Lifecycle.Event.ON_START -> {
                            gameActivityLifecycleCallbackList.forEach { it.onResume() }
                        }
                        Lifecycle.Event.ON_STOP -> {
                            gameActivityLifecycleCallbackList.forEach { it.onPause() }
                        }
                        else -> {}
                    }
                }
            )
        }
    }

    /**
     * Walks targetClass and then its superclasses, returning true as soon as any declared field's
     * type name equals className; a null class or android.app.Activity itself ends the walk with
     * false.
     */
    private fun hasMember(targetClass: Class<out Activity>?, className: String): Boolean {
        if(targetClass == null)
            return false

        if (Activity::class.java.name == targetClass.name) {
            return false
        }

        try {
            for (declaredField in targetClass.declaredFields) {
                if (declaredField.type.name == className) {
                    return true
                }
            }

            @Suppress("UNCHECKED_CAST")
            return hasMember(targetClass.superclass as Class<out Activity>?, className)
        } catch (e: Exception) {
            // Any reflection exception is logged and the method falls through to return false.
            ToyLog.e("isUnityClass exception :${e}")
        }

        return false
    }

    internal fun isUnrealActivity(activity: Activity): Boolean {
        // True for the loaded class or any subclass of it; false when the class could not be
        // loaded.
        return unrealClass?.isAssignableFrom(activity::class.java) ?: false
    }

    /**
     * Checks in order: whether the class is loaded, whether the activity is a subclass, whether a
     * cached answer exists, and finally a field scan whose result is stored. For example, an
     * activity that does not extend the main class but holds a field of the
     * UNITY_PLAYER_CLASS_NAME type returns true from hasMember the first time and from the cache
     * after that.
     */
    internal fun isUnityActivity(activity: Activity): Boolean {
        if(unityClass == null) {
            ToyLog.dd("unityClass is null")
            return false
        } else if (unityClass.isAssignableFrom(activity::class.java)) {
            return true
        } else if(unityActivityCheckedMap[activity::class.java.name] != null) {
            return unityActivityCheckedMap[activity::class.java.name]!!
        }

        val isUnity = hasMember(activity::class.java, UNITY_PLAYER_CLASS_NAME)
        unityActivityCheckedMap[activity::class.java.name] = isUnity

        return isUnity
    }

    private fun onApplicationCreated(application: Application) {
        ToyLog.dd("NXPProcessLifecycleCallbackManager.onApplicationCreated, application:$application")
    }

    /**
     * A callback that is already registered is ignored, so each observer gets one call per event.
     */
    fun addProcessLifecycleObserver(callback: NXPProcessLifecycleObserver) {
        if (gameActivityLifecycleCallbackList.contains(callback)) {
            return
        }

        gameActivityLifecycleCallbackList.add(callback)
    }

    /**
     * Removing a callback that was never added has no effect.
     */
    fun removeProcessLifecycleObserver(callback: NXPProcessLifecycleObserver) {
        gameActivityLifecycleCallbackList.remove(callback)
    }
}
