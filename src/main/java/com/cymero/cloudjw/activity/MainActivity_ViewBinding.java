/*
 * Connects MainActivity's view fields to views in its layout, and clears them again on unbind.
 * Construction looks up each view by id under the given root and assigns it to the matching field.
 * unbind nulls the same fields and can run only once.
 */
package com.cymero.cloudjw.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.view.widget.CustomViewPager;

/**
 * Binds MainActivity's @BindView fields; ButterKnife.bind finds it by name.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root, the activity's decor view is searched, which covers the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup uses a required-view helper, so a missing id or wrong view type fails here
    // naming the field, rather than surfacing later as a null field.
    target.mHomeViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'mHomeViewPager'", CustomViewPager.class);
    target.mTabHomeLayout = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'mTabHomeLayout'", RecyclerView.class);
    target.mainLine = Utils.findRequiredView(source, R.id.main_line, "field 'mainLine'");
    target.mAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_advertising, "field 'mAdvertising'", ImageView.class);
    target.mJumpText = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'mJumpText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeViewPager = null;
    target.mTabHomeLayout = null;
    target.mainLine = null;
    target.mAdvertising = null;
    target.mJumpText = null;
  }
}
