/*
 * Shares a loading flag, initially false, and a toolbar title between observers as read-only
 * LiveData.
 */
package com.soldetix.android.mvvm.modules.subscription.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {
    private val _isLoading = MutableLiveData(false)
    var isLoading: LiveData<Boolean> = _isLoading

    fun setLoading(isLoading: Boolean) {
        // postValue lets background threads call this.
        this._isLoading.postValue(isLoading)
    }

    private val _toolbarTitle = MutableLiveData<String>()
    val toolbarTitle: LiveData<String>
        get() = _toolbarTitle

    fun setToolbarTitle(title: String) {
        // Assigning value directly requires the main thread.
        _toolbarTitle.value = title
    }
}
