/*
 * Builds the profile screen as a vertical list of six rows plus a country selector overlay.
 * updateView drops the old observers, builds and binds fresh rows from the model, and empties the
 * container. subscribeObservables then subscribes to each row, routes its events upward and adds
 * it back to the container. A COUNTRY row event shows the selector frame and emits OpenSelector
 * instead of being forwarded, while selector Selection and Close events hide the frame again and
 * emit CountrySelected or SelectorClosed.
 */
package com.norvelio.view.profile.myprofile

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.presentation.info.shippingcosts.CountrySelectorEventModel
import com.norvelio.presentation.info.shippingcosts.CountrySelectorPresentationModel
import com.norvelio.presentation.profile.myprofile.MyProfileEventModel
import com.norvelio.presentation.profile.myprofile.MyProfileItemPresentationModel
import com.norvelio.presentation.profile.myprofile.MyProfilePresentationModel
import com.norvelio.presentation.profile.myprofile.MyProfileViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.info.shippingcosts.CountrySelectorView
import android.view.LayoutInflater
import android.view.View

class MyProfileView(rootView: View) : BaseView<MyProfilePresentationModel, MyProfileEventModel>(rootView), MyProfileViewInterface {

    private val viewLinearLayout = rootView.findViewById<LinearLayout>(R.id.viewLinearLayout)
    private val imvPicture = rootView.findViewById<ImageView>(R.id.imvPicture)

    /**
     * Holds the rows built by the last updateView, replaced as a whole on each update and walked
     * by subscribeObservables.
     */
    private var infoViews = listOf<MyProfileItemView>()
    private val selectorFrame = rootView.findViewById<FrameLayout>(R.id.selectorFrame)
    /**
     * The selector lives inside selectorFrame, whose visibility this class toggles to open and
     * close it.
     */
    private val selector = CountrySelectorView(selectorFrame)

    override fun updateView(presentationModel: MyProfilePresentationModel) {
        // Runs before infoViews changes, so teardown acts on the old rows.
        unregisterObservers()
        infoViews = getBindedMyProfileInfoItems(presentationModel)
        // The container is left empty here. Rows are added back only in subscribeObservables, so
        // no rows show until that runs.
        viewLinearLayout.removeAllViews()

        registerObservers()
    }

    override fun subscribeObservables() {
        super.subscribeObservables()

        for (view: MyProfileItemView in infoViews) {
            view.registerObservers()

            val selectorClickedSubscription = view.eventsObservable.subscribe(
                    {
                        // Example: a tap on the COUNTRY row reaches the presenter as OpenSelector
                        // after the frame is made visible, while a NAME tap is forwarded
                        // unchanged.
                        if (it.type == ProfileInfoType.COUNTRY) {
                            selectorFrame.visibility = View.VISIBLE
                            publishEvent(MyProfileEventModel.OpenSelector)
                        } else
                            publishEvent(it)
                    },
                    { error(it) })

            addToDisposable(selectorClickedSubscription)

            // Rows are attached in list order, so the screen order follows
            // getBindedMyProfileInfoItems.
            viewLinearLayout.addView(view.view)
        }

        val selectorEventsSubscription = selector.eventsObservable.subscribe(
                {
                    // Both handled cases hide the frame first, and any other selector event is
                    // ignored and leaves the frame as it is.
                    when (it) {
                        is CountrySelectorEventModel.Selection -> {
                            selectorFrame.visibility = View.GONE
                            publishEvent(MyProfileEventModel.CountrySelected(it.selection.code))
                        }
                        is CountrySelectorEventModel.Close -> {
                            selectorFrame.visibility = View.GONE
                            publishEvent(MyProfileEventModel.SelectorClosed)
                        }
                        else -> {}
                    }
                },
                { error(it) }
        )

        addToDisposable(selectorEventsSubscription)
    }

    override fun bindSelector(presentationModel: List<CountrySelectorPresentationModel>) {
        // The selector's contents come only from this call, and a later pick in it produces the
        // CountrySelected event above.
        selector.bind(presentationModel)
    }

    private fun getBindedMyProfileInfoItems(presentationModel: MyProfilePresentationModel): List<MyProfileItemView> {
        // Each row gets its own freshly inflated layout with no parent, and it is attached to
        // viewLinearLayout later.
        val myProfileNameView = MyProfileItemView(LayoutInflater.from(context).inflate(MyProfileItemView.layout, null))
        myProfileNameView.bind(
                MyProfileItemPresentationModel(
                        title = presentationModel.name,
                        hint = context.getString(R.string.name),
                        hintLeftIcon = null,
                        type = ProfileInfoType.NAME))

        val myProfileSurnameView = MyProfileItemView(LayoutInflater.from(context).inflate(MyProfileItemView.layout, null))
        myProfileSurnameView.bind(MyProfileItemPresentationModel(
                title = presentationModel.surname,
                hint = context.getString(R.string.surname),
                hintLeftIcon = null,
                type = ProfileInfoType.SURNAME))

        val myProfileMailView = MyProfileItemView(LayoutInflater.from(context).inflate(MyProfileItemView.layout, null))
        myProfileMailView.bind(MyProfileItemPresentationModel(
                title = presentationModel.email,
                hint = context.getString(R.string.email),
                hintLeftIcon = null,
                type = ProfileInfoType.EMAIL,
                isEditable = presentationModel.canEditMail!!))

        val myProfilePhoneView = MyProfileItemView(LayoutInflater.from(context).inflate(MyProfileItemView.layout, null))
        myProfilePhoneView.bind(MyProfileItemPresentationModel(
                title = presentationModel.phone,
                hint = context.getString(R.string.phone),
                hintLeftIcon = null,
                type = ProfileInfoType.PHONE))

        val myProfilePasswordView = MyProfileItemView(LayoutInflater.from(context).inflate(MyProfileItemView.layout, null))
        // The password row shows no user data, since both texts are fixed strings.
        myProfilePasswordView.bind(MyProfileItemPresentationModel(
                title = context.getString(R.string.change_password),
                hint = context.getString(R.string.do_you_need_a_new_password),
                hintLeftIcon = null,
                type = ProfileInfoType.PASSWORD))

        val myProfileCountryView = MyProfileItemView(LayoutInflater.from(context).inflate(MyProfileItemView.layout, null))
        // Here the country value goes in the hint and the title is the fixed label. isEditable is
        // false, so this row's taps emit no StartEditing.
        myProfileCountryView.bind(MyProfileItemPresentationModel(
                title = context.getString(R.string.country),
                hint = presentationModel.country,
                hintLeftIcon = null,
                type = ProfileInfoType.COUNTRY,
                isEditable = false))

        // This order, name, surname, email, phone, password, country, is the on-screen order.
        return listOf(
                myProfileNameView,
                myProfileSurnameView,
                myProfileMailView,
                myProfilePhoneView,
                myProfilePasswordView,
                myProfileCountryView)
    }

    companion object {
        val layout: Int
            get() = R.layout.profile_view_myprofile
    }
}
