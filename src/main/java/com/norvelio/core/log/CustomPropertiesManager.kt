/*
 * Forwards each saved property to every registered manager in list order, catching any Throwable
 * from one and logging it as an error so the rest still run.
 */
package com.norvelio.core.log

object CustomPropertiesManager : CustomPropertiesManagerInterface {

    private lateinit var availableLoggers: List<CustomPropertiesManagerInterface>

    /**
     * Must run before saveProperty, or reading the unset lateinit list throws; calling it again
     * replaces the targets.
     */
    fun initializeAvailableLoggers(loggers: List<CustomPropertiesManagerInterface>) {
        this.availableLoggers = loggers
    }

    private fun saveSafe(saveFunction: () -> Unit) {
        try {
            saveFunction()
        } catch (e: Throwable) {
            Logger.logErrorMessage("event log error : ${e.message}")
        }
    }

    private fun logSafeForEachManager(saveFunction: (CustomPropertiesManagerInterface) -> Unit) {
        for (cpmi: CustomPropertiesManagerInterface in availableLoggers) {
            saveSafe { saveFunction(cpmi) }
        }
    }

    override fun saveProperty(property: SaveProperty) {
        Logger.logDebugMessage("event saveSegment")
        logSafeForEachManager { it.saveProperty(property) }
    }
}
