/*
 * Fetches the site list when the dialog is built and adds one tappable text row per site, in bold
 * for the row whose id equals the current site id. Choosing a row stores the id and name in the
 * private preferences file, updates the shared current site id, closes the dialog and then tells
 * the listener. A failed request only shows a toast and leaves the list empty.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cymero.cloudjw.R;
import com.cymero.cloudjw.utils.constants.Constants;
import com.cymero.cloudjw.utils.http.HttpUtils;

import es.dmoral.toasty.Toasty;

/**
 * Site list from the server; the chosen site is saved (file "site": site_id, site_name) before the
 * listener hears of it.
 */
public class SwitchIdDialog extends Dialog {
    private OnChangeSiteIdListener mListener;

    public SwitchIdDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_switch_id);
        LinearLayout sites = findViewById(R.id.ll_sites);
        // The request starts in the constructor, so rows may appear after the dialog is already
        // showing. Rows are appended in the order the response lists them.
        HttpUtils.get("api/main/sites", HttpUtils.params(), JSONObject.class, new HttpUtils.CallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray data = result.getJSONArray("data");
                for (int i = 0; i < data.size(); i++) {
                    String id = data.getJSONObject(i).getString("id");
                    String name = data.getJSONObject(i).getString("name");
                    TextView item = new TextView(context);
                    item.setText(name);
                    item.setTextSize(16);
                    item.setPadding(0, 24, 0, 24);
                    // Compared with the shared id at response time, so the bold row marks the site
                    // that was chosen before.
                    item.setTypeface(null, id.equals(Constants.SITE_ID) ? Typeface.BOLD : Typeface.NORMAL);
                    // Each iteration has its own id and name, so each row's click passes its own
                    // site.
                    item.setOnClickListener(v -> choose(id, name));
                    sites.addView(item);
                }
            }

            @Override
            public void onFail(String msg) {
                Toasty.normal(context, msg).show();
            }
        });
    }

    private void choose(String id, String name) {
        getContext().getSharedPreferences("site", Context.MODE_PRIVATE).edit()
                .putString("site_id", id).putString("site_name", name).commit();
        Constants.SITE_ID = id;
        dismiss();
        // Called without a null check, so the listener must be set before any row is tapped.
        mListener.onChangeSite(id, name);
    }

    public void setOnChangeSiteIdListener(OnChangeSiteIdListener listener) {
        mListener = listener;
    }

    public interface OnChangeSiteIdListener {
        void onChangeSite(String id, String siteName);
    }
}
