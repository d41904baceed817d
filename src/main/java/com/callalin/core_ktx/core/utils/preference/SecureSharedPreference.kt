package com.callalin.core_ktx.core.utils.preference

import android.content.Context
import android.content.SharedPreferences

/**
 * The plain fallback store of NXPEncryptedSharedPreferences: the app's SharedPreferences of that name.
 */
class SecureSharedPreference(context: Context, name: String) :
    SharedPreferences by context.getSharedPreferences(name, Context.MODE_PRIVATE)
