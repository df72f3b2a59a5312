/*
 * Shows phone contacts in a RecyclerView, one row per AZItemEntity, with the contact's name, phone
 * and a check icon that follows the contact's select flag. It also acts as the title provider for
 * AZTitleDecoration by returning each row's sort letter. It can find the first row of a given
 * letter, so an index can jump to it. Row clicks go, with their current adapter position, to the
 * listener set through setOnItemClickLitener. The adapter never changes the select flag itself, so
 * the listener has to update the data and refresh the list.
 */
package com.zenbevia.acaide.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.MyContactsVo;
import com.zenbevia.work.checklist.azlist.AZItemEntity;
import com.zenbevia.work.checklist.azlist.AZTitleDecoration;

import java.util.List;

/**
 * 按首字母分组的通讯录联系人，点击切换选中
 */
public class ContactItemAdapter extends RecyclerView.Adapter<ContactItemAdapter.ItemHolder> implements AZTitleDecoration.TitleProvider {

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * The list is replaced whole by setDataList. It may be null, and getItemCount reports that as
     * zero rows.
     */
    private List<AZItemEntity<MyContactsVo>> dataList;
    private OnItemClickLitener onItemClickLitener;

    public ContactItemAdapter(List<AZItemEntity<MyContactsVo>> dataList) {
        this.dataList = dataList;
    }

    /**
     * The list is kept by reference and every row is redrawn. Later edits to the same list need
     * another notify call before they show.
     */
    public void setDataList(List<AZItemEntity<MyContactsVo>> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * 该字母第一次出现的位置，没有时为 -1
     */
    public int getSortLettersFirstPosition(String letter) {
        // This scans in list order, so it finds the true first row only if the list is already
        // sorted by letter, as LettersContact orders it. For example, letters A, A, B give 2 for
        // "B".
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getSortLetters().equals(letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * This implements the TitleProvider hook, giving the decoration the group letter of the row at
     * this position.
     */
    @Override
    public String getSortLetters(int position) {
        return dataList.get(position).getSortLetters();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        MyContactsVo vo = dataList.get(position).getValue();
        holder.tvName.setText(vo.getName());
        holder.tvPhone.setText(vo.getPhone());
        // The icon is chosen from the stored select flag, so a toggled contact shows its new state
        // only after its row is bound again.
        holder.ivCheck.setImageResource(vo.isSelect() ? R.drawable.contact_check_sel : R.drawable.contact_check_nol);
        // The position is read with getAdapterPosition when the click happens, not captured at
        // bind time, so the index is still right after rows move. It can be
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickLitener != null) {
                onItemClickLitener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone;
        ImageView ivCheck;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
