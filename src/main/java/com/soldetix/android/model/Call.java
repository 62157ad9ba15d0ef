/*
 * Holds one call-log or message entry and can merge entries that are close together. addNearest
 * checks isNearest, keeps a copy of the current state in nearestCalls, and then takes on the newer
 * call's fields. This lets one object stand for a run of calls with the same number. Entries sort
 * newest first, and equality depends only on time and phone.
 */
package com.soldetix.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

public class Call implements Serializable, Comparable<Call> {
    long duration;
    long time;
    boolean incoming;
    Phone phone;
    boolean sip;
    /** What the entry cost in USD (an SMS's price); 0 when unknown. */
    double costUSD;
    /**
     * A new entry counts as Missed until a status is set.
     */
    Status status = Status.Missed;
    Contact contact;
    // text of message
    String message;
    /**
     * Each instance gets a fresh random id. set and copy overwrite it with the source's id.
     */
    String id = UUID.randomUUID().toString();
    List<Call> nearestCalls;

    public Contact getContact() {
        return this.contact;
    }

    /**
     * Copies time, duration, direction, status, SIP flag and id. Phone, contact, message and cost
     * stay as they were, and phone must already match for the merge in addNearest to make sense.
     */
    public void set(Call call) {
        this.setTime(call.getTime());
        this.setDuration(call.getDuration());
        this.setIncoming(call.isIncoming());
        this.setStatus(call.getStatus());
        this.setSip(call.isSip());
        this.setId(call.getId());
    }

    /**
     * On a match, a snapshot of the current state is pushed onto the front of nearestCalls before
     * set overwrites this entry. After merging calls A, B and C in that order, this holds C's data
     * and the list holds [B, A].
     */
    public boolean addNearest(Call call) {
        if (isNearest(call)) {
            if (nearestCalls == null) {
                nearestCalls = new LinkedList<>();
            }
            // The list is created here as a LinkedList, so each new snapshot goes to the front and
            // the list stays in newest-first order.
            if (nearestCalls instanceof LinkedList) {
                ((LinkedList<Call>) nearestCalls).addFirst(copy(this));
            } else {
                nearestCalls.add(copy(this));
            }
            set(call);
            return true;
        }
        return false;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public boolean isNative() {
        return "native".equals(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Matches need equal phones under Phone.equals (msisdn and mobile flag), the same SIP flag,
     * and start times less than 180000 ms apart. For example, times of 100000 and 250000 are
     * 150000 apart, so they match. The given call must have a non-null phone.
     */
    public boolean isNearest(Call call) {
        return call.getPhone().equals(this.phone) &&
                call.isSip() == this.isSip() &&
                // within 3 minutes of each other
                Math.abs(call.getTime() - this.getTime()) < 1000 * 60 * 3;
    }

    public List<Call> getNearestCalls() {
        if (nearestCalls == null) {
            // The empty list is a fresh one each time. Adding to it stores nothing on this entry.
            return new ArrayList<>();
        }
        return nearestCalls;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public long getEndTime() {
        // Both values are milliseconds, since toString passes time to Date and divides duration by
        // 1000.
        return getTime() + getDuration();
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setIncoming(boolean incoming) {
        this.incoming = incoming;
    }

    public Phone getPhone() {
        return phone;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public boolean isSip() {
        return sip;
    }

    public void setSip(boolean sip) {
        this.sip = sip;
    }

    public double getCostUSD() {
        return costUSD;
    }

    public void setCostUSD(double costUSD) {
        this.costUSD = costUSD;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "{" + (phone != null ? phone.getMsisdn() : null) +
                '/' + (sip ? "sip" : "pstn") +
                '/' + status + '/' + duration / 1000 + "sec" +
                ", at " + new Date(time) + '}';
    }

    /**
     * The copy shares the same Phone object. It leaves out contact, message, cost and
     * nearestCalls, so snapshots in nearestCalls carry no nested history.
     */
    public static Call copy(Call call) {
        Call result = new Call();
        result.setTime(call.getTime());
        result.setDuration(call.getDuration());
        result.setIncoming(call.isIncoming());
        result.setStatus(call.getStatus());
        result.setSip(call.isSip());
        result.setPhone(call.phone);
        result.setId(call.getId());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Call call = (Call) o;

        // Only start time and phone decide equality, and hashCode uses the same two fields so
        // hashed collections stay consistent.
        if (time != call.time) return false;
        return phone != null ? phone.equals(call.phone) : call.phone == null;

    }

    @Override
    public int compareTo(Call call) {
        //need to put a newest calls first
        return Long.compare(call.getTime(), getTime());
    }

    @Override
    public int hashCode() {
        int result = (int) (time ^ (time >>> 32));
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        return result;
    }

    public enum Status {
        Success, Aborted, Missed
    }
}
