/*
 * Merges device contacts with per-phone feature data into one flow, and offers refresh, lookup and
 * batch-update operations on top of it. When the observer reports a contact change, the work is
 * debounced on the injected scope: each change cancels the pending job, waits, refreshes the
 * contacts source, then sends contact countries to analytics. Lookups and batch updates each read
 * one snapshot of the combined flow with first().
 */
package com.soldetix.android.feature.contacts.impl

import android.util.Log
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.contacts.api.models.PhoneFeatures
import com.soldetix.android.feature.contacts.impl.usecases.CombineContactsAndFeaturesUseCase
import com.soldetix.android.feature.contacts.impl.usecases.GetContactFeaturesFlowUseCase
import com.soldetix.android.feature.contacts.impl.usecases.GetContactFeaturesUseCase
import com.soldetix.android.feature.contacts.impl.usecases.GetContactsFlowUseCase
import com.soldetix.android.feature.contacts.impl.usecases.GetContactsPermissionIsGrantedUseCase
import com.soldetix.android.feature.contacts.impl.usecases.ObserveContactsChangesUseCase
import com.soldetix.android.feature.contacts.impl.usecases.UpdateContactFeaturesForPhoneUseCase
import com.soldetix.android.feature.contacts.impl.usecases.UpdateYollaContactsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Phone numbers per updateYollaContactsUseCase call; for example, 2,500 distinct numbers go out as
 * chunks of 1000, 1000 and 500.
 */
private const val BATCH_SIZE = 1000

class FeatureContactsImpl(
    getContactFeaturesFlowUseCase: GetContactFeaturesFlowUseCase,
    getContactsFlowUseCase: GetContactsFlowUseCase,
    private val getContactFeaturesUseCase: GetContactFeaturesUseCase,
    private val getContactsPermissionIsGrantedUseCase: GetContactsPermissionIsGrantedUseCase,
    private val updateContactFeaturesForPhoneUseCase: UpdateContactFeaturesForPhoneUseCase,
    private val updateYollaContactsUseCase: UpdateYollaContactsUseCase,
    private val combineContactsAndFeaturesUseCase: CombineContactsAndFeaturesUseCase,
    private val observeContactsChangesUseCase: ObserveContactsChangesUseCase,
    private val analyticsFeatureRegistration: AnalyticsFeatureRegistration,
    private val scope: CoroutineScope,
) : FeatureContacts {

    /**
     * Holds only the latest debounced refresh, so cancelling it lets a burst of changes collapse
     * into a single refresh.
     */
    private var pendingRefreshJob: Job? = null

    /**
     * Stored as a property because member functions cannot see plain constructor parameters, only
     * initializers can.
     */
    private val getContactsFlowUseCase = getContactsFlowUseCase

    companion object {
        private const val DEBOUNCE_DELAY_MS = 500L
    }

    /**
     * Emits only after both sources have emitted, then again with the latest pair whenever either
     * one changes.
     */
    override val contactsFlow: Flow<List<Contact>?> = combine(
        getContactsFlowUseCase.contacts,
        getContactFeaturesFlowUseCase()
    ) { contacts, features ->
        combineContactsAndFeaturesUseCase(contacts, features)
    }

    override val phonesFeaturesFlow: Flow<List<PhoneFeatures>> = getContactFeaturesFlowUseCase()

    override fun isContactsPermissionGranted(): Boolean {
        return getContactsPermissionIsGrantedUseCase()
    }

    override fun initContactsObserverIfNeeded() {
        // Each reported change restarts the timer, so changes at 0, 200 and 400 ms produce one
        // refresh at about 900 ms.
        observeContactsChangesUseCase.initIfNeeded {
            pendingRefreshJob?.cancel()
            pendingRefreshJob = scope.launch {
                delay(DEBOUNCE_DELAY_MS)
                Log.d("GetContactsFlowUseCase", "Refreshing contacts after change")
                getContactsFlowUseCase.refresh()

                // Send contacts countries to analytics
                val contacts = getContactsFlowUseCase.contacts.first()
                // Analytics is skipped while the contacts source holds null.
                if (contacts != null) {
                    analyticsFeatureRegistration.accContactCountries(contacts)
                }
            }
        }
    }

    override suspend fun updateContacts() {
        getContactsFlowUseCase.refresh()
    }

    override suspend fun updateYollaContactsInfo() {
        // Numbers from all contacts are deduplicated by exact string, so one number written in two
        // formats is sent twice.
        val contacts = contactsFlow.first()
        val phoneNumbers = contacts?.flatMap { it.phoneNumbers }
            ?.map { it.number }
            ?.distinct()

        // A null contact list or one with no numbers makes no update calls.
        if (phoneNumbers.isNullOrEmpty()) return

        phoneNumbers.chunked(BATCH_SIZE).forEach { chunk ->
            updateYollaContactsUseCase(chunk)
        }
    }

    override suspend fun updatePhonesFeaturesForPhone(phone: String) {
        // Fetches features for this single phone and passes the result to the update use case.
        val features = getContactFeaturesUseCase(arrayOf(phone))
        updateContactFeaturesForPhoneUseCase(features)
    }

    override suspend fun findContactByNumber(number: String): Contact? {
        // Matching compares digits only, so "+1 (23) 4" matches "1234", and input with no digits
        // returns null without reading the flow.
        val normalizedNumber = number.leaveOnlyDigits()
        if (normalizedNumber.isEmpty()) return null

        val allContacts = contactsFlow.first() ?: return null
        // Returns the first contact in list order that has a matching number.
        return allContacts.find { contact ->
            contact.phoneNumbers.any { phone ->
                phone.number.leaveOnlyDigits() == normalizedNumber
            }
        }
    }
}
