/*
 * Declares login by credentials or authorization code, logout and a logged-in check, each as
 * Single<Boolean>.
 */
package com.norvelio.data.auth

import io.reactivex.Single

interface AuthRepositoryInterface {
   
    fun authenticate(username:String, password: String): Single<Boolean>
    fun authenticate(authCode:String): Single<Boolean>
    fun logout(): Single<Boolean>
    fun userIsLogged(): Single<Boolean>
}
