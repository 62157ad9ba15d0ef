/*
 * Registers the post-call screen's dependencies with Koin. The API and repository are shared
 * singletons; the use cases, mapper and ViewModel are rebuilt on each request and resolve their
 * dependencies through these definitions.
 */
package com.soldetix.android.feature.post.call.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.post.call.data.PostCallScreenApi
import com.soldetix.android.feature.post.call.data.repository.PostCallScreenRepositoryImpl
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.repository.PostCallScreenRepository
import com.soldetix.android.feature.post.call.domain.usecase.GetPostCallScreenUseCase
import com.soldetix.android.feature.post.call.domain.usecase.NotifyCallStartedUseCase
import com.soldetix.android.feature.post.call.domain.usecase.SendPostCallFeedbackUseCase
import com.soldetix.android.feature.post.call.ui.PostCallScreenViewModel
import com.soldetix.android.feature.post.call.ui.mapper.PostCallScreenUiMapper
import org.koin.dsl.module

fun postCallScreenFeatureModule() = module {
    // The API is created once through ApiFactory, so every caller shares one instance.
    single<PostCallScreenApi> {
        get<ApiFactory>().create(PostCallScreenApi::class)
    }
    single<PostCallScreenRepository> {
        PostCallScreenRepositoryImpl(
            api = get(),
        )
    }
    // Each use case is resolved with the repository singleton.
    factory { NotifyCallStartedUseCase(get()) }
    factory { GetPostCallScreenUseCase(get()) }
    factory { SendPostCallFeedbackUseCase(get()) }

    factory { PostCallScreenUiMapper(formattersFeature = get(), phoneNumberUtilsFeature = get()) }
    // The caller must supply PostCallContext as an injection parameter, because Koin cannot
    // resolve it from the module.
    factory { (context: PostCallContext) ->
        PostCallScreenViewModel(
            context = context,
            getPostCallScreen = get(),
            sendPostCallFeedback = get(),
            featureContacts = get(),
            uiMapper = get(),
        )
    }
}
