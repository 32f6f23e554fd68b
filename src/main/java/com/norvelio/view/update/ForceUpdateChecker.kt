/*
 * Decides whether the running app must be updated by reading Firebase Remote Config values and
 * comparing a required version with the version given to the constructor. The public check returns
 * LiveData and checkUpdateInfo returns an RxJava Single. Both register local defaults, fetch,
 * activate and then hand the shared Firebase.remoteConfig instance to the private
 * check(remoteConfig), which builds the CheckUpdateModel. An unsuccessful fetch yields a model
 * with no URL or message and a true fourth argument.
 */
package com.norvelio.view.update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.norvelio.core.log.Logger
import com.norvelio.view.Utility
import io.reactivex.Single

/**
 * Expected as dot-separated integers such as "2.3.1", optionally followed by a suffix starting at
 * "-", which is stripped before comparison.
 */
class ForceUpdateChecker(
    private val currentAppVersion:String
) {

    private val KEY_UPDATE_REQUIRED = "android_force_update_required"
    private val KEY_CURRENT_VERSION = "android_force_update_current_version"
    private val KEY_UPDATE_URL = "android_force_update_store_url"
    /**
     * Read only for the debug log, never for the decision.
     */
    private val KEY_WHOIS = "android_checkConfig"
    /**
     * One message key per language; the private check picks one by Utility.Locale.languageCode and
     * falls back to the English key.
     */
    private val KEY_MESSAGE_IT = "android_force_update_message_it"
    private val KEY_MESSAGE_EN = "android_force_update_message_en"
    private val KEY_MESSAGE_FR = "android_force_update_message_fr"
    private val KEY_MESSAGE_ES = "android_force_update_message_es"
    private val KEY_MESSAGE_NL = "android_force_update_message_nl"
    private val KEY_MESSAGE_DE = "android_force_update_message_de"

    private val TAG = "ForceUpdateChecker"

    /**
     * Returns the LiveData at once with no value; the value is set later inside the Task
     * listeners. Firebase runs those listeners on the main thread by default, which is where
     * direct value assignment is allowed.
     */
    fun check() : LiveData<CheckUpdateModel>{
        Logger.logDebugMessage("updateChecker check")
        val result = MutableLiveData<CheckUpdateModel>()
        val remoteConfig = Firebase.remoteConfig
        val updateSettings = mutableMapOf<String,Any>()
        // These defaults apply to any key the remote template does not define, so the result is
        // "no update required" then.
        updateSettings[KEY_UPDATE_REQUIRED] = false
        updateSettings[KEY_CURRENT_VERSION] = "1.0.0"
        updateSettings[KEY_UPDATE_URL] = "https://play.google.com/store/apps/details?id=com.norvelio.android.printup"

        Logger.logDebugMessage("updateChecker check info ${remoteConfig.info} debug false")
        remoteConfig.setDefaultsAsync(updateSettings)
        // A zero minimum fetch interval asks for fresh values instead of reusing cached ones.
        remoteConfig.fetch(0L)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // The completion listener runs whether or not activate succeeds, so values are
                    // read in either case.
                    remoteConfig.activate().addOnCompleteListener {
                        Logger.logDebugMessage("updateChecker activate ok")
                        result.value = check(remoteConfig)
                    }
                }else{
                    Logger.logDebugMessage("updateChecker check error result: ${result}")
                    result.value = CheckUpdateModel(false, null, null,true)

                }
            }

        // Logs the LiveData object, which normally has no value yet at this point.
        Logger.logDebugMessage("updateChecker check result: ${result}")
        return result
    }

    /**
     * Defaults are registered at call time, but the fetch runs only when the Single is subscribed,
     * and again on each subscription.
     */
    fun checkUpdateInfo(): Single<CheckUpdateModel> {
        val remoteConfig = Firebase.remoteConfig
        val cacheInterval = 0L
        val updateSettings = mutableMapOf<String,Any>()
        updateSettings[KEY_UPDATE_REQUIRED] = false
        updateSettings[KEY_CURRENT_VERSION] = "1.0.0"
        updateSettings[KEY_UPDATE_URL] = "https://play.google.com/store/apps/details?id=com.norvelio.android.printup"

        Logger.logDebugMessage("updateChecker check info ${remoteConfig.info} debug false")
        remoteConfig.setDefaultsAsync(updateSettings)


        val result: Single<CheckUpdateModel> = Single.create { emitter ->


                remoteConfig.fetch(cacheInterval)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            remoteConfig.activate().addOnCompleteListener {
                                Logger.logDebugMessage("updateChecker activate ok")
                                emitter.onSuccess(check(remoteConfig))
                            }
                        } else {
                            // Mirrors the LiveData path: an unsuccessful fetch is reported as a
                            // value with the error flag, not as an Rx error.
                            emitter.onSuccess(CheckUpdateModel(false, null, null, true))
                        }
                    }.addOnFailureListener {
                        Logger.logError(it)
                        // tryOnError does nothing when the Single has already terminated, so after
                        // the success branch above has emitted, this listener only logs.
                        emitter.tryOnError(it);
                    }
            }

        return result;
    }

    /**
     * Reads activated values; a version comparison happens only when the required flag is true.
     */
    private fun check(remoteConfig: FirebaseRemoteConfig): CheckUpdateModel {
        val updateRequired = remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)
        val whois =  remoteConfig.getString(KEY_WHOIS)
        Logger.logDebugMessage("updateChecker check remote ${whois} updateRequired ${updateRequired}")
        var versionNeeded = remoteConfig.getString(KEY_CURRENT_VERSION)
        Logger.logDebugMessage("updateChecker version needed $versionNeeded" )
        if (updateRequired) {
            val currentVersion : String
            var isUpdateNeeded = false
            val versionNeededSplitted = versionNeeded.split(".")
            val currentVersionSplitted:List<String>
            // The range from the first "-" to the end is removed, e.g. "2.3.1-beta" becomes
            // "2.3.1".
            if (currentAppVersion.contains("-")){
                val start = currentAppVersion.indexOf("-")
                val end = currentAppVersion.length
                val toBeRemoved = currentAppVersion.removeRange(start, end)
                currentVersion = toBeRemoved.toString()
                currentVersionSplitted = currentVersion.split(".")
            }else{
                 currentVersion = currentAppVersion
                currentVersionSplitted = currentVersion.split(".")
            }
            Logger.logDebugMessage("updateChecker version  $currentVersion splitted $currentVersionSplitted")

            //Version of app in release format (x.x.x) and version needed from remote config

            val versionNeededList = versionNeededSplitted.map { it.toInt() }
            // toInt throws NumberFormatException for any part that is not a plain integer.
            val currentVersionList = currentVersionSplitted.map { it.toInt() }

            //comparison between major, minor and patch numbers
            if(currentVersionList.size == versionNeededList.size){
                // Runs only when both versions have the same number of parts, so "1.4" against
                // "1.4.0" never needs an update. For 1.4.2 against 1.5.0, the major check fails,
                // but 1<=1 and 4<5 holds, so an update is needed. For 2.0.0 against 1.5.0, 2<1 and
                // 2<=1 both fail, so none is needed.
                if((currentVersionList[0] < versionNeededList[0] ) ||
                    (currentVersionList[0] <= versionNeededList[0] && currentVersionList[1] < versionNeededList[1]) ||
                    (currentVersionList[0] <= versionNeededList[0] && currentVersionList[1] <= versionNeededList[1] && currentVersionList[2] < versionNeededList[2])){
                    isUpdateNeeded = true
                }
            }

            Logger.logDebugMessage("updateChecker $isUpdateNeeded")
            if (isUpdateNeeded) {
                val currentUpdateUrl = remoteConfig.getString(KEY_UPDATE_URL)
                val storeUrl = currentUpdateUrl
                // Any language code other than the five listed gets the English message.
                val messageBody = when(Utility.Locale.languageCode){
                    "it" -> {
                        remoteConfig.getString(KEY_MESSAGE_IT)
                    }
                    "fr" ->{
                        remoteConfig.getString(KEY_MESSAGE_FR)
                    }
                    "es" ->{
                        remoteConfig.getString(KEY_MESSAGE_ES)
                    }
                    "nl" ->{
                        remoteConfig.getString(KEY_MESSAGE_NL)
                    }
                    "de" ->{
                        remoteConfig.getString(KEY_MESSAGE_DE)
                    }
                    else ->{
                        remoteConfig.getString(KEY_MESSAGE_EN)
                    }
                }
                Logger.logDebugMessage("updateChecker check $isUpdateNeeded $storeUrl")
                return CheckUpdateModel(isUpdateNeeded, storeUrl, messageBody)
            } else {
                // The flag is set but the installed version is not older, so no URL or message is
                // returned.
                return CheckUpdateModel(false,null,null)
            }
        }else{
            return CheckUpdateModel(false,null,null)
        }
    }
}
