/*
 * Wires the recents feature into Koin: use cases, a remote repository built on a RecentsApi, and a
 * local repository built on a Room DAO, all feeding RecentsFeature. Definitions are resolved
 * lazily by type, so their order here does not matter, but ApiFactory and FeatureContacts must
 * come from another loaded module. A factory makes a new instance per lookup, while a single
 * shares one.
 */
package com.soldetix.android.feature.recents.di

import androidx.room.Room
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.recents.RecentsFeature
import com.soldetix.android.feature.recents.data.network.RecentsApi
import com.soldetix.android.feature.recents.data.repository.RecentsFromRemoteRepository
import com.soldetix.android.feature.recents.data.repository.RecentsLocalRepository
import com.soldetix.android.feature.recents.data.storage.dao.RecentsDao
import com.soldetix.android.feature.recents.data.storage.database.RecentsDatabase
import com.soldetix.android.feature.recents.domain.usecase.AddContactInfoUseCase
import com.soldetix.android.feature.recents.domain.usecase.ClassifyLocalRecentsItemUseCase
import com.soldetix.android.feature.recents.domain.usecase.CombineRecentsFromRemoteAndLocalUseCase
import com.soldetix.android.feature.recents.domain.usecase.DeleteFromRemotePreviouslyDeletedLocalItemUseCase
import com.soldetix.android.feature.recents.domain.usecase.DeleteLocalItemUseCase
import com.soldetix.android.feature.recents.domain.usecase.RefreshRecentsAfterCallEndedUseCase
import com.soldetix.android.feature.recents.domain.usecase.RefreshRecentsUseCase
import com.soldetix.android.feature.recents.domain.usecase.SaveCallUseCase
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

fun recentsModule() = module {
    factory { SaveCallUseCase(get()) }
    factory { AddContactInfoUseCase() }
    factory { ClassifyLocalRecentsItemUseCase() }
    factory { CombineRecentsFromRemoteAndLocalUseCase(get(), get()) }
    factory { DeleteLocalItemUseCase(get()) }
    factory {
        DeleteFromRemotePreviouslyDeletedLocalItemUseCase(
            recentsLocalRepository = get(),
            recentsFromRemoteRepository = get()
        )
    }
    // Kept single so every caller shares one refresher, which is handed Dispatchers.IO as its
    // dispatcher.
    single {
        RefreshRecentsUseCase(
            featureContacts = get(),
            recentsFromRemoteRepository = get(),
            deleteFromRemotePreviouslyDeletedLocalItemUseCase = get(),
            ioDispatcher = Dispatchers.IO
        )
    }
    factory { RefreshRecentsAfterCallEndedUseCase(get()) }

    single { RecentsFromRemoteRepository(get()) }
    // Each lookup makes a new API instance, but the single repository above keeps the one it
    // received first.
    factory { get<ApiFactory>().create(RecentsApi::class) }

    // One database per application; androidApplication() needs the Android context to be set when
    // Koin starts. When no migration path exists, true drops all tables, so stored recents are
    // lost.
    single {
        Room.databaseBuilder(
            androidApplication(),
            RecentsDatabase::class.java,
            RECENTS_DATABASE_NAME,
        )
            .fallbackToDestructiveMigration(true)
            .build()
    }

    // Each DAO comes from the shared database, so new DAO instances still use that one database.
    factory { get<RecentsDatabase>().recentsDao() }
    factory { RecentsLocalRepository(get()) }

    // Each of the eight arguments is resolved by its parameter type, so every one needs a matching
    // definition.
    factory {
        RecentsFeature(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

private const val RECENTS_DATABASE_NAME = "recents_database"
