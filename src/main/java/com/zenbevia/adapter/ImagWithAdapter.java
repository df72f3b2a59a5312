/*
 * Builds every grid cell afresh from task_image_grid_uploaded_item, ignoring convertView. It loads
 * each picture with Glide, using a loading placeholder, and always hides the duration label. Image
 * taps hand the whole list and the tapped position to onPerView. The delete icon, shown only when
 * enable is true, hands the position to onDelet.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Grid of the files attached to an entry, without an add cell. Taps preview, and the delete
 * button, when enabled, removes the file through AdapterInter.
 */
public class ImagWithAdapter extends DYSimpleAdapter<LocalMedia> {
    /**
     * Receives preview and delete events. It is used without a null check, so it must be supplied.
     */
    AdapterInter adapterInter;
    /**
     * Fixed at construction and decides whether the delete icon is shown on every cell.
     */
    boolean enable;

    public ImagWithAdapter(Context context, List<LocalMedia> mDatas, AdapterInter adapterInter, boolean enable) {
        super(context, mDatas);
        this.adapterInter = adapterInter;
        this.enable = enable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_image_grid_uploaded_item;
    }

    @Override
    protected View setView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each bind inflates a new cell, and no state carries over
        // from a recycled one.
        convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        ImageView imageView = convertView.findViewById(R.id.imageView);
        ImageView deleteIv = convertView.findViewById(R.id.delete_iv);
        TextView tvDuration = convertView.findViewById(R.id.tv_duration);
        tvDuration.setVisibility(View.GONE);
        LocalMedia media = list.get(position);
        // Uploaded files (state other than "1") are named by their server id; local ones by path.
        String path = AbStrUtil.getNotNullInt(media.getState()) == 1 || AbStrUtil.getNotNullStr(media.getMediaId()).contains("/")
                ? media.getMediaId() : WebUrl.PIC_DOWNLOAD_URL + media.getMediaId();
        // For example, state 1 with mediaId /sdcard/a.jpg loads that path, and state 2 with
        // mediaId 88 loads PIC_DOWNLOAD_URL followed by 88. Any id containing a slash is used as
        // it stands, whatever its state.
        Glide.with(context).load(path).apply(AbViewUtil.getOptions(R.drawable.image_loading)).into(imageView);
        imageView.setOnClickListener(v -> adapterInter.onPerView(list, position));
        deleteIv.setVisibility(enable ? View.VISIBLE : View.GONE);
        // The listener is set even when the icon is hidden; a view that is GONE receives no taps.
        deleteIv.setOnClickListener(v -> adapterInter.onDelet(position));
        return convertView;
    }

    /**
     * onPerView gets the full list along with the position so that the preview can page through
     * the files.
     */
    public interface AdapterInter {
        void onPerView(List<LocalMedia> media, int position);

        void onDelet(int index);
    }
}
