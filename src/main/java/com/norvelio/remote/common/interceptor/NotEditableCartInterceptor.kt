package com.norvelio.remote.common.interceptor

import com.google.gson.Gson
import com.norvelio.core.common.ApplicationContextProviderInterface
import com.norvelio.remote.common.GenericErrorRemoteModel
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * A cart that has become an order can't be changed any more: the server refuses with an error of
 * type CART_NOT_EDITABLE. That refusal reaches the caller as NotEditableCartException with the
 * current cart's id, so the app can leave that cart; every other response passes unchanged.
 */
class NotEditableCartInterceptor(
    private val applicationContextProvider: ApplicationContextProviderInterface
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        val type = try {
            Gson().fromJson(response.peekBody(MAX_ERROR_BODY).string(), GenericErrorRemoteModel::class.java)?.type
        } catch (e: Exception) {
            null
        }
        if (type != CART_NOT_EDITABLE) return response
        response.close()
        throw NotEditableCartException(applicationContextProvider.getCurrentCartId())
    }

    companion object {
        const val CART_NOT_EDITABLE = "CART_NOT_EDITABLE"
        private const val MAX_ERROR_BODY = 64L * 1024
    }
}

class NotEditableCartException(val cartId: String) : IOException("Cart $cartId can't be edited")
