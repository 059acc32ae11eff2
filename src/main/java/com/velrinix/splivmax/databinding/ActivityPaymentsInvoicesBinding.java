/*
 * Gives typed access to the activity_payments_invoices layout: a root LinearLayout, a button, an
 * empty-state text, a progress bar, two LinearLayout containers and a toolbar. Both inflate
 * methods route through bind, and bind also accepts a root inflated elsewhere. All six children
 * are resolved by id before the private constructor runs, so an instance never holds a null view.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.velrinix.splivmax.R;

/**
 * Binds activity_payments_invoices. All six views are required; if one is absent, bind throws and
 * the exception names that view's id.
 */
public final class ActivityPaymentsInvoicesBinding implements ViewBinding {
  /**
   * Returned by getRoot and set by a cast in bind, so the layout's top view has to be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSendPayment;

  @NonNull
  public final TextView emptyPayments;

  /**
   * historyContainer and receiptsContainer share a type but have their own ids, so each is found
   * separately and both are required.
   */
  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout receiptsContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPaymentsInvoicesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSendPayment, @NonNull TextView emptyPayments,
      @NonNull LinearLayout historyContainer, @NonNull ProgressBar progress,
      @NonNull LinearLayout receiptsContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnSendPayment = btnSendPayment;
    this.emptyPayments = emptyPayments;
    this.historyContainer = historyContainer;
    this.progress = progress;
    this.receiptsContainer = receiptsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentsInvoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the root's layout_ attributes are not applied against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentsInvoicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only provides layout params, and addView
    // below attaches the view when asked. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_payments_invoices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so on a missing view the root has already been added to parent.
    return bind(root);
  }

  /**
   * Checks each required id in turn; the first one that is not found ends the block and leads to
   * the exception below.
   */
  @NonNull
  public static ActivityPaymentsInvoicesBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so the code after the block knows the id that was not found.
    int id;
    missingId: {
      id = R.id.btnSendPayment;
      MaterialButton btnSendPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnSendPayment == null) {
        break missingId;
      }

      id = R.id.emptyPayments;
      TextView emptyPayments = ViewBindings.findChildViewById(rootView, id);
      if (emptyPayments == null) {
        break missingId;
      }

      // findChildViewById infers LinearLayout from this variable. If the id matches a view of
      // another class, the cast fails with ClassCastException.
      id = R.id.historyContainer;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.receiptsContainer;
      LinearLayout receiptsContainer = ViewBindings.findChildViewById(rootView, id);
      if (receiptsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ActivityPaymentsInvoicesBinding((LinearLayout) rootView, btnSendPayment,
          emptyPayments, historyContainer, progress, receiptsContainer, toolbar);
    }
    // If emptyPayments is absent, the message ends in ":id/emptyPayments". With several views
    // absent, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
