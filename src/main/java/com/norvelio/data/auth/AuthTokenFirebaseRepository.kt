/*
 * Supplies Firebase ID tokens either by blocking or asynchronously. getToken signs in anonymously
 * when no Firebase user exists, then force-refreshes the ID token and blocks the calling thread
 * until it arrives. load and get instead keep the last fetched value in the token field: load
 * fetches without forcing a refresh and updates the field only when the task succeeds.
 */
package com.norvelio.data.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GetTokenResult
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.TokenAPIProviderInterface
import com.norvelio.core.log.Logger

import io.ashdavies.rx.rxtasks.toSingle
import io.reactivex.Single

class AuthTokenFirebaseRepository(private val schedulerProvider: SchedulerProviderInterface): TokenAPIProviderInterface {

    private var token: String = ""
    override fun getToken(): String {
        // blockingGet rethrows any sign-in or token error to the caller, and a result without a
        // token throws NullPointerException.
        return getTokenSingle().map { it.token!! }.subscribeOn(schedulerProvider.io()).blockingGet()!!
    }

    private fun getTokenSingle(): Single<GetTokenResult>{
        val authFirebase = FirebaseAuth.getInstance()
        return if(authFirebase!!.currentUser == null){
            Logger.logDebugMessage("firebase intercept getTokenWithAnonymousLogin")
            getTokenWithAnonymousLogin()
        }else{
            Logger.logDebugMessage("firebase intercept getTokenUser")
            getTokenUser()
        }
    }
    private fun getTokenWithAnonymousLogin():Single<GetTokenResult>{
        return FirebaseAuth.getInstance().signInAnonymously().toSingle().flatMap {
            // getIdToken(true) forces a server refresh; the task itself is converted, so the
            // Single emits the whole GetTokenResult.
            it.user?.getIdToken(true)?.addOnSuccessListener { result ->
                 result.token
            }?.toSingle()
        }

    }

    private fun getTokenUser():Single<GetTokenResult>{
        val user = FirebaseAuth.getInstance()!!.currentUser
        return user?.getIdToken(true)?.addOnSuccessListener { result ->
            result.token
        }?.toSingle()!!
    }

    /**
     * load is asynchronous, so each call returns the token held before its reload; later
     * calls see the loaded value.
     */
    fun get(): () -> String = {
        load()
        token
    }

    fun load() {
        // Clears the field when signed out, because getTokenAsync does nothing without a user.
        if (FirebaseAuth.getInstance().currentUser == null) token = ""
        this.getTokenAsync { token = it }
    }

    private fun getTokenAsync(callback: (String) -> Unit) {
        val user = FirebaseAuth.getInstance()!!.currentUser
        user?.getIdToken(false)
            ?.addOnCompleteListener {
                if (it.isSuccessful) {
                    // A failed task leaves token at its previous value.
                    callback(it.result?.token!!)
                }
            }
    }
}
