/*
 * Renders the list of social photo sources as recycler rows and handles connecting and
 * disconnecting each one. Each row's state comes from the sign-in SDKs rather than from the model.
 * The action label is enabled only when Google has a last signed-in account, or when the current
 * Facebook token carries user_photos, and that flag decides what a tap does. A tap on a
 * disconnected row publishes a request to connect, and a tap on the label of a connected row signs
 * out and publishes a logout event. loginToSocial builds an auth URL and passes it to checkUrl,
 * which either runs the Facebook login and publishes the token as a ConnectToSocialLogin event or
 * opens the URL for Google Photos.
 */
package com.norvelio.view.info.socialphotos

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceListEventModel
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceListViewInterface
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourcePresentationModel
import com.norvelio.presentation.info.socialphotos.SocialPhotosSourceType
import com.norvelio.presentation.profile.social.ConnectToSocialExtraDataModel
import com.norvelio.presentation.profile.social.ConnectToSocialModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import io.reactivex.disposables.Disposable
import java.util.Date

class SocialPhotosSourceListView(rootView: View) : BaseRecyclerView<
        List<SocialPhotosSourcePresentationModel>,
        SocialPhotosSourcePresentationModel,
        SocialPhotosSourceListEventModel
        >(rootView), SocialPhotosSourceListViewInterface {

    // Hands the subscription to the base class's one-argument addToDisposable, so each
    // subscription below can end with .addToDisposable(). As an extension on Disposable it
    // compiles to a JVM method taking a Disposable, and the JvmName keeps it apart from a
    // same-named method of that shape.
    @JvmName("addItemDisposable")
    private fun Disposable.addToDisposable() = addToDisposable(this)

    // Created on first use and shared by both registerCallback calls here. The Facebook SDK calls
    // those callbacks only when the host activity forwards its activity results to this manager's
    // onActivityResult.
    val callbackManager by lazy {
        CallbackManager.Factory.create()
    }

    // A row reads its source's state from the sign-ins as it binds, so a list fetched again after a source is
    // connected binds again though its items are the same.
    override fun bind(presentationModel: List<SocialPhotosSourcePresentationModel>) {
        this.presentationModel = presentationModel
        updateView(presentationModel)
    }

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: SocialPhotosSourcePresentationModel): Int =
            R.layout.info_item_social_source

    // Runs for each row as it binds and sets up new click subscriptions each time. The row's label
    // text, enabled flag and click behaviour therefore match the sign-in state at bind time.
    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: SocialPhotosSourcePresentationModel) {
        Logger.logDebugMessage("FB bindRecyclerItemView social foto $recyclerItemPresentationModel")

        // The nested lets only look up the row's four views, so that every handler below can reach
        // all of them.
        pageRootView.findViewById<ImageView>(R.id.imvIcon)
                .let { imvIcon ->
                    pageRootView.findViewById<TextView>(R.id.txtTitle)
                            .let { txtTitle ->
                                pageRootView.findViewById<TextView>(R.id.txtAdditionalInfo)
                                        .let { txtAdditionalInfo ->
                                            pageRootView.findViewById<TextView>(R.id.txtActionLabel)
                                                    .let { txtActionLabel ->


                                                        imvIcon.clicks()
                                                                .subscribe({
                                                                    // Taps on the icon, title and extra info become a
                                                                    // click on the whole row, so they reach the connect
                                                                    // handler subscribed to pageRootView below.
                                                                    pageRootView.performClick()
                                                                }, {
                                                                    error(it)
                                                                }).addToDisposable()

                                                        txtTitle.clicks()
                                                                .subscribe({
                                                                    pageRootView.performClick()
                                                                }, {
                                                                    error(it)
                                                                }).addToDisposable()


                                                        txtAdditionalInfo.clicks()
                                                                .subscribe({
                                                                    pageRootView.performClick()
                                                                }, {
                                                                    error(it)
                                                                }).addToDisposable()

                                                        txtActionLabel.clicks()
                                                                .subscribe({
                                                                    // Unlike the three above, the label forwards to the
                                                                    // view's own rootView, not to the row.
                                                                    rootView.performClick()
                                                                }, {
                                                                    error(it)
                                                                }).addToDisposable()

                                                        txtTitle.text = recyclerItemPresentationModel.title
                                                        txtAdditionalInfo.text = recyclerItemPresentationModel.additionalInfo
                                                        // This hides an empty field and shows a filled one. setButtonText shows it
                                                        // again for a Facebook account that has user_photos.
                                                        if (txtAdditionalInfo.text.isNullOrEmpty())
                                                            txtAdditionalInfo.visibility = View.GONE
                                                        else
                                                            txtAdditionalInfo.visibility = View.VISIBLE
                                                        // Passes the enum name so setButtonText can compare
                                                        // it with GPHOTO and FACEBOOK by name. It also sets
                                                        // the label's enabled flag, which the click handlers
                                                        // below read back.
                                                        setButtonText(txtActionLabel, txtAdditionalInfo, recyclerItemPresentationModel.socialType.name)

                                                        Logger.logDebugMessage("social " + recyclerItemPresentationModel.socialType)

                                                        // An icon on the model takes precedence and is
                                                        // wrapped by DrawableCompat; otherwise the type's
                                                        // bundled icon is used. For a type that
                                                        // getSocialIcon does not know, the result is null.
                                                        val sourceIcon =
                                                                recyclerItemPresentationModel.icon
                                                                        ?.let { icon ->
                                                                            DrawableCompat.wrap(icon)
                                                                        }
                                                                        ?: recyclerItemPresentationModel.socialType.getSocialIcon()


                                                        // With no icon Glide is not called, so the ImageView
                                                        // keeps whatever it showed before.
                                                        sourceIcon?.let {
                                                            Glide.with(rootView.context)
                                                                    .load(sourceIcon)
                                                                    .into(imvIcon)
                                                        }

                                                        // A tap on the row of a source that is not connected asks to connect it.
                                                        subscribeSuccess(pageRootView.clicks(), {
                                                            // A disabled label marks a source that is not
                                                            // connected, so a row tap publishes the request only
                                                            // then. For types other than GPHOTO and FACEBOOK,
                                                            // setButtonText leaves isEnabled as the view already
                                                            // had it.
                                                            recyclerItemPresentationModel.sourceProvider?.takeIf { !txtActionLabel.isEnabled }?.let {
                                                                publishEvent(SocialPhotosSourceListEventModel.RequestConnectToSocialLogin(it.mediaProvider))
                                                            }
                                                        })

                                                        // MediaProvider and SocialPhotosSourceType are
                                                        // matched by enum name, so a provider acts here only
                                                        // if its name equals GPHOTO or FACEBOOK.
                                                        subscribeSuccess(txtActionLabel.clicks(), {
                                                            recyclerItemPresentationModel.sourceProvider?.let { mediaProvider ->
                                                                if (mediaProvider.mediaProvider.name == SocialPhotosSourceType.GPHOTO.name) {
                                                                    // Google sign-out runs only when an account is
                                                                    // signed in; with none, the tap does nothing.
                                                                    val acct = GoogleSignIn.getLastSignedInAccount(rootView.context)
                                                                    if (acct != null)
                                                                        logoutGoogle(txtActionLabel)
                                                                } else if (mediaProvider.mediaProvider.name == SocialPhotosSourceType.FACEBOOK.name) {
                                                                    // The id is only written to the log below.
                                                                    val contact = mediaProvider.id

                                                                    Logger.logDebugMessage("FB connetti/disconnetti $recyclerItemPresentationModel")

                                                                    // Facebook counts as connected only while the
                                                                    // current token holds user_photos; without it the
                                                                    // tap does nothing.
                                                                    if (this.checkUserPhotosPermission()) {
                                                                        Logger.logDebugMessage("FB discconnetti")
                                                                        Logger.logDebugMessage("contact $contact ${recyclerItemPresentationModel.additionalInfo}")
                                                                        logoutFB(txtActionLabel, txtAdditionalInfo)
                                                                    }


                                                                }

                                                            }
                                                        })


                                                    }
                                        }
                            }
                }
    }

    // Chooses the shortest login for the current token state. With no token it asks for email and
    // user_photos. With a token that lacks user_photos it asks only for that permission. With a
    // token that already has it, no login dialog opens and the current token is used directly.
    fun facebookSigniInAndRequestPermission() {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken = loginResult.accessToken
                getFacebookTokenAndCompleteSignIn(accessToken)
            }

            override fun onError(exception: FacebookException) {
                exception.printStackTrace()
            }

            override fun onCancel() {}
        })
        val currentAccessToken = AccessToken.getCurrentAccessToken()
        if (currentAccessToken == null) {
            LoginManager.getInstance()
                    .logInWithReadPermissions(context as Activity, listOf("email", "user_photos"))
        } else if (!checkUserPhotosPermission()) {
            LoginManager.getInstance()
                    .logInWithReadPermissions(context as Activity, listOf("user_photos"))
        } else {
            getFacebookTokenAndCompleteSignIn(currentAccessToken)
        }
    }


    private fun getFacebookTokenAndCompleteSignIn(accessToken: AccessToken) {
        Logger.logDebugMessage("login auth FB $accessToken")
        TextUtils.isEmpty(accessToken.token)
    }

    // True only when a current token exists and its granted permissions include user_photos; a
    // missing token gives false.
    fun checkUserPhotosPermission() = (AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().permissions.contains("user_photos"))

    // Takes the auth URL built by loginToSocial and starts the flow for its provider. It returns
    // false on every path, and providers other than FACEBOOK and GPHOTO do nothing.
    private fun checkUrl(mediaProvider: MediaProvider, uri: Uri) : Boolean {
        Logger.logDebugMessage("login checkUrl " + uri)
        val lastSegment = uri.toString()
        when (mediaProvider) {
            MediaProvider.FACEBOOK -> {
                // The !! throws if the URL has no next parameter. loginToSocial always sets it to
                // getRedirectUri(), and getQueryParameter returns it decoded.
                val next: String = uri.getQueryParameter("next")!!
                // Registered before the login starts, so the result delivered through
                // callbackManager reaches this callback.
                LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        Logger.logDebugMessage("login auth FB " + loginResult.accessToken)
                        // Seconds left until the token expires, converted from milliseconds by
                        // integer division. For example, a token expiring 3,600,500 ms from now
                        // gives 3600.
                        val expires = (loginResult.accessToken.expires.time - Date().time) / 1000
                        val uris = Uri.Builder()
                                .scheme(uri.scheme)
                                .authority(uri.host)
                                .appendPath("complete")
                                .appendPath("facebookphotosi")
                                .appendQueryParameter("fbtoken", loginResult.accessToken.token)
                                .appendQueryParameter("expires", expires.toString())
                                .appendQueryParameter("next", next)
                                .build()

                        Logger.logDebugMessage("login ConnectToSocialLogin $loginResult")
                        // The user id is sent both inside extraData and as uid.
                        val connectToSocialEvent = SocialPhotosSourceListEventModel.ConnectToSocialLogin(
                                ConnectToSocialModel(
                                        extraData = ConnectToSocialExtraDataModel(
                                                access_token = loginResult.accessToken.token,
                                                token_type = null,
                                                expires = expires.toString(),
                                                id = loginResult.accessToken.userId
                                        ),
                                        provider = "facebookphotosi",
                                        uid = loginResult.accessToken.userId))
                        // The presentation layer receives the token as a ConnectToSocialLogin
                        // event with provider "facebookphotosi".
                        publishEvent(connectToSocialEvent)
                    }

                    override fun onError(exception: FacebookException) {
                        Logger.logDebugMessage("login FB error " + exception.message)
                        exception.printStackTrace()
                    }

                    override fun onCancel() {}
                })
                // Always asks for both email and user_photos, whatever the current token already
                // holds.
                LoginManager.getInstance()
                        .logInWithReadPermissions(context as Activity, listOf("email", "user_photos"))
            }
            MediaProvider.GPHOTO -> {
                // For Google Photos, the auth URL is opened by whatever activity handles
                // ACTION_VIEW. startActivity throws ActivityNotFoundException if no activity does.
                Intent(android.content.Intent.ACTION_VIEW, uri).apply {
                    context.startActivity(this)
                }
            }
            else -> {
            }
        }
        return false
    }


    override fun attach() {
        TODO("Not yet implemented")
    }

    override fun detach() {
        TODO("Not yet implemented")
    }

    // The fixed URI supplies only the scheme and authority. The endpoint becomes the path, and the
    // token and redirect go in as query parameters.
    override fun loginToSocial(mediaProvider: MediaProvider, authEndpoint: String, accessToken: String) {
        val originalUri = Uri.parse("https://auth.photoservice.example/")

        // The regex strips one slash at each end, so "/login/gphoto/" becomes "login/gphoto".
        // appendEncodedPath keeps any percent-escapes in it as they are.
        Uri.Builder()
                .scheme(originalUri.scheme)
                .authority(originalUri.authority)
                .appendEncodedPath(authEndpoint.replace(Regex("/$|^/"), ""))
                .appendQueryParameter("bearer_token", accessToken)
                .appendQueryParameter("next", getRedirectUri())
                .build()
                .let { encodedUri ->
                    checkUrl(mediaProvider, encodedUri)
                }
    }

    private fun getRedirectUri(): String = Uri.Builder()
            .scheme(context.getString(R.string.printup_scheme))
            .authority(context.getString(R.string.redirect_host_social_photo_success))
            .build()
            .toString()

    // Returns a drawable for the three known types and null for any other. The !! throws if a
    // resource cannot be loaded.
    private fun SocialPhotosSourceType.getSocialIcon() = view.context.let { context ->
        when (this) {
            SocialPhotosSourceType.FACEBOOK -> context.getDrawable(R.drawable.ic_facebook_icon)!!
            SocialPhotosSourceType.GPHOTO -> context.getDrawable(R.drawable.ic_google_photos_icon)!!
            SocialPhotosSourceType.FLICKR -> context.getDrawable(R.drawable.ic_flickr_logo_icon)!!
            else -> null
        }
    }

    // Sets the label and its enabled flag from the SDK state. The row and label handlers rely on
    // that flag to choose between connect and disconnect.
    private fun setButtonText(
            txtButton: TextView,
            txtAdditionalInfo: TextView?,
            socialPhotosSourceType: String
    ) {
        // The text is always the detach string in upper case, using the default locale; only the
        // enabled flag differs between states.
        txtButton.text = context.getString(R.string.info_social_detach).toUpperCase()

        if (socialPhotosSourceType == SocialPhotosSourceType.GPHOTO.name) {
            val acct = GoogleSignIn.getLastSignedInAccount(rootView.context)
            // For Google, the label is enabled exactly when an account is signed in, and the
            // extra-info view is left untouched.
            txtButton.isEnabled = acct != null
        } else if (socialPhotosSourceType == SocialPhotosSourceType.FACEBOOK.name) {
            txtButton.isEnabled = true
            // The label is enabled and shows the Facebook user id only while the token holds
            // user_photos. Otherwise it is disabled, so a row tap asks to connect.
            if (checkUserPhotosPermission()) { //FB loggato connesso
                Logger.logDebugMessage("FB social setButtonText loggato scollega")
                val accessToken = AccessToken.getCurrentAccessToken()
                txtAdditionalInfo?.text = accessToken.userId
                txtAdditionalInfo?.visibility = View.VISIBLE
                txtButton.isEnabled = true
            } else {
                txtButton.isEnabled = false
            }
        }
    }

    // Signs out of Google, then revokes access, and only after the revoke completes does it reset
    // the label and publish LogoutFromGphoto. If sign-out fails, nothing else happens; the
    // revoke's own result is not checked.
    internal fun logoutGoogle(txtButton: TextView) {

        // The client is built from the default sign-in options plus the Photos read-only scope.
        val gso = com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(com.google.android.gms.common.api.Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
                .build()

        var mGoogleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(rootView.context, gso)

        mGoogleSignInClient.signOut().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                mGoogleSignInClient.revokeAccess().addOnCompleteListener {
                    task ->
                    setButtonText(txtButton, null, MediaProvider.GPHOTO.name)
                    publishEvent(SocialPhotosSourceListEventModel.LogoutFromGphoto)
                }
            }
        }
    }

    internal fun logoutFB(txtButton: TextView, txtAdditionalInfo: TextView?) {
        // Logging out clears the current token, so the setButtonText call right after sees no
        // user_photos and disables the label.
        LoginManager.getInstance().logOut();
        setButtonText(txtButton, txtAdditionalInfo, MediaProvider.FACEBOOK.name)
        publishEvent(SocialPhotosSourceListEventModel.LogoutFromFB)
    }
}
