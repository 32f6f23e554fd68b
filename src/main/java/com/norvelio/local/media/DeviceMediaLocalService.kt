/*
 * Reads image records from the device media store and turns them into MediaLocalModel values,
 * delivered as RxJava Singles. getMediaList uses the last segment of its argument to choose
 * between per-bucket folder summaries from getFolderList and the images of one bucket from
 * getMediaForFolder, while getMedia looks up a single image. Both image queries share
 * mediaFileProjectionQuery and pass each cursor row, with a precomputed column-index map, to
 * mapCursorToMediaModel. getDeviceImageMetadata reads Exif tags instead, using convertDmsToDegrees
 * and parseDateExif to turn GPS and date strings into values. On API level 29 images are
 * identified by content uri strings rather than file paths, and getMedia and
 * getDeviceImageMetadata expect the same form back.
 */
package com.norvelio.local.media

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.norvelio.core.common.extensions.DateExtensions
import com.norvelio.core.log.Logger
import com.norvelio.local.media.localmodel.MediaLocalModel
import io.reactivex.Single
import java.io.InputStream
import java.util.Date

class DeviceMediaLocalService(private val context: Context) : MediaLocalServiceInterface {
    /**
     * Columns requested for single-image rows. mapCursorToMediaModel reads them through index maps
     * built from this cursor, so any column it reads must be listed here or its index will be -1.
     */
    private val mediaFileProjectionQuery = arrayOf(
        MediaStore.Images.Media.DATA,
        "",
        MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.ImageColumns.DISPLAY_NAME,
        MediaStore.Images.Media.ORIENTATION,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.ImageColumns.LATITUDE,
        MediaStore.Images.ImageColumns.LONGITUDE,
    )

    /**
     * Builds one model from the cursor's current row, so the caller must already have moved the
     * cursor onto a row. Column indices come from columnsIndexMap, and getValue throws if a key
     * was left out of that map. The same path string fills three of the model's fields, and
     * content is passed through unchanged.
     */
    private fun mapCursorToMediaModel(
        cursor: Cursor,
        columnsIndexMap: Map<String, Int>,
        content: String?
    ): MediaLocalModel {
        val rotation = cursor.getInt(columnsIndexMap.getValue(MediaStore.Images.Media.ORIENTATION))
        lateinit var itemWidth: Number
        lateinit var itemHeight: Number

        // A rotation of 90 or 270 swaps the stored dimensions so that width and height describe
        // the image as shown. For example, a row stored as 4000x3000 with orientation 90 yields
        // width 3000 and height 4000.
        if (rotation == 90 || rotation == 270) {
            itemWidth = cursor.getInt(columnsIndexMap.getValue(MediaStore.Images.Media.HEIGHT))
            itemHeight = cursor.getInt(columnsIndexMap.getValue(MediaStore.Images.Media.WIDTH))
        } else {
            itemWidth = cursor.getInt(columnsIndexMap.getValue(MediaStore.Images.Media.WIDTH))
            itemHeight = cursor.getInt(columnsIndexMap.getValue(MediaStore.Images.Media.HEIGHT))
        }

        // On Android 10 the content uri is used instead of the real file path
        val path = if (Build.VERSION.SDK_INT == 29) {
            // Appends the long read from the cursor to the external images uri, giving a string
            // that getMedia later turns back into a uri with Uri.parse.
            val uri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                cursor.getLong(cursor.getColumnIndex(""))
            )

            uri.toString()
        } else {
            // On every other API level the file path from the DATA column is used. On 29 the DATA
            // column is still requested but is not read here.
            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
        }

        val name = cursor.getString(columnsIndexMap.getValue(MediaStore.Images.Media.DISPLAY_NAME))
        val size = cursor.getInt(columnsIndexMap.getValue(MediaStore.Images.Media.SIZE))
        // DATE_TAKEN is read as a string, so the model keeps the stored value without any date
        // conversion.
        val date = cursor.getString(columnsIndexMap.getValue(MediaStore.Images.Media.DATE_TAKEN))
        val latitude = cursor.getDouble(columnsIndexMap.getValue(MediaStore.Images.Media.LATITUDE))
        val longitude = cursor.getDouble(columnsIndexMap.getValue(MediaStore.Images.Media.LONGITUDE))

        // The arguments are positional, so the MediaLocalModel constructor's parameter order
        // decides where each value lands. itemHeight is passed before itemWidth here.
        return MediaLocalModel(
            path,
            date,
            name,
            path,
            path,
            -1,
            content,
            size,
            itemHeight.toDouble(),
            itemWidth.toDouble(),
            latitude,
            longitude,
        )
    }

    /**
     * Emits one summary model per bucket. Buckets appear in the order of their first row in a scan
     * sorted by LOWER(DATE_TAKEN) descending, so each bucket's thumbnail and creationDate come
     * from that first row, and itemCount is the bucket's row count. Any exception, including a
     * null cursor hitting !!, is delivered through onError.
     */
    private fun getFolderList(): Single<List<MediaLocalModel>> {
        return Single.create { subscriber ->
            try {
                val projection = arrayOf(
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA,
                    "",
                    MediaStore.Images.Media.DATE_TAKEN,
                )

                // Only rows that have a bucket display name are returned. The !! turns a null
                // cursor into an exception, which the catch below reports.
                val cursor = context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " IS NOT NULL",
                    null,
                    "LOWER (" + MediaStore.Images.Media.DATE_TAKEN + ") DESC"
                )!!

                cursor.count

                val output = mutableListOf<MediaLocalModel>()
                val data = mutableListOf<MediaLocalModel>()

                // The moveToFirst guard keeps the do-while from reading a row when the result is
                // empty, so no rows produce an empty list.
                if (cursor.moveToFirst()) do {
                    val name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    val idSearch = cursor.getColumnIndex("")

                    // Same API 29 rule as mapCursorToMediaModel: the thumbnail is a content uri
                    // string there and a file path on other levels.
                    val path = if (Build.VERSION.SDK_INT == 29) {
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(idSearch)
                        )

                        uri.toString()
                    } else {
                        cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                    }

                    val id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
                    val datetaken = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))

                    // Every row becomes a provisional entry with itemCount 0. The real counts are
                    // filled in after the whole cursor has been read.
                    output.add(
                        MediaLocalModel(
                            id = id,
                            name = name,
                            uri = null,
                            thumbnail = path ?: "",
                            itemCount = 0,
                            content = "mediaFolders",
                            size = null,
                            width = .0,
                            height = .0,
                            creationDate = datetaken,
                            latitude = .0,
                            longitude = .0
                        )
                    )
                } while (cursor.moveToNext())

                cursor.close()

                // One entry per bucket, with the number of images found in it
                val itemsByBucketId = output.groupBy { it.id }
                // groupBy keeps buckets in first-seen order. For each bucket, the first matching
                // entry in output, which is also the first row in sort order, is copied with the
                // group size. For example, three rows with bucket id 7 give one entry whose
                // itemCount is 3.
                itemsByBucketId.forEach { (bucketId, bucketItems) ->
                    output.first { item ->
                        item.id == bucketId
                    }.let {
                        Logger.logDebugMessage("count " + it.name + " " + bucketItems.count().toString())
                        data.add(
                            it.copy(itemCount = bucketItems.count())
                        )
                    }
                }

                // distinctBy keeps the first entry for each id. Because data already holds one
                // entry per group, the list is emitted unchanged.
                subscriber.onSuccess(data.distinctBy { it.id })
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
    }


    /**
     * Returns the DATA column of the first row matching uri and selection, or null when the cursor
     * is null or empty. The uri!! throws before any query if uri is null. The finally block closes
     * the cursor on both the return path and the exception path.
     */
    private fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        var cursor: Cursor? = null
        val column = MediaStore.Images.Media.DATA
        val projection = arrayOf(column)
        try {
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(column)
                return cursor.getString(column_index)
            }
        } finally {
            cursor?.close()
        }
        return null
    }

    /**
     * Lists every image whose BUCKET_ID equals folderId, passed as a selection argument rather
     * than built into the SQL, with each row mapped with content set to file.
     */
    private fun getMediaForFolder(folderId: String): Single<List<MediaLocalModel>> {
        return Single.create<List<MediaLocalModel>> { subscriber ->
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mediaFileProjectionQuery,
                MediaStore.Images.Media.BUCKET_ID + " =?",
                arrayOf(folderId),
                "LOWER (" + MediaStore.Images.Media.DATE_TAKEN + ") DESC"
            )!!

            // Indices are looked up once per query so that per-row mapping does not repeat
            // getColumnIndex. The keys must match the names mapCursorToMediaModel asks for.
            val columnsIndexMap = mapOf(
                MediaStore.Images.Media.ORIENTATION to cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION),
                MediaStore.Images.Media.WIDTH to cursor.getColumnIndex(MediaStore.Images.Media.WIDTH),
                MediaStore.Images.Media.HEIGHT to cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT),
                MediaStore.Images.Media.DATA to cursor.getColumnIndex(MediaStore.Images.Media.DATA),
                "" to cursor.getColumnIndex(""),
                MediaStore.Images.ImageColumns.DISPLAY_NAME to cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME),
                MediaStore.Images.Media.SIZE to cursor.getColumnIndex(MediaStore.Images.Media.SIZE),
                MediaStore.Images.Media.DATE_TAKEN to cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN),
                MediaStore.Images.Media.LATITUDE to cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE),
                MediaStore.Images.Media.LONGITUDE to cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE),
            )

            val items = mutableListOf<MediaLocalModel>()

            try {
                if (cursor.moveToFirst()) do {
                    items.add(mapCursorToMediaModel(cursor, columnsIndexMap, "file"))
                } while (cursor.moveToNext())

                cursor.close()
                subscriber.onSuccess(items)
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
    }

    /**
     * Looks up one image by the string that mapCursorToMediaModel produces. On API 29 that string
     * is parsed as a content uri and queried directly; on other levels it is matched against the
     * DATA column.
     */
    override fun getMedia(path: String): Single<MediaLocalModel> {
        return Single.create<MediaLocalModel> { subscriber ->
            try {
                // On Android 10 the file is looked up through its content uri
                val cursor = if (Build.VERSION.SDK_INT == 29) {
                    context.contentResolver.query(
                        Uri.parse(path),
                        mediaFileProjectionQuery,
                        null,
                        null,
                        "LOWER (" + MediaStore.Images.Media.DATE_TAKEN + ") DESC"
                    )!!
                } else {
                    context.contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        mediaFileProjectionQuery,
                        MediaStore.Images.Media.DATA + " =?",
                        arrayOf(path),
                        "LOWER (" + MediaStore.Images.Media.DATE_TAKEN + ") DESC"
                    )!!
                }

                val columnsIndexMap = mapOf(
                    MediaStore.Images.Media.ORIENTATION to cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION),
                    MediaStore.Images.Media.WIDTH to cursor.getColumnIndex(MediaStore.Images.Media.WIDTH),
                    MediaStore.Images.Media.HEIGHT to cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT),
                    MediaStore.Images.Media.DATA to cursor.getColumnIndex(MediaStore.Images.Media.DATA),
                    "" to cursor.getColumnIndex(""),
                    MediaStore.Images.ImageColumns.DISPLAY_NAME to cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME),
                    MediaStore.Images.Media.SIZE to cursor.getColumnIndex(MediaStore.Images.Media.SIZE),
                    MediaStore.Images.Media.DATE_TAKEN to cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN),
                    MediaStore.Images.Media.LATITUDE to cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE),
                    MediaStore.Images.Media.LONGITUDE to cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE),
                )

                // Moves onto the first match. If several rows match, only this one, the first in
                // the sort order, is mapped.
                cursor.moveToFirst()

                val media = mapCursorToMediaModel(cursor, columnsIndexMap, null)

                cursor.close()
                subscriber.onSuccess(media)
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
    }

    /**
     * Routes by the last '/'-separated segment. For example, "albums/" ends in an empty segment
     * and returns the folder list, while "albums/42" queries the bucket with id 42.
     */
    override fun getMediaList(bucketId: String): Single<List<MediaLocalModel>> {
        return if (bucketId.split("/").last() == "") {
            getFolderList()
        } else {
            val folderId = bucketId.split("/").last()
            getMediaForFolder(folderId)
        }
    }

    /**
     * Builds a map of Exif-derived values for one image, where missing tags become fallbacks
     * rather than errors: Date(0) for date, 0.0 for coordinates, 0 for dimensions and unknown for
     * the text tags. The stream opened on API 29 is closed in finally whether reading succeeds or
     * fails.
     */
    override fun getDeviceImageMetadata(path: String): Single<Map<String, Any>> {
        return Single.create<Map<String, Any>> { subscriber ->
            var inputStream: InputStream? = null
            try {
                Logger.logDebugMessage("media getDeviceImageMetadata $path")

                // On Android 10 the Exif data is read from an input stream instead of the real path
                val exif = when(Build.VERSION.SDK_INT) {
                    29 -> {
                        inputStream = context.contentResolver.openInputStream(Uri.parse(path))
                        ExifInterface(inputStream!!)
                    }
                    else -> ExifInterface(path)
                }

                val imageMetadata = mutableMapOf<String, Any>()

                imageMetadata["date"] = parseDateExif(exif, ExifInterface.TAG_DATETIME) ?: Date(0)
                imageMetadata["latitude"] = convertDmsToDegrees(exif, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF)
                imageMetadata["longitude"] = convertDmsToDegrees(exif,ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF)
                imageMetadata["width"] = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
                imageMetadata["height"] = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
                // The comparison is >=, so square images count as horizontal. When both dimensions
                // are missing they are both 0, which also gives horizontal.
                imageMetadata["orientation"] = if ((imageMetadata["width"] as Int) >= (imageMetadata["height"] as Int)) "horizontal" else "vertical"
                imageMetadata["make"] = exif.getAttribute(ExifInterface.TAG_MAKE) ?: "unknown"
                imageMetadata["model"] = exif.getAttribute(ExifInterface.TAG_MODEL) ?: "unknown"
                imageMetadata["exposureTime"] = exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME) ?: "unknown"

                // fNumber and datetimeOriginal are read only from API N upward. Below that, the
                // fallback values are stored without reading the tags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageMetadata["fNumber"] = exif.getAttribute(ExifInterface.TAG_F_NUMBER) ?: "unknown"
                    imageMetadata["datetimeOriginal"] = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL) ?: ""
                } else {
                    imageMetadata["fNumber"] = "unknown"
                    imageMetadata["datetimeOriginal"] = ""
                }

                // Each of these tags that is present is logged and collected into exifProps.
                val exifInterfaceAttributes = arrayOf(
                    ExifInterface.TAG_DATETIME,
                    ExifInterface.TAG_DATETIME_ORIGINAL,
                    ExifInterface.TAG_GPS_LATITUDE,
                    ExifInterface.TAG_GPS_LONGITUDE,
                    ExifInterface.TAG_EXPOSURE_TIME
                )

                val exifProps = HashMap<String, String>()
                exifInterfaceAttributes.forEach { attrTag ->
                    val exifAttr = exif.getAttribute(attrTag)
                    if (exifAttr != null) {
                        Logger.logDebugMessage("media ExifInterface $attrTag $exifAttr")
                        exifProps[attrTag] = exifAttr
                    }
                }

                subscriber.onSuccess(imageMetadata)
            } catch (e: Throwable) {
                subscriber.onError(e)
            } finally {
                inputStream?.close()
            }
        }
    }

    /**
     * Converts an Exif rational triple such as "40/1,26/1,4614/100" into decimal degrees: 40 +
     * 26/60 + 46.14/3600 ≈ 40.4462. A ref of S or W negates the result. If either tag is missing
     * the result is 0.0, and a value without three comma parts or with non-numeric parts throws.
     */
    private fun convertDmsToDegrees(exif: ExifInterface, latLngTag: String, latLngRef: String): Double {
        var degrees = 0.0
        val geoDegree = exif.getAttribute(latLngTag)
        val pointRef = exif.getAttribute(latLngRef)

        if ((geoDegree != null) && (pointRef != null)) {
            val dms = geoDegree.split(',', limit = 3)

            val degreeRaw = dms[0].split('/', limit = 2)
            degrees += degreeRaw[0].toDouble() / degreeRaw[1].toDouble()

            val minutesRaw = dms[1].split('/', limit = 2)
            degrees += minutesRaw[0].toDouble() / minutesRaw[1].toDouble() / 60.0

            val secondsRaw = dms[2].split('/', limit = 2)
            degrees += secondsRaw[0].toDouble() / secondsRaw[1].toDouble() / 3600.0

            if (pointRef == "S" || pointRef == "W") {
                degrees = 0 - degrees
            }
        }

        return degrees
    }

    /**
     * Returns null when the tag is absent or when DateExtensions.parseColonsDateTimeZ throws an
     * Exception, and the error is only logged. getDeviceImageMetadata then substitutes Date(0) for
     * a null result.
     */
    private fun parseDateExif(exif: ExifInterface, tag: String): Date? {
        var date: Date? = null

        try {
            val dateTime = exif.getAttribute(tag)

            if (dateTime != null) {
                date = DateExtensions.parseColonsDateTimeZ(dateTime)
            }
        } catch (e: Exception) {
            Logger.logDebugMessage("media place parseDateExif error")
            date = null
        }

        return date
    }
}
