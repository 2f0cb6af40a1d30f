/*
 * Builds the network service: Retrofit makes the HTTP calls and Gson turns JSON bodies into
 * objects.
 */
package com.dp.whatsapp.network

import com.dp.whatsapp.DpForWhatsApp
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The getter builds a new Retrofit on every read, so a baseUrl that is changed later, as the tests
 * do, is used by the next call.
 */
object ApiClient {
    /** Built on the base URL that DpForWhatsApp read from resources at start. */
    val apiService: ApiService
        get() = Retrofit.Builder()
            .baseUrl(DpForWhatsApp.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
}
