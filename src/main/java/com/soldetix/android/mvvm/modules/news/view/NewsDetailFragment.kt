/*
 * Shows one news item passed in the fragment's arguments: newInstance stores it as a Serializable,
 * and the lazy newsItem reads it back on first use. onCreate pushes the item's title and formatted
 * date to the activity-scoped SharedViewModel and hides the action bar title. onViewCreated fills
 * the text views and shows the image and the action button only when their fields are non-empty.
 * onDestroy hides the subtitle views again, and a button click hands clickAction to IntentHelper
 * as a deep link.
 */
package com.soldetix.android.mvvm.modules.news.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.squareup.picasso.Picasso
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.news.model.NewsItem
import com.soldetix.android.mvvm.modules.news.vm.NewsDetailViewModel
import com.soldetix.android.mvvm.modules.news.vm.SharedViewModel
import com.soldetix.android.ui.helpers.IntentHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsDetailFragment : Fragment(), View.OnClickListener {

    private val viewModel by viewModel<NewsDetailViewModel>()
    private val sharedViewModel by activityViewModels<SharedViewModel>()

    /**
     * The cast is to a non-null type, so the fragment must be built with newInstance; if the
     * arguments or the entry are missing, the first access throws.
     */
    private val newsItem : NewsItem by lazy {
        arguments?.getSerializable(NEWS_ITEM) as NewsItem
    }

    private lateinit var imageView: ImageView
    private lateinit var textViewTitle: TextView
    private lateinit var textViewBody: TextView
    private lateinit var button: Button

    companion object {
        const val NEWS_ITEM = "NEWS_ITEM"

        fun newInstance(data : NewsItem) = NewsDetailFragment().apply {
            arguments = Bundle().apply { putSerializable(NEWS_ITEM, data) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedViewModel.setToolBarTitle(this.newsItem.title)
        sharedViewModel.setToolBarSubTitle(this.newsItem.getDateFormatted())
        sharedViewModel.setToolBarSubTitleVisibility(true)
        // This is set directly on the LiveData, and the activity's observer turns it into
        // setDisplayShowTitleEnabled(false), which leaves the custom title views in charge.
        sharedViewModel.toolbarTitleVisibility.value = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =  inflater.inflate(R.layout.fragment_news_detail, container, false)

        imageView = view.findViewById(R.id.imageView)
        textViewTitle = view.findViewById(R.id.textViewTitle)
        textViewBody = view.findViewById(R.id.textViewBody)
        button = view.findViewById(R.id.button)

        button.setOnClickListener(this)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The block runs only when arguments exist, and newsItem inside it still refers to the
        // fragment's lazy property.
        arguments?.apply {
            textViewTitle.text = newsItem.subtitle
            textViewBody.text = newsItem.body

            if(!newsItem.image.isNullOrEmpty()){
                imageView.visibility = View.VISIBLE
                Picasso.get().load(newsItem.image).into(imageView)
            }

            if(!newsItem.clickAction.isNullOrEmpty()){
                button.visibility = View.VISIBLE
                // With no label, the button keeps whatever text the layout gives it.
                if(!newsItem.clickActionLabel.isNullOrEmpty()) {
                    button.text = newsItem.clickActionLabel
                }
            }
        }
    }

    override fun onDestroy() {
        // This reverses the visibility set in onCreate, so the activity's title and subtitle views
        // hide when this fragment is destroyed.
        sharedViewModel.setToolBarSubTitleVisibility(false)
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        IntentHelper.startDeeplinkIntent(newsItem.clickAction)
    }
}
