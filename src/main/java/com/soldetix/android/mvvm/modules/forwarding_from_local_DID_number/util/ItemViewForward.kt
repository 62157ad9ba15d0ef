/*
 * Builds one forwarding list row as a standalone view from an ItemForwardModel. Property
 * initializers run first: they inflate the item layout with no parent and look up its child views.
 * The init block then fills in the number and shows the title, display name and DID widgets only
 * for values that are not null. Flags and prices come next: the price texts depend on rate alone,
 * but their containers become visible only when rate and countryCode are both set. Prices are
 * converted into the current user's currency through the injected repositories.
 */
package com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.soldetix.android.R
import com.soldetix.android.mvvm.modules.forwarding_from_local_DID_number.model.ItemForwardModel
import com.soldetix.android.mvvm.repository.CurrencyRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.utils.Log
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale
import org.koin.java.KoinJavaComponent.inject

class ItemViewForward(val context: Context, val title: String? = null, val itemData: ItemForwardModel, onClickListener: View.OnClickListener? = null) {

    /**
     * Both repositories are resolved lazily from Koin, so they are first read in initializeRate
     * during construction.
     */
    val userRepository: UserRepository by inject(UserRepository::class.java)
    val currencyRepository: CurrencyRepository by inject(CurrencyRepository::class.java)
    var rootView: View = LayoutInflater.from(context).inflate(R.layout.item_forwarding, null)

    private val imageViewFlagIncomingCallPrice = rootView.findViewById<ImageView>(R.id.imageViewFlagIncomingCallPrice)
    private val imageViewFlagRatePrice = rootView.findViewById<ImageView>(R.id.imageViewFlagRatePrice)
    private val imageViewDelete = rootView.findViewById<ImageView>(R.id.imageViewDelete)
    private val imageView = rootView.findViewById<ImageView>(R.id.imageView)
    private val textViewIncomingCallPrice = rootView.findViewById<TextView>(R.id.textViewIncomingCallPrice)
    private val textViewRatePrice = rootView.findViewById<TextView>(R.id.textViewRatePrice)
    private val textViewDisplayName = rootView.findViewById<TextView>(R.id.textViewDisplayName)
    private val textViewNumber = rootView.findViewById<TextView>(R.id.textViewNumber)
    private val textViewDIDNumber = rootView.findViewById<TextView>(R.id.textViewDIDNumber)
    private val textViewTitle = rootView.findViewById<TextView>(R.id.textViewTitle)


    init{
        // Tagging the root with its model lets whoever holds the view recover the item later.
        rootView.tag = itemData
        textViewNumber.text = itemData.aNumber

        title?.let {
            textViewTitle.text = it
            textViewTitle.visibility = View.VISIBLE
        }

        if (itemData.displayName != null){
            textViewDisplayName.text = itemData.displayName
            textViewDisplayName.visibility = View.VISIBLE
        }
        val isNotNull: (key: String?) -> Boolean = {it != null}
        // The delete icon is wired only for rows with a DID number. Its tag carries the model, so
        // the shared listener can read from the clicked view which item was tapped.
        if(isNotNull(itemData.didNumber)) {
            textViewDIDNumber.text = itemData.didNumber
            textViewDIDNumber.visibility = View.VISIBLE
            imageView.visibility = View.VISIBLE
            imageViewDelete.tag = itemData
            imageViewDelete.setOnClickListener(onClickListener)
            imageViewDelete.visibility = View.VISIBLE
        }
        initializeCountryFlag()
        initializeRate()

    }

    private fun initializeCountryFlag() {
        itemData.rate?.let { rate ->
            itemData.countryCode?.let { countryCode ->
                rootView.findViewById<View>(R.id.linearLayoutIncomingCallPrice).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.linearLayoutRatePrice).visibility = View.VISIBLE
                try {
                    // Flag drawables are named "f_" followed by the lowercase country code
                    val lookup = context.resources.getIdentifier("f_${itemData.countryCode?.lowercase(Locale.ROOT)}", "drawable", context.packageName)
                    imageViewFlagIncomingCallPrice.setImageResource(lookup)
                    imageViewFlagRatePrice.setImageResource(lookup)
                } catch (e: Exception) {
                    Log.e(e)
                }
            }
        }
    }

    private  fun initializeRate() {
        // The currency is read before the rate check, so the user repository is accessed even when
        // rate is null.
        val currencyUser = userRepository.user.currency
        itemData.rate?.let {
            val rate = it.toFloat()
            val averagePriceStr = DecimalFormat("0.##").format(rate)
            // The first format argument is the raw float, for example 0.5 gives "0.5", followed by
            // its converted price. The DID rate line always uses a fixed amount of 1.
            textViewIncomingCallPrice.text = context.getString(R.string.forward_incoming_call_price, "$rate", convertAndFormat(rate.toDouble(),currencyUser))
            textViewRatePrice.text = context.getString(R.string.forward_did_rate_price, "1", convertAndFormat(1.0, currencyUser))
        }
    }

    private fun convertAndFormat(amount: Double?, currency: Currency): String {
        // A null amount and a null conversion result both give an empty suffix. For example, a
        // converted 0.456 with symbol € becomes " (~ 0.46 €)".
        amount?:return ""
        val amountConverted:Double? = currencyRepository.convertTo(amount, currency.currencyCode)
        return amountConverted?.let { value ->
            " (~ ${DecimalFormat("0.##").format(value)} ${currency.symbol})"
        } ?: ""
    }
}
