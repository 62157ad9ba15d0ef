/*
 * Holds one news entry filled in by Gson, with JSON keys mapped onto the private fields, and works
 * out its read state and display date from the raw date string. Both date getters parse that
 * string again on every call with the shared day-only format rather than keeping a Date.
 */
package com.soldetix.android.mvvm.modules.news.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsItem implements Serializable {

	/**
	 * Shared pattern for the day-only string in date; the fixed English locale keeps parsing the
	 * same whatever the device locale is.
	 */
	private static final DateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@SerializedName("image")
	private String image;

	@SerializedName("subtitle")
	private String subtitle;

	@SerializedName("body")
	private String body;

	private String click_action;

	private String click_action_label;

	@SerializedName("date")
	private String date;

	private boolean viewed;

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public void setViewed(boolean viewed) {
		this.viewed = viewed;
	}

	public boolean isViewed() {
		// Counts as viewed when flagged, when the date is missing or unparsable, or when it is
		// older than 45 days (45 * 24 * 60 * 60 * 1000 = 3,888,000,000 ms, which the L suffix
		// keeps in long range).
		return viewed || getDate() == null || System.currentTimeMillis() - getDate().getTime() > 45L * 24 * 60 * 60 * 1000;
	}

	public String getClickAction() {
		return click_action;
	}

	public String getClickActionLabel() {
		return click_action_label;
	}

	public Date getDate() {
		try {
			return ISO_DATE_FORMAT.parse(date);
		} catch (Exception e) {
			return null;
		}
	}

	public String getDateFormatted() {
		try {
			return DateFormat.getDateInstance().format(ISO_DATE_FORMAT.parse(date));
		} catch (Exception e) {
			// On any parse failure the raw string comes back unchanged, so a null date stays null.
			return date;
		}
	}
}
