/*
 * Shows a titled pick list that accepts any item type. Each row's label and checked state are read
 * by reflection through public no-argument methods named getName and isChecked. An item without
 * getName is shown by its toString. The check mark appears only in multi-select mode, and only for
 * items whose isChecked returns true.
 */
package com.zenbevia.acaide.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.base.BaseLeftListDialog;
import com.zenbevia.gk.R;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A titled picker over a list of base-data items (anything with getName(), and isChecked() for
 * multi-select).
 */
public class BaseDataListDialog<T> extends BaseLeftListDialog<T> {

    private final String title;

    public BaseDataListDialog(Context context, String title, List<T> list, ListDialogInter listDialogInter) {
        super(context, list, listDialogInter);
        this.title = title;
        // If the base constructor calls intUi, the title field is still null at that point, so
        // setting the text again after the assignment makes sure it appears.
        titleTv.setText(title);
    }

    @Override
    protected void intUi() {
        titleTv.setText(title);
    }

    @Override
    protected View getAdapterView(int position, View convertView, LayoutInflater inflater, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getItemLayout(), parent, false);
        }
        TextView txt = convertView.findViewById(R.id.txt);
        ImageView check = convertView.findViewById(R.id.check_img);
        Object item = list.get(position);
        // getClass().getMethod finds only public methods, inherited ones included. A private or
        // differently named getter leaves name null, and the row then shows String.valueOf(item).
        Object name = call(item, "getName");
        txt.setText(name == null ? String.valueOf(item) : name.toString());
        Object checked = call(item, "isChecked");
        // Anything other than a Boolean true hides the mark, including a missing method or a null
        // result.
        check.setVisibility(isMuti() && Boolean.TRUE.equals(checked) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Any failure to find or invoke the method gives null. An exception thrown by the getter
     * itself is also caught here.
     */
    private static Object call(Object item, String method) {
        try {
            Method m = item.getClass().getMethod(method);
            return m.invoke(item);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_base_data_list;
    }
}
