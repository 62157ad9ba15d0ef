/*
 * Lists the device contacts so the user can pick people to invite. Recommended contacts start
 * checked, and contacts whose number is in the stored invited set are marked as invited. The
 * adapter reports each new selection back, search narrows the list, and the send menu item opens
 * SendInviteDialog with the chosen contacts or shows a toast when none are chosen.
 */
package com.soldetix.android.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldetix.android.App;
import com.soldetix.android.R;
import com.soldetix.android.dao.ContactsMgr;
import com.soldetix.android.dao.Settings;
import com.soldetix.android.model.Contact;
import com.soldetix.android.modules.shared.BaseActivity;
import com.soldetix.android.ui.adapter.ContactListAdapter;
import com.soldetix.android.ui.dialog.SendInviteDialog;
import com.soldetix.android.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChooseContactsActivity extends BaseActivity {

	/**
	 * Starts with the recommended contacts, which are checked initially, and is replaced by the
	 * adapter's selection on each item click.
	 */
	List<Contact> selected;
	/**
	 * Counts contacts that are recommended or already invited; a contact that is both is counted
	 * once.
	 */
	int startSelected;
	RecyclerView listView;
	LinearLayoutManager layoutManager;
	ContactListAdapter listAdapter;
	ContactsMgr contactsMgr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose_contacts_activity);

		contactsMgr = App.getContactsMgr(this);

		listView = findViewById(R.id.list);
		listView.setHasFixedSize(true);

		layoutManager = new LinearLayoutManager(this);
		listView.setLayoutManager(layoutManager);

		List<Contact> list = contactsMgr.getContacts();
		Set<String> invited = Settings.getInstance().getSet("invites.INVITED_CONTACTS");
		Log.d("invited: " + invited);

		selected = new ArrayList<>();
		for (Contact contact : list) {
		    // The checked state is reset from the recommended flag every time the screen is
		    // created, so earlier checks are not kept.
		    contact.setSelected(contact.isRecommended());
		    if (contact.isRecommended()) {
		        selected.add(contact);
		    }
		    // Invitation status is matched by the contact's msisdn against the stored set.
		    contact.setInvited(invited.contains(contact.getPhone().getMsisdn()));
		    if (contact.isRecommended() || contact.isInvited()) {
		        startSelected++;
            }
		}

		listAdapter = new ContactListAdapter(this, 1, list, new ContactListAdapter.OnItemClickListener() {
            @Override
            public void onClick(Contact contact, List<Contact> selectedItems, View view) {
                // The adapter's list replaces the field on each click, so after any click the
                // starting recommended list is no longer used.
                selected = selectedItems;
            }
        });
		listView.setAdapter(listAdapter);
        listAdapter.update(list);
	}

	@Override
	protected String getActionbarTitle() {
		return getString(R.string.contact_list_choose);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.choose_contacts_menu, menu);

		MenuItem searchItem = menu.findItem(R.id.search_widget);
		SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
		SearchView searchView = (SearchView)MenuItemCompat.getActionView(searchItem);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// An empty query reloads the full list from the contacts manager instead of
				// searching for an empty string.
				if (TextUtils.isEmpty(newText)) {
					listAdapter.update(contactsMgr.getContacts());
					return true;
				}
				listAdapter.onSearch(newText);
				return true;
			}
		});

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Consumes the search item click because the SearchView handles it.
		if (item.getItemId() == R.id.search_widget) {
			return true;
		} else if (item.getItemId() == R.id.send) {
			// Selected can be empty if the user unchecked everything, so it is checked before the
			// dialog opens.
			if (selected == null || selected.isEmpty()) {
				Toast.makeText(this, getString(R.string.contact_list_choose_contacts), Toast.LENGTH_SHORT).show();
			} else {
				new SendInviteDialog(this).show(selected);

				for (Contact contact : contactsMgr.getContacts()) {
					if (contact.isRecommended() && !selected.contains(contact)) {

					}
					if (contact.isFav() && !selected.contains(contact)) {

					}
				}
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
