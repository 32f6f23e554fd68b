/*
 * Drives the home navigation drawer. It binds the toolbar icon to opening the drawer, rebuilds the
 * drawer menu from a presentation model and turns item taps into events. updateView clears and
 * reinflates one of two menu resources depending on whether the user is authenticated, then sets
 * titles, counters and the header's free-prints label. Taps are published as MenuEventModel
 * values, either a logout event or an ItemSelected carrying a route string. setPromo only stores a
 * number that the next updateView renders, so it must come first to be visible.
 */
package com.norvelio.view.home

import android.content.Context
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.norvelio.presentation.home.MenuEventModel
import com.norvelio.presentation.home.MenuPresentationModel
import com.norvelio.presentation.home.MenuViewInterface
import com.norvelio.view.BuildConfig
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.hide
import com.norvelio.view.show

class MenuView(rootView: View) : BaseView<MenuPresentationModel, MenuEventModel>(rootView), MenuViewInterface {

    /**
     * Last value passed to setPromo; it stays null until then, and updateView treats null as 0.
     */
    private var promoPoints: Int? = null

    private val navigationView: NavigationView = rootView.findViewById(R.id.navigationView)
    private val menuHeader = MenuHeaderView(rootView.context)
    private val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
    private val drawer = rootView.findViewById<DrawerLayout>(R.id.drawerLayout)

    init {
        // Attaches the custom header only when the navigation view has no header yet, so building
        // this view again on the same root does not stack a second header.
        if (navigationView.getHeaderView(0) == null) navigationView.addHeaderView(menuHeader)
        toolbar.navigationIcon = rootView.context.getDrawable(R.drawable.ic_navigation)
        // Tapping the navigation icon slides the drawer in from the start edge.
        toolbar.setNavigationOnClickListener { drawer.openDrawer(Gravity.START) }
    }

    override fun updateView(presentationModel: MenuPresentationModel) {
        // inflateMenu adds to the existing menu, so clearing first keeps repeated updates from
        // duplicating every entry; the greeting and picture are also reset on each update.
        navigationView.menu.clear()
        menuHeader.txtHello.text = ""
        menuHeader.imvPicture.setImageDrawable(context.getDrawable(R.drawable.ic_logo_photo_s))
        if (presentationModel.isAuthenticated) {
            menuHeader.show()
            navigationView.inflateMenu(R.menu.home_drawer_logged)

            val orderHistoryMenuItem = navigationView.menu.findItem(R.id.orderHistory)
            val profileMenuItem = navigationView.menu.findItem(R.id.profile)
            val notificationsMenuItem = navigationView.menu.findItem(R.id.notifications)
            val promoMenuItem = navigationView.menu.findItem(R.id.promo)
            val viewSocialPhotosItem = navigationView.menu.findItem(R.id.socialphotos)
            val preferencesMenuItem = navigationView.menu.findItem(R.id.preferences)
            val infoMenuItem = navigationView.menu.findItem(R.id.info)
            val helpMenuItem = navigationView.menu.findItem(R.id.help)
            val projectsMenuItem = navigationView.menu.findItem(R.id.projects)
            val logoutMenuItem = navigationView.menu.findItem(R.id.logout)
            val developerMenuItem = navigationView.menu.findItem(R.id.developer)

            // Developer options stay in the menu for every flavor except prod.
            if(BuildConfig.FLAVOR == "prod") {
                developerMenuItem.isVisible = false
            }

            orderHistoryMenuItem.setTitle(R.string.drawer_order_history)
            profileMenuItem.setTitle(R.string.drawer_user_profile)
            notificationsMenuItem.setTitle(R.string.drawer_notifications)
            infoMenuItem.setTitle(R.string.drawer_info)
            projectsMenuItem.setTitle(R.string.drawer_projects)
            logoutMenuItem.setTitle(R.string.drawer_exit)
            preferencesMenuItem.setTitle(R.string.drawer_preferences)
            viewSocialPhotosItem.setTitle(R.string.drawer_social_photos)
            helpMenuItem.setTitle(R.string.drawer_help)
            developerMenuItem.setTitle(R.string.drawer_developer)

            // The promo counter uses the stored setPromo value: null becomes 0 and displays as
            // "-", while 12 displays as "12".
            promoMenuItem.actionView = getCounterTextview(navigationView.context, promoPoints ?: 0)
            getCounterTextview(navigationView.context, presentationModel.ordersCount)
            getCounterTextview(navigationView.context, presentationModel.notificationsCount)

            // With freePrintsCount 3 the label shows the free_prints string formatted with 3; with
            // 0 or less it is hidden.
            if ( presentationModel.freePrintsCount > 0) {
                menuHeader.txtFreePrints.text = String.format(
                        context.getString(R.string.free_prints),
                        presentationModel.freePrintsCount)
                menuHeader.txtFreePrints.show()
            } else {
                menuHeader.txtFreePrints.hide()
            }

            // These items get titles above but are then hidden in the logged-in menu.
            promoMenuItem.isVisible = false
            notificationsMenuItem.isVisible = false
            projectsMenuItem.isVisible = false

        } else {
            // Logged-out users get no header, and the free-prints label is hidden as well.
            menuHeader.txtFreePrints.hide()
            menuHeader.hide()

            navigationView.inflateMenu(R.menu.home_drawer_not_logged)
            val loginMenuItem = navigationView.menu.findItem(R.id.login)
            val preferencesMenuItem = navigationView.menu.findItem(R.id.preferences)
            val infoMenuItem = navigationView.menu.findItem(R.id.info)
            val helpMenuItem = navigationView.menu.findItem(R.id.help)
            val socialPhotosMenuItem = navigationView.menu.findItem(R.id.socialphotos)
            val developerMenuItem = navigationView.menu.findItem(R.id.developer)

            if(BuildConfig.FLAVOR == "prod") {
                developerMenuItem.isVisible = false
            }

            loginMenuItem.setTitle(R.string.login)
            preferencesMenuItem.setTitle(R.string.drawer_preferences)
            socialPhotosMenuItem.setTitle(R.string.drawer_social_photos)
            infoMenuItem.setTitle(R.string.drawer_info)
            helpMenuItem.setTitle(R.string.drawer_help)
            developerMenuItem.setTitle(R.string.drawer_developer)
        }
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        // Returning true marks the tap as handled, so the navigation view shows the item as
        // selected. Logout gets its own event; other ids map to route strings sent as
        // ItemSelected, and an unmapped id publishes nothing.
        navigationView.setNavigationItemSelectedListener {
            if (it.itemId == R.id.logout) {
                publishEvent(MenuEventModel.LogoutItemSelected)
            } else {
                val destination = when (it.itemId) {
                    R.id.login -> "auth/providers"
                    R.id.profile -> "profile/my-profile"
                    R.id.notifications -> "profile/notifications"
                    R.id.preferences -> "profile/preferences"
                    R.id.orderHistory -> "order/history"
                    R.id.projects -> "projects/list"
                    R.id.info -> "info/infolist"
                    R.id.socialphotos -> "info/social-photos"
                    R.id.help -> "info/needhelp"
                    R.id.promo -> "on-boarding/login-gift"
                    R.id.developer -> "developer-options"
                    else -> null
                }

                destination?.let {
                    publishEvent(MenuEventModel.ItemSelected(it))
                }
            }

            true
        }
    }

    /**
     * Only stores the value; nothing is redrawn until the next updateView.
     */
    override fun setPromo(promoPoints : Int) {
        this.promoPoints = promoPoints
    }

    /**
     * The indicator group is shown on every call, including when the count is 0.
     */
    override fun setNumberOfCartProducts(cartProductNumber: Int) {
        val cartItemNumberTextView= toolbar.findViewById<TextView>(R.id.cartItemNumber)
        cartItemNumberTextView.text = cartProductNumber.toString()
        val cartItemNumberIndicatorGroup= toolbar.findViewById<Group>(R.id.cartItemNumberIndicatorGroup)
        cartItemNumberIndicatorGroup.show()
    }

    override fun updateNameUser(name: String) { }

    /**
     * Builds the counter shown beside a menu item: a count of 0 or less shows "-" (both -1 and 0
     * give "-"), while 7 gives "7". The view fills the item's height and centres its text
     * vertically.
     */
    private fun getCounterTextview(context: Context, count: Int): TextView {
        val text = when {
            count <= 0 -> "-"
            else -> count.toString()
        }
        return TextView(context, null, 0, R.style.Norvelio_Typo_s).apply {
            this.text = text
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            gravity = Gravity.CENTER_VERTICAL
        }
    }
}
