/*
 * Registers the contacts feature's Koin bindings: an API client built by the shared ApiFactory, a
 * Room database and its DAO, the contact use cases, and the FeatureContacts implementation that
 * receives them all. Koin resolves each get() by parameter type when an instance is first
 * requested, so declaration order does not matter.
 */
package com.soldetix.android.feature.contacts.impl.di

import androidx.room.Room

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.impl.FeatureContactsImpl
import com.soldetix.android.feature.contacts.impl.data.network.api.ContactsApi
import com.soldetix.android.feature.contacts.impl.data.storage.database.ContactsDatabase
import com.soldetix.android.feature.contacts.impl.usecases.CombineContactsAndFeaturesUseCase
import com.soldetix.android.feature.contacts.impl.usecases.GetContactFeaturesFlowUseCase
import com.soldetix.android.feature.contacts.impl.usecases.GetContactFeaturesUseCase
import com.soldetix.android.feature.contacts.impl.usecases.GetContactsFlowUseCase
import com.soldetix.android.feature.contacts.impl.usecases.GetContactsPermissionIsGrantedUseCase
import com.soldetix.android.feature.contacts.impl.usecases.ObserveContactsChangesUseCase
import com.soldetix.android.feature.contacts.impl.usecases.UpdateContactFeaturesForPhoneUseCase
import com.soldetix.android.feature.contacts.impl.usecases.UpdateYollaContactsUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * File name of the Room database; changing it makes Room open a different, empty database file.
 */
private const val CONTACTS_DATABASE_NAME = "contacts_database"


fun contactsFeatureModule() = module {

    single { get<ApiFactory>().create(ContactsApi::class) }

    single {
        // No migrations are added here, so on a schema version change Room deletes and recreates
        // the database, and dropAllTables = true also drops tables Room does not manage.
        Room.databaseBuilder(
            androidApplication(),
            ContactsDatabase::class.java,
            CONTACTS_DATABASE_NAME
        )
            .fallbackToDestructiveMigration(dropAllTables = true)
            .build()
    }

    // The DAO comes from the singleton database, so all consumers share one database instance.
    single { get<ContactsDatabase>().contactDetailsDao() }

    single { GetContactsPermissionIsGrantedUseCase(get()) }
    single { ObserveContactsChangesUseCase(androidApplication().contentResolver, get()) }

    single { GetContactsFlowUseCase(get(), get(), get()) }

    single { GetContactFeaturesUseCase(get()) }
    single { GetContactFeaturesFlowUseCase(get()) }
    single { UpdateContactFeaturesForPhoneUseCase(get()) }
    // factory builds a new instance on each get(), but FeatureContactsImpl is a single, so it
    // receives just one of each.
    factory { UpdateYollaContactsUseCase(get(), get(), get()) }
    factory { CombineContactsAndFeaturesUseCase() }

    // SupervisorJob keeps one failed coroutine from cancelling the scope's other work, and
    // Dispatchers.IO runs that work off the main thread.
    single<FeatureContacts> {
        FeatureContactsImpl(
            getContactFeaturesFlowUseCase = get(),
            getContactsFlowUseCase = get(),
            getContactFeaturesUseCase = get(),
            getContactsPermissionIsGrantedUseCase = get(),
            updateContactFeaturesForPhoneUseCase = get(),
            updateYollaContactsUseCase = get(),
            combineContactsAndFeaturesUseCase = get(),
            observeContactsChangesUseCase = get(),
            analyticsFeatureRegistration = get(),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        )
    }

}
