package com.soldetix.android.mvvm.modules.news

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soldetix.android.R
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.mvvm.modules.news.model.NewsItem
import com.soldetix.android.mvvm.modules.news.view.NewsActivity
import com.soldetix.android.mvvm.modules.news.vm.NewsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5.8: the news screen lists the server's news (v2/news) and opens one; an item read once shows as read on the next visit. */
@RunWith(RobolectricTestRunner::class)
class NewsTest : ServerTest() {

    private fun NewsViewModel.load(): List<NewsItem> {
        val live = getNews()
        var items: List<NewsItem>? = null
        live.observeForever { items = it }
        return await { items }
    }

    @Test
    fun newsFromServerAndReadItemStaysRead() {
        signIn("+447700900655")
        val screen = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val row = await { list.getChildAt(0)?.takeIf { list.childCount == 1 } }
        assertEquals("Welcome", row.findViewById<TextView>(R.id.news_item_title).text.toString())
        row.performClick()
        val body = await { screen.findViewById<TextView>(R.id.textViewBody) }
        assertEquals("Call any phone number at low rates.", body.text.toString())

        val again = koin.get<NewsViewModel>().load()
        assertEquals(listOf(true), again.map { it.isViewed })
    }
}
