/*
 * Binds the main_title layout to its RelativeLayout root and twelve required child views, a mix of
 * image views, text views and linear layouts, exposed as final public fields. inflate builds the
 * tree unattached, optionally adds it to a parent and hands it to bind; bind can also be called on
 * a tree inflated elsewhere. bind checks each id in field order, and the first missing one ends
 * the lookup with a NullPointerException, so an instance exists only when every view was found.
 * The class keeps no state beyond these references and sets no text, images or listeners on them.
 */
package com.cymero.cloudjw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymero.cloudjw.R;

public final class MainTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to RelativeLayout after all
   * lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cityLayout;

  @NonNull
  public final ImageView ivDownJt;

  @NonNull
  public final ImageView ivFontVersion;

  @NonNull
  public final ImageView ivMainTitleMessage;

  @NonNull
  public final ImageView ivMainTitleQr;

  @NonNull
  public final LinearLayout llToSearch;

  @NonNull
  public final LinearLayout mainTitleLayout;

  @NonNull
  public final LinearLayout mainTitleRightLayout;

  @NonNull
  public final TextView newsCurrentTemperature;

  @NonNull
  public final ImageView newsCurrentWeather;

  @NonNull
  public final TextView tvMainTitleCity;

  @NonNull
  public final TextView tvSearchHint;

  /**
   * Reachable only from bind, which passes views it has already checked for null, so the
   * constructor stores them unchecked.
   */
  private MainTitleBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cityLayout,
      @NonNull ImageView ivDownJt, @NonNull ImageView ivFontVersion,
      @NonNull ImageView ivMainTitleMessage, @NonNull ImageView ivMainTitleQr,
      @NonNull LinearLayout llToSearch, @NonNull LinearLayout mainTitleLayout,
      @NonNull LinearLayout mainTitleRightLayout, @NonNull TextView newsCurrentTemperature,
      @NonNull ImageView newsCurrentWeather, @NonNull TextView tvMainTitleCity,
      @NonNull TextView tvSearchHint) {
    this.rootView = rootView;
    this.cityLayout = cityLayout;
    this.ivDownJt = ivDownJt;
    this.ivFontVersion = ivFontVersion;
    this.ivMainTitleMessage = ivMainTitleMessage;
    this.ivMainTitleQr = ivMainTitleQr;
    this.llToSearch = llToSearch;
    this.mainTitleLayout = mainTitleLayout;
    this.mainTitleRightLayout = mainTitleRightLayout;
    this.newsCurrentTemperature = newsCurrentTemperature;
    this.newsCurrentWeather = newsCurrentWeather;
    this.tvMainTitleCity = tvMainTitleCity;
    this.tvSearchHint = tvSearchHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached, and the root's layout_*
    // attributes have no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type, while the return value stays the root itself; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.main_title, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTitleBinding bind(@NonNull View rootView) {
    // Shared by every lookup step and left holding the last id tried, which is the missing one
    // when the block is exited by a break.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. If iv_font_version
    // is absent, city_layout and iv_down_jt are found first, then the break skips the remaining
    // nine lookups and the return.
    missingId: {
      id = R.id.city_layout;
      // findChildViewById looks only among the views under rootView and returns null when no match
      // exists.
      LinearLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.iv_down_jt;
      ImageView ivDownJt = ViewBindings.findChildViewById(rootView, id);
      if (ivDownJt == null) {
        break missingId;
      }

      id = R.id.iv_font_version;
      ImageView ivFontVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivFontVersion == null) {
        break missingId;
      }

      id = R.id.iv_main_title_message;
      ImageView ivMainTitleMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTitleMessage == null) {
        break missingId;
      }

      id = R.id.iv_main_title_qr;
      ImageView ivMainTitleQr = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTitleQr == null) {
        break missingId;
      }

      id = R.id.ll_to_search;
      LinearLayout llToSearch = ViewBindings.findChildViewById(rootView, id);
      if (llToSearch == null) {
        break missingId;
      }

      id = R.id.main_title_layout;
      LinearLayout mainTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleLayout == null) {
        break missingId;
      }

      id = R.id.main_title_right_layout;
      LinearLayout mainTitleRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleRightLayout == null) {
        break missingId;
      }

      id = R.id.news_current_temperature;
      TextView newsCurrentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (newsCurrentTemperature == null) {
        break missingId;
      }

      id = R.id.news_current_weather;
      ImageView newsCurrentWeather = ViewBindings.findChildViewById(rootView, id);
      if (newsCurrentWeather == null) {
        break missingId;
      }

      id = R.id.tv_main_title_city;
      TextView tvMainTitleCity = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitleCity == null) {
        break missingId;
      }

      id = R.id.tv_search_hint;
      TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchHint == null) {
        break missingId;
      }

      // Runs only after all twelve lookups found a view; the cast throws ClassCastException if the
      // root passed to bind is not a RelativeLayout.
      return new MainTitleBinding((RelativeLayout) rootView, cityLayout, ivDownJt, ivFontVersion,
          ivMainTitleMessage, ivMainTitleQr, llToSearch, mainTitleLayout, mainTitleRightLayout,
          newsCurrentTemperature, newsCurrentWeather, tvMainTitleCity, tvSearchHint);
    }
    // Resolved only on the failure path, so a successful bind never reads the resource table for
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, matching the @NonNull contract of the
    // fields. The message carries the full resource name, e.g. "com.cymero.cloudjw:id/city_layout".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
