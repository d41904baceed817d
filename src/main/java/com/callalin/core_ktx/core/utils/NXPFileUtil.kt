/*
 * Turns an image file into a downscaled JPEG byte array or a Base64 string, and maps a Uri to a
 * File path through MediaStore. fileToByteArray decodes the image, scales it so its longer side is
 * at most 720 pixels while keeping the aspect ratio, and compresses it as JPEG at quality 100.
 * fileToString wraps that result in Base64 and gives "" on any failure. uriToFile works on its
 * own: it resolves a path of the form "prefix:id", a content URI, or a plain path.
 */
package com.callalin.core_ktx.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.File

object NXPFileUtil {

    fun fileToByteArray(file: File?): ByteArray? {
        file?.let {
            // A null file, a missing file, or an image that fails to decode all end at the null
            // return below.
            if (file.exists()) {
                var bitmap : Bitmap? = null
                try {
                    bitmap = BitmapFactory.decodeFile(it.path)
                } catch (ex : Exception) {
                    ex.printStackTrace()
                    return null
                }

                bitmap?.let { bm ->
                    var bitmapResize : Bitmap? = null
                    try {
                        // Example: a 1920x1080 image gives 1080 * (720 / 1920) = 405, so the
                        // result is 720x405. A 500x400 image stays as it is. Square images take
                        // the height branch.
                        val targetSize = 720
                        var scaledWidth = bm.width
                        var scaledHeight = bm.height
                        if( scaledWidth > scaledHeight ){
                            if( targetSize < scaledWidth) {
                                // Dividing as a float keeps the ratio exact; toInt then truncates
                                // the result.
                                scaledHeight = (scaledHeight * (targetSize / scaledWidth.toFloat())).toInt()
                                scaledWidth = targetSize
                            }
                        }
                        else{
                            if( targetSize < scaledHeight ) {
                                scaledWidth = (scaledWidth * (targetSize / scaledHeight.toFloat())).toInt()
                                scaledHeight = targetSize
                            }
                        }

                        bitmapResize = Bitmap.createScaledBitmap(bm, scaledWidth, scaledHeight, true)
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        bitmapResize.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                        // The finally block still runs after this return, recycling both bitmaps
                        // once the bytes have been copied out.
                        return byteArrayOutputStream.toByteArray()
                    } catch (ex : Exception) {
                        // After a scaling or compression failure, control falls through to the
                        // null return.
                        ex.printStackTrace()
                    } finally {
                        bm.recycle()
                        bitmapResize?.recycle()
                    }
                }
            }
        }
        return null
    }

    /**
     * Never returns null. A missing or unreadable file and an encoding error all give "".
     */
    fun fileToString(file: File): String {
        return fileToByteArray(file)?.let {
            try {
                Base64.encodeToString(it, Base64.NO_WRAP)
            }
            catch (ex : Exception) {
                ex.printStackTrace()
                ""
            }
        } ?: ""
    }

    /**
     * Uri로부터 File 객체를 얻음
     * content 타입과 여타의 uri 스키마를 자동으로 판단해 File 객체를 반환
     * @param context Context
     * @param uri 변환할 Uri
     * @return Uri객체의 File객체
     */
    @SuppressLint("Range")
    fun uriToFile(context: Context, uri: Uri): File {
        val filePath : String
        // A path containing ':' is read as "prefix:id". For example, "/document/image:42" gives id
        // "42", which is looked up by _id in the external images table.
        if (uri.path!!.contains(":")) {
            // the part after ':' is the media id used for the MediaStore lookup
            val legacyTokens = uri.path!!.split(":").dropLastWhile { it.isEmpty() }
            val id = legacyTokens[1]
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val selection = "_id=?"
            val selectionArgs = arrayOf(id)
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)!!
            val columnIdx = cursor.getColumnIndex(projection[0])
            // When no row matches, the path is "" and the returned File points nowhere.
            filePath = if (cursor.moveToFirst()) cursor.getString(columnIdx) else ""
            cursor.close()
        } else {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // A content URI is queried directly for its DATA column. Any other scheme, such as
            // file, uses the Uri path as it is.
            if (uri.scheme.equals("content", ignoreCase = true)) {
                val cursor: Cursor = context.contentResolver.query(uri, projection, null, null, null)!!
                filePath = if(cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex(projection[0])) else ""
                cursor.close()
            } else {
                filePath = uri.path ?: ""
            }
        }

        // The File is not checked for existence, so callers must check it themselves.
        return File(filePath)
    }
}
