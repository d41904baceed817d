/*
 * Persists one application config in private shared preferences as JSON and rebuilds it on read.
 * The config is wrapped with its runtime class name so reading can recreate the concrete type by
 * reflection. initialize must run first; before it, writes and removals do nothing and reads
 * return null. When the wrapper parses but the config inside cannot be rebuilt, the stored entry
 * is removed.
 */
package com.callalin.core_ktx.core.utils.preference

import android.content.Context
import android.content.SharedPreferences
import com.callalin.core_ktx.core.android.NXPApplicationConfigInterface
import com.callalin.core_ktx.core.log.ToyLog
import com.callalin.core_ktx.core.utils.NXPJsonUtil

internal object NXPApplicationPreferences {
    private var preference: SharedPreferences? = null

    private const val PREF_NAME = "nxp_toy_application_pref"
    private const val KEY_APPLICATION_CONFIG_INFO = "nxp_application_config_info"

    fun initialize(context: Context) {
        preference = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    fun setApplicationConfig(appConfig: NXPApplicationConfigInterface) {
        // Without initialize, the config is silently not saved.
        val pref = preference ?: return

        // Holding the config as a JSON string inside the wrapper lets the stored value carry both
        // the class name and the config data.
        val appConfigInfoJson = try {
            val appConfigInfo = NXPApplicationConfigInfo(appConfig)
            NXPJsonUtil.toJsonString(appConfigInfo)
        } catch (e: Exception) {
            ToyLog.d("Failed converting appConfigInfo into json. Exception : $e")
            e.printStackTrace()
            null
        }

        appConfigInfoJson?.let {
            val editToy = pref.edit()
            editToy.putString(KEY_APPLICATION_CONFIG_INFO, it)
            editToy.apply()
        }
    }

    fun getApplicationConfig(): NXPApplicationConfigInterface? {
        val pref = preference ?: return null
        // Convert Json String into Object.
        val configInfo = pref.getString(KEY_APPLICATION_CONFIG_INFO, null)

        if (configInfo == null || configInfo.isEmpty()) {
            return null
        }

        val appConfigInfo: NXPApplicationConfigInfo?
        try {
            appConfigInfo = NXPJsonUtil.fromObject(
                    configInfo,
                    NXPApplicationConfigInfo::class.java
            )
        } catch (e: Exception) {
            ToyLog.d("Failed to parse configInfoString. Exception : $e")
            e.printStackTrace()
            // An unreadable wrapper returns null here and, unlike a failed inner rebuild below,
            // stays in storage.
            return null
        }

        appConfigInfo?.let {
            it.getApplicationConfig()?.let {
                return it
            }
        }

        // Reached when the wrapper has no class name or data, or its class cannot be loaded or
        // parsed. Clearing the entry stops every later read from failing the same way.
        removeApplicationConfig()

        return null
    }

    internal fun removeApplicationConfig() {
        val pref = preference ?: return

        val editToy = pref.edit()
        editToy.remove(KEY_APPLICATION_CONFIG_INFO)
        editToy.apply()
    }

    /**
     * Pairs a config's concrete class name with its JSON so the interface type can be restored.
     */
    private class NXPApplicationConfigInfo(appConfig: NXPApplicationConfigInterface) {
        private val className = appConfig.javaClass.name
        private var appConfigData: String? = null

        init {
            try {
                // A failure goes on to setApplicationConfig, which then writes nothing.
                appConfigData = NXPJsonUtil.toJsonString(appConfig)
            } catch (e: Exception) {
                ToyLog.d("Failed to convert appConfig into json. Exception : $e")
                e.printStackTrace()
                throw e
            }
        }

        fun getApplicationConfig(): NXPApplicationConfigInterface? {
            // An empty class name or missing data means nothing to rebuild, and the caller then
            // removes the entry.
            if (className.isEmpty() || (appConfigData == null) || appConfigData!!.isEmpty()) {
                return null
            }

            try {
                // A renamed or removed class throws ClassNotFoundException and yields null. An
                // object not implementing the interface throws ClassCastException, which the
                // general handler catches.
                val appConfigClass = Class.forName(className)

                return NXPJsonUtil.fromObject(
                        appConfigData!!,
                        appConfigClass
                ) as NXPApplicationConfigInterface
            } catch (e: ClassNotFoundException) {
                ToyLog.d("Class not found for Name + $className. Exception : $e")
                e.printStackTrace()
            } catch (e: Exception) {
                ToyLog.d("Failed to parse appConfigData. Exception : $e")
                e.printStackTrace()
            }

            return null
        }
    }
}
