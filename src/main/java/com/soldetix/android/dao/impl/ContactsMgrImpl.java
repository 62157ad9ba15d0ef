/*
 * Keeps contacts, call history, per-contact SMS history, favourite call counts and payment totals
 * per phone number, storing them in a DataCache and, for SMS and the last native incoming call, in
 * Settings. Contacts are saved as one list, and an in-memory map from msisdn to contact is built
 * lazily on first lookup and rebuilt after each update. Call history is a newest-first list capped
 * at HISTORY_LIMIT, and pushCall either merges a call into the newest entry or puts it in front.
 * Writers load a stored value, change it and put the whole value back.
 */
package com.soldetix.android.dao.impl;

import com.google.gson.reflect.TypeToken;
import com.soldetix.android.dao.ContactsMgr;
import com.soldetix.android.dao.DataCache;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Call;
import com.soldetix.android.model.Contact;
import com.soldetix.android.model.Phone;
import com.soldetix.android.model.SmsMessage;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.PhoneUtils;
import com.soldetix.android.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ContactsMgrImpl implements ContactsMgr {
    public static final String CONTACTS_CALL_TIMES_KEY = "contacts.call_times";
    public static final String CONTACTS_KEY = "contacts";
    public static final String CALL_HISTORY_DURATION = "call_history.duration";
    public static final String HISTORY_KEY = "call_history";
    public static final String CONTACTS_MODIFIED_KEY = "contacts.modified";
    public static final String HISTORY_MODIFIED_KEY = "call_history.modified";
    DataCache cache;
    /**
     * Maps the main and each additional msisdn of every contact to that contact; an empty map
     * means the index has not been built yet.
     */
    Map<String, Contact> contactMap = new ConcurrentHashMap<String, Contact>();
    /**
     * Maximum number of history entries; pushCall drops the oldest one past this size.
     */
    public static final int HISTORY_LIMIT = 200;

    public ContactsMgrImpl(DataCache cache) {
        this.cache = cache;
    }

    @Override
    public Contact getContact(String phone) {
        if (null == phone) return null;

        // The index is built on demand, so with no stored contacts every lookup scans the contact
        // list again.
        if (contactMap.isEmpty()) fillSearchIndex();
        return contactMap.get(phone);
    }

    /**
     * When two contacts share a number, the contact indexed later wins; an interrupted pass keeps
     * whatever was indexed so far.
     */
    private void fillSearchIndex() {
        try {
        for (Contact c : getContacts()) {
            contactMap.put(c.getPhone().getMsisdn(), c);
            for (Phone phone : c.getMorePhones()) {
                contactMap.put(phone.getMsisdn(), c);
            }
        }
        } catch (ConcurrentModificationException e) {
        }
    }

    @Override
    public List<Contact> getContacts() {
        // Call counts are kept apart from the contact list and overlaid on each read; counts are
        // stored as Double and truncated, and a number missing from the map gets 0.
        List<Contact> list = (List<Contact>) cache.get(CONTACTS_KEY, new TypeToken<List<Contact>>() {
        }.getType());
        if (null == list) return new ArrayList<Contact>();
        try {
            Map<String, Double> times = getContactsCallTimes();
            for (Contact contact : list) {
                Double callTimes = times.get(contact.getPhone().getMsisdn());
                contact.setCallTimes(callTimes != null ? callTimes.intValue() : 0);
            }
        } catch (ConcurrentModificationException e) {
            Log.e("", e);
        }
        return list;
    }

    @Override
    public void update(List<Contact> data) {
        Log.d("update contacts map");
        // This must run before contactMap.clear below, because it looks up the previously stored
        // contacts through the old index.
        fillAppOwners(data);

        try { 
            Collections.sort(data);
        } catch (Exception e) {
            // sorting failures are ignored
        }
        // Call counts carried by the new contacts are merged into the favourites map before the
        // list is saved.
        gettingFavourites(data);
        cache.put(CONTACTS_KEY, data);
        // The index is rebuilt right away so lookups see the new list and not stale entries.
        contactMap.clear();
        fillSearchIndex();
        cache.putLong(CONTACTS_MODIFIED_KEY, System.currentTimeMillis());
    }

    @Override
    public void setIsSipContact(final String msisdn, final long sipActiveTime) {
        // Only a positive time marks the contact as sip; zero or a negative time leaves it
        // unchanged. The full contact list is then written back.
        Contact contact = getContact(msisdn);
        if (null == contact) return;
        if (sipActiveTime > 0) {
            contact.setSip(true);
            Log.d("update sip contact " + msisdn + " " + new Date(sipActiveTime));
            contact.setSipActiveTime(sipActiveTime);
            cache.put(CONTACTS_KEY, getContacts());
        }
    }

    private void fillAppOwners(List<Contact> data) {
        // when the new data carries no sip info, take it over from the stored contacts
        try {
        // Test contacts do not count, so a list whose only sip contacts are test ones still takes
        // its sip flags from the stored contacts.
        boolean hasSipInfo = false;
        for (Contact c : data) {
            if (c.isSip() && !c.isTest()) hasSipInfo = true;
        }
        if (!hasSipInfo) {
            Log.d("not sip info ");
            for (Contact c : data) {
                Contact storedContact = getContact(c.getPhone().getMsisdn());
                if (null != storedContact && storedContact.isSip()) {
                    c.setSip(true);
                    c.setSipActiveTime(storedContact.getSipActiveTime());
                }
            }
        }
        } catch (ConcurrentModificationException e) {
        }

    }

    /**
     * A positive count in the new data overwrites the stored count for that msisdn, while a zero
     * count leaves the stored entry alone; the map is saved only if something changed.
     */
    private void gettingFavourites(List<Contact> data) {
        Map<String, Double> times = getContactsCallTimes();
        boolean changed = false;
        for (Contact c : data) {
            if (c.getCallTimes() > 0) {
                times.put(c.getPhone().getMsisdn(), (double) c.getCallTimes());
                changed = true;
            }
        }
        if (changed) {
            Log.d("initialized favourites contacts: " + times);
            cache.put(CONTACTS_CALL_TIMES_KEY, times);
        }
    }

    @Override
    public List<Contact> searchContacts(String query) {
        // Names match case-insensitively by prefix, while raw and msisdn numbers match by
        // case-sensitive prefix. A contact is added once for a main match and again for each
        // matching extra phone, so with query "7", a main msisdn starting "79" and one extra
        // starting "71", it appears twice.
        if (StringUtils.isEmpty(query)) return new ArrayList<Contact>();
        List<Contact> result = new ArrayList<Contact>();
        List<Contact> list = getContacts();
        for (Contact contact : list) {
            if ((contact.getFirstName().toLowerCase().startsWith(query.toLowerCase())
                    || contact.getLastName().toLowerCase().startsWith(query.toLowerCase()))
                    || (contact.getPhone().getRaw() != null && contact.getPhone().getRaw().startsWith(query))
                    || (contact.getPhone().getMsisdn().startsWith(query))
                    ) {
                result.add(contact);
            }
            for (Phone phone : contact.getMorePhones()) {
                if (phone.getMsisdn().startsWith(query)) {
                    result.add(contact);
                }
            }
        }
        return result;
    }

    @Override
    public void clearHistory() {
        // Only the call list is removed; SMS histories in Settings and the stored total duration
        // stay as they are.
        cache.remove(HISTORY_KEY);
    }

    @Override
    public void clearContactHistory(Contact contact) {
        Log.d("remove history for: " + contact);
        List<Call> history = getHistory();
        // Integer.MAX_VALUE lifts the limit so every call of the contact is found; removal relies
        // on Call equality.
        history.removeAll(getContactHistory(contact.getPhone().getMsisdn(), Integer.MAX_VALUE));
        // Writing null clears this contact's SMS history, which getContactHistory merges in.
        Settings.getInstance().putObject("sms.HISTORY" + contact.getPhone().getMsisdn(), null);
        cache.put(HISTORY_KEY, history);
        cache.putLong(HISTORY_MODIFIED_KEY, System.currentTimeMillis());
    }

    @Override
    public void deleteFromHistory(Call item) {
        Log.d("remove call from history: " + item);
        getHistory().remove(item);
        cache.put(HISTORY_KEY, getHistory());
        cache.putLong(HISTORY_MODIFIED_KEY, System.currentTimeMillis());

        // Removing a native call also forgets the last native incoming number, so
        // getLastNativeCall returns null afterwards.
        if (item.isNative()) {
            Settings.getInstance().remove("call.LAST_INCOMING_NUMBER");
        }
    }

    @Override
    public LinkedList<Call> getHistory() {
        LinkedList<Call> list = (LinkedList<Call>) cache.get(HISTORY_KEY, new TypeToken<LinkedList<Call>>() {
        }.getType());
        if (null != list) {
            return list;
        }
        return new LinkedList<Call>();
    }

    /**
     * Builds a synthetic incoming call with id "native" from the number and time saved by
     * onIncomingNative. It returns null when the number cannot be parsed or when the newest
     * history call is later, for example native at 1000 and newest history at 2000.
     */
    @Override
    public Call getLastNativeCall() {
        String number = Settings.getInstance().getString("call.LAST_INCOMING_NUMBER");
        if (null == number) return null;

        Call nativeCall = new Call();
        nativeCall.setIncoming(true);
        nativeCall.setTime(Settings.getInstance().getLong("call.CALL_LAST_INCOMING_TIME", 0));
        nativeCall.setSip(false);
        nativeCall.setId("native");
        Phone phone = PhoneUtils.getPhone(number, Settings.getInstance().getAccountPhoneCountryISO());
        if (null == phone) return null;
        nativeCall.setPhone(phone);

        if (getLastCall() != null && getLastCall().getTime() > nativeCall.getTime()) return null;
        return nativeCall;
    }

    @Override
    public Call getLastCall() {
        // Clears the contact on every loaded call and returns the head, which is the newest call
        // because pushCall adds at the front.
        LinkedList<Call> calls = getHistory();
        for (Call call : calls) {
            call.setContact(null);
        }
        if (calls.isEmpty()) {
            return null;
        } else {
            return calls.getFirst();
        }
    }

    @Override
    public LinkedList<Call> getContactHistory(String msisdn, int limit) {
        List<Call> allData = getHistory();
        LinkedList<Call> result = new LinkedList<Call>();
        Contact c = getContact(msisdn);
        if (null == c) return result;
        int i = 0;
        for (Call item : allData) {
            if (item.getPhone() != null && item.getPhone().getMsisdn() != null) {
                if (item.getPhone().getMsisdn().equals(msisdn)) {
                    i++;
                    result.add(item);
                }
                for (Phone p : c.getMorePhones()) {
                    if (item.getPhone().equals(p)) {
                        i++;
                        result.add(item);
                    }
                }
            }

            if (i >= limit) break;
        }

        // merge with sms
        List<SmsMessage> sms = (List<SmsMessage>) Settings.getInstance().getObject("sms.HISTORY" + msisdn, new TypeToken<List<SmsMessage>>() {
        }.getType());
        if (null != sms) {
            for (SmsMessage smsMessage : sms) {
                result.add(smsMessage.toCallItem());
            }
        }

        Collections.sort(result);
        return result;
    }

    private Map<String, Double> getContactsCallTimes() {
        // Returns an empty map when nothing is stored; callers must put it back for changes to
        // persist.
        Map<String, Double> times = (Map<String, Double>) cache.get(CONTACTS_CALL_TIMES_KEY, HashMap.class);
        if (null != times) {
            return times;
        }
        return new HashMap<String, Double>();
    }

    /**
     * Finds the entry with the lowest count (the first one on ties) and evicts it only when more
     * than five entries exist. For example, with six entries, one of them at 1, that entry is
     * removed and the new number is added, leaving six. The old value is read before eviction, so
     * a number that is itself evicted is re-added with its count plus one.
     */
    private void incContactCallTimes(String msisdn) {
        Map<String, Double> times = getContactsCallTimes();
        Double value = times.get(msisdn);
        if (value == null) value = 0.0;

        int min = Integer.MAX_VALUE;
        String minkey = "";
        for (String key : times.keySet()) {
            if (times.get(key) < min) {
                min = times.get(key).intValue();
                minkey = key;
            }
        }

        if (times.size() > 5) {
            times.remove(minkey);
        }
        times.put(msisdn, value + 1);
        cache.put(CONTACTS_CALL_TIMES_KEY, times);
    }

    @Override
    public void onPaymentForContact(String msisdn, double amount, boolean mobile) {
        if (msisdn == null) return;

        msisdn = StringUtils.removeNonDigits(msisdn);
        String key = mobile ? "payments_for_mobile" : "payments_for";

        Map<String, Double> map = (Map<String, Double>) cache.get(key, (Type) Map.class);
        if (null == map) map = new HashMap<String, Double>();
        double value = map.get(msisdn) != null ? map.get(msisdn) : 0;
        value += amount;
        map.put(msisdn, value);
        cache.put(key, map);
        Log.d("onPayment for " + msisdn + " > " + amount);
    }

    @Override
    public List<Contact> getRecentPaymentsFor(boolean mobile) {
        String key = mobile ? "payments_for_mobile" : "payments_for";
        Map<String, Double> map = (Map<String, Double>) cache.get(key, (Type) Map.class);
        List<Contact> res = new ArrayList<Contact>();
        if (null != map) {
            Set<String> phones = map.keySet();
            for (String p : phones) {
                Log.d("phone " + p);
                Contact contact = getContact(p);
                if (null == contact) {
                    contact = new Contact(p);
                    contact.setDisplayName(contact.getPhone().getFormatted());
                    contact.setSip(!mobile);
                }
                if (contact != null && contact.getPhone() != null) {
                    res.add(contact);
                }
            }
        }
        return res;
    }

    @Override
    public void pushSMS(Contact cnt, SmsMessage sms) {

        // An SMS without a number is dropped; the rest are appended under the contact's msisdn
        // with no size cap.
        if (sms.getNumber() == null) return;

        List<SmsMessage> smsHistory = (List<SmsMessage>) Settings.getInstance().getObject("sms.HISTORY" + cnt.getPhone().getMsisdn(), new TypeToken<List<SmsMessage>>() {
        }.getType());
        if (null == smsHistory) {
            smsHistory = new LinkedList<SmsMessage>();
        }
        smsHistory.add(sms);
        Settings.getInstance().putObject("sms.HISTORY" + cnt.getPhone().getMsisdn(), smsHistory);
    }

    @Override
    public synchronized void pushCall(Call call, boolean important) {
        Log.d("push call: " + call);

        if (getContact(call.getPhone().getMsisdn()) != null
                && call.getStatus() == Call.Status.Success) {
            incContactCallTimes(call.getPhone().getMsisdn());
        }

        if (call.isIncoming()) {
            call.setSip(true);
        }

        // reset contact
        call.setContact(null);

        Call nearest = getLastCall();
        LinkedList<Call> history = getHistory();

        // An older call than the related newest entry is ignored. An important call, or one within
        // 15 000 ms, replaces it: newest at 100000 and call at 110000 differ by 10000, so it is
        // replaced, while 120000 differs by 20000 and is attached instead.
        if (nearest != null && nearest.isNearest(call)) {
            if (nearest.getTime() > call.getTime())
                return;
            if (important || (Math.abs(call.getTime() - nearest.getTime()) < 15 * 1000)) {
                nearest.set(call);
            } else {
                nearest.addNearest(call);
            }
        } else {
            history.addFirst(call);
        }
        if (history.size() > HISTORY_LIMIT) {
            history.removeLast();
        }
        cache.put(HISTORY_KEY, history);
        cache.putLong(HISTORY_MODIFIED_KEY, System.currentTimeMillis());
        // The running total grows for every call with a duration, including merged ones.
        if (call.getDuration() > 0) {
            cache.putLong(CALL_HISTORY_DURATION, getHistoryTotalDuration() + call.getDuration());
        }
    }

    @Override
    public void onIncomingNative(String from) {
        Settings.getInstance().putString("call.LAST_INCOMING_NUMBER", from);
        Settings.getInstance().putLong("call.CALL_LAST_INCOMING_TIME", System.currentTimeMillis());
        cache.putLong(HISTORY_MODIFIED_KEY, System.currentTimeMillis());
    }

    @Override
    public long getHistoryTotalDuration() {
        // Accumulated by pushCall; clearing or deleting history does not reduce it.
        return cache.getLong(CALL_HISTORY_DURATION);
    }

    @Override
    public long getHistorySaveTime() {
        return cache.getLong(HISTORY_MODIFIED_KEY);
    }

    @Override
    public long getContactsSaveTime() {
        return cache.getLong(CONTACTS_MODIFIED_KEY);
    }

}
