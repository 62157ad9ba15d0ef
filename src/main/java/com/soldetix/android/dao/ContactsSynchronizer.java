/*
 * Keeps the contact store in step with the phone's address book. A content observer writes the
 * time of each phone-book change to Settings, and check() schedules start() on a one-shot Timer
 * thread if that time is newer than the store's save time. start() reads the phone contacts,
 * carries over stored photo URLs by MSISDN, may add a test-call contact, and skips the update when
 * the list hash equals the last recorded one unless forced. A weekly or forced pass also sends
 * analytics, records the hash, clears cached photos and broadcasts again; the inProgress flag
 * stops runs from overlapping.
 */
package com.soldetix.android.dao;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;

import com.soldetix.android.R;
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.mvvm.repository.FeatureRepository;
import com.soldetix.android.phone.PhoneContactsProvider;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.ImageUtils;
import com.soldetix.android.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.koin.java.KoinJavaComponent;

public class ContactsSynchronizer {

	/**
	 * Action of the ordered broadcast sent after the store has been updated, so receivers can
	 * reload contacts.
	 */
	public static final String CONTACTS_UPDATED_INTENT = "com.soldetix.intent.action.CONTACTS_UPDATED";

	private PhoneContactsProvider phoneProvider;
	private ContactsMgr contactsMgr;
	private Context context;
	/**
	 * Set inside a synchronized block and cleared without a lock on start()'s early-return and
	 * normal exit paths; volatile makes the cleared value visible to the next timer thread.
	 */
	private volatile boolean inProgress;

	/**
	 * The observer is registered right away, so change timestamps start being recorded as soon as
	 * the object exists.
	 */
	public ContactsSynchronizer(ContactsMgr yollaDB, Context context) {
		this.context = context;
		this.contactsMgr = yollaDB;
		phoneProvider = new PhoneContactsProvider(context.getApplicationContext());
		registerChangeObserver();
	}

	private void registerChangeObserver() {
		// Without READ_CONTACTS no observer is registered, so this class never writes the change
		// time and check() has nothing newer to react to.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
			// The true flag also reports changes to URIs below the contacts URI, so an edit to any
			// single contact counts.
			context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, new ContentObserver(null){
				@Override
				public void onChange(boolean selfChange) {
					super.onChange(selfChange);
					// Only records when the phone book changed; no sync runs until check() or
					// startAsync() is called.
					Settings.getInstance().setLong("sync.CONTACTS_PHONE_MODIFIED", System.currentTimeMillis());
				}
			});
		}
	}

	public void check() {
		// The default of 0 means that with no change recorded, and a save time of 0 or more, no
		// sync is scheduled.
		if(Settings.getInstance().getLong("sync.CONTACTS_PHONE_MODIFIED", 0)>contactsMgr.getContactsSaveTime()){
			// Not forced, so the hash comparison in start() can still skip the update.
			startAsync(100, false);
		}

	}

	/**
	 * Each call starts a new Timer thread, and that thread is cancelled once the task has run.
	 */
	public void startAsync(long delay, final boolean force) {
		// The cancel in the finally block ends this timer's thread even when start() throws.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					start(force);
				} finally {
					timer.cancel();
				}
			}
		}, delay);
	}

	public void sendPopularContactCountriesAnalytics(List<Contact> contacts) {
		// Runs only once, since the flag set at the end makes later calls return here.
		if (contacts == null || contacts.isEmpty() || Settings.getInstance().isContactCountriesEventSent()) return;

		Map<String, Integer> map = new HashMap<>();
		for (Contact contact: contacts) {
			String region = contact.getPhone().getRegionCode();
			if (region == null || region.isEmpty()) continue;
			int count = 0;
			// Counts numbers per region code; contacts with a null or empty region are skipped but
			// still count toward total_numbers.
			if (map.containsKey(region)) count = map.get(region);
			map.put(region, count + 1);
		}

		int contactsCount = contacts.size();
		//sort it;
		List<Map.Entry<String, Integer>> list = new ArrayList<>(map.entrySet());
		// Sorts by count, highest first; order between equal counts follows HashMap iteration.
		Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
			@Override
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
				return o2.getValue().compareTo(o1.getValue());
			}
		});

		// Example: counts {GB=5, US=3} give country_1 GB with 5, country_2 US with 3, and
		// country_3 "Unknown" with 0.
		String id1 = list.size() >= 1 ? list.get(0).getKey() : "Unknown";
		int rangeLow1 = list.size() >= 1 ? list.get(0).getValue() : 0;
		String id2 = list.size() >= 2 ? list.get(1).getKey() : "Unknown";
		int rangeLow2 = list.size() >= 2 ? list.get(1).getValue() : 0;
		String id3 = list.size() >= 3 ? list.get(2).getKey() : "Unknown";
		int rangeLow3 = list.size() >= 3 ? list.get(2).getValue() : 0;

		Map<String, String> eventData = new HashMap<>();
		eventData.put("country_1", id1);
		eventData.put("country_1_n_numbers", String.valueOf(rangeLow1));
		eventData.put("country_2", id2);
		eventData.put("country_2_n_numbers", String.valueOf(rangeLow2));
		eventData.put("country_3", id3);
		eventData.put("country_3_n_numbers", String.valueOf(rangeLow3));
		eventData.put("total_numbers", String.valueOf(contactsCount));

		// The analytics feature counts the countries itself from the contacts' numbers.
		List<com.soldetix.android.feature.contacts.api.models.Contact> analyticsContacts = new ArrayList<>();
		for (Contact contact : contacts) {
			// Each contact is wrapped with its primary E.164 number only; extra phones are not
			// included.
			analyticsContacts.add(new com.soldetix.android.feature.contacts.api.models.Contact(contact.getRawId(), contact.getDisplayName(), contact.getPhotoUrl(), null,
					Collections.singletonList(new com.soldetix.android.feature.contacts.api.models.Contact.PhoneNumber(contact.getPhone().getE164(), "", null)), contact.getPhotoBigUrl()));
		}
		((AnalyticsFeatureRegistration) KoinJavaComponent.get(AnalyticsFeatureRegistration.class)).accContactCountries(analyticsContacts);

		// Set only after the analytics call returns, so if that call throws the flag stays false
		// and the event is retried on a later sync.
		Settings.getInstance().setContactCountriesEventSent(true);
	}

	private void start(boolean force) {
		// The check and the set happen under one lock, so two timer threads cannot both start a
		// sync.
		synchronized (this) {
			if (inProgress) {
				Log.d("already in progress");
				return;
			}
			inProgress = true;
		}
		Log.d("start contacts sync...");
		List<Contact> newContacts = null;
		try {
			// When the store is empty the query gets FAVOURITES_SIZE as its second argument,
			// otherwise 0.
			newContacts = phoneProvider.getContacts(true, contactsMgr.getContacts().isEmpty() ? ContactsMgr.FAVOURITES_SIZE : 0);
		} catch (Exception e) {
			Log.d(""+e);
			// A failed read clears the flag and leaves the store untouched.
			inProgress = false;
			return;
		}

        try {
            // For each stored contact that has a photo URL, copies both URLs to the first new
            // contact with the same MSISDN; any exception stops the copying and the sync
            // continues.
            for (Contact contact: contactsMgr.getContacts()) {
                for (Contact newContact:newContacts) {
                    if (contact.getPhone().getMsisdn().equals(newContact.getPhone().getMsisdn())) {
                        if(contact.getPhotoUrl()!=null||contact.getPhotoBigUrl()!=null){
                            newContact.setPhotoUrl(contact.getPhotoUrl());
                            newContact.setPhotoBigUrl(contact.getPhotoBigUrl());
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){}


        long lastPaidRequestTime = System.currentTimeMillis();
		FeatureRepository featureRepository = KoinJavaComponent.get(FeatureRepository.class);
		// The test contact is added only when the "test_call" feature is enabled, and the list is
		// sorted again by Contact's natural order.
		if (featureRepository.isFeatureEnabled("test_call")) {
			Contact testContact = createTestCallContact();
			if (testContact != null) newContacts.add(testContact);
			Collections.sort(newContacts);
		}

		// List.hashCode combines the elements' own hash codes in order, so a change in order or in
		// any element normally changes it.
		int hashCode = newContacts.hashCode();
		Log.d("hashcode: " + hashCode + "/ "+Settings.getInstance().getInt("sync.CONTACTS_LAST_SYNC_HASH_CODE", 0));

		// The stored hash is written only in the weekly or forced branch, so a run outside that
		// branch updates the store without recording the hash, and the next run updates again.
		if (!force && Settings.getInstance().getInt("sync.CONTACTS_LAST_SYNC_HASH_CODE", 0) == hashCode) {
			inProgress = false;
			return;
		}

		Log.d("phone contacts changed, start sync...");

		// The store is updated and the broadcast sent before the weekly check, so the user sees
		// changes at once.
		contactsMgr.update(newContacts);
		sendChangeEventBroadcast();

		// weekly, or on forced sync
		if (force || Settings.getInstance().isTimeToStart("contacts_push", 604800000L)) {
			Settings.getInstance().updateLastStartTime("contacts_push");
			sendToAnalytics(newContacts);
			sendPopularContactCountriesAnalytics(newContacts);
			try {
				if (!"ru".equalsIgnoreCase(Settings.getInstance().getUser().getPhone().getRegionCode())) {
					Settings.getInstance().getUser().isPaid();
				}
			} catch (Exception e) {

			}
			Settings.getInstance().setInt("sync.CONTACTS_LAST_SYNC_HASH_CODE", hashCode);
			contactsMgr.update(newContacts);

			try {
				for (Contact contact : newContacts) {
					if (contact.getPhotoUrl() != null) {
						// The cache is cleared for both URLs only when the small photo URL is set.
						ImageUtils.clearCache(contact.getPhotoUrl());
						ImageUtils.clearCache(contact.getPhotoBigUrl());
					}
				}
			} catch (ConcurrentModificationException e) {
				Log.e(e);
			}


			sendChangeEventBroadcast();
		}
		inProgress = false;

	}

	/**
	 * Builds a SIP contact flagged as the test contact, using string resources and the test number
	 * from Settings.
	 */
	private Contact createTestCallContact() {
		Contact contact = new Contact();
		contact.setDisplayName(context.getString(R.string.contact_test_name));
		contact.setPhotoBigUrl(context.getString(R.string.test_contact_picture_url));
		contact.setPhotoUrl(context.getString(R.string.test_contact_picture_url));
		contact.setSip(true);
		contact.setTest(true);
		contact.setPhone(new Phone(Settings.getInstance().getTestCallNumber(),
				context.getString(R.string.contact_test_name), false,
				372,
				context.getString(R.string.test_contact_country)
		));
		return contact;

	}

	private void sendChangeEventBroadcast() {
		Intent intent = new Intent();
		intent.setAction(CONTACTS_UPDATED_INTENT);
		// Sent as an ordered broadcast with no receiver permission.
		context.sendOrderedBroadcast(intent, null);
	}


	private void sendToAnalytics(List<Contact> newContacts) {
		Map<String, String> map = new HashMap<>();
		// The SIM country is used to find contacts whose region differs from it.
		String regionByLocation = AndroidUtils.getCountryIsoBySim(context);

		try {
			for (Contact contact : newContacts) {
				contact.getPhotoUrl();
				contact.getMorePhones().isEmpty();
				if (regionByLocation!= null && !regionByLocation.equalsIgnoreCase(contact.getPhone().getRegionCode())) {
					map.put(contact.getPhone().getRegionCode(), "");
				}
			}
		}catch (ConcurrentModificationException e){
			Log.e(e);
		}

		// The total is stored only when there are more than 10 contacts; smaller lists leave the
		// previous value.
		if (newContacts.size()>10) {
			Settings.getInstance().putInt("sync.TOTAL_CONTACTS", newContacts.size());
		}
	}

}
