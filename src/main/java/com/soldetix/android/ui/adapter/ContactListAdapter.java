package com.soldetix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldetix.android.R;
import com.soldetix.android.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts list. In MODE_LIST a click opens the contact; in MODE_CHOOSE a click toggles the
 * contact's selection and the listener gets every selected contact of the full list.
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {
    public static final int MODE_LIST = 0;
    public static final int MODE_CHOOSE = 1;

    public interface OnItemClickListener {
        void onClick(Contact contact, List<Contact> selectedItems, View view);
    }

    private final Context context;
    private final int mode;
    private final OnItemClickListener listener;
    private List<Contact> sourceList = new ArrayList<>();
    private List<Contact> list = new ArrayList<>();

    public ContactListAdapter(Context context, List<Contact> list, OnItemClickListener listener) {
        this(context, MODE_LIST, list, listener);
    }

    public ContactListAdapter(Context context, int mode, List<Contact> list, OnItemClickListener listener) {
        this.context = context;
        this.mode = mode;
        this.listener = listener;
        update(list);
    }

    public void update(List<Contact> contacts) {
        sourceList = new ArrayList<>(contacts);
        list = new ArrayList<>(contacts);
        notifyDataSetChanged();
    }

    /**
     * Shows the contacts whose name has a word starting with the query or whose number contains it.
     */
    public void onSearch(String query) {
        List<Contact> found = new ArrayList<>();
        for (Contact contact : sourceList) {
            if ((contact.getDisplayName() != null && contact.isNameStartsWith(query))
                    || (contact.getPhone() != null && contact.getPhone().getE164().contains(query))) {
                found.add(contact);
            }
        }
        list = found;
        notifyDataSetChanged();
    }

    public List<Contact> getSelectedItems() {
        List<Contact> selected = new ArrayList<>();
        for (Contact contact : sourceList) {
            if (contact.isSelected()) selected.add(contact);
        }
        return selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            Contact contact = (Contact) v.getTag();
            if (mode == MODE_CHOOSE) {
                contact.setSelected(!contact.isSelected());
                holder.check.setChecked(contact.isSelected());
            }
            if (listener != null) listener.onClick(contact, getSelectedItems(), v);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contact contact = list.get(position);
        holder.itemView.setTag(contact);
        holder.name.setText(contact.getDisplayName());
        holder.phone.setText(contact.getPhone() != null ? contact.getPhone().getFormatted() : "");
        holder.check.setVisibility(mode == MODE_CHOOSE ? View.VISIBLE : View.GONE);
        holder.check.setChecked(contact.isSelected());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView phone;
        final CheckBox check;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.contact_list_name);
            phone = itemView.findViewById(R.id.contact_list_phone);
            check = itemView.findViewById(R.id.contact_list_check);
        }
    }
}
