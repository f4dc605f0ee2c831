/*
 * Gives typed access to the views of activity_face_collect. The inflate overloads inflate the
 * layout, optionally add it to a parent, and pass the root to bind. bind looks up seven required
 * children in turn and builds the binding only if all are found. The first missing id stops the
 * lookup and is reported by resource name in a NullPointerException.
 */
package com.cymero.cloudjw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cymero.cloudjw.R;

/**
 * Binding for R.layout.activity_face_collect.
 */
public final class ActivityFaceCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so layout_back may be any view class in the layout.
   */
  @NonNull
  public final View layoutBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ImageView ivFaceCommitStatus;

  @NonNull
  public final LinearLayout llCommitSelect;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvCommitPhoto;

  private ActivityFaceCollectBinding(@NonNull LinearLayout rootView, @NonNull View layoutBack,
      @NonNull TextView tvTitle, @NonNull TextView tvTip, @NonNull ImageView ivFaceCommitStatus,
      @NonNull LinearLayout llCommitSelect, @NonNull TextView tvCommit,
      @NonNull TextView tvCommitPhoto) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.tvTitle = tvTitle;
    this.tvTip = tvTip;
    this.ivFaceCommitStatus = ivFaceCommitStatus;
    this.llCommitSelect = llCommitSelect;
    this.tvCommit = tvCommit;
    this.tvCommitPhoto = tvCommitPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added by hand afterwards so that bind
    // always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_face_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceCollectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id at the first view not found; for
    // example, a layout lacking tv_tip reports that name, and the later views are never checked.
    missingId: {
      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.iv_face_commit_status;
      ImageView ivFaceCommitStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceCommitStatus == null) {
        break missingId;
      }

      id = R.id.ll_commit_select;
      LinearLayout llCommitSelect = ViewBindings.findChildViewById(rootView, id);
      if (llCommitSelect == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_commit_photo;
      TextView tvCommitPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvCommitPhoto == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the root is cast to LinearLayout, so the layout's
      // top element must be one.
      return new ActivityFaceCollectBinding((LinearLayout) rootView, layoutBack, tvTitle, tvTip,
          ivFaceCommitStatus, llCommitSelect, tvCommit, tvCommitPhoto);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
