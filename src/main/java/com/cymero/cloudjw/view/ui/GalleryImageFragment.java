/*
 * One gallery page: the image URL from the arguments is loaded by Glide into a plain ImageView
 * built in code, scaled to fit and centred.
 */
package com.cymero.cloudjw.view.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/** 图集的一张图片 */
public class GalleryImageFragment extends Fragment {

    public static GalleryImageFragment newInstance(String imageUrl) {
        GalleryImageFragment fragment = new GalleryImageFragment();
        Bundle args = new Bundle();
        args.putString("url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide.with(this) ties the load to this fragment, so the request follows the fragment's
        // lifecycle.
        Glide.with(this).load(requireArguments().getString("url")).into(imageView);
        return imageView;
    }
}
