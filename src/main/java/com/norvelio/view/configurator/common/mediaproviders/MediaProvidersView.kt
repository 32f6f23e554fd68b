/*
 * Shows a tabbed pager with one page per media provider, plus a pick button and labels counting
 * the selected images. bindProviders stores a new provider list and rebuilds the adapter through
 * bind, which makes the pager call bindPageView to create one SimpleMediaPageView per page. It
 * then sets each tab's icon and provider tag and selects the current provider's tab. Selecting a
 * tab runs checkLogin, which either requests the media list or shows the social login view. Events
 * from the page views, from the SocialLoginView and from the pick button all leave through
 * publishEvent. presentationModel, pages and updateFolderFile are the state shared between these
 * calls.
 */
package com.norvelio.view.configurator.common.mediaproviders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFolderPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaPagePresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProviderPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersEventModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersPresentationModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersViewInterface
import com.norvelio.presentation.profile.social.ConnectToSocialModel
import com.norvelio.view.R
import com.norvelio.view.common.pager.BasePagerView
import java.util.concurrent.TimeUnit

class MediaProvidersView(rootView: View, var activity: MediaProvidersActivity) :
    BasePagerView<MediaProvidersPresentationModel, MediaPagePresentationModel, MediaProvidersEventModel>(
        rootView
    ), MediaProvidersViewInterface {

    /**
     * Set by bind when page views already existed. From then on, bindPageFolderList and
     * bindPageFileList store incoming lists even when they equal the stored ones, so rebuilt pages
     * still receive their folders.
     */
    private var updateFolderFile = false

    private val btnPick : MaterialButton
    private val txtSelectedImageNumber : TextView
    private val txtMaxImages : TextView
    override val viewPager: ViewPager
    private val tabLayout: TabLayout
    /**
     * Filled in the order bindPageView runs, and emptied by bind before each new adapter is set.
     * bindPageFolderList indexes it by the pager's current item.
     */
    private val pages = mutableListOf<SimpleMediaPageView>()
    val socialLoginView: SocialLoginView
    private val loginFrame: FrameLayout
    private val buttonLayout : ConstraintLayout

    init {
        presentationModel = MediaProvidersPresentationModel()

        btnPick = rootView.findViewById(R.id.btnPick)
        txtSelectedImageNumber = rootView.findViewById(R.id.txvSelectedImagesNumber)
        txtMaxImages = rootView.findViewById(R.id.txvMaxSelectableImages)
        viewPager = rootView.findViewById<ViewPager>(R.id.viewPager).also {
            // A ViewPager keeps this many pages alive on each side of the visible one, so up to
            // four neighbouring provider pages keep their views while the user switches tabs.
            it.offscreenPageLimit = 4
            // Built from the default model created just above. bind replaces this adapter once
            // providers arrive.
            it.adapter = MediaProvidersPagerAdapter(presentationModel, this)
        }

        tabLayout = rootView.findViewById<TabLayout>(R.id.tabLayout).also {
            // This has to run before setupWithViewPager, because initTabLayout clears every
            // tab-selected listener. That would also remove the listener setupWithViewPager adds
            // to drive the pager.
            initTabLayout(it)
            // one tab per page, rebuilt with each new adapter; a tab selects its page
            it.setupWithViewPager(viewPager)
        }
        loginFrame = rootView.findViewById(R.id.loginFrame)
        buttonLayout = rootView.findViewById(R.id.buttomLayout)
        // The social login UI lives inside loginFrame, which the login checks show or hide.
        socialLoginView = SocialLoginView(loginFrame, activity)
    }

    companion object {
        fun getLayout() = R.layout.media_view_providers
    }


    /**
     * The new adapter calls bindPageView again for every page. Clearing pages first stops old and
     * new page views from piling up, so list indexes keep matching pager positions.
     */
    override fun bind(presentationModel: MediaProvidersPresentationModel) {
        // clear the page views list to populate it again
        if (pages.size > 0) {
            pages.clear()
            updateFolderFile = true
        }
        viewPager.adapter = MediaProvidersPagerAdapter(presentationModel, this)
    }

    override fun bindProviders(presentationModel: List<MediaProviderPresentationModel>, currentProvider: MediaProvider) {
        Logger.logDebugMessage("fetchMediaProviderList bindProviders $presentationModel")
        // Equal provider lists skip the whole rebuild, including re-selecting the tab and
        // re-registering observers.
        if (this.presentationModel.mediaProviders != presentationModel) {
            //update presentation model
            this.presentationModel = this.presentationModel.copy(mediaProviders = presentationModel)
            loginFrame.visibility = View.GONE
            val pagePresentationModels: List<MediaPagePresentationModel> = presentationModel.map {
                ConfiguratorPresentationModelMapper.mapProviderToPagePresentationModel(it)
            }

            // Observers are dropped before the adapter is rebuilt and registered again at the end,
            // so the social login subscriptions are not duplicated across rebinds.
            unregisterObservers()
            bind(this.presentationModel)

            // update the tab layout icons
            val pageCount = viewPager.adapter!!.count
            if (pageCount > 0) {
                var i = 0
                while (i < pageCount) {
                    setTabIcon(i, this.presentationModel.mediaProviders[i].mediaProvider)
                    i++
                }
            }
            // index of the current provider, -1 if not present
            val position = this.presentationModel.mediaProviders.indexOfFirst {
                it.mediaProvider == currentProvider
            }
            // Example: the selected tab is 0 and the current provider is at index 2, so tab 2 is
            // selected and onTabSelected runs checkLogin for it. If the indexes are equal and not
            // 0, nothing is selected here.
            if (tabLayout.selectedTabPosition != position) {
                tabLayout.selectTab(tabLayout.getTabAt(position))
            } else if (tabLayout.selectedTabPosition == 0 && position == 0) {
                tabLayout.selectTab(tabLayout.getTabAt(0))
            }
            // Runs after unregisterObservers above, so it subscribes to the social login events
            // once for each provider rebuild.
            initSocialLoginView()
            registerObservers()
        }
    }

    override fun bindPageFolderList(presentationModel: List<MediaFolderPresentationModel>) {
        if (this.presentationModel.mediaFolders != presentationModel || updateFolderFile) {
            this.presentationModel = this.presentationModel.copy(mediaFolders = presentationModel)
            // Only the page view at the pager's current item gets the folders. The other pages
            // keep the folder list they were given in bindPageView.
            pages[viewPager.currentItem].bind(this.presentationModel.mediaFolders)
            loginFrame.visibility = View.GONE
        }
    }

    override fun bindPageFileList(presentationModel: List<MediaFilePresentationModel>) {
        // The file list is only stored in the model; no page view is bound with it here.
        if (this.presentationModel.mediaFiles != presentationModel || updateFolderFile) {
            this.presentationModel = this.presentationModel.copy(mediaFiles = presentationModel)
        }
    }

    /**
     * Example: selectedImages 1 uses the singular text. With selectedImages 3 and
     * minSelectableImageNumber 5, the button shows the remaining-images text formatted with 5, the
     * minimum, not the difference. At 5 or more it shows the proceed text. Whether the button is
     * enabled comes only from buttonEnable.
     */
    override fun updateImagesSelected(buttonEnable: Boolean, selectedImages: Int, maxSelectablevalue: Int, minSelectableImageNumber: Int) {
        btnPick.isEnabled = buttonEnable
        if (selectedImages == 1) {
            txtSelectedImageNumber.setText(
                java.lang.String.format(
                    getString(R.string.gallery_selected_image_number1), selectedImages
                )
            )
        } else
            txtSelectedImageNumber.setText(String.format(getString(R.string.gallery_selected_image_number), selectedImages))
        // Show max allowed images in the txtMaxImages
        txtMaxImages.setText(String.format(getString(R.string.gallery_max_selectable_image_number), maxSelectablevalue))
        btnPick.setText(
            if (selectedImages < minSelectableImageNumber)
                String.format(getString(R.string.gallery_remaining_image), minSelectableImageNumber)
            else
                getString(R.string.gallery_proceed)
        )
    }

    override fun checkLogin(mediaProvider: MediaProvider?) {
        Logger.logDebugMessage("login FB checkLogin")

        // The local provider needs no login, so the buttons are shown and the media list is
        // requested at once. A null provider fails every branch, and so do providers other than
        // LOCAL, GPHOTO and FACEBOOK, so they change nothing here.
        if (mediaProvider?.name == MediaProvider.LOCAL.name) {
            loginFrame.visibility = View.GONE
            buttonLayout.visibility = View.VISIBLE
            socialLoginView.setVisibilityMainContainer(View.GONE)
            publishEvent(MediaProvidersEventModel.FetchMediaList)
        } else if (mediaProvider == MediaProvider.GPHOTO) {
            // A Google account already signed in on this device counts as logged in. Otherwise the
            // login frame shows a button for Google Photos.
            if (GoogleSignIn.getLastSignedInAccount(rootView.context) != null) {
                loginFrame.visibility = View.GONE
                buttonLayout.visibility = View.VISIBLE
                socialLoginView.setVisibilityMainContainer(View.GONE)
                publishEvent(MediaProvidersEventModel.FetchMediaList)
            } else {
                loginFrame.visibility = View.VISIBLE
                socialLoginView.setVisibilityMainContainer(View.VISIBLE)
                socialLoginView.setButtonForLoginToSocial(mediaProvider)
            }
        } else if (mediaProvider == MediaProvider.FACEBOOK) {
            // Both branches end in checkLoginFacebook, whose result depends only on the current
            // token holding the user_photos permission.
            if (AccessToken.getCurrentAccessToken() == null) {
                checkLoginFacebook("", MediaProvider.FACEBOOK)
            } else {
                checkLoginFacebook(AccessToken.getCurrentAccessToken().token, MediaProvider.FACEBOOK)
            }
        }
    }

    override fun checkLoginFacebook(accessToken: String, mediaProvider: MediaProvider?) {
        if (mediaProvider == MediaProvider.FACEBOOK) {
            // On success this publishes SocialLoginCompleted through onSocialLoginCompleted, not
            // FetchMediaList as the LOCAL and GPHOTO paths do.
            if (checkUserPhotosPermission()) {
                loginFrame.visibility = View.GONE
                buttonLayout.visibility = View.VISIBLE
                socialLoginView.setVisibilityMainContainer(View.GONE)
                onSocialLoginCompleted()
            } else {
                loginFrame.visibility = View.VISIBLE
                socialLoginView.setVisibilityMainContainer(View.VISIBLE)
                socialLoginView.setButtonForLoginToSocial(mediaProvider)
            }
        }
    }

    /**
     * Returns true only when a Facebook access token exists and it has been granted user_photos.
     * The null check comes first, so the permissions lookup never runs without a token.
     */
    fun checkUserPhotosPermission(): Boolean {
        return AccessToken.getCurrentAccessToken() != null &&
                AccessToken.getCurrentAccessToken().permissions.contains("user_photos")
    }

    override fun unregisterObservers() {
        super.unregisterObservers()
        // The social login view keeps its own subscriptions, so it must be unregistered together
        // with this view's.
        socialLoginView.unregisterObservers()
    }

    /**
     * The tag set at the end is what onTabSelected and selectTab read to identify the provider. A
     * position with no tab yields null, so nothing changes.
     */
    private fun setTabIcon(position: Int, mediaProvider: MediaProvider) {
        val tab = tabLayout.getTabAt(position)
        when (mediaProvider) {
            MediaProvider.FACEBOOK -> {
                tab?.setIcon(R.drawable.ic_facebook_tab_icon)
            }
            MediaProvider.INSTAGRAM -> {
                tab?.setIcon(R.drawable.ic_instagram)
            }
            MediaProvider.DROPBOX -> {
                tab?.setIcon(R.drawable.ic_dropbox)
            }
            MediaProvider.FLICKR -> {
                // Flickr has no brand icon here and uses the generic image drawable.
                tab?.setIcon(R.drawable.ic_image)
            }
            MediaProvider.LOCAL -> {
                tab?.setIcon(R.drawable.ic_device)
            }
            MediaProvider.MAGIC -> {
                tab?.setIcon(R.drawable.ic_magic)
            }
            MediaProvider.GPHOTO -> {
                tab?.setIcon(R.drawable.ic_google_tab_icon)
            }
            else -> {}
        }
        tab?.tag = mediaProvider
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        // subscribes to the picking button click
        // and submits a 'SelectionCompleted' Event
        // it debounces the clicks with 500 ms
        addToDisposable(
            btnPick.clicks()
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(
                    { publishEvent(MediaProvidersEventModel.SelectionCompleted) },
                    { error(it) }
                )
        )
    }

    private fun initSocialLoginView() {
        socialLoginView.registerObservers()
        // The order of the branches matters because the last one forwards every event not matched
        // earlier. Cancellation is the only event dropped.
        subscribeSuccess(socialLoginView.eventsObservable) { event ->
            Logger.logDebugMessage("login socialLoginView $event")
            when {
                event is MediaProvidersEventModel.ConnectToSocialLogin -> onConnectToSocial(event.extraData)
                // Google and Facebook completions are published again as new events that carry the
                // same auth code or token.
                event is MediaProvidersEventModel.GoogleLoginCompleted -> publishEvent(MediaProvidersEventModel.GoogleLoginCompleted(event.serverAuthCode))
                event is MediaProvidersEventModel.FacebookLoginCompleted -> publishEvent(MediaProvidersEventModel.FacebookLoginCompleted(event.token))
                // A completed social login is handled here: the login frame is hidden, the buttons
                // are shown, and SocialLoginCompleted is published again.
                event == MediaProvidersEventModel.SocialLoginCompleted -> onSocialLoginCompleted()
                event != MediaProvidersEventModel.SocialLoginCancelled -> publishEvent(event)
            }
        }
    }

    /**
     * Shared by the Facebook permission check and the SocialLoginView completion event.
     */
    private fun onSocialLoginCompleted() {
        Logger.logDebugMessage("login social completed")
        loginFrame.visibility = View.GONE
        buttonLayout.visibility = View.VISIBLE
        publishEvent(MediaProvidersEventModel.SocialLoginCompleted)
    }

    private fun onConnectToSocial(model: ConnectToSocialModel) {
        Logger.logDebugMessage("login connect to social")
        publishEvent(
            MediaProvidersEventModel.ConnectToSocialLogin(
                model
            )
        )
    }

    /**
     * Reads the view's presentationModel field, not the argument. bindProviders updates the field
     * before calling bind, so both hold the same providers on that path.
     */
    override fun itemsPresentationModelListMap(pagerViewPresentationModel: MediaProvidersPresentationModel): List<MediaPagePresentationModel> {
        val mediaProviders = presentationModel.mediaProviders
        return mediaProviders.map {
            ConfiguratorPresentationModelMapper.mapProviderToPagePresentationModel(
                it
            )
        }
    }

    /**
     * Every provider page uses the same layout, whatever the page model holds.
     */
    override fun getPageLayoutId(presentationModel: MediaPagePresentationModel): Int {
        return SimpleMediaPageView.getLayout()
    }

    override fun bindPageView(
        pageRootView: View,
        pagePresentationModel: MediaPagePresentationModel
    ) {
        Logger.logDebugMessage("login after bindPageView")
        // The page view starts from the page model's folder list. Later folder updates reach it
        // only through bindPageFolderList when it is the current page.
        SimpleMediaPageView(pageRootView).also {
            it.bind(pagePresentationModel.folderList)
            pages.add(it)

            // Events from each page are passed on unchanged to this view's subscribers.
            addToDisposable(
                it.eventsObservable.subscribe(
                    { event ->
                        publishEvent(event)
                    },
                    { throwable ->
                        error(throwable)
                    }
                )
            )
        }
    }

    override fun updateView(presentationModel: MediaProvidersPresentationModel) {
    }

    // initialize the provider tab

    private fun initTabLayout(tabLayout: TabLayout) {
        tabLayout.apply {
            // remove previous listener if any
            clearOnTabSelectedListeners()

            // add on select tab listener:
            // 1.  publish event to fetch the data if needed
            // 2. select the current tab
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    this@MediaProvidersView.selectTab(tab)
                }

                // Tabs without a MediaProvider tag are only tinted. For provider tabs, the buttons
                // are hidden first and checkLogin shows them again only for local, a signed-in
                // Google account, or Facebook with user_photos.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        this@MediaProvidersView.selectTab(tab)
                        if (tab.tag is MediaProvider) {
                            loginFrame.visibility=View.GONE

                            // TabSelection is published before the login check, so subscribers
                            // learn of the tab change even when the login frame is shown instead
                            // of media.
                            publishEvent(MediaProvidersEventModel.TabSelection(tab.tag as MediaProvider))

                            buttonLayout.visibility = View.GONE

                            // check the login state of the selected provider
                            checkLogin(tab.tag as MediaProvider)

                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    this@MediaProvidersView.unselectTab(tab)
                }
            })
        }
    }

    /**
     * Tints the selected tab's icon with the Facebook blue, the Google background colour, or the
     * orange used for every other tab. A tab without an icon is left as it is.
     */
    private fun selectTab(tab: TabLayout.Tab?) {
        when {
            tab != null && tab.tag == MediaProvider.FACEBOOK -> {
                tab.let { tlayout ->
                    tlayout.icon?.let {
                        it.setTint(
                            ContextCompat.getColor(
                                tlayout.parent!!.context,
                                R.color.com_facebook_blue
                            )
                        )
                    }
                }
            }
            tab != null && tab.tag == MediaProvider.GPHOTO -> {
                tab.let {
                    it.icon?.let { icon -> icon.setTint(ContextCompat.getColor(tab.parent!!.context, R.color.google_background)) }
                }
            }
            else -> {
                tab?.let { tlayout ->
                    tlayout.icon?.let { icon ->
                        icon.setTint(
                            ContextCompat.getColor(
                                tlayout.parent!!.context,
                                R.color.norvelioOrange
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Resets the icon of the tab being left to the shared unselected tint, whatever its provider.
     */
    private fun unselectTab(tab: TabLayout.Tab?) {
        tab?.let {
            it.icon?.let { icon ->
                icon.setTint(
                    ContextCompat.getColor(
                        it.parent!!.context,
                        R.color.unselectedTabIconTint
                    )
                )
            }
        }
    }

}
