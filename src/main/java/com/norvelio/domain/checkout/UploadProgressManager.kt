/*
 * Estimates upload progress for a fixed batch of files. Each onProgress call counts one more
 * finished file and returns the seconds left and the percent done. Both figures come from the time
 * elapsed since the instance was built. The counters persist between calls, so one instance
 * belongs to one upload session and onProgress must be called once per completed file.
 */
package com.norvelio.domain.checkout

import com.norvelio.core.log.Logger
import com.norvelio.domain.checkout.domainmodel.ProgressDomainModel

class UploadProgressManager(private val filesToUploadCount: Int) {

    private val currentUploadSessionStartedAt = System.currentTimeMillis()
    /**
     * Starts at 0, so the first smoothed average is half of the first measured one.
     */
    private var previousAvgTimePerFiles: Long = 0
    private var totalUploadedFiles: Int = 0

    init {
        Logger.logDebugMessage("init filesToUploadCount:$filesToUploadCount")
    }

    fun onProgress(): ProgressDomainModel {
        totalUploadedFiles++

        val elapsedTime = System.currentTimeMillis().minus(currentUploadSessionStartedAt)
        val avgTimePerFile = elapsedTime.div(totalUploadedFiles)
        // averages the current per-file time with the one from the previous call
        val smoothAvgTimePerFile = (previousAvgTimePerFiles + avgTimePerFile).div(2)
        previousAvgTimePerFiles = avgTimePerFile

        val remainingFilesToUpload = filesToUploadCount.minus(totalUploadedFiles)
        // For example, with 10 files, 3 are done after 6000 ms, so the average is 2000 ms and the
        // previous average is 2500 ms. Together they give 2250 ms, and 7 * 2250 / 1000 leaves 15
        // seconds after integer truncation.
        val timeLeft = remainingFilesToUpload.times(smoothAvgTimePerFile).div(1000).toInt()
        // This is an integer percentage, so 3 of 10 files gives 30.
        val completedProgress = totalUploadedFiles.times(100).div(filesToUploadCount)

        val progressModel = ProgressDomainModel(timeLeft, completedProgress)

        Logger.logDebugMessage(
            "upload onProgress uploadedFile:$totalUploadedFiles remainingFilesToUpload:$remainingFilesToUpload elapsedTimeForPreviousFiles:${elapsedTime.div(
                1000
            )} avgTimePerFiles:${smoothAvgTimePerFile.div(1000)} timeLeft:${progressModel.timeLeft} secs " +
                " completed progress: ${progressModel.current} %"
        )

        return progressModel
    }
}
