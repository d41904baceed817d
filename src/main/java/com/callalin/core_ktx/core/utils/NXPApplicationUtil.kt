/*
 * Reads facts about the running app from the Android framework: its label, typed values from the
 * manifest's meta-data bundle, a re-indented text dump of its compiled AndroidManifest.xml, and
 * whether it is in the foreground with the screen on. All five typed meta-data getters go through
 * one private lookup. Each getter turns any failure or wrong type into a fixed default. The object
 * holds no state beyond its constants, so each call queries the system afresh.
 */
package com.callalin.core_ktx.core.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import com.callalin.core_ktx.core.log.ToyLog
import org.xmlpull.v1.XmlPullParser

object NXPApplicationUtil {
    /**
     * These codes pick which Bundle getter getAppMetaData calls; any other code leaves the result
     * null.
     */
    private const val APP_INFO_META_TYPE_INT = 0
    private const val APP_INFO_META_TYPE_STRING = 1
    private const val APP_INFO_META_TYPE_BOOLEAN = 2
    private const val APP_INFO_META_TYPE_DOUBLE = 3
    private const val APP_INFO_META_TYPE_FLOAT = 4

    fun getApplicationName(context: Context): String {
        return context.applicationInfo?.loadLabel(
            context.packageManager
        ).toString()
    }

    private fun getAppMetaData(
        context: Context,
        type: Int,
        metaName: String
    ): Any? {
        // The result stays null if the package lookup or the Bundle read throws. For example,
        // metaData is null when the manifest declares no meta-data, so the read throws and is
        // caught below.
        var result: Any? = null
        context.let { currentContext ->
            try {
                val applicationInfo = currentContext.packageManager.getApplicationInfo(currentContext.packageName, PackageManager.GET_META_DATA)
                when (type) {
                    // Bundle.getInt returns 0 for a missing key or a value of another type, so a
                    // missing int reads as 0 rather than -1.
                    APP_INFO_META_TYPE_INT -> result = applicationInfo.metaData.getInt(metaName)
                    APP_INFO_META_TYPE_STRING -> result = applicationInfo.metaData.getString(metaName)
                    APP_INFO_META_TYPE_BOOLEAN -> result = applicationInfo.metaData.getBoolean(metaName)
                    APP_INFO_META_TYPE_DOUBLE -> result = applicationInfo.metaData.getDouble(metaName)
                    APP_INFO_META_TYPE_FLOAT -> result = applicationInfo.metaData.getFloat(metaName)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun getAppMetaDataTypeInteger(context: Context, metaName: String): Int {
        return try {
            // The cast throws only when the lookup returned null, and the catch then yields -1.
            getAppMetaData(context, APP_INFO_META_TYPE_INT, metaName) as Int
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    fun getAppMetaDataTypeString(context: Context, metaName: String): String? {
        return try {
            // A missing key gives null from Bundle.getString, so the cast throws and the catch
            // returns null either way.
            getAppMetaData(context, APP_INFO_META_TYPE_STRING, metaName) as String
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getAppMetaDataTypeBoolean(context: Context, metaName: String): Boolean {
        return try {
            getAppMetaData(context, APP_INFO_META_TYPE_BOOLEAN, metaName) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getAppMetaDataTypeDouble(context: Context, metaName: String): Double {
        return try {
            getAppMetaData(context, APP_INFO_META_TYPE_DOUBLE, metaName) as Double
        } catch (e: Exception) {
            e.printStackTrace()
            -1.0
        }
    }

    fun getAppMetaDataTypeFloat(context: Context, metaName: String): Float {
        return try {
            getAppMetaData(context, APP_INFO_META_TYPE_FLOAT, metaName) as Float
        } catch (e: Exception) {
            e.printStackTrace()
            -1f
        }
    }

    /**
     * Builds a readable form of the app's compiled manifest, writing each start tag with one
     * attribute per line. End tags only reduce the indent, so no closing tags or text content
     * appear in the output.
     */
    fun getAndroidManifest(activity: Activity): String {
        val manifestText: String
        try {
            val context = activity.applicationContext.createPackageContext(activity.packageName, 0)
            val parser = context.assets.openXmlResourceParser("AndroidManifest.xml")
            val sb = StringBuilder()

            // indent: current indentation, pendingTag: pending tag text, tagName: current tag name
            var indent = ""
            var pendingTag = ""
            var tagName = ""

            var event = parser.nextToken()
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // A tag's text is held in pendingTag until the next start tag (or the end of the
                    // document). Only then does it get its closing ">" and get written.
                    if (pendingTag.isNotEmpty()) {
                        sb.append(pendingTag + ">\n")
                    }
                    // Each start tag adds four spaces, so even the root element is indented by
                    // four.
                    indent = "$indent    "
                    tagName = parser.name
                    pendingTag = indent + "<" + tagName

                    // The padding is one space plus one per character of the tag name, so for
                    // "activity" (8 characters) it is 9 spaces. With the extra space added below,
                    // later attributes line up under the first one.
                    var attributePadding = " "
                    for (i in tagName.indices) {
                        attributePadding = "$attributePadding "
                    }

                    for (i in 0 until parser.attributeCount) {
                        // Every attribute name is given the android: prefix, whatever namespace it
                        // has.
                        pendingTag = pendingTag + (if (i > 0) indent + attributePadding + " android:" + parser.getAttributeName(i) + "=\"" + parser.getAttributeValue(i) else " android:" + parser.getAttributeName(i) + "=\"" + parser.getAttributeValue(i))
                        // The last attribute gets only its closing quote; the ">" is added when
                        // the tag is flushed.
                        pendingTag = pendingTag + (if (i == parser.attributeCount - 1) "\"" else "\"\n")
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // The length check keeps the indent from shrinking below the empty string.
                    indent = if (indent.length > 3) indent.substring(0, indent.length - 4) else ""
                }
                event = parser.nextToken()
            }
            // Flushes the final start tag, which no later start tag wrote out.
            if (pendingTag.isNotEmpty()) {
                sb.append(pendingTag + ">\n")
            }

            parser.close()
            manifestText = sb.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return "Manifest Read fail. $e"
        } catch (e: Throwable) {
            e.printStackTrace()
            return "Manifest Read fail. $e"
        }

        return manifestText
    }

    /**
     * Returns true only when the screen is on and some process at IMPORTANCE_FOREGROUND lists this
     * app's package.
     */
    fun isRunningForeground(context: Context): Boolean {
        ToyLog.d("isRunningForeground. build version:${Build.VERSION.SDK_INT}")
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).let { pm ->
            if (!pm.isScreenOn) return false
        }
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).let { am ->
            val runningProcess = am.runningAppProcesses

            if (null != runningProcess && runningProcess.isNotEmpty()) {
                val arr = am.runningAppProcesses
                // A process can host several packages, so each package of every foreground process
                // is compared.
                for (info in arr.filter { it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }) {
                    for (pkg in info.pkgList) {
                        if (pkg == context.packageName) return true
                    }
                }
            }
        }
        return false
    }
}
