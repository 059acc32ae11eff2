/*
 * Binds the payment record row, a LinearLayout holding an accent view and three text views. The
 * inflate overloads create the view and hand it to bind, which fetches each child by ID and fails
 * fast with the ID's resource name if any child is absent. The resulting object gives callers
 * typed, non-null access to each part of one record.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrinix.splivmax.R;

public final class ItemPaymentRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View recordAccent;

  @NonNull
  public final TextView recordBody;

  @NonNull
  public final TextView recordSubtitle;

  @NonNull
  public final TextView recordTitle;

  private ItemPaymentRecordBinding(@NonNull LinearLayout rootView, @NonNull View recordAccent,
      @NonNull TextView recordBody, @NonNull TextView recordSubtitle,
      @NonNull TextView recordTitle) {
    this.rootView = rootView;
    this.recordAccent = recordAccent;
    this.recordBody = recordBody;
    this.recordSubtitle = recordSubtitle;
    this.recordTitle = recordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params, but the root is attached only by the explicit addView
    // below. If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_payment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentRecordBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its ID.
    int id;
    // Lookups run from recordAccent to recordTitle, and the first one that returns null exits the
    // block with id still set to that view's ID. For example, a layout without recordSubtitle
    // fails at the third lookup, before recordTitle is ever searched.
    missingId: {
      id = R.id.recordAccent;
      View recordAccent = ViewBindings.findChildViewById(rootView, id);
      if (recordAccent == null) {
        break missingId;
      }

      id = R.id.recordBody;
      TextView recordBody = ViewBindings.findChildViewById(rootView, id);
      if (recordBody == null) {
        break missingId;
      }

      id = R.id.recordSubtitle;
      TextView recordSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (recordSubtitle == null) {
        break missingId;
      }

      id = R.id.recordTitle;
      TextView recordTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordTitle == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout, and a different root type makes it
      // throw ClassCastException.
      return new ItemPaymentRecordBinding((LinearLayout) rootView, recordAccent, recordBody,
          recordSubtitle, recordTitle);
    }
    // This line is reached only through a break, so id always refers to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
