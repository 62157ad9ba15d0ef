/*
 * Builds a Koin module that wires the network layer: one shared request-signature interceptor and
 * one shared client factory, plus bindings that create a new instance of each other interceptor
 * per resolution. The isDevBuild flag, captured when the module is built, picks the dev or prod
 * client factory. Features and the HTTP error handler come from other modules and must be
 * registered before resolution.
 */
package com.soldetix.android.base.data.network.di

import com.soldetix.android.base.data.network.ClientFactory
import com.soldetix.android.base.data.network.ClientFactoryDevImpl
import com.soldetix.android.base.data.network.ClientFactoryProdImpl
import com.soldetix.android.base.data.network.interceptors.AcceptLanguageInterceptor
import com.soldetix.android.base.data.network.interceptors.ApiErrorToExceptionInterceptor
import com.soldetix.android.base.data.network.interceptors.AuthTokenInterceptor
import com.soldetix.android.base.data.network.interceptors.DeviceIdInterceptor
import com.soldetix.android.base.data.network.interceptors.HttpErrorsInterceptor
import com.soldetix.android.base.data.network.interceptors.LoggingInterceptor
import com.soldetix.android.base.data.network.interceptors.RequestSignatureInterceptor
import com.soldetix.android.base.data.network.interceptors.UserAgentInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module

fun networkModule(isDevBuild: Boolean): Module {
    return module {
        // A single binding, so every consumer shares one signature interceptor instance.
        single<RequestSignatureInterceptor> {
            RequestSignatureInterceptor(
                configFeature = get(),
                playIntegrityFeature = get()
            )
        }

        single<ClientFactory> {
            // The flag is read lazily, on the first request for ClientFactory, and the choice then
            // stays fixed for the singleton's lifetime.
            if (isDevBuild) {
                ClientFactoryDevImpl(
                    httpErrorsInterceptor = get(),
                    authTokenInterceptor = get(),
                    acceptLanguageInterceptor = get(),
                    userAgentInterceptor = get(),
                    deviceIdInterceptor = get(),
                    requestSignatureInterceptor = get(),
                    loggingInterceptor = get(),
                    apiErrorToExceptionInterceptor = get()
                )
            } else {
                // The prod factory takes no logging interceptor, so in prod builds the
                // LoggingInterceptor binding is never resolved through this path.
                ClientFactoryProdImpl(
                    httpErrorsInterceptor = get(),
                    authTokenInterceptor = get(),
                    acceptLanguageInterceptor = get(),
                    userAgentInterceptor = get(),
                    deviceIdInterceptor = get(),
                    requestSignatureInterceptor = get(),
                    apiErrorToExceptionInterceptor = get()
                )
            }
        }

        // A factory binding returns a fresh interceptor per get(); because ClientFactory is
        // single, its interceptors are built once unless resolved elsewhere.
        factory<HttpErrorsInterceptor> {
            HttpErrorsInterceptor(httpErrorHandler = get())
        }

        factory<ApiErrorToExceptionInterceptor> {
            ApiErrorToExceptionInterceptor()
        }

        factory<AuthTokenInterceptor> {
            AuthTokenInterceptor(authDataFeature = get())
        }

        factory<DeviceIdInterceptor> {
            DeviceIdInterceptor(settingsFeature = get())
        }

        factory<AcceptLanguageInterceptor> {
            AcceptLanguageInterceptor(settingsFeature = get())
        }

        // Only ClientFactoryDevImpl asks for this binding here.
        factory<LoggingInterceptor> {
            LoggingInterceptor()
        }

        factory<UserAgentInterceptor> {
            UserAgentInterceptor(settingsFeature = get())
        }
    }
}
