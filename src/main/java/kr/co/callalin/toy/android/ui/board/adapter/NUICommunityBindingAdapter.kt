/*
 * Collects the data binding adapters the community layouts use: view sizes and constraint ratio,
 * date labels from second-based timestamps, thread titles with a bold headline prefix, and image
 * loading through Universal Image Loader. Each adapter writes straight into the view it is given
 * and keeps no state apart from the image load stored in a view tag. initImageLoader has to run
 * before setImageUrl so that the loader singleton has a configuration.
 */
package kr.co.callalin.toy.android.ui.board.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter

import com.callalin.npaccount.R
import com.callalin.core_ktx.core.utils.NXPDateUtil
import com.callalin.core_ktx.core.networking.rpcs.community.model.NXPCommunityThread
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.imageaware.NonViewAware
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener

import java.util.Calendar

object NUICommunityBindingAdapter {

    @JvmStatic
    @BindingAdapter("layout_constraintDimensionRatio")
    fun setConstraintDimensionRatio(view: View, ratio: String) {
        // The cast is valid only under a ConstraintLayout, so anywhere else the ratio is ignored;
        // assigning the params back makes the view request a new layout.
        if (view.parent is ConstraintLayout) {
            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = ratio
            }.let {
                view.layoutParams = it
            }
        }
    }

    @JvmStatic
    @BindingAdapter("dateText")
    fun setDateText(view: TextView, dateText: String) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Midnight today in the device time zone; the same Calendar is then reused for the
        // timestamp. A dateText that is not a number makes parseLong throw NumberFormatException.
        val todayTime = calendar.timeInMillis

        // dataText 는 UNIX time stamp 형식이므로 밀리 세컨드로 변환
        val milliseconds: Long = java.lang.Long.parseLong(dateText) * 1000

        // 밀리 세컨드로 날짜 지정
        calendar.timeInMillis = milliseconds

        // 오늘 0시와 비교하여, 오늘 이전이면 연도까지 출력
        view.text =
            if (milliseconds >= todayTime)
                // Times at or after today's midnight, future ones included, show only hour and
                // minute. A stamp 30,600 seconds past midnight shows 08:30, while one a second
                // before midnight shows year.month.day.
                NXPDateUtil.formattedDate(calendar.time, "HH:mm")
            else
                NXPDateUtil.formattedDate(calendar.time, "yyyy.MM.dd")
    }

    @JvmStatic
    @BindingAdapter("android:layout_height")
    fun setHeight(view: View, height: Number) {
        // Number.toInt truncates, so 120.7 becomes 120; MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // pass through unchanged. Reassigning the params requests a layout.
        view.layoutParams = view.layoutParams.apply {
            this.height = height.toInt()
        }
    }

    @JvmStatic
    @BindingAdapter("imageUrl", "empty", "placeholder")
    fun setImageUrl(imageView: ImageView, imageUrl: String?, empty: Drawable?, placeholder: Drawable?) {
        // The view keeps its current load: a reused view cancels the earlier one, whose late
        // result then no longer matches and is dropped.
        (imageView.getTag(R.id.community_image_load) as? NonViewAware)?.let { ImageLoader.getInstance().cancelDisplayTask(it) }
        // The tag is cleared before the URL check, so a blank URL leaves no load recorded on the
        // view.
        imageView.setTag(R.id.community_image_load, null)

        if (!imageUrl.isNullOrBlank()) {
            // Clears the old picture, so a reused view shows nothing instead of its earlier image
            // while the new one loads.
            imageView.setImageDrawable(null)

            // NonViewAware keeps the loader from touching the ImageView itself, so the listener
            // below must set every result, and only while this is still the view's load.
            val imageAware = NonViewAware(
                ImageSize(0, 0),
                ViewScaleType.fromImageView(imageView)
            )
            imageView.setTag(R.id.community_image_load, imageAware)
            // The check compares by identity, so only the listener from the latest call on this
            // view can change its image.
            val isCurrentLoad = { imageView.getTag(R.id.community_image_load) === imageAware }

            ImageLoader.getInstance().displayImage(imageUrl, imageAware, object : SimpleImageLoadingListener() {
                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    if (isCurrentLoad()) imageView.setImageDrawable(empty ?: placeholder)
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    if (isCurrentLoad()) imageView.setImageBitmap(loadedImage)
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    if (isCurrentLoad()) imageView.setImageDrawable(empty ?: placeholder)
                }
            })
        } else {
            // The empty drawable takes precedence over placeholder, here and on failure or cancel;
            // with both null the view is left without an image.
            imageView.setImageDrawable(empty ?: placeholder)
        }
    }

    @JvmStatic
    @BindingAdapter("threadWithHeadLineIfExist")
    fun setThreadWithHeadline(view: TextView, thread: NXPCommunityThread) {
        val title = thread.title
        val headline = thread.headlineName

        // 타이틀 맨 앞에 말머리 추가
        if (!headline.isNullOrEmpty()) {
            // Headline Notice and title Hello give [Notice] Hello, and the bold span covers the
            // first 8 characters: the bracketed headline, without the following space.
            val headlineWithTitle = "[" + thread.headlineName + "]" + " " + title
            val spannable: Spannable = SpannableString.valueOf(headlineWithTitle)

            // 볼드 처리
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                ("[" + thread.headlineName + "]").length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannable
            return
        }
        // A null or empty headline shows the title alone, with no brackets.
        view.text = title
    }

    @JvmStatic
    @BindingAdapter("android:layout_width")
    fun setWidth(view: View, width: Number) {
        // Same conversion as setHeight: fractions are truncated, and the match and wrap constants
        // keep their meaning.
        view.layoutParams = view.layoutParams.apply {
            this.width = width.toInt()
        }
    }

    /**
     * Gives the shared loader a configuration whose default display options cache images on disk;
     * every displayImage call in setImageUrl goes through this same singleton.
     */
    fun initImageLoader(context: Context) {
        val loader = ImageLoader.getInstance()

        loader.init(
            ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(
                    DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .build()
                )
                .build()
        )
    }
}
