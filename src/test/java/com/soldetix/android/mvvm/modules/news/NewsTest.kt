package com.soldetix.android.mvvm.modules.news

import android.os.Looper
import com.soldetix.android.ServerTest
import com.soldetix.android.await
import com.soldetix.android.mvvm.modules.news.model.NewsItem
import com.soldetix.android.mvvm.modules.news.vm.NewsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5.8: the news list comes from the server (v2/news); an item read once shows as read on the next visit. */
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
        val first = koin.get<NewsViewModel>().let { vm ->
            vm.load().also { vm.setNewsItemViewed(0); shadowOf(Looper.getMainLooper()).idle() }
        }
        assertEquals("Welcome", first.single().title)

        val again = koin.get<NewsViewModel>().load()
        assertEquals(listOf(true), again.map { it.isViewed })
    }
}
