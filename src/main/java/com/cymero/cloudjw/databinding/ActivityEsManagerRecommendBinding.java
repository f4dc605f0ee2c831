/*
 * Binds activity_es_manager_recommend by inflating it and looking up its single required
 * SwitchButton, exposing that switch alongside the LinearLayout root. Both inflate forms end in
 * bind, which throws if the switch is absent.
 */
package com.cymero.cloudjw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymero.cloudjw.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ActivityEsManagerRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton esItemSetSwitchButton;

  private ActivityEsManagerRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton esItemSetSwitchButton) {
    this.rootView = rootView;
    this.esItemSetSwitchButton = esItemSetSwitchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEsManagerRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEsManagerRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind receives the layout's own root; attaching, when asked
    // for, is done by hand just after.
    View root = inflater.inflate(R.layout.activity_es_manager_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEsManagerRecommendBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: a failed lookup breaks out with id still holding the missing view's id,
    // which the error message then names.
    missingId: {
      id = R.id.es_item_set_switch_button;
      SwitchButton esItemSetSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (esItemSetSwitchButton == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a LinearLayout.
      return new ActivityEsManagerRecommendBinding((LinearLayout) rootView, esItemSetSwitchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
