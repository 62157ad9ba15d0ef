/*
 * Declares the store the synchronizer and rates helper work against: a contact list that is
 * replaced as a whole and read back, looked up or searched, a call and SMS history with
 * per-contact views and totals, save times the synchronizer compares with the last phone-book
 * change, and hooks for payments and native incoming calls.
 */
package com.soldetix.android.dao;

import com.soldetix.android.model.Call;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.SmsMessage;

import java.util.LinkedList;
import java.util.List;

public interface ContactsMgr {

	/**
	 * ContactsSynchronizer passes this as the limit argument of the phone contact query only while
	 * the store is empty, and passes 0 otherwise.
	 */
	public static final int FAVOURITES_SIZE = 5;

	void update(List<Contact> contacts);

	List<Contact> getContacts();
	Contact getContact(String msisdn);

	/**
	 * Saving and calculating
	 */
	void pushCall(Call call,boolean isIncoming);
	void deleteFromHistory(Call selected);

	void pushSMS(Contact contact, SmsMessage sms);
	void clearHistory();
	void clearContactHistory(Contact contact);
	LinkedList<Call> getHistory();
	long getHistoryTotalDuration();
	LinkedList<Call> getContactHistory(String contactId,int limit);
	Call getLastCall();
    Call getLastNativeCall();



	List<Contact> searchContacts(String query);
	/**
	 * Marks the contact with this msisdn as a SIP contact
	 */
	public void setIsSipContact(String msisdn, long callDate);

	long getContactsSaveTime();
    long getHistorySaveTime();

    void onPaymentForContact(String msisdn, double usd, boolean intentional);
    void onIncomingNative(String msisdn);


	List<Contact> getRecentPaymentsFor(boolean yollaCalls);
}
