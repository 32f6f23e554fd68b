// Stand-in for the phone's media store (the device's MediaStore.Images content provider), for the app hosted by
// Robolectric, which has no photos: a few small JPEG photos with EXIF that it writes to the device's storage, in a
// camera folder and two album folders, listed in an SQLite table with the columns the app queries. As on Android 10 and
// later, a photo's location is in its EXIF only (the store's latitude and longitude columns are empty).
package com.norvelio.stubs.device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore.Images.ImageColumns
import androidx.exifinterface.media.ExifInterface
import java.awt.Color
import java.awt.GradientPaint
import java.awt.image.BufferedImage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import javax.imageio.ImageIO

class DeviceMediaProvider : ContentProvider() {

    /** A photo on the device: its folder under the storage, file, pixels, when it was taken (EXIF's local time) and where, if known. */
    private class Photo(val folder: String, val name: String, val width: Int, val height: Int, val taken: String,
                        val make: String, val model: String, val latitude: Double? = null, val longitude: Double? = null)

    private val photos = listOf(
        Photo("DCIM/Camera", "IMG_20250614_101500.jpg", 1600, 1200, "2025:06:14 10:15:00", "Google", "Pixel 8", 41.8902, 12.4922),
        Photo("DCIM/Camera", "IMG_20250802_183000.jpg", 1200, 1600, "2025:08:02 18:30:00", "Google", "Pixel 8"),
        Photo("DCIM/Camera", "IMG_20250903_090500.jpg", 1600, 1200, "2025:09:03 09:05:00", "Google", "Pixel 8"),
        Photo("DCIM/Camera", "IMG_20250904_120000.jpg", 1600, 1200, "2025:09:04 12:00:00", "Google", "Pixel 8"),
        Photo("DCIM/Camera", "IMG_20250905_201500.jpg", 1600, 1200, "2025:09:05 20:15:00", "Google", "Pixel 8"),
        Photo("DCIM/Camera", "IMG_20250906_073000.jpg", 1200, 1600, "2025:09:06 07:30:00", "Google", "Pixel 8"),
        Photo("Pictures/Holidays", "beach.jpg", 1600, 1200, "2024:07:21 16:40:00", "Apple", "iPhone 13"),
        Photo("Pictures/Holidays", "mountains.jpg", 1600, 1200, "2024:07:25 11:20:00", "Apple", "iPhone 13"),
    ) + (1..13).map { Photo("Pictures/Family", "family_%02d.jpg".format(it), 800, 600, "2023:%02d:10 12:00:00".format((it - 1) % 12 + 1), "Google", "Pixel 8") }

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE images (${ImageColumns._ID} INTEGER PRIMARY KEY, ${ImageColumns.DATA} TEXT, " +
            "${ImageColumns.BUCKET_ID} INTEGER, ${ImageColumns.BUCKET_DISPLAY_NAME} TEXT, ${ImageColumns.DISPLAY_NAME} TEXT, " +
            "${ImageColumns.MIME_TYPE} TEXT, ${ImageColumns.WIDTH} INTEGER, ${ImageColumns.HEIGHT} INTEGER, ${ImageColumns.SIZE} INTEGER, " +
            "${ImageColumns.ORIENTATION} INTEGER, ${ImageColumns.DATE_TAKEN} INTEGER)")
        val exifDate = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)
        for (photo in photos) {
            val folder = File(Environment.getExternalStorageDirectory(), photo.folder).apply { mkdirs() }
            val file = File(folder, photo.name)
            write(file, photo)
            val taken = exifDate.parse(photo.taken)!!
            ExifInterface(file.path).apply {
                setAttribute(ExifInterface.TAG_DATETIME, photo.taken)
                setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, photo.taken)
                setAttribute(ExifInterface.TAG_MAKE, photo.make)
                setAttribute(ExifInterface.TAG_MODEL, photo.model)
                setAttribute(ExifInterface.TAG_IMAGE_WIDTH, photo.width.toString())
                setAttribute(ExifInterface.TAG_IMAGE_LENGTH, photo.height.toString())
                if (photo.latitude != null && photo.longitude != null) setLatLong(photo.latitude, photo.longitude)
                saveAttributes()
            }
            db.insert("images", null, ContentValues().apply {
                put(ImageColumns.DATA, file.path)
                // as the device's media store does: the bucket is the folder, its id the hash of the folder's path
                put(ImageColumns.BUCKET_ID, folder.path.lowercase(Locale.ROOT).hashCode())
                put(ImageColumns.BUCKET_DISPLAY_NAME, folder.name)
                put(ImageColumns.DISPLAY_NAME, photo.name)
                put(ImageColumns.MIME_TYPE, "image/jpeg")
                put(ImageColumns.WIDTH, photo.width)
                put(ImageColumns.HEIGHT, photo.height)
                put(ImageColumns.SIZE, file.length())
                put(ImageColumns.ORIENTATION, 0)
                put(ImageColumns.DATE_TAKEN, taken.time)
            })
        }
        return true
    }

    /** A JPEG of the photo's size, its colours following from its name. */
    private fun write(file: File, photo: Photo) {
        val hash = photo.name.hashCode()
        val image = BufferedImage(photo.width, photo.height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            paint = GradientPaint(0f, 0f, Color(Color.HSBtoRGB((hash and 0xff) / 255f, 0.5f, 0.95f)),
                photo.width.toFloat(), photo.height.toFloat(), Color(Color.HSBtoRGB(((hash shr 8) and 0xff) / 255f, 0.6f, 0.5f)))
            fillRect(0, 0, photo.width, photo.height)
            dispose()
        }
        ImageIO.write(image, "jpg", file)
    }

    /** The images table (one image when [uri] ends with its id) as [projection] names it; a column the table lacks is null. */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val where = listOfNotNull(selection, uri.lastPathSegment?.toLongOrNull()?.let { "${ImageColumns._ID} = ${ContentUris.parseId(uri)}" })
        db.query("images", null, where.joinToString(" AND ") { "($it)" }.ifEmpty { null }, selectionArgs, null, null, sortOrder).use { rows ->
            val columns = projection ?: rows.columnNames
            val result = MatrixCursor(columns)
            while (rows.moveToNext()) result.addRow(columns.map { column ->
                val i = rows.getColumnIndex(column)
                when (if (i < 0) Cursor.FIELD_TYPE_NULL else rows.getType(i)) {
                    Cursor.FIELD_TYPE_INTEGER -> rows.getLong(i)
                    Cursor.FIELD_TYPE_FLOAT -> rows.getDouble(i)
                    Cursor.FIELD_TYPE_STRING -> rows.getString(i)
                    else -> null
                }
            })
            return result
        }
    }

    override fun getType(uri: Uri): String = "image/jpeg"

    override fun insert(uri: Uri, values: ContentValues?): Uri = throw UnsupportedOperationException("The device's photos are read only")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = throw UnsupportedOperationException("The device's photos are read only")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        throw UnsupportedOperationException("The device's photos are read only")
}
