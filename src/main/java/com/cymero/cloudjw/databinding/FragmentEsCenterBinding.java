/*
 * Turns the fragment_es_center layout into an object that holds its root NestedScrollView and
 * twenty-one required child views, each in a final public field. Callers either use one of the two
 * inflate overloads, which both end in bind, or call bind directly on a view tree that already
 * exists. bind looks up each child by resource id in a fixed order. It stops at the first one it
 * cannot find and throws NullPointerException, so it never returns a partly filled object. Once
 * built, the instance keeps no other state and does nothing further with the views; reading and
 * updating them is left to the caller.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymero.cloudjw.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentEsCenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and handed out only through getRoot. bind casts the
   * view it is given to NestedScrollView, so a root of any other type throws ClassCastException
   * there.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is assigned once in the constructor and is never null on an instance,
   * because bind throws before construction if any lookup returns null.
   */
  @NonNull
  public final TextView esUserAdvancedCertification;

  @NonNull
  public final TextView esUserCenterFastRegisterTv;

  @NonNull
  public final TextView esUserCenterLoginBtn;

  @NonNull
  public final RecyclerView esUserCenterRecyclerview;

  @NonNull
  public final TextView esUserDetailInfoNickName;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final RelativeLayout llBeforeLogin;

  @NonNull
  public final LinearLayout llFunctionCenter;

  @NonNull
  public final RelativeLayout llHeader;

  @NonNull
  public final RelativeLayout rlAfterLogin;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final CircleImageView userCenterCiv;

  @NonNull
  public final LinearLayout userCenterCollection;

  @NonNull
  public final TextView userCenterCollectionNum;

  @NonNull
  public final LinearLayout userCenterFocus;

  @NonNull
  public final TextView userCenterFocusNum;

  @NonNull
  public final LinearLayout userCenterGoNext;

  @NonNull
  public final LinearLayout userCenterHistory;

  @NonNull
  public final TextView userCenterHistoryNum;

  @NonNull
  public final LinearLayout userCenterMessage;

  @NonNull
  public final TextView userCenterMessageNum;

  /**
   * Private, so bind is the only way in; it copies each argument into its field without checks and
   * relies on bind to have rejected nulls already.
   */
  private FragmentEsCenterBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView esUserAdvancedCertification,
      @NonNull TextView esUserCenterFastRegisterTv, @NonNull TextView esUserCenterLoginBtn,
      @NonNull RecyclerView esUserCenterRecyclerview, @NonNull TextView esUserDetailInfoNickName,
      @NonNull ImageView ivHeaderBg, @NonNull RelativeLayout llBeforeLogin,
      @NonNull LinearLayout llFunctionCenter, @NonNull RelativeLayout llHeader,
      @NonNull RelativeLayout rlAfterLogin, @NonNull TextView tvFlag,
      @NonNull CircleImageView userCenterCiv, @NonNull LinearLayout userCenterCollection,
      @NonNull TextView userCenterCollectionNum, @NonNull LinearLayout userCenterFocus,
      @NonNull TextView userCenterFocusNum, @NonNull LinearLayout userCenterGoNext,
      @NonNull LinearLayout userCenterHistory, @NonNull TextView userCenterHistoryNum,
      @NonNull LinearLayout userCenterMessage, @NonNull TextView userCenterMessageNum) {
    this.rootView = rootView;
    this.esUserAdvancedCertification = esUserAdvancedCertification;
    this.esUserCenterFastRegisterTv = esUserCenterFastRegisterTv;
    this.esUserCenterLoginBtn = esUserCenterLoginBtn;
    this.esUserCenterRecyclerview = esUserCenterRecyclerview;
    this.esUserDetailInfoNickName = esUserDetailInfoNickName;
    this.ivHeaderBg = ivHeaderBg;
    this.llBeforeLogin = llBeforeLogin;
    this.llFunctionCenter = llFunctionCenter;
    this.llHeader = llHeader;
    this.rlAfterLogin = rlAfterLogin;
    this.tvFlag = tvFlag;
    this.userCenterCiv = userCenterCiv;
    this.userCenterCollection = userCenterCollection;
    this.userCenterCollectionNum = userCenterCollectionNum;
    this.userCenterFocus = userCenterFocus;
    this.userCenterFocusNum = userCenterFocusNum;
    this.userCenterGoNext = userCenterGoNext;
    this.userCenterHistory = userCenterHistory;
    this.userCenterHistoryNum = userCenterHistoryNum;
    this.userCenterMessage = userCenterMessage;
    this.userCenterMessageNum = userCenterMessageNum;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_* attributes have no parent to resolve
    // against and the view is left unattached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the inflater
    // returns the layout's own root instead of the parent; a given parent still supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.fragment_es_center, parent, false);
    // A true flag needs a non-null parent, since addView is then called on it directly. The view
    // is attached before bind runs, so if a lookup fails it is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the id lookups whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentEsCenterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, and the error path can name it.
    int id;
    // A failed lookup breaks out of this block and skips the return, so the code after the block
    // runs only when a view is missing. Lookups run in field order: if both tv_flag and
    // user_center_civ are absent, only tv_flag is reported, because its check comes first.
    missingId: {
      id = R.id.es_user_advanced_certification;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches.
      TextView esUserAdvancedCertification = ViewBindings.findChildViewById(rootView, id);
      if (esUserAdvancedCertification == null) {
        break missingId;
      }

      id = R.id.es_user_center_fast_register_tv;
      TextView esUserCenterFastRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (esUserCenterFastRegisterTv == null) {
        break missingId;
      }

      id = R.id.es_user_center_login_btn;
      TextView esUserCenterLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (esUserCenterLoginBtn == null) {
        break missingId;
      }

      id = R.id.es_user_center_recyclerview;
      // The same null check covers the RecyclerView; bind only finds it and sets neither an
      // adapter nor a layout manager.
      RecyclerView esUserCenterRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (esUserCenterRecyclerview == null) {
        break missingId;
      }

      id = R.id.es_user_detail_info_nick_name;
      TextView esUserDetailInfoNickName = ViewBindings.findChildViewById(rootView, id);
      if (esUserDetailInfoNickName == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.ll_before_login;
      RelativeLayout llBeforeLogin = ViewBindings.findChildViewById(rootView, id);
      if (llBeforeLogin == null) {
        break missingId;
      }

      id = R.id.ll_function_center;
      LinearLayout llFunctionCenter = ViewBindings.findChildViewById(rootView, id);
      if (llFunctionCenter == null) {
        break missingId;
      }

      id = R.id.ll_header;
      RelativeLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rl_after_login;
      RelativeLayout rlAfterLogin = ViewBindings.findChildViewById(rootView, id);
      if (rlAfterLogin == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.user_center_civ;
      CircleImageView userCenterCiv = ViewBindings.findChildViewById(rootView, id);
      if (userCenterCiv == null) {
        break missingId;
      }

      id = R.id.user_center_collection;
      LinearLayout userCenterCollection = ViewBindings.findChildViewById(rootView, id);
      if (userCenterCollection == null) {
        break missingId;
      }

      id = R.id.user_center_collection_num;
      TextView userCenterCollectionNum = ViewBindings.findChildViewById(rootView, id);
      if (userCenterCollectionNum == null) {
        break missingId;
      }

      id = R.id.user_center_focus;
      LinearLayout userCenterFocus = ViewBindings.findChildViewById(rootView, id);
      if (userCenterFocus == null) {
        break missingId;
      }

      id = R.id.user_center_focus_num;
      TextView userCenterFocusNum = ViewBindings.findChildViewById(rootView, id);
      if (userCenterFocusNum == null) {
        break missingId;
      }

      id = R.id.user_center_go_next;
      LinearLayout userCenterGoNext = ViewBindings.findChildViewById(rootView, id);
      if (userCenterGoNext == null) {
        break missingId;
      }

      id = R.id.user_center_history;
      LinearLayout userCenterHistory = ViewBindings.findChildViewById(rootView, id);
      if (userCenterHistory == null) {
        break missingId;
      }

      id = R.id.user_center_history_num;
      TextView userCenterHistoryNum = ViewBindings.findChildViewById(rootView, id);
      if (userCenterHistoryNum == null) {
        break missingId;
      }

      id = R.id.user_center_message;
      LinearLayout userCenterMessage = ViewBindings.findChildViewById(rootView, id);
      if (userCenterMessage == null) {
        break missingId;
      }

      id = R.id.user_center_message_num;
      TextView userCenterMessageNum = ViewBindings.findChildViewById(rootView, id);
      if (userCenterMessageNum == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view; the cast to NestedScrollView is
      // the only type check on the root itself.
      return new FragmentEsCenterBinding((NestedScrollView) rootView, esUserAdvancedCertification,
          esUserCenterFastRegisterTv, esUserCenterLoginBtn, esUserCenterRecyclerview,
          esUserDetailInfoNickName, ivHeaderBg, llBeforeLogin, llFunctionCenter, llHeader,
          rlAfterLogin, tvFlag, userCenterCiv, userCenterCollection, userCenterCollectionNum,
          userCenterFocus, userCenterFocusNum, userCenterGoNext, userCenterHistory,
          userCenterHistoryNum, userCenterMessage, userCenterMessageNum);
    }
    // Turns the numeric id into package:type/entry form for the message, e.g.
    // "com.cymero.cloudjw:id/tv_flag" when tv_flag is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the method throws here instead of returning null, callers of inflate or bind never
    // get a null binding; a layout that lacks any of these ids fails at this point at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
