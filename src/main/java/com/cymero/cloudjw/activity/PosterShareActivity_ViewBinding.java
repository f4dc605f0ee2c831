/*
 * Binds the view fields of PosterShareActivity to views found by id under a source view, and
 * routes taps on the back row, the save-locally button and the share button to the activity's
 * onViewClicked. The constructor must run before the activity reads any bound field. unbind
 * reverses it by nulling the activity's fields and detaching the three click listeners. It can
 * succeed only once, because a second call finds the target already cleared and throws.
 */
package com.cymero.cloudjw.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.view.widget.RatioImageView;

public class PosterShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; null is what marks the bindings as cleared.
   */
  private PosterShareActivity target;

  /**
   * Kept here, apart from the activity's own fields, so unbind can still remove the listener after
   * the activity's fields are nulled.
   */
  private View viewLlBack;

  private View viewBtSaveLocal;

  private View viewBtShare;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set, or the required lookups fail.
   */
  public PosterShareActivity_ViewBinding(PosterShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PosterShareActivity_ViewBinding(final PosterShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ivCommontTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_commont_title_back, "field 'ivCommontTitleBack'", ImageView.class);
    target.tvCommontTitleBack = Utils.findRequiredViewAsType(source, R.id.tv_commont_title_back, "field 'tvCommontTitleBack'", TextView.class);
    target.tvCommontTitleClose = Utils.findRequiredViewAsType(source, R.id.tv_commont_title_close, "field 'tvCommontTitleClose'", TextView.class);
    // Views that also get a click listener are looked up once, then cast and stored separately, so
    // the same instance is both bound and listened to.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // Rapid repeated taps are filtered by the debouncing listener before they reach onViewClicked.
    // The clicked view is passed along so one handler can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCommonTitleText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_text, "field 'tvCommonTitleText'", TextView.class);
    target.tvCommonTitleOther = Utils.findRequiredViewAsType(source, R.id.tv_common_title_other, "field 'tvCommonTitleOther'", TextView.class);
    target.tvCommonTitleMore = Utils.findRequiredViewAsType(source, R.id.tv_common_title_more, "field 'tvCommonTitleMore'", ImageView.class);
    target.rootTitle = Utils.findRequiredViewAsType(source, R.id.root_title, "field 'rootTitle'", RelativeLayout.class);
    target.posterShareLayout = Utils.findRequiredViewAsType(source, R.id.poster_share_layout, "field 'posterShareLayout'", LinearLayout.class);
    target.ivPosterLogo = Utils.findRequiredViewAsType(source, R.id.iv_poster_logo, "field 'ivPosterLogo'", ImageView.class);
    target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", RatioImageView.class);
    target.tvPosterTitle = Utils.findRequiredViewAsType(source, R.id.tv_poster_title, "field 'tvPosterTitle'", TextView.class);
    target.ivPosterCode = Utils.findRequiredViewAsType(source, R.id.iv_poster_code, "field 'ivPosterCode'", ImageView.class);
    target.llShareCardRoot = Utils.findRequiredViewAsType(source, R.id.ll_share_card_root, "field 'llShareCardRoot'", LinearLayout.class);
    target.clCard = Utils.findRequiredViewAsType(source, R.id.cl_card, "field 'clCard'", ConstraintLayout.class);
    target.cvPosterCard = Utils.findRequiredViewAsType(source, R.id.cv_poster_card, "field 'cvPosterCard'", CardView.class);
    view = Utils.findRequiredView(source, R.id.bt_save_local, "field 'btSaveLocal' and method 'onViewClicked'");
    target.btSaveLocal = Utils.castView(view, R.id.bt_save_local, "field 'btSaveLocal'", Button.class);
    viewBtSaveLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_share, "field 'btShare' and method 'onViewClicked'");
    target.btShare = Utils.castView(view, R.id.bt_share, "field 'btShare'", Button.class);
    viewBtShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // llShare is bound without a listener, like the other plain fields.
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are nulled, so any later call
    // hits the guard and throws.
    PosterShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommontTitleBack = null;
    target.tvCommontTitleBack = null;
    target.tvCommontTitleClose = null;
    target.llBack = null;
    target.tvCommonTitleText = null;
    target.tvCommonTitleOther = null;
    target.tvCommonTitleMore = null;
    target.rootTitle = null;
    target.posterShareLayout = null;
    target.ivPosterLogo = null;
    target.ivPoster = null;
    target.tvPosterTitle = null;
    target.ivPosterCode = null;
    target.llShareCardRoot = null;
    target.clCard = null;
    target.cvPosterCard = null;
    target.btSaveLocal = null;
    target.btShare = null;
    target.llShare = null;

    // Dropping the listeners stops these views from keeping the activity reachable through the
    // anonymous listener objects.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewBtSaveLocal.setOnClickListener(null);
    viewBtSaveLocal = null;
    viewBtShare.setOnClickListener(null);
    viewBtShare = null;
  }
}
