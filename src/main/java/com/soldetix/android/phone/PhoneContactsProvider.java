/*
 * Reads the device address book through the contacts provider and turns it into Contact objects
 * with parsed phone numbers. getContacts first checks READ_CONTACTS. It then picks up to
 * favoritesSize contact ids, starred contacts first and then most-contacted ones, and walks every
 * phone row sorted by display name. Each number is parsed against the account country and then the
 * SIM country. Rows are merged so that one contact gathers the phones sharing its lower-cased
 * name, and repeated numbers are folded together. The photo helpers open a contact's full-size
 * photo or find a contact with a photo by number.
 */
package com.soldetix.android.phone;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.utils.AndroidUtils;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneContactsProvider {

	Context context;

	public PhoneContactsProvider(Context context) {
		this.context = context;
	}

	/**
	 * Returns starred contact ids in provider order, stopping at limit; a query or cursor error is
	 * logged and returns whatever was collected, empty if the cursor was null.
	 */
	private List<Integer> getFavouriteContacts(int limit) {
		List<Integer> favouriteIds = new ArrayList<Integer>();
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = new String[]{
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.STARRED};

		try {
			Cursor cursor = context.getContentResolver().query(uri, projection, "starred='1'", null, null);

			int i = 0;
			while (cursor.moveToNext()) {
				Integer contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				i++;
				favouriteIds.add(contactId);
				// Checked after adding, so a limit of 0 or less still returns one id when any row
				// exists.
				if (i >= limit) {
					break;
				}
			}
			cursor.close();
		} catch (Exception e) {
			Log.e(e);
		}

		return favouriteIds;
	}

	/**
	 * Returns ids of contacts reached more than once, most contacted first, capped at limit.
	 */
	private List<Integer> getRecentContacts(int limit) {
		List<Integer> recentIds = new ArrayList<Integer>();
		try {
			ContentResolver cr = getContentResolver();
			String selection = ContactsContract.Contacts.TIMES_CONTACTED + ">1";
			String[] selectionArgs = null;
			Cursor cursor = cr.query(
					ContactsContract.Contacts.CONTENT_URI,
					null,
					selection,
					selectionArgs,
					ContactsContract.Contacts.TIMES_CONTACTED + " desc");

			// Places the cursor before the first row so that moveToNext starts at row 0.
			cursor.moveToPosition(-1);

			int i = 0;
			while (cursor.moveToNext()) {
				Integer contactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));
				Integer timesContacted = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.TIMES_CONTACTED));
				i++;
				recentIds.add(contactId);
				if (i >= limit) {
					break;
				}
			}
			cursor.close();
		} catch (Exception e) {
			Log.e(e);
		}

		return recentIds;
	}

	/**
	 * Throws IllegalAccessException when READ_CONTACTS is not granted, so callers must handle that
	 * case.
	 */
	public List<Contact> getContacts(boolean getPhotos, int favoritesSize) throws IllegalAccessException {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			throw new IllegalAccessException("No permission for contacts read");
		}

		long start = System.currentTimeMillis();

		List<Contact> contacts = new ArrayList<>();

		List<Integer> favoriteIds = new ArrayList<>();
		if (favoritesSize > 0) {
			favoriteIds.addAll(getFavouriteContacts(favoritesSize));
			// Tops up with most-contacted ids when the starred ones fall short, then trims; e.g.
			// size 5 with 2 starred and 5 recent gives 7 ids, cut to the first 5. A contact that
			// is both starred and recent can be listed twice.
			if (favoriteIds.size() < favoritesSize) {
				favoriteIds.addAll(getRecentContacts(favoritesSize));
			}
			if (favoriteIds.size() > favoritesSize) {
				favoriteIds = new ArrayList<>(favoriteIds.subList(0, favoritesSize));
			}
			Log.d("getting favourites by  " + (System.currentTimeMillis() - start) + "ms : " + favoriteIds);
		}

		start = System.currentTimeMillis();
		Map<String, Contact> contactsMapByName = new HashMap<>();
		Map<String, Contact> contactsMapByPhone = new HashMap<>();
		try {
			final Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
					null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

			// A null cursor returns the empty list.
			if (phones == null) {
				return contacts;
			}

			long total = 0;
			long resolved = 0;

			//multiple Phones per contact is share the same display and photo
			while (phones.moveToNext()) {
				String photoId = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
				String name = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String phoneNumber = phones.getString(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
				if (phoneNumber != null && name != null) {
					total++;
				}
				int rawId = phones.getInt(phones.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

				// Rewrites a 00 international prefix as +, e.g. 0044123 becomes +44123; strings of
				// three characters or fewer are left alone.
				if (phoneNumber != null && phoneNumber.startsWith("00") && phoneNumber.length() > 3) {
					phoneNumber = "+" + phoneNumber.substring(2);
				}

				// Falls back to the SIM country when parsing with the account country gives null.
				Phone phone = PhoneUtils.getPhone(phoneNumber, Settings.getInstance().getAccountPhoneCountryISO());
				if (phone == null) {
					phone = PhoneUtils.getPhone(phoneNumber, AndroidUtils.getCountryIsoBySim(context));
				}

				if (phone != null && !StringUtils.isEmpty(name)) {
					resolved++;
					phone.setRaw(phoneNumber);

					Contact contact = new Contact();
					contact.setPhone(phone);
					// Contacts among the favourite ids get a call count of 5.
					if (favoriteIds.contains(rawId)) {
						contact.setCallTimes(5);
					}

					contact.setDisplayName(name);
					contact.setRawId(rawId);
					// Photo URIs are built from the contact id only when photos are requested and
					// the row has a photo id; no image is read here.
					if (photoId != null && getPhotos) {
						Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, rawId);
						Uri photoBigUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
						Uri photoThumbnailUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
						if (photoThumbnailUri != null) {
							contact.setPhotoUrl(photoThumbnailUri.toString());
						}

						if (photoBigUri != null) {
							contact.setPhotoBigUrl(photoBigUri.toString());
						}
					}

					// A number already seen only passes on this row's photo URL, and its phone is
					// added to any contact with the same lower-cased name.
					if (contactsMapByPhone.get(phone.getMsisdn()) != null) {
						if (contact.getPhotoUrl() != null) {
							contactsMapByPhone.get(phone.getMsisdn()).setPhotoUrl(contact.getPhotoUrl());
						}

						if (contactsMapByName.get(name.toLowerCase()) != null) {
							contactsMapByName.get(name.toLowerCase()).addPhone(phone);

							contactsMapByPhone.remove(phone.getMsisdn());
							contacts.remove(contactsMapByPhone.get(phone.getMsisdn()));
						}
					} else {
						// A new number is indexed by MSISDN. It then either starts a new contact
						// keyed by the lower-cased name, or joins the existing same-name contact,
						// which also takes this row's photo if it has none.
						contactsMapByPhone.put(phone.getMsisdn(), contact);

						if (contactsMapByName.get(name.toLowerCase()) == null) {
							contactsMapByName.put(name.toLowerCase(), contact);
							contacts.add(contact);
						} else {
							Contact nameContact = contactsMapByName.get(name.toLowerCase());
							nameContact.addPhone(phone);

							if (contact.getPhotoUrl() != null && nameContact.getPhotoUrl() == null) {
								nameContact.setPhotoUrl(contact.getPhotoUrl());
							}
						}
					}
				}
			}
			phones.close();

			Log.d("Resolved/Total contacts: " + resolved + "/" + total);

		} catch (Exception e) {
			Log.e(e);
			// An error during the scan returns the contacts built so far.
			return contacts;
		}

		Log.d("Contacts resolved, size=" + contacts.size() + ", query time=" + (System.currentTimeMillis() - start) + "ms");

		return contacts;
	}

	/**
	 * Opens the full-size photo stream of a contact by id; returns null when opening fails with an
	 * IOException.
	 */
	public InputStream openDisplayPhoto(long contactId) {
		Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
		Uri photoUri = Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
		try {
			AssetFileDescriptor fd =
					getContentResolver().openAssetFileDescriptor(photoUri, "r");
			return fd.createInputStream();
		} catch (IOException e) {
			return null;
		}
	}


	/**
	 * Looks the number up through PhoneLookup and returns the first match's contact URI only if a
	 * photo stream could be read for it; otherwise returns null.
	 */
	private String getPhotoUriByNumber(String number) {
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		ContentResolver contentResolver = getContentResolver();

		// try-with-resources closes the cursor on every return path.
		try (Cursor contactLookup = contentResolver.query(uri, new String[]{ContactsContract.Contacts._ID}, null, null, null)) {

			if (contactLookup == null) {
				return null;
			}

			if (contactLookup.moveToFirst()) {
				long contactId = contactLookup.getLong(contactLookup.getColumnIndex(ContactsContract.Contacts._ID));
				Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
				if (contactUri != null) {
					try (InputStream iStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver, contactUri)) {
						byte[] photo = toBytes(iStream);
						if (photo != null) {
							return contactUri.toString();
						}
					} catch (IOException ioe) {
						Log.e("", ioe);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Reads the stream to its end and returns the bytes; a null stream gives null, and the stream
	 * is not closed here.
	 */
	public static byte[] toBytes(InputStream inputStream) throws IOException {
		if (inputStream == null) {
			return null;
		}
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		// 1024 * 16 = 16384 bytes per read.
		int bufferSize = 1024 * 16;
		byte[] buffer = new byte[bufferSize];

		int len = 0;
		while ((len = inputStream.read(buffer, 0, bufferSize)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}

		byteBuffer.flush();

		return byteBuffer.toByteArray();
	}

	private ContentResolver getContentResolver() {
		return context.getContentResolver();
	}
}
