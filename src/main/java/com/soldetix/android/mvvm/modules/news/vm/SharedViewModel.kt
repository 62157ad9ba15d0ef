/*
 * Holds the toolbar title, subtitle and visibility state as LiveData, so screens that share this
 * ViewModel can drive one toolbar. The setters assign value directly, so they must be called on
 * the main thread.
 */
package com.soldetix.android.mvvm.modules.news.vm

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {

    val toolbarTitleVisibility = MutableLiveData<Boolean>()

    private val toolBarItemTitle = MutableLiveData<String>()
    fun getToolBarTitle(): LiveData<String> {
        return toolBarItemTitle
    }

    fun setToolBarTitle(title: String) {
        toolBarItemTitle.value = title
    }

    private val toolBarItemSubTitle = MutableLiveData<String>()
    fun getToolBarSubTitle(): LiveData<String> {
        return toolBarItemSubTitle
    }

    fun setToolBarSubTitle(title: String) {
        toolBarItemSubTitle.value = title
    }

    private val toolbarItemSubTitleVisibility = MutableLiveData<Int>()
    fun getToolBarSubTitleVisibility(): LiveData<Int> {
        return toolbarItemSubTitleVisibility
    }

    /**
     * Maps the flag to View.VISIBLE or View.GONE, so observers can pass the Int straight to
     * setVisibility. GONE also removes the subtitle from the layout.
     */
    fun setToolBarSubTitleVisibility(isVisible: Boolean) {
        if (isVisible) {
            toolbarItemSubTitleVisibility.value = View.VISIBLE
        } else {
            toolbarItemSubTitleVisibility.value = View.GONE
        }
    }


}
