package com.callalin.core_ktx.core.android

import android.app.Application
import android.content.Context

/**
 * NXPToyApplication 클래스는 기본 Application 클래스를 상속받아
 * 애플리케이션 생명주기 이벤트를 NXPApplicationManager에 전달합니다.
 */
class NXPToyApplication : Application() {

    /**
     * 기본 Context가 연결되면 NXPApplicationManager에 전달합니다.
     */
    override fun attachBaseContext(base: Context) {
        // The base context is attached first, so the manager receives an application that already
        // has its context.
        super.attachBaseContext(base)
        NXPApplicationManager.onAttachBaseContext(this, base)
    }

    /**
     * 애플리케이션이 생성될 때 NXPApplicationManager에 알립니다.
     */
    override fun onCreate() {
        // Framework initialisation completes before the manager is notified.
        super.onCreate()
        NXPApplicationManager.onCreate(this)
    }
}
