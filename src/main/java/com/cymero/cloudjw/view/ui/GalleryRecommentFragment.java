/*
 * Last page of a gallery: it requests related content for the contentId argument, lists the
 * titles, and opens a tapped item through StaticMethod.dealPageJump, which chooses the gallery,
 * video or web page.
 */
package com.cymero.cloudjw.view.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.utils.http.HttpUtils;

import java.util.List;

/** 图集最后一页：相关推荐，点击打开 */
public class GalleryRecommentFragment extends Fragment {

    public static GalleryRecommentFragment newInstance(String contentId) {
        GalleryRecommentFragment fragment = new GalleryRecommentFragment();
        Bundle args = new Bundle();
        args.putString("contentId", contentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_recomment, container, false);
        ListView listView = view.findViewById(R.id.lv_recommend);
        // Asking for JSONObject makes HttpUtils parse the whole body after its code check, so
        // "data" is read from the result here.
        HttpUtils.get("api/detail/recommend", HttpUtils.params("contentId", requireArguments().getString("contentId")),
                JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The callback runs on the main thread and may arrive after the fragment
                        // is detached; returning early avoids requireContext throwing.
                        if (!isAdded()) {
                            return;
                        }
                        List<ListBean> list = result.getJSONArray("data").toJavaList(ListBean.class);
                        // Titles are added in list order, so a row's position is also its index in
                        // list.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
                        for (ListBean bean : list) {
                            adapter.add(bean.getTitle());
                        }
                        listView.setAdapter(adapter);
                        // The click reuses the same list, so the tapped title and the opened item
                        // always match.
                        listView.setOnItemClickListener((parent, v, position, id) -> StaticMethod.dealPageJump(requireActivity(), list.get(position)));
                    }

                    // On failure the list stays empty and no message is shown.
                    @Override
                    public void onFail(String msg) {
                    }
                });
        return view;
    }
}
