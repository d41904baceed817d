package com.callalin.core_ktx.core.android;

import android.content.Context;

/**
 * Hands the SDK the application's contexts. Java callers use the getters; Kotlin reads them as
 * the properties applicationContext and baseContext.
 */
public interface NXPContextInterface {
    Context getApplicationContext();

    Context getBaseContext();
}
