/*
 * Builds lists from the stored contacts for rate and offer screens. getContactsByPrice() gathers
 * each primary or extra number in one country that already has a price, turns extra numbers into
 * separate Contact entries, sorts them by USD price and, if more than ten remain, keeps at most
 * three, then two, then one entry per price. searchCountries() counts numbers per upper-cased
 * region code and returns the most common countries first.
 */
package com.soldetix.android.dao;

import android.content.Context;

import com.soldetix.android.App;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.Price;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RatesOffersHelper {
	/**
	 * A threshold for thinning, not a hard cap: with one entry per price the list can still exceed
	 * 10 when there are more distinct prices.
	 */
	public static final int CONTACTS_LIST_MAX_SIZE = 10;

	ContactsMgr contactsMgr;
	Context context;
	static Map<String, List<String>> popularDirections = null;



	public RatesOffersHelper(Context context) {
		this.context = context;
		contactsMgr = App.getContactsMgr(context);
	}

	/**
	 * Returns contacts with priced phones in the given country, sorted by price.
	 * Long lists are thinned out to fewer contacts per price.
	 * @param countryIso
	 * @return
	 */
	public List<Contact> getContactsByPrice(String countryIso) {
		List<Contact> contacts = new ArrayList<>();
		HashMap<Double, Integer> priceCountMap = new HashMap<>();
		for (Contact contact : contactsMgr.getContacts()) {
			// Contacts whose primary number has no region are skipped here, but their extra
			// numbers are still checked below.
			if (contact.getPhone().getRegionCode() != null) {
				if (contact.getPhone().getRegionCode().equalsIgnoreCase(countryIso)) {
					Price price = getPrice(contact.getPhone());
					if (price != null) {
						incPriceCount(priceCountMap, contact.getPhone(), price);
						contacts.add(contact);
					}
				}
			}
			for (Phone phone: contact.getMorePhones()) {
				if (phone.getRegionCode() != null) {
					if (phone.getRegionCode().equalsIgnoreCase(countryIso)) {
						Price price = getPrice(phone);
						if (price != null) {
							incPriceCount(priceCountMap, phone, price);
							//add a separate contact for each extra number
							Contact contactMorePhone = new Contact();
							contactMorePhone.setPhone(phone);
							contactMorePhone.setDisplayName(contact.getDisplayName());
							contacts.add(contactMorePhone);
						}
					}
				}
			}

		}
		// Ascending by USD price; every entry has a non-null price because unpriced numbers were
		// never added.
		Collections.sort(contacts, new Comparator<Contact>() {
			@Override
			public int compare(Contact c1, Contact c2) {
				return (Double.valueOf(c1.getPhone().getPrice().getUSD())).compareTo(Double.valueOf(c2.getPhone().getPrice().getUSD()));
			}
		});
		if (contacts.size() > CONTACTS_LIST_MAX_SIZE)
		{
			// Example: 12 entries priced 1,1,1,1,1,2,2,2,2,2,3,3 become 1,1,1,2,2,2,3,3, which is
			// 8, so no further pass runs.
			List<Contact> filteredList = filter(contacts, 3);
			if (filteredList.size() > CONTACTS_LIST_MAX_SIZE)
			{
				filteredList = filter(filteredList, 2);
				if (filteredList.size() > CONTACTS_LIST_MAX_SIZE)
				{
					filteredList = filter(filteredList, 1);
				}
			}
			return filteredList;
		}
		return contacts;
	}

	/**
	 * Relies on the input being sorted so equal prices are adjacent; prices are compared with
	 * exact double equality.
	 */
	private List<Contact> filter(List<Contact> contacts, int maxContactsWithSamePrice) {
		List<Contact> filteredContacts = new ArrayList<>();
		double prevPrice = 0;
		int samePriceCount = 0;

		for (Contact contact : contacts) {
			double currentPrice = contact.getPhone().getPrice().getUSD();
			// The count starts at 0, so even when the first price equals the initial prevPrice of
			// 0.0 it is counted as 1.
			if (prevPrice != currentPrice) samePriceCount = 1;
			else samePriceCount++;

			if (samePriceCount <= maxContactsWithSamePrice)
			{
				filteredContacts.add(contact);
			}
			prevPrice = currentPrice;
		}
		return filteredContacts;
	}

	private void incPriceCount(HashMap<Double, Integer> priceCountMap, Phone phone, Price price) {
		phone.setPrice(price);
		if (!priceCountMap.containsKey(price.getUSD())) {
			priceCountMap.put(price.getUSD(), 1);
		} else {
			priceCountMap.put(price.getUSD(), priceCountMap.get(price.getUSD()) + 1);
		}
	}

	private Price getPrice(Phone phone) {
		return phone.getPrice();
	}


	/**
	 * The countries most of the user's contact numbers belong to, largest first, at most maxSize.
	 */
	public List<CountrySizeItem> searchCountries(int maxSize) {
		// Counts primary and extra numbers alike, so a contact with two UK numbers adds 2 to GB.
		Map<String, Integer> counts = new HashMap<>();
		for (Contact contact : contactsMgr.getContacts()) {
			countRegion(counts, contact.getPhone());
			for (Phone phone : contact.getMorePhones()) {
				countRegion(counts, phone);
			}
		}
		List<CountrySizeItem> items = new ArrayList<>();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			items.add(new CountrySizeItem(e.getKey(), e.getValue()));
		}
		Collections.sort(items);
		// Returns a subList view of the sorted list when it is trimmed.
		return items.size() > maxSize ? items.subList(0, maxSize) : items;
	}

	private void countRegion(Map<String, Integer> counts, Phone phone) {
		if (phone == null || phone.getRegionCode() == null) return;
		// Upper-casing merges codes such as "gb" and "GB" into one count.
		String iso = phone.getRegionCode().toUpperCase();
		counts.put(iso, counts.containsKey(iso) ? counts.get(iso) + 1 : 1);
	}

	static public class CountrySizeItem implements Comparable<CountrySizeItem>{
		public int size;
		public String iso;

		public CountrySizeItem(String iso, int size) {
			this.size = size;
			this.iso = iso;
		}

		@Override
		public int compareTo(CountrySizeItem o) {
			// Reversed comparison, so larger sizes sort first: with sizes 5 and 3 the item with 5
			// comes first.
			return Integer.valueOf(o.size).compareTo(size);
		}

		@Override
		public String toString() {
			// Formats as the code followed by the count in brackets, for example "GB(5)".
			return ""+iso+"("+size+")";
		}
	}


}
