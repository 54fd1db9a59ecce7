/*
 * Captures the current activity's window as a bitmap, saves it as a PNG in the shared MediaStore
 * images collection, and hands the saved content URI to a caller-supplied callback. The two public
 * capture functions share one PixelCopy-based capture step. They differ only in the save step: one
 * writes to the primary external volume behind an IS_PENDING flag, the other writes to the general
 * external volume without one. Capture is asynchronous, so the URI arrives in the callback rather
 * than as a return value. That URI can then be passed to callMailIntent, which attaches it to a
 * send intent along with a SystemProfile dump.
 */
package com.lv.imanara.issuereport

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import android.view.PixelCopy

import androidx.appcompat.app.AppCompatActivity

import com.lv.imanara.issuereport.fragment.IssueReportFragment

import java.io.FileOutputStream

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

public fun AppCompatActivity.applyIssueReportFragment() {
    IssueReportFragment.apply(this)
}

/**
 * The callback runs only after PixelCopy reports success, and it receives the URI from the
 * pending-flag save path.
 */
public fun AppCompatActivity.takeScreenshotFromApi29(callback: (Uri) -> Unit) {
    takeScreenshotFromApi26(this) {
        callback(
            saveBitmapFromApi29(this, it)
        )
    }
}


/**
 * Same capture as above, but the bitmap is stored through the path that sets no IS_PENDING flag.
 */
public fun AppCompatActivity.takeScreenshotBelowApi29(callback: (Uri) -> Unit) {
    takeScreenshotFromApi26(this) {
        callback(
            saveBitmapBelowApi29(this, it)
        )
    }
}

/**
 * The bitmap is sized to the decor view, and the source rectangle is that view's position in its
 * window plus its size. For example, a decor at (0,0) measuring 1080x2280 gives
 * Rect(0,0,1080,2280).
 */
private fun takeScreenshotFromApi26(activity: AppCompatActivity, callback: (Bitmap) -> Unit) {
    val decorView = activity.window.decorView
    val window = activity.window

    val bitmap = Bitmap.createBitmap(
        decorView.width,
        decorView.height, Bitmap.Config.ARGB_8888
    )
    val locationDecor = IntArray(2)
        .also { decorView.getLocationInWindow(it) }

    try {
        @SuppressLint("NewApi") PixelCopy.request(
        window,
        Rect(
            locationDecor[0],
            locationDecor[1],
            locationDecor[0] + decorView.width,
            locationDecor[1] + decorView.height
        ),
        bitmap,
        { statis ->
            if (statis == PixelCopy.SUCCESS) {
                // For any status other than SUCCESS the callback is never called, so the caller
                // gets no result and no error.
                callback(bitmap)
            }
        },
        Handler()
    )
    } catch (e: IllegalArgumentException) {
        // If PixelCopy rejects the request, the trace is printed and the callback is never
        // invoked.
        e.printStackTrace()
    }
}

private fun takeScreenshotBelowApi26(activity: AppCompatActivity, callback: (Bitmap) -> Unit) {
    val view = activity.window.decorView;
    val rootView = view.rootView;

    rootView.isDrawingCacheEnabled = true;
    // The cached drawing is copied before the cache is disabled, because disabling the cache frees
    // it.
    val screenShot = Bitmap.createBitmap(rootView.drawingCache);
    rootView.isDrawingCacheEnabled = false;

    callback(screenShot)
}

private fun saveBitmapFromApi29(activity: AppCompatActivity, bitmap: Bitmap): Uri {
    val applicationInfo = activity.applicationContext.applicationInfo
    // The app name falls back from the label resource, to the non-localized label, to the package
    // name.
    val name = when {
        applicationInfo.labelRes != 0 -> activity.getString(applicationInfo.labelRes)
        applicationInfo.nonLocalizedLabel != null -> applicationInfo.nonLocalizedLabel.toString()
        else -> applicationInfo.packageName
    }

    // Produces names of the form name_1.0[1]_yyyyMMdd_HHmmss.png. Two saves within the same second
    // produce the same display name.
    val filename = StringBuilder().apply {
        val dtf = DateTimeFormat.forPattern("yyyyMMdd_HHmmss")
        val timestamp = DateTime.now().toString(dtf)
        append("${name}")
        append("_1.0")
        append("[1]")
        append("_${timestamp}")
        append(".png")
    }.toString()

    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, filename)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // The row is inserted as pending so that it stays hidden from other apps until the PNG is
        // fully written.
        put(MediaStore.Images.Media.IS_PENDING, 1)
    }

    // If insert returns null, the !! operator throws a NullPointerException.
    val savedUri = activity.contentResolver.insert(
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values
    )!!

    // Both use blocks close the stream and the descriptor even if compress throws. PNG is
    // lossless, so the quality value 100 has no effect.
    activity.contentResolver.openFileDescriptor(savedUri, "w", null).use { pdf ->
        FileOutputStream(pdf!!.fileDescriptor).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }

    // The values are cleared so that the update changes only IS_PENDING. Setting it to 0 publishes
    // the row.
    values.clear()
    values.put(MediaStore.Images.Media.IS_PENDING, 0)
    activity.contentResolver.update(savedUri, values, null, null)

    return savedUri
}

private fun saveBitmapBelowApi29(activity: AppCompatActivity, bitmap: Bitmap): Uri {
    val applicationInfo = activity.applicationContext.applicationInfo
    val name = when {
        applicationInfo.labelRes != 0 -> activity.getString(applicationInfo.labelRes)
        applicationInfo.nonLocalizedLabel != null -> applicationInfo.nonLocalizedLabel.toString()
        else -> applicationInfo.packageName
    }

    val filename = StringBuilder().apply {
        val dtf = DateTimeFormat.forPattern("yyyyMMdd_HHmmss")
        val timestamp = DateTime.now().toString(dtf)
        append("${name}")
        append("_1.0")
        append("[1]")
        append("_${timestamp}")
        append(".png")
    }.toString()

    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, filename)
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
    }

    val uri = activity.contentResolver.insert(
        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), values
    )!!

    activity.contentResolver.openFileDescriptor(uri, "w", null).use { pdf ->
        FileOutputStream(pdf!!.fileDescriptor).use { out ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }
    }

    return uri
}

/**
 * Builds an ACTION_SEND intent with recipients read from a string-array resource, a fixed subject,
 * the device profile as the body and the screenshot as an attached stream. The request code is 0.
 */
fun AppCompatActivity.callMailIntent(uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "*/*"
        putExtra(
            Intent.EXTRA_EMAIL,
            resources.getStringArray(R.array.report_target_email_for_debug)
        )
        putExtra(Intent.EXTRA_SUBJECT, "フィードバック")
        putExtra(Intent.EXTRA_TEXT, SystemProfile(this@callMailIntent).toString())
        putExtra(Intent.EXTRA_STREAM, uri)
    }

    startActivityForResult(intent, 0)
}
