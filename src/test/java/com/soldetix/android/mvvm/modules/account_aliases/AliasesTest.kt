package com.soldetix.android.mvvm.modules.account_aliases

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.feature.call.idleUntil
import com.soldetix.android.mvvm.modules.account_aliases.view.AliasesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The legacy aliases screen, started by intent, lists the account's numbers from GET v2/account/aliases. */
@RunWith(RobolectricTestRunner::class)
class AliasesTest : ServerTest() {

    @Test
    fun aliasesScreenListsTheAccountNumber() {
        signIn("+447700900405")
        val activity = Robolectric.buildActivity(AliasesActivity::class.java).setup().get()
        val numbers = {
            activity.findViewById<ViewGroup>(R.id.radioGroup)?.let { g ->
                (0 until g.childCount).map { g.getChildAt(it).findViewById<TextView>(R.id.textView)?.text.toString() }
            }.orEmpty()
        }
        idleUntil("the account's number among the aliases") { numbers().any { "7700900405" in it } }
        // The screen's radio buttons are its rows' (no stray copy above the list), and its button reads Add.
        assertEquals(activity.findViewById<ViewGroup>(R.id.radioGroup), activity.findViewById<View>(R.id.radioButton).parent.parent)
        assertEquals(activity.getString(R.string.aliases_add_btn), activity.findViewById<Button>(R.id.button).text.toString())
    }
}
