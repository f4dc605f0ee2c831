/*
 * Binds the layout_title_news layout to its RelativeLayout root and three required children, one
 * LinearLayout and two TextViews, exposed as final public fields. Both inflate overloads inflate
 * the layout unattached and then call bind. bind resolves the ids in field order and throws
 * NullPointerException naming the first id it cannot find.
 */
package com.cymero.cloudjw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymero.cloudjw.R;

public final class LayoutTitleNewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemOpenChannel;

  @NonNull
  public final TextView itemTitleNewsTitle;

  @NonNull
  public final TextView itemTvOpen;

  private LayoutTitleNewsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemOpenChannel, @NonNull TextView itemTitleNewsTitle,
      @NonNull TextView itemTvOpen) {
    this.rootView = rootView;
    this.itemOpenChannel = itemOpenChannel;
    this.itemTitleNewsTitle = itemTitleNewsTitle;
    this.itemTvOpen = itemTvOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are ignored by the inflater, so the caller
    // sets sizing when it adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. Attaching is done by addView rather than by
    // the inflater, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.layout_title_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleNewsBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block leaves id set to the failed lookup. For example, if item_tv_open
    // is absent, the first two lookups succeed and the message names item_tv_open.
    missingId: {
      id = R.id.item_open_channel;
      LinearLayout itemOpenChannel = ViewBindings.findChildViewById(rootView, id);
      if (itemOpenChannel == null) {
        break missingId;
      }

      id = R.id.item_title_news_title;
      TextView itemTitleNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleNewsTitle == null) {
        break missingId;
      }

      id = R.id.item_tv_open;
      TextView itemTvOpen = ViewBindings.findChildViewById(rootView, id);
      if (itemTvOpen == null) {
        break missingId;
      }

      // The cast requires the view passed in to be a RelativeLayout, the root type this class
      // exposes.
      return new LayoutTitleNewsBinding((RelativeLayout) rootView, itemOpenChannel,
          itemTitleNewsTitle, itemTvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
