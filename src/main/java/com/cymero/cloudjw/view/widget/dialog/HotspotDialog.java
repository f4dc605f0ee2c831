/*
 * Lists the items of a home card in a dialog. Tapping an item closes the dialog and opens that
 * item through the shared page-jump helper; the close button only dismisses the dialog.
 */
package com.cymero.cloudjw.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cymero.cloudjw.R;
import com.cymero.cloudjw.adapter.ItemTopAdapter;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.model.bean.HomeCardBean;
import com.cymero.cloudjw.utils.constants.StaticMethod;

import java.util.List;

/**
 * Today's hot cards; tapping one opens it.
 */
public class HotspotDialog extends Dialog {

    public HotspotDialog(Context context, HomeCardBean cardBean) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_hotspot);
        // The card must carry data with a list. The list is read once and shared with the adapter.
        List<ListBean> list = cardBean.getData().getList();
        RecyclerView recyclerView = findViewById(R.id.rv_hotspot);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ItemTopAdapter adapter = new ItemTopAdapter(R.layout.item_hot_top, list, null, false);
        adapter.setOnItemClickListener((a, view, position) -> {
            dismiss();
            // The position indexes the same list that the adapter shows, so the tapped row and the
            // opened item match. The dialog is dismissed before the jump starts.
            StaticMethod.dealPageJump(context, list.get(position));
        });
        recyclerView.setAdapter(adapter);
        findViewById(R.id.bt_hotspot_close).setOnClickListener(v -> dismiss());
    }
}
