/*
 * Carries a contact's number, display number and nullable name, Java-serializable.
 */
package com.soldetix.android.mvvm.utils.contactpicker

import java.io.Serializable

class ContactData(
    val msisdn: String,
    val displayNumber: String,
    val displayName: String?
) : Serializable
