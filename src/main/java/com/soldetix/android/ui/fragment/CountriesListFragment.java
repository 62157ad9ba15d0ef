/*
 * Shows a searchable list of countries with their phone calling codes and returns the chosen one
 * to the host activity. When the activity is created, a background task builds the full list from
 * libphonenumber's supported regions and sorts it by display name. Back on the main thread, the
 * task shows every country, tells the host CountriesActivity it is ready, and only then turns on
 * searching. onSearch fills the shown list with the countries that match the query. A tap sets
 * RESULT_OK with the region's ISO code in the "country" extra and finishes the activity.
 */
package com.soldetix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.soldetix.android.R;
import com.soldetix.android.ui.activity.CountriesActivity;
import com.soldetix.android.utils.Log;
import com.soldetix.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountriesListFragment extends ListFragment {

    MyListAdapter adapter;
    /**
     * Full sorted list, filled once by inititalize on the background thread and only read after
     * that.
     */
    List<CountryItem> allItems = new ArrayList<>();
    /**
     * Rows currently shown; adapter positions and onListItemClick positions both index into this
     * list.
     */
    List<CountryItem> visibleItems = new ArrayList<>();
    /**
     * Set on the main thread after visibleItems is first filled; until then onSearch does nothing.
     */
    boolean initialized;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setDivider(null);
        setListAdapter(adapter = new MyListAdapter());
        // doInBackground runs inititalize off the main thread; onPostExecute runs on the main
        // thread, so the adapter's list changes only there.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void[] voids) {
                inititalize();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                visibleItems.clear();
                visibleItems.addAll(allItems);
                adapter.notifyDataSetChanged();
                // The activity may already be finishing or detached when the task ends; the cast
                // requires the host to be a CountriesActivity.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    ((CountriesActivity) getActivity()).onInitialized();
                }
                initialized = true;
            }
        }.execute();
    }

    public void onSearch(String query) {
        Log.d("onSearch");
        if (initialized) {
            visibleItems.clear();
            for (CountryItem ci : allItems) {
                // Name matching ignores case; code matching compares the decimal calling code as a
                // prefix. For example, "4" matches every code starting with 4, "49" matches code
                // 49, and "den" matches "Denmark". An empty query shows every item again.
                if (StringUtils.isEmpty(query) || ci.displayName.toLowerCase().startsWith(query.toLowerCase()) || (ci.code + "").startsWith(query)) {
                    visibleItems.add(ci);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void inititalize() {
        visibleItems.clear();
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        for (String iso : phoneUtil.getSupportedRegions()) {
            // The name comes from the default locale's display name for the region, so the order
            // and the search depend on the device language.
            CountryItem countryItem = new CountryItem(iso, phoneUtil.getCountryCodeForRegion(iso), new Locale("", iso).getDisplayCountry());
            allItems.add(countryItem);
        }
        // The sort uses CountryItem.compareTo, which is plain String order by character code
        // rather than locale-aware collation.
        Collections.sort(allItems);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent data = new Intent();
        // The position indexes visibleItems, so a click in a filtered list still picks the country
        // that was shown in that row.
        data.putExtra("country", visibleItems.get(position).iso);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    class MyListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public CountryItem getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Recycled rows arrive as a non-null view and skip inflation, so every field below
                // is set again for each position.
                view = getActivity().getLayoutInflater().inflate(R.layout.country_list_item, null);

            }
            ImageView flag = (ImageView) view.findViewById(R.id.flag);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView code = (TextView) view.findViewById(R.id.code);
            name.setText(getItem(position).displayName);
            code.setText("+" + getItem(position).code);
            if (getItem(position).iso != null) {
                // Flags are looked up by resource name, e.g. "DE" becomes "f_de". If there is no
                // such drawable, getIdentifier returns 0 and the ImageView's image is cleared.
                int drawableId = getResources().getIdentifier("f_" + getItem(position).iso.toLowerCase(Locale.ROOT), "drawable", getActivity().getPackageName());
                // The flag is made visible only when a drawable is found; on a miss the view keeps
                // whatever visibility it had before.
                if (drawableId > 0) {
                    flag.setVisibility(View.VISIBLE);
                    flag.setImageResource(drawableId);
                } else {
                    flag.setImageDrawable(null);
                }
            }
            return view;
        }
    }

    /**
     * Orders items by displayName alone, so two regions with the same name compare as equal.
     */
    class CountryItem implements Comparable<CountryItem> {
        public String iso;
        public int code;
        public String displayName;

        public CountryItem(String iso, int code, String displayName) {
            this.iso = iso;
            this.code = code;
            this.displayName = displayName;
        }

        @Override
        public int compareTo(CountryItem countryItem) {
            return displayName.compareTo(countryItem.displayName);
        }

    }
}
