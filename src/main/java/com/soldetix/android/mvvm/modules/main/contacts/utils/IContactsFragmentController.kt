/*
 * Declares two callbacks: a no-argument update and a search handler receiving text.
 */
package com.soldetix.android.mvvm.modules.main.contacts.utils

interface IContactsFragmentController {

    fun update()
    fun onSearch(text: String)

}
