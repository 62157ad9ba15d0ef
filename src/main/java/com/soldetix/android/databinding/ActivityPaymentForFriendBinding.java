/*
 * Binds the activity_payment_for_friend layout: an input box with a clear image, a content area,
 * contact, recent and search lists, a message, a label and a toolbar. The inflate methods build
 * the tree and pass its root to bind. bind resolves thirteen child ids in a fixed order, casts the
 * root to RelativeLayout partway through, and throws a NullPointerException naming the first id it
 * could not find. The root is kept twice: in the private rootView_ returned by getRoot, and in the
 * public rootView field. Both refer to the same object.
 */
package com.soldetix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soldetix.android.R;

public final class ActivityPaymentForFriendBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the trailing underscore keeps it apart from the public
   * rootView field, which bind fills with the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final ImageView paymentForFiendClearBtn;

  @NonNull
  public final LinearLayout paymentForFiendContent;

  @NonNull
  public final EditText paymentForFiendInput;

  @NonNull
  public final LinearLayout paymentForFriendContacts;

  @NonNull
  public final TextView paymentForFriendContactsLabel;

  @NonNull
  public final LinearLayout paymentForFriendContactsList;

  @NonNull
  public final LinearLayout paymentForFriendLists;

  @NonNull
  public final TextView paymentForFriendMessage;

  @NonNull
  public final LinearLayout paymentForFriendRecent;

  @NonNull
  public final LinearLayout paymentForFriendRecentList;

  @NonNull
  public final LinearLayout paymentForFriendSearchList;

  /**
   * Public handle to the root; bind passes the same cast root for both this field and rootView_,
   * so rootView == getRoot() holds for every instance.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPaymentForFriendBinding(@NonNull RelativeLayout rootView_,
      @NonNull RelativeLayout inputContainer, @NonNull ImageView paymentForFiendClearBtn,
      @NonNull LinearLayout paymentForFiendContent, @NonNull EditText paymentForFiendInput,
      @NonNull LinearLayout paymentForFriendContacts,
      @NonNull TextView paymentForFriendContactsLabel,
      @NonNull LinearLayout paymentForFriendContactsList,
      @NonNull LinearLayout paymentForFriendLists, @NonNull TextView paymentForFriendMessage,
      @NonNull LinearLayout paymentForFriendRecent,
      @NonNull LinearLayout paymentForFriendRecentList,
      @NonNull LinearLayout paymentForFriendSearchList, @NonNull RelativeLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.inputContainer = inputContainer;
    this.paymentForFiendClearBtn = paymentForFiendClearBtn;
    this.paymentForFiendContent = paymentForFiendContent;
    this.paymentForFiendInput = paymentForFiendInput;
    this.paymentForFriendContacts = paymentForFriendContacts;
    this.paymentForFriendContactsLabel = paymentForFriendContactsLabel;
    this.paymentForFriendContactsList = paymentForFriendContactsList;
    this.paymentForFriendLists = paymentForFriendLists;
    this.paymentForFriendMessage = paymentForFriendMessage;
    this.paymentForFriendRecent = paymentForFriendRecent;
    this.paymentForFriendRecentList = paymentForFriendRecentList;
    this.paymentForFriendSearchList = paymentForFriendSearchList;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityPaymentForFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentForFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; passing parent only
    // shapes the root's layout params. Attaching happens below and needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_for_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentForFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before the lookup, so a break leaves id holding the first unresolved view;
    // for example, a layout without payment_for_friend_message gets through eight lookups and
    // breaks on the ninth.
    missingId: {
      id = R.id.input_container;
      // findChildViewById searches only beneath rootView, so none of these ids can match the root
      // view itself.
      RelativeLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.payment_for_fiend_clear_btn;
      ImageView paymentForFiendClearBtn = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFiendClearBtn == null) {
        break missingId;
      }

      id = R.id.payment_for_fiend_content;
      LinearLayout paymentForFiendContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFiendContent == null) {
        break missingId;
      }

      id = R.id.payment_for_fiend_input;
      EditText paymentForFiendInput = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFiendInput == null) {
        break missingId;
      }

      id = R.id.payment_for_friend_contacts;
      LinearLayout paymentForFriendContacts = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFriendContacts == null) {
        break missingId;
      }

      id = R.id.payment_for_friend_contacts_label;
      TextView paymentForFriendContactsLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFriendContactsLabel == null) {
        break missingId;
      }

      id = R.id.payment_for_friend_contacts_list;
      LinearLayout paymentForFriendContactsList = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFriendContactsList == null) {
        break missingId;
      }

      id = R.id.payment_for_friend_lists;
      LinearLayout paymentForFriendLists = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFriendLists == null) {
        break missingId;
      }

      id = R.id.payment_for_friend_message;
      TextView paymentForFriendMessage = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFriendMessage == null) {
        break missingId;
      }

      id = R.id.payment_for_friend_recent;
      LinearLayout paymentForFriendRecent = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFriendRecent == null) {
        break missingId;
      }

      id = R.id.payment_for_friend_recent_list;
      LinearLayout paymentForFriendRecentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFriendRecentList == null) {
        break missingId;
      }

      id = R.id.payment_for_friend_search_list;
      LinearLayout paymentForFriendSearchList = ViewBindings.findChildViewById(rootView, id);
      if (paymentForFriendSearchList == null) {
        break missingId;
      }

      // The cast comes after twelve lookups but before the toolbar lookup. If the root is not a
      // RelativeLayout, a ClassCastException is thrown here, even when the toolbar is also
      // missing.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      // Toolbar is the thirteenth and last id checked; a missing toolbar is reported only when
      // every earlier view exists and the root cast has succeeded.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView_ is passed twice on purpose, once for the private root and once for the public
      // rootView field, so both always point to the same view.
      return new ActivityPaymentForFriendBinding(rootView_, inputContainer, paymentForFiendClearBtn,
          paymentForFiendContent, paymentForFiendInput, paymentForFriendContacts,
          paymentForFriendContactsLabel, paymentForFriendContactsList, paymentForFriendLists,
          paymentForFriendMessage, paymentForFriendRecent, paymentForFriendRecentList,
          paymentForFriendSearchList, rootView_, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
