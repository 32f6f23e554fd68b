/*
 * Shows one web page, chosen either by an explicit URL in the intent extras or by a route key
 * mapped to a fixed page. loadData prefers the URL: a non-empty KEY_URL is loaded with KEY_TITLE
 * as title (empty if absent) and links allowed. Otherwise the route key is mapped by
 * routeKeyToPresentationModel and passed, with the key, to the presenter. The title is KEY_TITLE,
 * else the mapped route's title, else empty.
 */
package com.norvelio.view.info.webviewonly

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.info.webviewonly.PageUrlPresentationModel
import com.norvelio.presentation.info.webviewonly.WebPageOnlyPresenter
import com.norvelio.presentation.info.webviewonly.WebPageOnlyViewInterface
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.activity.BaseActivity

class WebPageOnlyActivity : BaseActivity<PageUrlPresentationModel, EmptyEventModel, WebPageOnlyPresenter, WebPageOnlyViewInterface>() {

    companion object {
        const val KEY_ROUTE = "KEY_ROUTE"
        const val KEY_URL = "KEY_URL"
        const val KEY_TITLE = "KEY_TITLE"
    }

    /**
     * Each extra is read once, on first access, from the current intent and stays cached
     * afterwards. It is null when the intent or the extra is missing.
     */
    private val routeKey: String? by lazy { intent?.extras?.getString(KEY_ROUTE) }
    private val urlToLoad: String? by lazy { intent?.extras?.getString(KEY_URL) }
    private val keyTitle: String? by lazy { intent?.extras?.getString(KEY_TITLE) }
    /**
     * No title resource is used; the text title comes from getActivityTitleString.
     */
    override fun getActivityTitle(): Int = 0

    override fun createView(rootView: View): WebPageOnlyViewInterface {
        return WebPageOnlyView(rootView)
    }

    override fun createPresenter(): WebPageOnlyPresenter {
        return PresenterProvider.getWebPageOnlyPresenter(view, router)
    }

    override fun getInternalLayoutId(): Int {
        return WebPageOnlyView.layout
    }

    override fun loadData() {
        super.loadData()

        // An empty URL is treated like a missing one, so the route key is used instead.
        if (!urlToLoad.isNullOrEmpty()) {
            // let is needed because a lazy property cannot be smart-cast after the null check.
            urlToLoad?.let { url ->
                presenter.loadWebPage(
                    PageUrlPresentationModel(
                        keyTitle.orEmpty(),
                        url, true
                    )
                )
            }
        } else {
            // If neither a URL nor a route key is given, nothing is loaded.
            routeKey?.let { routeKey ->
                presenter.loadWebPage(routeKeyToPresentationModel(routeKey), routeKey)
            }
        }
    }

    private fun routeKeyToPresentationModel(s: String): PageUrlPresentationModel {
        // Each "%s" becomes the locale's language code, so "en" turns the privacy entry into
        // "docs/en/privacy_policy.html". Privacy and general conditions use relative paths and set
        // loadLink false, so other links are blocked while mailto links are allowed. FAQ and
        // contacts allow every link. Two keys share the contacts page.
        return when (s) {
            "info/my-orders-web" ->
                PageUrlPresentationModel(
                    getString(R.string.info_where_is_my_order),
                    "https://support.printshop.example/hc/%s/articles/360003001239-Quando-ricever%C3%B2-il-prodotto-che-ho-ordinato".replace("%s", Utility.Locale.languageCode), true
                )
            "info/privacy" -> {
                PageUrlPresentationModel(
                    getString(R.string.info_privacy),
                    String.format("docs/%s/privacy_policy.html", Utility.Locale.languageCode), loadLink = false, loadMailto = true
                )
            }
            "info/general-conditions" -> {
                PageUrlPresentationModel(
                    getString(R.string.info_generalconditions_default_activity_title),
                    String.format("cdn/docs/%s/terms_conditions.html", Utility.Locale.languageCode), loadLink = false, loadMailto = true
                )
            }
            "info/faq" -> {
                PageUrlPresentationModel(
                    getString(R.string.info_faq),
                    String.format("https://support.printshop.example/hc/%s", Utility.Locale.languageCode),
                    loadLink = true
                )
            }
            "info/contacts-help","info/contacts" -> {
                PageUrlPresentationModel(
                    getString(R.string.info_contacts_activity_default_title),
                    "https://support.printshop.example/hc/%s/requests/new".replace("%s", Utility.Locale.languageCode),
                    loadLink = true
                )
            }
            else -> {
                // This throws an Error, not an Exception, so catch (Exception) blocks will not
                // stop it. getActivityTitleString reaches this branch too for an unknown key.
                throw Error("unsupported routeKey")
            }
        }
    }

    override fun getActivityTitleString(): String? {
        // A title extra wins even when empty: "" is returned without looking at the route.
        return keyTitle ?: routeKey?.let { routeKeyToPresentationModel(it).title } ?: ""
    }
}
