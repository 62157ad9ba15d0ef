/*
 * Screen for picking a country, with a search field in the toolbar that filters a
 * CountriesListFragment inflated from the layout. Every change in the query text is forwarded to
 * the fragment, and a progress view stays visible until onInitialized is called.
 */
package com.soldetix.android.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.soldetix.android.R;
import com.soldetix.android.ui.fragment.CountriesListFragment;

public class CountriesActivity extends AppCompatActivity {

	public static final String COUNTRY = "country";

	CountriesListFragment fragment;
	SearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countries_activity);

		// The fragment comes from the layout, so it exists before the menu and its search listener
		// are created.
		fragment = (CountriesListFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.country);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.countries_search_bar, menu);

		addSearchView(menu);

		return super.onCreateOptionsMenu(menu);
	}

	private void addSearchView(Menu menu) {
		MenuItem searchItem = menu.findItem(R.id.search);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		// Opens the search field expanded, so the user can type without tapping the icon first.
		searchView.setIconified(false);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Forwards every change, including an empty query, to the fragment's filter.
				fragment.onSearch(newText);
				return true;
			}
		});
	}

	/**
	 * Hides the loading indicator; nothing in this class calls it.
	 */
	public void onInitialized() {
		findViewById(R.id.progress).setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}

		// Items other than home are not handled and return false without calling super.
		return false;
	}
}
