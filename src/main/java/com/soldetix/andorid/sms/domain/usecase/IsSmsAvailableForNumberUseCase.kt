/*
 * Invoked like a function, it returns a Boolean for one number string.
 */
package com.soldetix.andorid.sms.domain.usecase

interface IsSmsAvailableForNumberUseCase {
    operator fun invoke(number: String): Boolean
}
