/*
 * Looks up a color, a ColorStateList or a drawable by resource id. On API 23 (M) and later the
 * lookup is resolved against the context's theme; older versions fall back to the deprecated
 * theme-less Resources calls. Each method picks its branch from VERSION.SDK_INT at call time.
 */
package com.callalin.core_ktx.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

/**
 * 리소스 관련 유틸리티 클래스
 *
 */
internal object NXPResourcesUtil {

    /**
     * Color 값을 가져온다.
     *
     * @param resId
     * @return
     */
    @ColorInt
    fun getColorByResId(context: Context, @ColorRes resId: Int): Int {
        // Only the M-and-later overload takes a theme, so theme-dependent colors resolve properly
        // there; the older path ignores the theme.
        return if (VERSION.SDK_INT >= VERSION_CODES.M) {
            @Suppress("Deprecation")
            context.resources.getColor(resId, context.theme)
        } else {
            @Suppress("Deprecation")
            context.resources.getColor(resId)
        }
    }

    /**
     * 해당 resId 로 부터 ColorStateList 객체를 반환한다.
     *
     * @param resId
     */
    @SuppressLint("ResourceType")
    fun getColorStateListByResId(context: Context, @ColorRes resId: Int): ColorStateList {
        return if (VERSION.SDK_INT >= VERSION_CODES.M) {
            context.resources.getColorStateList(resId, context.theme)
        } else {
            @Suppress("Deprecation")
            context.resources.getColorStateList(resId)
        }
    }

    /**
     * Drawable 를 가져온다.
     *
     * @param resId
     * @return
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun getDrawableByResId(context: Context, @DrawableRes resId: Int): Drawable? {
        // ResourcesCompat.getDrawable can give null, which is why the return type is nullable.
        return if (VERSION.SDK_INT >= VERSION_CODES.M) {
            ResourcesCompat.getDrawable(context.resources, resId, context.theme)
        } else {
            @Suppress("Deprecation")
            context.resources.getDrawable(resId)
        }
    }
}
