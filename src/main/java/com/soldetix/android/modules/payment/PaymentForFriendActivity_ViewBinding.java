/*
 * Binds PaymentForFriendActivity's search input, message, result lists and contacts views with
 * ButterKnife, and wires the clear button to onClearClick. The clear button is held separately so
 * unbind can remove its listener after all activity fields are nulled. Typed lookups fail if a
 * view has the wrong class, while recentView, clearBtn and contactsView accept any View. Binding
 * needs the content view in place, because every lookup is required.
 */
package com.soldetix.android.modules.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soldetix.android.R;

public class PaymentForFriendActivity_ViewBinding implements Unbinder {
  private PaymentForFriendActivity target;

  private View clearButtonView;

  public PaymentForFriendActivity_ViewBinding(PaymentForFriendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentForFriendActivity_ViewBinding(final PaymentForFriendActivity target, View source) {
    this.target = target;

    View view;
    // The id spells "fiend", so renaming the layout id requires changing this reference too.
    target.input = Utils.findRequiredViewAsType(source, R.id.payment_for_fiend_input, "field 'input'", EditText.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.payment_for_friend_message, "field 'message'", TextView.class);
    target.recentView = Utils.findRequiredView(source, R.id.payment_for_friend_recent, "field 'recentView'");
    // Taken as a plain View with no cast, so any clickable widget at this id works.
    view = Utils.findRequiredView(source, R.id.payment_for_fiend_clear_btn, "field 'clearBtn' and method 'onClearClick'");
    // The same view fills both the activity field and the listener holder.
    target.clearBtn = view;
    clearButtonView = view;
    // Debounced, so a quick double tap triggers onClearClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
    target.contactsView = Utils.findRequiredView(source, R.id.payment_for_friend_contacts, "field 'contactsView'");
    // These containers must be ViewGroups, since rows are presumably added to them; any other type
    // makes the lookup throw.
    target.offerLists = Utils.findRequiredViewAsType(source, R.id.payment_for_friend_lists, "field 'offerLists'", ViewGroup.class);
    target.searchResult = Utils.findRequiredViewAsType(source, R.id.payment_for_friend_search_list, "field 'searchResult'", ViewGroup.class);
    target.recentResult = Utils.findRequiredViewAsType(source, R.id.payment_for_friend_recent_list, "field 'recentResult'", ViewGroup.class);
    target.contactsLabel = Utils.findRequiredViewAsType(source, R.id.payment_for_friend_contacts_label, "field 'contactsLabel'", TextView.class);
    target.contactsResult = Utils.findRequiredViewAsType(source, R.id.payment_for_friend_contacts_list, "field 'contactsResult'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PaymentForFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.message = null;
    target.recentView = null;
    target.clearBtn = null;
    target.contactsView = null;
    target.offerLists = null;
    target.searchResult = null;
    target.recentResult = null;
    target.contactsLabel = null;
    target.contactsResult = null;

    // Removing the listener releases the anonymous class that captures the activity.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
