/*
 * Turns a loosely typed key-value map into one of two onboarding screen descriptions, and moves
 * those descriptions between Android components through Parcel. The outer parse picks a variant by
 * a type string and hands the same map to that variant's own parse. Each variant reads its
 * labelled keys, turns colour strings into packed colour ints, and leaves optional entries null.
 * Each variant writes itself to a Parcel in a fixed order, and its CREATOR reads the fields back
 * in that same order, so the two must always change together.
 */
package com.norvelio.model.onboarding

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

/**
 * templateId is fixed by each subclass to its own TemplateType, so it always matches the string
 * that selected it in parse.
 */
sealed class OnboardingTemplate(val templateId: String) : Parcelable {
    companion object {
        /**
         * The type must equal a subclass TemplateType exactly, with the same case and spacing:
         * "single button" goes to SingleButton and "double button" to DoubleButton. Any other
         * value, including an empty string, throws before the map is read.
         */
        fun parse(data: Map<String, Any?>, type: String): OnboardingTemplate {
            return when (type) {
                SingleButton.TemplateType -> SingleButton.parse(data)
                DoubleButton.TemplateType -> DoubleButton.parse(data)
                else -> throw Exception("Unsupported template type")
            }
        }
    }

    /**
     * Describes a screen with a title, a background image and one button; every colour field holds
     * the int returned by Color.parseColor, not the source string.
     */
    data class SingleButton(
            val title: String,
            val titleColor: Int,
            val titleFontSize: Int?,
            val backgroundImage: String,
            val buttonTitle: String,
            val buttonTextColor: Int,
            val buttonAction: String,
            val buttonDeepLink: String?,
            val viewEvent: String?,
            val primaryButtonEvent: String?
    ) : OnboardingTemplate(TemplateType) {

        companion object {
            /**
             * Keys are looked up verbatim, so "Title color" and "title_font_size" must appear in
             * the map with exactly this spelling, spaces and case.
             */
            private const val Title = "Title"
            private const val TitleColor = "Title color"
            private const val BackgroundImage = "Background image"
            private const val ButtonTitle = "Button title"
            private const val ButtonTextColor = "Button text color"
            private const val ButtonAction = "Button action"
            private const val TitleFontSize = "title_font_size"
            private const val ButtonDeepLink = "Button deep link"
            private const val ViewEventName = "event_view_name"
            private const val PrimaryButtonEvent = "primary_button_event_tap_name"

            /**
             * Both the dispatch in OnboardingTemplate.parse and the templateId passed to the base
             * class use this value.
             */
            const val TemplateType: String = "single button"

            /**
             * A required key that is missing, null or not a String makes the `as String` cast
             * throw, and Color.parseColor throws IllegalArgumentException for a colour it cannot
             * parse. Optional keys use `as?`, so a missing or non-string value becomes null. A
             * font size of "18" gives 18, while "18px" gives null through toIntOrNull.
             */
            fun parse(data: Map<String, Any?>): SingleButton {
                return SingleButton(
                        title = data[Title] as String,
                        titleColor = Color.parseColor(data[TitleColor] as String),
                        titleFontSize = (data[TitleFontSize] as? String)?.toIntOrNull(),
                        backgroundImage = data[BackgroundImage] as String,
                        buttonTitle = data[ButtonTitle] as String,
                        buttonTextColor = Color.parseColor(data[ButtonTextColor] as String),
                        buttonAction = data[ButtonAction] as String,
                        buttonDeepLink = data[ButtonDeepLink] as? String,
                        viewEvent = data[ViewEventName] as? String,
                        primaryButtonEvent = data[PrimaryButtonEvent] as? String,
                )
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<SingleButton> {
                // Values are read in the exact order writeToParcel writes them and passed to the
                // constructor by position. Reordering a field on either side shifts every later
                // read, and the `!!` on a required string then throws.
                override fun createFromParcel(parcel: Parcel): SingleButton {
                    return SingleButton(
                            parcel.readString()!!,
                            parcel.readInt(),
                            // presence flag, then the value
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )
                }

                // Android uses this to size typed arrays when it unparcels a list of SingleButton.
                override fun newArray(size: Int): Array<SingleButton?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here defines the wire layout that CREATOR depends on: title, title colour,
         * font size, then the remaining strings and the button colour.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(title)
                writeInt(titleColor)
                // A Parcel cannot carry a null Int, so a flag comes first. A size of 18 writes 1
                // and then 18, while null writes only 0, and the reader reads the second int only
                // when the flag is nonzero.
                if(titleFontSize != null) {
                    writeInt(1)
                    writeInt(titleFontSize)
                } else {
                    writeInt(0)
                }
                writeString(backgroundImage)
                writeString(buttonTitle)
                writeInt(buttonTextColor)
                writeString(buttonAction)
                // writeString accepts null, and readString returns it as null, so the nullable
                // string fields need no flag.
                writeString(buttonDeepLink)
                writeString(viewEvent)
                writeString(primaryButtonEvent)
            }
        }
    }

    /**
     * Describes a screen with a title, a subtitle, a background image and two buttons. Each button
     * has its own title, colour, action and optional deep link and event name.
     */
    data class DoubleButton(
            val title: String,
            val titleFontSize: Int?,
            val titleColor: Int,
            val subtitle: String,
            val subtitleFontSize: Int?,
            val subtitleColor: Int,
            val backgroundImage: String,
            val primaryButtonTitle: String,
            val primaryButtonTextColor: Int,
            val primaryButtonAction: String,
            val primaryButtonDeepLink: String?,
            val secondaryButtonTitle: String,
            val secondaryButtonTextColor: Int,
            val secondaryButtonAction: String,
            val secondaryButtonDeepLink: String?,
            val viewEvent: String?,
            val primaryButtonEvent: String?,
            val secondaryButtonEvent: String?
    ) : OnboardingTemplate(TemplateType) {
        companion object {

            /**
             * Several keys match those of SingleButton, such as "Title", "Background image" and
             * the event names, so one map can carry shared values under the same labels.
             */
            private const val Title = "Title"
            private const val TitleFontSize = "title_font_size"
            private const val TitleColor = "Title color"
            private const val Subtitle = "Subtitle"
            private const val SubtitleFontSize = "subtitle_font_size"
            private const val SubtitleColor = "Subtitle color"
            private const val BackgroundImage = "Background image"
            private const val PrimaryButtonTitle = "Primary button title"
            private const val PrimaryButtonTextColor = "Primary button text color"
            private const val PrimaryButtonAction = "Primary button action"
            private const val PrimaryButtonDeepLink = "Primary button deep link"
            private const val SecondaryButtonTitle = "Secondary button title"
            private const val SecondaryButtonTextColor = "Secondary button text color"
            private const val SecondaryButtonAction = "Secondary button action"
            private const val SecondaryButtonDeepLink = "Secondary button deep link"
            private const val ViewEventName = "event_view_name"
            private const val PrimaryButtonEvent = "primary_button_event_tap_name"
            private const val SecondaryButtonEvent = "secondary_button_event_tap_name"

            /**
             * Must differ from SingleButton.TemplateType, or the `when` in
             * OnboardingTemplate.parse would never reach this branch.
             */
            const val TemplateType: String = "double button"

            /**
             * Follows the same rules as SingleButton.parse: missing required strings or
             * unparseable colours throw, and optional strings and non-numeric font sizes become
             * null. Parsing stops at the first required key that fails, so no partial object is
             * built.
             */
            fun parse(data: Map<String, Any?>): DoubleButton {
                return DoubleButton(
                        title = data[Title] as String,
                        titleFontSize = (data[TitleFontSize] as? String)?.toIntOrNull(),
                        titleColor = Color.parseColor(data[TitleColor] as String),
                        subtitle = data[Subtitle] as String,
                        subtitleFontSize = (data[SubtitleFontSize] as? String)?.toIntOrNull(),
                        subtitleColor = Color.parseColor(data[SubtitleColor] as String),
                        backgroundImage = data[BackgroundImage] as String,
                        primaryButtonTitle = data[PrimaryButtonTitle] as String,
                        primaryButtonTextColor = Color.parseColor(data[PrimaryButtonTextColor] as String),
                        primaryButtonAction = data[PrimaryButtonAction] as String,
                        primaryButtonDeepLink = data[PrimaryButtonDeepLink] as? String,
                        secondaryButtonTitle = data[SecondaryButtonTitle] as String,
                        secondaryButtonTextColor = Color.parseColor(data[SecondaryButtonTextColor] as String),
                        secondaryButtonAction = data[SecondaryButtonAction] as String,
                        secondaryButtonDeepLink = data[SecondaryButtonDeepLink] as? String,
                        viewEvent = data[ViewEventName] as? String,
                        primaryButtonEvent = data[PrimaryButtonEvent] as? String,
                        secondaryButtonEvent = data[SecondaryButtonEvent] as? String
                )
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<DoubleButton> {
                // Unlike SingleButton, each font-size flag here comes before its colour, so the
                // title is followed by the flag, the optional size and then the title colour. The
                // primary and secondary deep links are read without `!!` because they may be null.
                override fun createFromParcel(parcel: Parcel): DoubleButton {
                    return DoubleButton(
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readInt(),
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString()!!,
                            parcel.readInt(),
                            parcel.readString()!!,
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<DoubleButton?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in constructor order, title and subtitle groups first, then the
         * primary button, the secondary button and the three event names. The CREATOR above reads
         * them in this same sequence.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(title)
                // A size present writes 1 and then the value, while null writes only 0. The reader
                // consumes the flag and reads a second int only for a nonzero flag, which keeps
                // the offsets of later fields aligned.
                if(titleFontSize != null) {
                    writeInt(1)
                    writeInt(titleFontSize)
                } else {
                    writeInt(0)
                }
                writeInt(titleColor)
                writeString(subtitle)
                // The subtitle size uses the same flag scheme, placed between the subtitle text
                // and the subtitle colour.
                if(subtitleFontSize != null) {
                    writeInt(1)
                    writeInt(subtitleFontSize)
                } else {
                    writeInt(0)
                }
                writeInt(subtitleColor)
                writeString(backgroundImage)
                writeString(primaryButtonTitle)
                writeInt(primaryButtonTextColor)
                writeString(primaryButtonAction)
                writeString(primaryButtonDeepLink)
                writeString(secondaryButtonTitle)
                writeInt(secondaryButtonTextColor)
                writeString(secondaryButtonAction)
                writeString(secondaryButtonDeepLink)
                writeString(viewEvent)
                writeString(primaryButtonEvent)
                writeString(secondaryButtonEvent)
            }
        }
    }
}
