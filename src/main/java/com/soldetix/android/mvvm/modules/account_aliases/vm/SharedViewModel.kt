/*
 * Holds loading, toolbar title and alias-cleanup state shared between screens. Loading is set with
 * postValue, so any thread may set it. The title is set directly and must be set on the main
 * thread.
 */
package com.soldetix.android.mvvm.modules.account_aliases.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {

    private val _isLoading = MutableLiveData(false)
    var isLoading: LiveData<Boolean> = _isLoading
    var cleanAliases = false //whether remove accounts from list or not

    private val _toolbarTitle = MutableLiveData<String>()
    val toolbarTitle: LiveData<String> get() = _toolbarTitle

    fun setLoading(isLoading: Boolean) {
        _isLoading.postValue(isLoading)
    }

    fun setToolbarTitle(title: String) {
        _toolbarTitle.value = title
    }
}
