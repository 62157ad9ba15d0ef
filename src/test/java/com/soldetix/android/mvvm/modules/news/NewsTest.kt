package com.soldetix.android.mvvm.modules.news

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.nextStarted
import com.soldetix.android.await
import com.soldetix.android.mvvm.modules.news.model.NewsItem
import com.soldetix.android.mvvm.modules.news.view.NewsActivity
import com.soldetix.android.mvvm.modules.news.vm.NewsViewModel
import com.soldetix.android.modules.news.view.NewsItemActivity
import com.soldetix.android.ui.addcredits.screens.PaymentActivityNew
import com.soldetix.android.ui.bonus.domain.ApplyPromoCodeUseCase
import com.soldetix.android.inWindow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The news screen lists the server's news (v2/news) and opens one; an item read once shows as read on the next visit.
 * The content sits below the action bar. The list shows no placeholder text; an item without a click action shows no button (here and on the legacy item screen), one with an action opens its target.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTest : ServerTest() {

    private val placeholders = listOf("Title", "Sub title", "Retry request", "News item card", "Fragment container", "Button")

    private fun NewsViewModel.load(): List<NewsItem> {
        val live = getNews()
        var items: List<NewsItem>? = null
        live.observeForever { items = it }
        return await { items }
    }

    /** The texts of the views shown in v's tree (a view gone, or in one that is, shows none). */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    @Test
    fun newsFromServerAndReadItemStaysRead() {
        signIn("+447700900655")
        runBlocking { koin.get<ApplyPromoCodeUseCase>()("WELCOME10") } // a bonus: its news item has a click action
        val screen = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        // Edge-to-edge, the content starts below the window's action bar, not under it.
        val bar = screen.findViewById<View>(R.id.action_bar)
        val content = await { screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.takeIf { bar.height > 0 } }
        assertTrue("content at ${content.inWindow().top} under the action bar ending at ${bar.inWindow().bottom}", content.inWindow().top >= bar.inWindow().bottom)
        fun row(i: Int) = await { screen.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount == 2 }?.getChildAt(i) }
        assertEquals(emptyList<String>(), texts(row(0).rootView).filter { it in placeholders })
        assertEquals("Welcome", row(1).findViewById<TextView>(R.id.news_item_title).text.toString())
        row(1).performClick()
        val body = await { screen.findViewById<TextView>(R.id.textViewBody) }
        assertEquals("Call any phone number at low rates.", body.text.toString())
        assertEquals(emptyList<String>(), texts(body.rootView).filter { it in placeholders }) // no action, no button

        screen.onBackPressedDispatcher.onBackPressed()
        row(0).performClick()
        val button = await { screen.findViewById<Button>(R.id.button)?.takeIf { it.isShown } }
        assertEquals("Top up", button.text.toString())
        button.performClick()
        await { nextStarted(PaymentActivityNew::class.java) }

        // The legacy news screen opens an item in NewsItemActivity: its button only for the item with an action.
        val legacy = Robolectric.buildActivity(com.soldetix.android.modules.news.view.NewsActivity::class.java).setup().get()
        val rows = await { legacy.findViewById<ViewGroup>(R.id.news_list)?.takeIf { it.childCount == 2 } }
        for (i in 0..1) {
            rows.getChildAt(i).findViewById<View>(R.id.news_item_card).performClick()
            val item = Robolectric.buildActivity(NewsItemActivity::class.java, nextStarted(NewsItemActivity::class.java)).setup().get()
            assertEquals(i == 0, item.findViewById<View>(R.id.news_item_button).isShown)
        }

        val again = koin.get<NewsViewModel>().load()
        assertEquals(listOf(true, true), again.map { it.isViewed })
    }
}
