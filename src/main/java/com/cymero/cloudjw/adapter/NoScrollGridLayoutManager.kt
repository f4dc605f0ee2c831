/*
 * A GridLayoutManager that reads its span count once from the IntRef and refuses horizontal
 * scrolling.
 */
package com.cymero.cloudjw.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import kotlin.jvm.internal.Ref

class NoScrollGridLayoutManager(spanCount: Ref.IntRef, context: Context) :
    GridLayoutManager(context, spanCount.element) {

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
