/*
 * Implements SharedPreferences by delegating every call to a backing store chosen lazily on first
 * use. On API M and above, when no earlier keystore failure was recorded, the backing store is
 * EncryptedSharedPreferences under a keystore master key; otherwise it is SecureSharedPreference.
 * A failure is retried once after wiping the file, and a second failure is recorded so later
 * instances skip the keystore path.
 */
package com.callalin.core_ktx.core.utils.preference

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.callalin.core_ktx.core.log.ToyLog

class NXPEncryptedSharedPreferences(context: Context, fileName: String) : SharedPreferences {

    // Falls back to SecureSharedPreference when the keystore-backed preferences cannot be created.
    private val sharedPreferences: SharedPreferences by lazy {
        if ((NXPCommonPreferenceController.getInstalledSdkApiVersion() >= Build.VERSION_CODES.M) &&
                !NXPCommonPreferenceController.getDidOccurredKeyStoreException()) {
            kotlin.runCatching {
                createEncryptedSharedPreference(context, fileName)
            }.recoverCatching {
                ToyLog.e("In NXPEncryptedSharedPreferences, exception: $it")
                // The first failure is treated as unreadable stored data: the file with this name
                // is emptied with commit so the retry starts blank, and any values it held are
                // lost.
                context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit()
                createEncryptedSharedPreference(context, fileName)
            }.getOrElse {
                ToyLog.e("In NPTEncryptedSharedPreferences, secondary exception: $it")
                // Recorded before falling back so other instances, whose lazy check reads this
                // flag, go straight to SecureSharedPreference.
                NXPCommonPreferenceController.setDidOccurredKeyStoreException(true)
                SecureSharedPreference(context, fileName)
            }
        } else {
            SecureSharedPreference(context, fileName)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun createEncryptedSharedPreference(context: Context, fileName: String): SharedPreferences {
        // AES256_SIV encrypts keys deterministically so the same key name always maps to the same
        // stored entry, while AES256_GCM encrypts values. MasterKeys.getOrCreate reuses an
        // existing keystore key of that spec.
        return EncryptedSharedPreferences.create(
                fileName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    }

    override fun contains(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    override fun edit(): SharedPreferences.Editor {
        return sharedPreferences.edit()
    }

    override fun getAll(): MutableMap<String, *> {
        return sharedPreferences.all
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return sharedPreferences.getFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return sharedPreferences.getString(key, defValue)
    }

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        return sharedPreferences.getStringSet(key, defValues)
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun toString(): String {
        return sharedPreferences.toString()
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
