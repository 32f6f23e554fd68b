/*
 * Shows contact options as a list of cards and turns taps into events or outside actions.
 * Construction binds the three Instabug cards right away. For each row the base recycler asks for
 * the layout, then bindRecyclerItemView fills the texts, tints or hides the icon and subscribes to
 * clicks, keeping every subscription in the base class's disposables. A card tap publishes a
 * ContactListEventModel carrying the card's ContactType, and taps on the icon and texts are
 * forwarded to the card so the whole row reacts alike. The interface methods launch email, dialer
 * or maps intents, or open Instabug with a tag.
 */
package com.norvelio.view.info.contacts

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.instabug.bug.BugReporting
import com.instabug.library.Instabug
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.info.contacts.ContactListEventModel
import com.norvelio.presentation.info.contacts.ContactListViewInterface
import com.norvelio.presentation.info.contacts.ContactPresentationModel
import com.norvelio.presentation.info.contacts.ContactType
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView

@Deprecated("")
class ContactListView(rootView: View) : BaseRecyclerView<List<ContactPresentationModel>, ContactPresentationModel, ContactListEventModel>(rootView), ContactListViewInterface {

    init {
        // getInstabugContacts reads its strings from the view's context during construction, so
        // that context must already be reachable here; rows appear as bug, improve, FAQ.
        bind(getInstabugContacts())
    }

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: ContactPresentationModel): Int {
        // Every item, whatever its contact type, uses the same card layout.
        return R.layout.info_item_contacts_contactcard
    }

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: ContactPresentationModel) {
        val card: CardView = pageRootView.findViewById(R.id.card)
        val imvIcon: ImageView = pageRootView.findViewById(R.id.imvIcon)
        val txtTitle: TextView = pageRootView.findViewById(R.id.txtTitle)
        val txtAdditionalInfo: TextView = pageRootView.findViewById(R.id.txtAdditionalInfo)
        val txtActionLabel: TextView = pageRootView.findViewById(R.id.txtActionLabel)

        txtTitle.text = recyclerItemPresentationModel.title

        txtAdditionalInfo.text = recyclerItemPresentationModel.additionalInfo
        // Empty text takes the line out of the layout, e.g. the mail card built with
        // additionalInfo "" shows only its title and action label.
        if (txtAdditionalInfo.text.isNullOrEmpty()) {
            txtAdditionalInfo.visibility = View.GONE
        }

        txtActionLabel.text = recyclerItemPresentationModel.actionLabel

        // Adaptar contenido vistas
        recyclerItemPresentationModel.icon?.let { icon ->
            val coloredIcon: Drawable = DrawableCompat.wrap(icon)
            // Wrapping before tinting lets DrawableCompat apply the tint on older API levels too;
            // every icon gets the same fixed tint.
            DrawableCompat.setTint(coloredIcon, Color.parseColor("#5acfc9"))
            Glide.with(rootView.context)
                .load(coloredIcon)
                .into(imvIcon)
        } ?: run {
            // All three Instabug cards pass a null icon, so their icon view is gone and only the
            // texts remain.
            imvIcon.visibility = View.GONE
        }

        // Subscripción
        addToDisposable(card.clicks().subscribe({
            // A card with no contactType ignores the tap; otherwise the type becomes the event
            // payload.
            recyclerItemPresentationModel.contactType?.let { actionEventItem(it) }
        }, { this.error(it) }))

        // Ejecutar return on Recycler Item Click
        addToDisposable(imvIcon.clicks().subscribe({ card.performClick() }, { this.error(it) }))
        // The title, info and label views each catch their own clicks, so each one forwards them
        // to the card like the icon above.
        addToDisposable(txtTitle.clicks().subscribe({ card.performClick() }, { this.error(it) }))
        addToDisposable(txtAdditionalInfo.clicks().subscribe({ card.performClick() }, { this.error(it) }))
        addToDisposable(txtActionLabel.clicks().subscribe({ card.performClick() }, { this.error(it) }))

    }

    fun actionEventItem(contactType: ContactType) {
        // Each tap builds a fresh event, so two taps on one card publish two events.
        val event = ContactListEventModel(contactType)
        publishEvent(event)
    }

    fun getDefaultContacts(): List<ContactPresentationModel> {
        val context = view.context

        val mailCard = ContactPresentationModel(
            icon = context.getDrawable(R.drawable.ic_mail)!!,
            title = context.getString(R.string.info_contacts_default_mail_card_title),
            additionalInfo = "",
            actionLabel = context.getString(R.string.info_contacts_default_mail_card_action_label),
            contactType = ContactType.MAIL
        )

        val placeCard = ContactPresentationModel(
            icon = context.getDrawable(R.drawable.ic_place_pin)!!,
            title = context.getString(R.string.info_contacts_default_place_card_title),
            additionalInfo = context.getString(R.string.info_contacts_default_place_card_additional_info),
            actionLabel = context.getString(R.string.info_contacts_default_place_card_action_label),
            contactType = ContactType.MAPS
        )

        // Mail comes before place, so the rows appear in that order whenever this list is bound.
        return listOf(mailCard, placeCard)
    }

    fun getInstabugContacts(): List<ContactPresentationModel> {
        val context = view.context

        val instabugBugCard = ContactPresentationModel(
            icon = null,
            title = context.getString(R.string.info_contacts_instabug_bug_title),
            additionalInfo = context.getString(R.string.info_contacts_instabug_bug_description),
            actionLabel = "",
            contactType = ContactType.INSTABUG_BUG
        )

        val instabugImproveCard = ContactPresentationModel(
            icon = null,
            title = context.getString(R.string.info_contacts_instabug_improve_title),
            additionalInfo = context.getString(R.string.info_contacts_instabug_improve_description),
            actionLabel = "",
            contactType = ContactType.INSTABUG_IMPROVE
        )

        val instabugFaqCard = ContactPresentationModel(
            icon = null,
            title = context.getString(R.string.info_contacts_instabug_faq_title),
            additionalInfo = context.getString(R.string.info_contacts_instabug_faq_description),
            actionLabel = "",
            contactType = ContactType.INSTABUG_FAQ
        )

        return listOf(instabugBugCard, instabugImproveCard, instabugFaqCard)
    }

    override fun sendEmail() {
        val context = view.context
        // The address comes from resources, giving "mailto:" followed by it; ACTION_SENDTO with a
        // mailto URI offers only apps that handle email.
        val uriText = "mailto:" + context.getString(R.string.info_contacts_email)
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse(uriText)
        }
        try {
            // If no app can take the intent, the exception is caught and the tap has no visible
            // effect; callDial and openLocation handle it the same way.
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun callDial() {
        val context = view.context
        val uriText = "tel:" + context.getString(R.string.info_contacts_tel_number)
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse(uriText)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun openLocation() {
        val context = view.context
        val location = context.getString(R.string.info_contacts_address)
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.google.com/maps/place/$location")
        )
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    override fun reportInstabugFaq(tag: String) {
        // The tag and the guest attribute are set before the reporting screen is shown, so they
        // are already in place when the user files from it.
        Instabug.addTags(tag)
        Instabug.setUserAttribute("guest", "True")
        BugReporting.show(2)
    }

    override fun reportInstabugBug() {}

    override fun reportInstabugImprove() {}
}
