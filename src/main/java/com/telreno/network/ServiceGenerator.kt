/*
 * Builds Retrofit service proxies for two base URLs, the build-time backend and a fixed payments
 * host, and builds multipart parts for image uploads. Both Retrofit builders share one OkHttp
 * client carrying a logging interceptor. Whichever create method runs first installs it, so either
 * may be called first. Each create call builds a fresh Retrofit instance from the shared builder.
 */
package com.telreno.network

import com.google.gson.GsonBuilder
import com.telreno.BuildConfig
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.File

object ServiceGenerator {


    private val BASE_URL = BuildConfig.BASE_URL
    private const val BASE_URL_TWO = "https://payments.example/"


    /**
     * Converter factories are tried in the order added, so the scalars converter handles String
     * and primitive bodies before the lenient Gson converter takes everything else.
     */
    private val builder: Retrofit.Builder = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(
            ScalarsConverterFactory.create()
        )
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )

    private val builderTwo: Retrofit.Builder = Retrofit.Builder()
        .baseUrl(BASE_URL_TWO)
        .addConverterFactory(
            ScalarsConverterFactory.create()
        )
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder()
                    .setLenient()
                    .create()
            )
        )


    private val logging by lazy {
        val interceptor = HttpLoggingInterceptor()
        // Body logging is on only when BuildConfig.LOG is true. Otherwise the interceptor passes
        // traffic through without logging.
        interceptor.level = if (BuildConfig.LOG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        interceptor
    }
    private val httpClient = OkHttpClient.Builder()

    fun <S> createService(serviceClass: Class<S>): S {
        // The contains check makes installation happen once. After the first call the interceptor
        // is present, so later calls reuse the client already attached to both builders.
        if (!httpClient.interceptors().contains(logging)) {
            httpClient.addInterceptor(logging)
            val client = httpClient.build()
            builder.client(client)
            builderTwo.client(client)
        }
        return builder.build().create(serviceClass)
    }

    fun <T> createServiceTwo(serviceClass: Class<T>): T {
        if (!httpClient.interceptors().contains(logging)) {
            httpClient.addInterceptor(logging)
            val client = httpClient.build()
            builder.client(client)
            builderTwo.client(client)
        }
        return builderTwo.build().create(serviceClass)

    }

    /**
     * Sends the file under the form field image, with the caller's file name and an image wildcard
     * media type.
     */
    fun getFilePart(file: File, documentName: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            "image",
            documentName,
            RequestBody.create(MediaType.parse("image/*"), file)
        )
    }

    /**
     * The file name is "TelreNo" plus the current time in milliseconds, for example
     * TelreNo123.jpg. This helper differs from getProfileImageFilePart only in the form field
     * name.
     */
    fun getUserProfileImageFilePart(file: File): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            "profile_picture",
            "TelreNo" + System.currentTimeMillis() + ".jpg",
            RequestBody.create(MediaType.parse("image/*"), file)
        )
    }

    fun getProfileImageFilePart(file: File): MultipartBody.Part {
        return MultipartBody.Part.createFormData(
            "profile_pic",
            "TelreNo" + System.currentTimeMillis() + ".jpg",
            RequestBody.create(MediaType.parse("image/*"), file)
        )
    }
}
