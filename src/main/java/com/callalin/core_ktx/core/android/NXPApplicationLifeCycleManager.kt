/*
 * Keeps a registry of application-create callbacks that NXPApplicationManager.onCreate runs with
 * the Application, in registration order, each time onCreateApplication is called.
 */
package com.callalin.core_ktx.core.android

import android.app.Application
import com.callalin.core_ktx.core.log.ToyLog

object NXPApplicationLifeCycleManager {
    private val callbacks: MutableList<ApplicationLifecycleCallbacks> = ArrayList()

    fun interface ApplicationLifecycleCallbacks {
        fun onCreate(application: Application)
    }

    fun onCreateApplication(application: Application) {
        // 콜백 목록의 복사본을 순회하며 호출한 뒤 복사본을 비운다
        val list = callbacks.toMutableList()
        for (callback in list) {
            ToyLog.dd("onCreateApplication(). Callback class name : ${callback.javaClass.name}")
            callback.onCreate(application)
        }
        list.clear()
    }

    fun addApplicationLifecycleCallbacks(callback: ApplicationLifecycleCallbacks) {
        // contains uses equals, so adding the same callback twice keeps one entry and it runs once
        // per call.
        if (callbacks.contains(callback)) {
            return
        }
        callbacks.add(callback)
    }

    fun removeApplicationLifeCycleCallbacks(callback: ApplicationLifecycleCallbacks) {
        callbacks.remove(callback)
    }
}
