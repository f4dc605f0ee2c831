/*
 * Posts the text typed into the form to the tip-off endpoint, together with the menu id from the
 * arguments and the stored token. On success the field is cleared and a success toast shows. On
 * failure the returned message is shown.
 */
package com.cymero.cloudjw.view.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.base.BaseFragment;
import com.cymero.cloudjw.utils.constants.ShareConstantsValue;
import com.cymero.cloudjw.utils.http.HttpUtils;

import es.dmoral.toasty.Toasty;

/** A tip-off form; the server stores what is sent, with the user when logged in. */
public class TipOffFragment extends BaseFragment {

    public static TipOffFragment newInstance(String menuId) {
        TipOffFragment fragment = new TipOffFragment();
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutViewId() {
        return R.layout.fragment_tip_off;
    }

    @Override
    public void initView(View rootView) {
        EditText content = rootView.findViewById(R.id.et_tip_off_content);
        // The text, menu id and token are read at each tap rather than at setup, so each commit
        // sends what the field holds at that moment; empty text is sent unchanged.
        rootView.findViewById(R.id.tv_tip_off_commit).setOnClickListener(v -> HttpUtils.post("api/news/tipoff",
                HttpUtils.params("content", content.getText().toString(), "menuId", requireArguments().getString("menuId"),
                        "token", ShareConstantsValue.getInstance().getToken()), String.class, new HttpUtils.CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        content.setText("");
                        Toasty.normal(v.getContext(), "报料成功").show();
                    }

                    @Override
                    public void onFail(String msg) {
                        Toasty.normal(v.getContext(), msg).show();
                    }
                }));
    }
}
