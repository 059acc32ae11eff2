/*
 * Maps the item_content_row layout to a LinearLayout root holding a RecyclerView plus two
 * TextViews, one for the row title and one for a see-more label. Callers either inflate through
 * one of the two overloads or pass an existing root to bind. Every route ends in bind, which
 * collects the three children or throws, naming the first ID that is absent.
 */
package com.velrinix.splivmax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velrinix.splivmax.R;

public final class ItemContentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only a view reference; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView rowList;

  @NonNull
  public final TextView rowSeeMore;

  @NonNull
  public final TextView rowTitle;

  private ItemContentRowBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rowList,
      @NonNull TextView rowSeeMore, @NonNull TextView rowTitle) {
    this.rootView = rootView;
    this.rowList = rowList;
    this.rowSeeMore = rowSeeMore;
    this.rowTitle = rowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the result has no parent and takes no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_content_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentRowBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // This lookup runs first, so a root that lacks both rowList and rowTitle reports rowList.
      id = R.id.rowList;
      RecyclerView rowList = ViewBindings.findChildViewById(rootView, id);
      if (rowList == null) {
        break missingId;
      }

      id = R.id.rowSeeMore;
      TextView rowSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (rowSeeMore == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      return new ItemContentRowBinding((LinearLayout) rootView, rowList, rowSeeMore, rowTitle);
    }
    // The labeled block ends with the return, so control arrives here only after a null lookup has
    // left id on the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
