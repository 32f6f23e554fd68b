package com.norvelio.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.norvelio.data.common.RepositoryProvider
import com.norvelio.stubs.backend.StubBackend
import com.norvelio.stubs.device.DeviceMediaProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.util.Date
import javax.net.ssl.HttpsURLConnection

/**
 * Runs the app as Robolectric hosts it, as a phone would: the stub backend on localhost, the
 * launcher activity of the manifest (the Application class is already created), and each activity
 * that a shown screen starts, created and resumed in turn over the one below; when the top one
 * finishes, it is destroyed and the one below resumes (with the result it was started for).
 */
object AppHost {

    /** Starts the launcher activity (or [intent]'s) and follows the screens it opens until one shows [until]. */
    fun launch(intent: Intent? = null, seconds: Long = 60, until: (Activity) -> Boolean): Activity {
        StubBackend.ensureStarted()
        routeServicesToTheStubBackend()
        // the phone's photos: the device's media store stand-in
        Robolectric.setupContentProvider(DeviceMediaProvider::class.java, MediaStore.AUTHORITY)
        // ML Kit's own start-up provider (face detection), which a phone runs once before the app
        if (runCatching { MlKitContext.getInstance() }.isFailure) Robolectric.setupContentProvider(MlKitInitProvider::class.java)
        outside.clear()
        // what an earlier test left running (its screens' subscriptions and timers) must not reach this one
        closeAll()
        requests.clear()
        val start = intent ?: RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        return follow(create(ownActivity(start)!!), seconds, until)
    }

    /**
     * The phone's network, once per JVM: requests for the host of an outside service that the stub backend plays go
     * to its routes there, every other https URL to the JDK's own handler.
     */
    private fun routeServicesToTheStubBackend() {
        if (System.getProperties().containsKey(ROUTED)) return
        System.getProperties()[ROUTED] = true
        // made before the factory is set, so URLs made from it keep the JDK's https handler
        val direct = URL("https://localhost/")
        val backend = StubBackend.ensureStarted().baseUrl
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null
            else object : URLStreamHandler() {
                override fun openConnection(url: URL): URLConnection = ROUTES[url.host]?.let { RoutedConnection(url, URL(backend + it + url.file)) }
                    ?: URL(direct, url.toExternalForm()).openConnection()
            }
        }
    }

    private const val ROUTED = "com.norvelio.start.servicesRouted"

    /** Hosts of outside services the stub backend plays, and the path of their routes there. */
    private val ROUTES = mapOf("graph.facebook.com" to "graph", "api.stripe.com" to "stripe")

    /**
     * A request for [url], sent to [to] as the phone's https connection sends it: a GET goes without a body whatever
     * streaming mode it was given (the JDK's connection would try to write one, and refuse).
     */
    private class RoutedConnection(url: URL, private val to: URL) : HttpsURLConnection(url) {
        private val sent by lazy {
            (to.openConnection() as HttpURLConnection).also { c ->
                c.requestMethod = method; c.doOutput = doOutput; c.connectTimeout = connectTimeout; c.readTimeout = readTimeout
                requestProperties.forEach { (key, values) -> values.forEach { c.addRequestProperty(key, it) } }
            }
        }

        override fun connect() = sent.connect()
        override fun disconnect() = sent.disconnect()
        override fun usingProxy() = false
        override fun getOutputStream(): OutputStream = sent.outputStream
        override fun getInputStream(): InputStream = sent.inputStream
        override fun getErrorStream(): InputStream? = sent.errorStream
        override fun getResponseCode() = sent.responseCode
        override fun getHeaderFields(): Map<String?, List<String>> = sent.headerFields
        override fun getCipherSuite() = ""
        override fun getLocalCertificates() = null
        override fun getServerCertificates() = emptyArray<java.security.cert.Certificate>()
    }

    /** Intents started for other apps (share chooser, store page, browser) since the last launch, oldest first. */
    val outside = mutableListOf<Intent>()

    /** The app's activities that are not destroyed, bottom first, as a phone's back stack holds them. */
    private val stack = mutableListOf<ActivityController<out Activity>>()

    /** The screens of the back stack, bottom first. */
    val screens: List<Activity> get() = stack.map { it.get() }

    /** The intent that each activity started for a result was started with. */
    private val requests = mutableMapOf<Activity, Intent>()

    /** [intent] aimed at one of the app's activities, as the manifest's intent filters resolve it; null for other apps. */
    private fun ownActivity(intent: Intent): Intent? {
        val app = RuntimeEnvironment.getApplication()
        if (intent.component == null) app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { return Intent(intent).setClassName(it.packageName, it.name) }
        return intent.takeIf { it.component != null }
    }

    /** Pumps the main looper, creating each activity that gets started, until the current screen shows [until]. */
    fun follow(from: Activity, seconds: Long = 60, until: (Activity) -> Boolean): Activity {
        var current = from
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val forResult = generateSequence { shadowOf(current).nextStartedActivityForResult?.intent }.toList()
            // the started intents come out newest first: a whole stack (startActivities) is created bottom up
            val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList().asReversed()
            if (started.isNotEmpty()) {
                for (next in started) ownActivity(next)?.let { current = create(it, next.takeIf { n -> forResult.any { it === n } }) } ?: outside.add(next)
                continue
            }
            if (until(current)) return current
            if (stack.any { it.get().isFinishing }) {
                current = closeFinished() ?: current
                continue
            }
            Thread.sleep(50)
        }
        throw AssertionError("no screen showed what was awaited; last: ${current.javaClass.simpleName} ${visibleTexts(current)}")
    }

    /** Closes the screens still open, top first, as a phone does when the app's task goes away, so that nothing they run reaches the next test. */
    fun closeAll() {
        stack.asReversed().forEach { it.close() }
        stack.clear()
    }

    /** Signs the seed user in through the app's own repository, as the sign-in screen does. */
    fun logIn(email: String = "mario.rossi@example.com", password: String = "Password1!") {
        StubBackend.ensureStarted()
        check(RepositoryProvider.authRepository.authenticate(email, password).blockingGet())
    }

    /** The stub backend back to its seed data and the seed user signed in anew: an earlier sign-in's cart goes with it. */
    fun logInAfresh() {
        StubBackend.ensureStarted().reset()
        RepositoryProvider.authRepository.logout().blockingGet()
        logIn()
    }

    /**
     * Facebook's sign-in screen, which [screen] started for a result, answers with a token that may read the
     * user's photos.
     */
    fun signInToFacebook(screen: Activity) {
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val started = generateSequence { shadowOf(screen).nextStartedActivityForResult }.last()
        val request = started.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")
        val token = AccessToken("fb-token", "000000000000000", "fb-user", listOf("email", "user_photos"), null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(System.currentTimeMillis() + 3_600_000), null, null)
        val result = ReflectionHelpers.callStaticMethod<Parcelable>(Class.forName("com.facebook.login.LoginClient\$Result"), "createTokenResult",
            ClassParameter.from(Class.forName("com.facebook.login.LoginClient\$Request"), request), ClassParameter.from(AccessToken::class.java, token))
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
    }

    /** Creates the activity of [intent] over the top one, which pauses, then stops; [request] where a result is wanted. */
    private fun create(intent: Intent, request: Intent? = null): Activity {
        val below = stack.lastOrNull()?.takeUnless { it.get().isFinishing }?.pause()
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        stack.add(controller)
        request?.let { requests[controller.get()] = it }
        controller.setup()
        below?.stop()
        return controller.get()
    }

    /** Turns the phone: the top screen is made anew from its saved state, as at a rotation, and returned. */
    fun rotate(): Activity = stack.last().recreate().get()

    /** Destroys the finishing activities; where the top one was among them, resumes the one below with its result, and returns it. */
    private fun closeFinished(): Activity? {
        val top = stack.last()
        val finished = stack.filter { it.get().isFinishing }
        stack.removeAll(finished)
        val below = stack.lastOrNull()?.takeIf { top in finished }
        below?.let {
            top.pause()
            it.restart()
            requests.remove(top.get())?.let { request -> shadowOf(it.get()).receiveResult(request, shadowOf(top.get()).resultCode, shadowOf(top.get()).resultIntent) }
            it.resume().postResume()
        }
        finished.forEach { it.close() }
        return below?.get()
    }

    /** The texts a person sees on the screen, top to bottom. */
    fun visibleTexts(activity: Activity): List<String> = visibleTexts(activity.window.decorView.rootView)

    /** The texts a person sees in [root] (a screen, or a dialog's view), top to bottom. */
    fun visibleTexts(root: View): List<String> {
        layout(root)
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString().trim())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** The shown views of type [T] in [root], top to bottom. */
    inline fun <reified T : View> views(root: View): List<T> = shown(root).filterIsInstance<T>()

    /** The shown views in [root], itself first, then depth first. */
    fun shown(root: View): List<View> =
        if (root.visibility != View.VISIBLE) emptyList()
        else listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { shown(root.getChildAt(it)) } else emptyList()

    /** Taps the shown text [text] in [root] (its nearest clickable view), as a finger would, and lets the app react. */
    fun clickText(root: View, text: String) {
        layout(root)
        var view: View? = views<TextView>(root).firstOrNull { it.text.toString().trim() == text }
            ?: throw AssertionError("no \"$text\" among ${visibleTexts(root)}")
        while (view != null && !view.isClickable) view = view.parent as? View
        check(view!!.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Scrolls the screen's lists, as a finger would, until [text] shows. */
    fun scrollTo(activity: Activity, text: String) {
        val root = activity.window.decorView.rootView
        repeat(40) {
            if (text in visibleTexts(root)) return
            views<androidx.recyclerview.widget.RecyclerView>(root).forEach {
                if (it.canScrollVertically(1)) it.scrollBy(0, 200) else if (it.canScrollHorizontally(1)) it.scrollBy(200, 0)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
        throw AssertionError("\"$text\" never showed; last: ${visibleTexts(root)}")
    }

    fun clickText(activity: Activity, text: String) = clickText(activity.window.decorView.rootView, text)

    /** Draws the screen into a PNG file. */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView.rootView
        layout(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun layout(root: View) {
        val metrics = root.resources.displayMetrics
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
    }
}
