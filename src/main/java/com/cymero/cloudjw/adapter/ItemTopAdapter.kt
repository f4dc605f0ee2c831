/*
 * Fills each row with a ListBean title and a tinted dot beside it. In marquee mode the text view
 * is selected and at most two rows are shown.
 */
package com.cymero.cloudjw.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cymero.cloudjw.R
import com.cymero.cloudjw.model.ListBean

/**
 * dotColor is a string for Color.parseColor, such as "#FF5500". Null or empty falls back to the
 * resource color.
 */
class ItemTopAdapter(
    layoutResId: Int, data: List<ListBean>,
    private val dotColor: String?, private val isMarquee: Boolean = true
) :
    BaseQuickAdapter<ListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: ListBean) {
        val mTextView = holder.getView<TextView>(R.id.tv_marquee)
        val mTextDot = holder.getView<ImageView>(R.id.iv_dot)
        // The cast requires iv_dot's background to be a GradientDrawable; any other drawable
        // throws ClassCastException.
        val gradientDrawable = mTextDot.background as GradientDrawable
        if (!dotColor.isNullOrEmpty()) {
            gradientDrawable.setColor(Color.parseColor(dotColor))
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(mContext, R.color.multiple_image_select_primaryDark))
        }
        // 该包名的应用使用 15sp 字号
        if(mContext.packageName == "com.cj.yun.es_hf"){
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f)
        }
        mTextView.text = item.title
        // A TextView that uses marquee ellipsizing scrolls only while selected, so isMarquee
        // switches scrolling per row.
        mTextView.isSelected = isMarquee
    }

    override fun getItemCount(): Int {
        // 跑马灯模式下只显示前两项
        return if (isMarquee && mData.size >= 2) {
            2
        } else super.getItemCount()
    }
}
