/*
 * Builds the set of quick actions for a contact. Call is always enabled and the free call follows
 * the user flag. Mobile top-up is shaped by the provider preselection result. SMS availability is
 * asked of the SMS use case for the given number. getDefaultActions returns a fixed set that needs
 * no inputs.
 */
package com.soldetix.android.feature.contact.quick.actions.domain.usecase

import com.soldetix.andorid.sms.domain.usecase.IsSmsAvailableForNumberUseCase
import com.soldetix.android.feature.contact.quick.actions.domain.entity.Action
import com.soldetix.android.feature.mobile.top.up.domain.models.ProviderPreselectionResult

class GetQuickActionsListUseCase(
    private val isSmsAvailableForNumberUseCase: IsSmsAvailableForNumberUseCase,
) {
    fun getActions(
        isYollaUser: Boolean, number: String,
        contactName: String?,
        mobileTopupProviders: ProviderPreselectionResult,
    ): Set<Action> = buildSet {
        add(Action.Call(isEnabled = true))
        add(Action.YollaFreeCall(isEnabled = isYollaUser))
        // Both preselection outcomes enable top-up with the contact name, and only HasPreselected
        // passes a provider id. Any other result adds a disabled top-up with neither id nor name.
        when (mobileTopupProviders) {
            ProviderPreselectionResult.NoPreselected -> {
                add(Action.MobileTopup(null, contactName, true))
            }

            is ProviderPreselectionResult.HasPreselected -> {
                add(Action.MobileTopup(mobileTopupProviders.providerId, contactName, true))
            }

            else -> {
                add(Action.MobileTopup(null, null, false))
            }
        }
        add(Action.Sms(isEnabled = isSmsAvailableForNumberUseCase.invoke(number)))
    }

    /**
     * Makes no calls, so every action except Call is disabled here.
     */
    fun getDefaultActions(): Set<Action> = setOf(
        Action.Call(true),
        Action.YollaFreeCall(false),
        Action.MobileTopup(null, null, false),
        Action.Sms(false),
    )
}
