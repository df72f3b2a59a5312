// Stand-in for Android-PickerView's options picker: a dialog with a cancel / submit bar over one list, or
// two lists where the second shows the children of the first list's choice. An item's text is its
// getPickerViewText() when it has one, else toString(). Submit reports the chosen positions.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers only one list or two linked lists, drawn as list views; the library draws wheels and also
 * has a three-list setPicker and setNPicker for unlinked columns.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private List<T> items1 = new ArrayList<>();
    private List<List<T>> items2;
    private int selected1;
    private int selected2;
    private Dialog dialog;
    private ListView list1;
    private ListView list2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.options = builder;
        this.selected1 = builder.option1;
        this.selected2 = builder.option2;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.items1 = options1Items == null ? new ArrayList<T>() : options1Items;
        this.items2 = options2Items;
        if (dialog != null) fill();
    }

    public void setSelectOptions(int option1) {
        this.selected1 = option1;
        this.selected2 = 0;
        if (dialog != null) fill();
    }

    public void setSelectOptions(int option1, int option2) {
        this.selected1 = option1;
        this.selected2 = option2;
        if (dialog != null) fill();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public void show() {
        if (dialog == null) create();
        fill();
        dialog.show();
    }

    private void create() {
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = options.context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(options.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(options.cancelText, options.cancelColor, density);
        TextView submit = button(options.submitText, options.submitColor, density);
        View gap = new View(options.context);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(options.context);
        line.setBackgroundColor(options.dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout lists = new LinearLayout(options.context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        list1 = newList();
        list2 = newList();
        lists.addView(list1, new LinearLayout.LayoutParams(0, (int) (220 * density), 1f));
        lists.addView(list2, new LinearLayout.LayoutParams(0, (int) (220 * density), 1f));
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        list1.setOnItemClickListener((parent, view, position, id) -> {
            selected1 = position;
            selected2 = 0;
            fill();
        });
        list2.setOnItemClickListener((parent, view, position, id) -> selected2 = position);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (options.listener != null) options.listener.onOptionsSelect(selected1, items2 == null ? 0 : selected2, 0, v);
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, int color, float density) {
        TextView b = new TextView(options.context);
        b.setText(text);
        b.setTextColor(color);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (14 * density);
        b.setPadding(pad, pad, pad, pad);
        return b;
    }

    private ListView newList() {
        ListView list = new ListView(options.context);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setDivider(new ColorDrawable(options.dividerColor));
        list.setDividerHeight(1);
        return list;
    }

    private void fill() {
        selected1 = items1.isEmpty() ? 0 : Math.max(0, Math.min(selected1, items1.size() - 1));
        list1.setAdapter(adapter(items1));
        if (!items1.isEmpty()) {
            list1.setItemChecked(selected1, true);
            list1.setSelection(selected1);
        }
        List<T> children = items2 == null || selected1 >= items2.size() ? null : items2.get(selected1);
        list2.setVisibility(items2 == null ? View.GONE : View.VISIBLE);
        List<T> second = children == null ? new ArrayList<T>() : children;
        selected2 = second.isEmpty() ? 0 : Math.max(0, Math.min(selected2, second.size() - 1));
        list2.setAdapter(adapter(second));
        if (!second.isEmpty()) {
            list2.setItemChecked(selected2, true);
            list2.setSelection(selected2);
        }
    }

    private ArrayAdapter<String> adapter(List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) texts.add(text(item));
        return new ArrayAdapter<String>(options.context, android.R.layout.simple_list_item_single_choice, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize);
                v.setTextColor(options.textColorCenter);
                v.setLineSpacing(0, options.lineSpacingMultiplier);
                v.setGravity(Gravity.CENTER_VERTICAL);
                return v;
            }
        };
    }

    /**
     * The library takes an item's text from IPickerViewData.getPickerViewText(). This stub looks
     * up any public no-argument getPickerViewText by reflection, so a class that has that method
     * but not the interface shows its text here, where the library would use toString().
     */
    static String text(Object item) {
        if (item == null) return "";
        try {
            Method m = item.getClass().getMethod("getPickerViewText");
            Object text = m.invoke(item);
            return text == null ? "" : text.toString();
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }
}
