/*
 * Resolves a default time zone for a country code and answers simple questions about the current
 * time. The country lookup tries a small fixed table first, then a JSON resource loaded once into
 * the static data map on first use. The other methods use Calendar and SimpleDateFormat directly.
 */
package com.soldetix.android.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.soldetix.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Parsed timezone JSON, kept for the life of the process after the first successful load.
     */
    static Map<String, Object> data;

    final static Map<String, String> DEFAULT_TIMEZONE = new HashMap<String, String>() {{
        put("RU", "Europe/Moscow");
        put("US", "America/New_York");
        put("AU", "Australia/Sydney");
        put("DE", "Europe/Berlin");
        put("CA", "America/Toronto");
    }};

    public static TimeZone getDefaultTimezoneForCountry(Context context, String code) {
        try {

            // Loaded even when the fixed table would answer, so the first call always pays the
            // parse cost.
            if (data == null) {
                long startTime = System.currentTimeMillis();
                String jsonText = FileUtils.readRawResource(context, R.raw.timezones);
                Gson gson = new Gson();
                data = gson.fromJson(jsonText, Map.class);
                Log.d("loaded timezones map (size=" + data.size() + ") by " + (System.currentTimeMillis() - startTime) + "ms");
            }

            // A null code throws here and is caught below, giving null.
            String tzid = DEFAULT_TIMEZONE.get(code.toUpperCase(Locale.ROOT));

            if (tzid != null) {
                return TimeZone.getTimeZone(tzid);
            }

            // Expects a top-level "countries" object keyed by upper-case code, each with a "zones"
            // list; the first zone listed wins. A missing "countries" key throws and ends in null.
            Map country = (Map) ((Map) data.get("countries")).get(code.toUpperCase(Locale.ROOT));

            if (country != null) {
                List<String> zones = (List<String>) country.get("zones");
                // An empty zone list or unknown country also ends in null.
                if (!zones.isEmpty())
                    return TimeZone.getTimeZone(zones.get(0));
            }

        } catch (Exception e) {
            Log.e(e);
        }

        return null;
    }



    /**
     * Current time in the zone as "HH:mm", for example "23:05".
     */
    public static String formatCurrentTime(TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        format.setTimeZone(timeZone);
        return format.format(new Date());
    }

    /**
     * True between 22:00 and 07:00 in the zone; false for a null zone.
     */
    public static boolean isTonight(TimeZone timeZone) {
        if (timeZone == null) return false;
        int hour = Calendar.getInstance(timeZone).get(Calendar.HOUR_OF_DAY);
        // 22:30 and 06:59 count as night; 07:00 and 21:59 do not.
        return hour >= 22 || hour < 7;
    }

    /** True when the date falls on the current calendar day (device time zone). */
    public static boolean isToday(Date date) {
        return isDaysAgo(date, 0);
    }

    /** True when the date falls on the calendar day before today (device time zone). */
    public static boolean isYesterday(Date date) {
        return isDaysAgo(date, 1);
    }

    /**
     * Moves today back by days, then compares year and day-of-year, so any time on the target
     * calendar day matches regardless of hours elapsed. On the first day of a year, days=1
     * resolves to the last day of the previous year, and the year check keeps that correct.
     */
    private static boolean isDaysAgo(Date date, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) == day.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
