/*
 * Gives typed access to the views of the gallery layout. Both inflate() overloads build the layout
 * without letting the inflater attach it, then pass the root to bind(), which looks up each
 * required child by ID in a fixed order. bind() returns a binding only when all sixteen children
 * are found; otherwise the first missing one raises an exception. As a result, every public field
 * of a constructed binding is non-null. getRoot() hands back the root as a RelativeLayout.
 */
package com.cymero.cloudjw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.view.widget.HackyViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityGalleryBinding implements ViewBinding {
  /**
   * The inflated or bound root itself, returned by getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView civHeader;

  @NonNull
  public final ScrollView galleryFooter;

  @NonNull
  public final RelativeLayout galleryHeader;

  /**
   * Held as a plain View, so callers must cast it to use anything more specific.
   */
  @NonNull
  public final View homeTitleView;

  @NonNull
  public final ImageView ivIsFocusonIcon;

  @NonNull
  public final LinearLayout llAttenttionFocusOn;

  @NonNull
  public final LinearLayout llContentLayout;

  @NonNull
  public final LinearLayout llWebBottomView;

  @NonNull
  public final TextView tvAttentionFans;

  @NonNull
  public final TextView tvAttentionName;

  @NonNull
  public final TextView tvCurrentPage;

  @NonNull
  public final TextView tvGalleryContent;

  @NonNull
  public final TextView tvGalleryTitle;

  @NonNull
  public final TextView tvIsFocuson;

  @NonNull
  public final TextView tvTotalPage;

  @NonNull
  public final HackyViewPager vpGrallery;

  /**
   * Private: instances come only from bind(), after every lookup has succeeded.
   */
  private ActivityGalleryBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView civHeader,
      @NonNull ScrollView galleryFooter, @NonNull RelativeLayout galleryHeader,
      @NonNull View homeTitleView, @NonNull ImageView ivIsFocusonIcon,
      @NonNull LinearLayout llAttenttionFocusOn, @NonNull LinearLayout llContentLayout,
      @NonNull LinearLayout llWebBottomView, @NonNull TextView tvAttentionFans,
      @NonNull TextView tvAttentionName, @NonNull TextView tvCurrentPage,
      @NonNull TextView tvGalleryContent, @NonNull TextView tvGalleryTitle,
      @NonNull TextView tvIsFocuson, @NonNull TextView tvTotalPage,
      @NonNull HackyViewPager vpGrallery) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.galleryFooter = galleryFooter;
    this.galleryHeader = galleryHeader;
    this.homeTitleView = homeTitleView;
    this.ivIsFocusonIcon = ivIsFocusonIcon;
    this.llAttenttionFocusOn = llAttenttionFocusOn;
    this.llContentLayout = llContentLayout;
    this.llWebBottomView = llWebBottomView;
    this.tvAttentionFans = tvAttentionFans;
    this.tvAttentionName = tvAttentionName;
    this.tvCurrentPage = tvCurrentPage;
    this.tvGalleryContent = tvGalleryContent;
    this.tvGalleryTitle = tvGalleryTitle;
    this.tvIsFocuson = tvIsFocuson;
    this.tvTotalPage = tvTotalPage;
    this.vpGrallery = vpGrallery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the parent only supplies layout parameters.
    // Attaching is done by addView below, so root is the inflated layout itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block. Reaching its end means all children were found.
    missingId: {
      id = R.id.civ_header;
      // Lookups run in this order, so when several views are missing the error names the first.
      // For example, with both tv_total_page and vp_grallery absent, it names tv_total_page.
      CircleImageView civHeader = ViewBindings.findChildViewById(rootView, id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.gallery_footer;
      ScrollView galleryFooter = ViewBindings.findChildViewById(rootView, id);
      if (galleryFooter == null) {
        break missingId;
      }

      id = R.id.gallery_header;
      RelativeLayout galleryHeader = ViewBindings.findChildViewById(rootView, id);
      if (galleryHeader == null) {
        break missingId;
      }

      id = R.id.home_title_view;
      View homeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleView == null) {
        break missingId;
      }

      id = R.id.iv_is_focuson_icon;
      ImageView ivIsFocusonIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIsFocusonIcon == null) {
        break missingId;
      }

      id = R.id.ll_attenttion_focus_on;
      LinearLayout llAttenttionFocusOn = ViewBindings.findChildViewById(rootView, id);
      if (llAttenttionFocusOn == null) {
        break missingId;
      }

      id = R.id.ll_content_layout;
      LinearLayout llContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (llContentLayout == null) {
        break missingId;
      }

      id = R.id.ll_web_bottom_view;
      LinearLayout llWebBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llWebBottomView == null) {
        break missingId;
      }

      id = R.id.tv_attention_fans;
      TextView tvAttentionFans = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionFans == null) {
        break missingId;
      }

      id = R.id.tv_attention_name;
      TextView tvAttentionName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionName == null) {
        break missingId;
      }

      id = R.id.tv_current_page;
      TextView tvCurrentPage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPage == null) {
        break missingId;
      }

      id = R.id.tv_gallery_content;
      TextView tvGalleryContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryContent == null) {
        break missingId;
      }

      id = R.id.tv_gallery_title;
      TextView tvGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGalleryTitle == null) {
        break missingId;
      }

      id = R.id.tv_is_focuson;
      TextView tvIsFocuson = ViewBindings.findChildViewById(rootView, id);
      if (tvIsFocuson == null) {
        break missingId;
      }

      id = R.id.tv_total_page;
      TextView tvTotalPage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPage == null) {
        break missingId;
      }

      id = R.id.vp_grallery;
      HackyViewPager vpGrallery = ViewBindings.findChildViewById(rootView, id);
      if (vpGrallery == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails here with
      // ClassCastException.
      return new ActivityGalleryBinding((RelativeLayout) rootView, civHeader, galleryFooter,
          galleryHeader, homeTitleView, ivIsFocusonIcon, llAttenttionFocusOn, llContentLayout,
          llWebBottomView, tvAttentionFans, tvAttentionName, tvCurrentPage, tvGalleryContent,
          tvGalleryTitle, tvIsFocuson, tvTotalPage, vpGrallery);
    }
    // A missing child is turned into an exception carrying the full resource name, for example
    // "com.cymero.cloudjw:id/vp_grallery", instead of returning a partly null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
