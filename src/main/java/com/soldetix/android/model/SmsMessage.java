/*
 * Holds one SMS record: id, number, text, price, part count, status and a creation time kept in
 * epoch seconds. toCallItem maps it onto a Call so it can be handled like a call-log entry,
 * normalizing the number through PhoneUtils.
 */
package com.soldetix.android.model;

import com.soldetix.android.utils.PhoneUtils;

import java.io.Serializable;
import java.util.Date;

public class SmsMessage implements Serializable {

	private String id;
	private String number;
	private String text;
	private double price;
	private int parts;
	private String status;
	private long createdAt;

	public String getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public String getText() {
		return text;
	}

	public double getPrice() {
		return price;
	}

	public int getParts() {
		return parts;
	}

	public String getStatus() {
		return status;
	}

	public Date getCreatedAt() {
		// createdAt is stored in seconds and the Date needs milliseconds, so it is scaled by 1000;
		// for example, 60 becomes 60000 ms.
		return new Date(createdAt * 1000);
	}

	public Call toCallItem(){
		Call callItem = new Call();
		callItem.setPhone(PhoneUtils.getPhone(getNumber()));
		callItem.setTime(getCreatedAt().getTime());
		callItem.setMessage(getText());
		// The Call's duration slot carries the SMS part count, and its cost slot the message
		// price.
		callItem.setDuration(getParts());
		callItem.setCostUSD(getPrice());

		return callItem;
	}

	@Override
	public String toString() {
		return "SmsMessage{" +
				"number='" + number + '\'' +
				", text='" + text + '\'' +
				", status='" + status + '\'' +
				'}';
	}
}
