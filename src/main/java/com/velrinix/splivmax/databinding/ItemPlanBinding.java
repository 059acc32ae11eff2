/*
 * Binds a selectable plan card that shows a name, a description, a price and a radio button. Both
 * inflate overloads funnel into bind, which confirms each child exists before the object is built.
 * The card itself plays two roles: it is the root returned by getRoot, and it is also exposed as
 * planCard.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.velrinix.splivmax.R;

public final class ItemPlanBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView planCard;

  @NonNull
  public final TextView planDescription;

  @NonNull
  public final TextView planName;

  @NonNull
  public final TextView planPrice;

  @NonNull
  public final RadioButton planRadio;

  private ItemPlanBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView planCard,
      @NonNull TextView planDescription, @NonNull TextView planName, @NonNull TextView planPrice,
      @NonNull RadioButton planRadio) {
    this.rootView = rootView;
    this.planCard = planCard;
    this.planDescription = planDescription;
    this.planName = planName;
    this.planPrice = planPrice;
    this.planRadio = planRadio;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by the explicit addView. A
    // null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below with its ID.
    int id;
    // The card is taken directly from rootView, so it can never cause a break. Only the four child
    // lookups can fail, and id names whichever one failed first.
    missingId: {
      // If the root is not a MaterialCardView, this cast throws ClassCastException before any
      // child is searched.
      MaterialCardView planCard = (MaterialCardView) rootView;

      id = R.id.planDescription;
      TextView planDescription = ViewBindings.findChildViewById(rootView, id);
      if (planDescription == null) {
        break missingId;
      }

      id = R.id.planName;
      TextView planName = ViewBindings.findChildViewById(rootView, id);
      if (planName == null) {
        break missingId;
      }

      id = R.id.planPrice;
      TextView planPrice = ViewBindings.findChildViewById(rootView, id);
      if (planPrice == null) {
        break missingId;
      }

      id = R.id.planRadio;
      // The found view is returned at the declared RadioButton type, so a view with this ID but a
      // different class fails with ClassCastException here instead of breaking out.
      RadioButton planRadio = ViewBindings.findChildViewById(rootView, id);
      if (planRadio == null) {
        break missingId;
      }

      return new ItemPlanBinding((MaterialCardView) rootView, planCard, planDescription, planName,
          planPrice, planRadio);
    }
    // getResourceName gives the full resource name for the failed ID, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
