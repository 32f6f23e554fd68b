package com.norvelio.core.log

// Log events for personalization actions and the dynamic picker view, each carrying the product view
// identifier of its event.
sealed class LogEvent() {

 /**
  * Data classes compare by value, so two selections of the same lookup in the same view are equal
  * objects.
  */
 data class PersonalizeLookupSelect(
  val lookupcode: String?,
  val lookupId: String?,
  val productViewId: String?

 ) : LogEvent()

 data class PersonalizeDynamicButtonShuffle(
  val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonQtyPlus(
  val productViewId: String?
 ) : LogEvent()
 data class PersonalizeDynamicButtonQtyMinus(
   val productViewId: String?
 ) : LogEvent()
 data class PersonalizeDynamicButtonBackgroundColor(
   val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonChangeLayout(
   val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonChangeLayoutSelect(
  val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonMovePhoto(
   val productViewId: String?
 ) : LogEvent()

 data class PersonalizeDynamicButtonSEditText(
  val productViewId: String?
 ) : LogEvent()

 data class PersonalizeEditText(
   val productViewId: String?
 ) : LogEvent()

 data class PersonalizeSingleSpreadAddPhoto(
   val productViewId: String?
 ) : LogEvent()

 /**
  * Every field is nullable, so the event can be built with none of its identifiers. The step
  * sequence is kept as a string, not a number.
  */
 data class DynamicPickerView(
  val productViewId: String?,
  val dynamicconfiguration_ID: String?,
  val stepsequence: String?
 ) : LogEvent()
}
