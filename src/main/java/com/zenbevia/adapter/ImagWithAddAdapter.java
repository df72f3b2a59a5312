/*
 * Shows a grid of picked media (images, videos and audio) followed by an optional add tile, and
 * reports taps back through AdapterInter. getCount works out how many cells exist from the list
 * size, maxSize and enable. setView then treats the position equal to the list size as the add
 * tile and every lower position as a media cell, choosing a display path, a duration label and a
 * delete button for it. The adapter never changes the list itself, so the host handles onDelet and
 * onAddPhoto and refreshes the adapter; setEnable already triggers that refresh.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.ListUtils;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.PlayVo;
import com.luck.picture.lib.tools.DateUtils;
import com.luck.picture.lib.tools.StringUtils;

import java.util.List;

public class ImagWithAddAdapter extends DYSimpleAdapter<LocalMedia> {
    /**
     * Upper bound on the cells shown; 0 turns the cap off. The value 6 also switches setView to a
     * 48dp tile height and the other add icon.
     */
    int maxSize = 8;
    //为true时可以进行添加图片操作。false时无法进行操作。
    boolean enable = true;
    /**
     * Must be non-null by the time any cell is clicked, since every click listener calls it
     * directly.
     */
    AdapterInter adapterInter;
    boolean isImage =false;

    public ImagWithAddAdapter(Context context, List<LocalMedia> mDatas, AdapterInter adapterInter) {
        super(context, mDatas);
        this.adapterInter = adapterInter;
    }

    public ImagWithAddAdapter(Context context, List<LocalMedia> mDatas, AdapterInter adapterInter,boolean isImage) {
        super(context, mDatas);
        this.context = context;
        this.adapterInter = adapterInter;
        this.isImage = isImage;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 设置是否可以进行添加操作
     *
     * @param enable
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        // Refreshes so getCount adds or drops the add tile and setView hides or wires the delete
        // buttons again.
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_image_grid_uploaded_item;
    }

    @Override
    public int getCount() {
        // An empty or null list gives just the add tile when enabled, or no cells at all when
        // disabled.
        if (ListUtils.isEmpty(list)) {
            if (enable == true) {
                return 1;
            } else {
                return 0;
            }
        }
        //最大值为0时不限制数量
        if (maxSize != 0) {
            // At the cap the add tile disappears and items past maxSize are not shown: with
            // maxSize 8 and 10 items the count is 8, so no position equals the list size.
            if (list.size() >= maxSize)
                return maxSize;
        }
        // Below the cap one extra cell is the add tile, e.g. 3 items with enable on give 4 cells:
        // positions 0-2 are media and 3 is the add tile.
        if (enable == true)
            return list.size() + 1;
        return list.size();
    }

    @Override
    protected View setView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing from a
        // previously bound cell carries over.
        convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) com.zenbevia.base.BaseViewHolder.get(convertView, R.id.imageView);
        holder.delete_iv = (ImageView) com.zenbevia.base.BaseViewHolder.get(convertView, R.id.delete_iv);
        holder.tv_duration = (TextView) com.zenbevia.base.BaseViewHolder.get(convertView, R.id.tv_duration);
        convertView.setTag(holder);
        // cont is the position of the add tile; a null list gives 0, matching the single cell
        // getCount returns.
        int cont = ListUtils.isEmpty(list) ? 0 : list.size();
        holder.delete_iv.setVisibility(position == cont ? View.GONE : View.VISIBLE);
        // maxSize 6 selects a compact 48dp tile; every other maxSize uses 73dp.
        if(maxSize == 6){
            RelativeLayout.LayoutParams linearParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.dip2px(context,48));
            holder.imageView.setLayoutParams(linearParams);
        }else {
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AbViewUtil.dip2px(context, 73));
            holder.imageView.setLayoutParams(linearParams);
        }
        if (position == cont) {
            // The add tile passes its own position, which equals the current list size.
            holder.imageView.setOnClickListener(v -> adapterInter.onAddPhoto(position));
            //最大数量为6时使用另一种添加图标
            holder.imageView.setImageResource(maxSize==6?R.drawable.imgview_add:R.drawable.img_add);
            holder.delete_iv.setOnClickListener(null);
        } else if (position < cont) {
            LocalMedia localMedia = list.get(position);
            // Preview receives the whole list so the host can page from the tapped index.
            holder.imageView.setOnClickListener(v -> adapterInter.onPerView(list, position));
            String path = null;
            int mediaType = AbStrUtil.getNotNullInt(localMedia.getMediaType());
            // Path priority: editor output first, then the crop path when not compressed, then the
            // compressed path whenever compressed, otherwise a source path chosen by media type.
            if (localMedia.isEditor()) {
                path = localMedia.getEditorPath();
            } else {
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    path = localMedia.getCutPath();
                } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                    path = localMedia.getCompressPath();
                } else {
                    // Type 3 prefers the first play entry's URL and falls back to the local path
                    // when the play list is empty.
                    if(mediaType==3){
                        if(!ListUtils.isEmpty(localMedia.getPlayList()))
                        {
                            path=((PlayVo) localMedia.getPlayList().get(0)).getPlayURL();
                        }else{
                            path = localMedia.getPath();
                        }

                    }else{
                        //其他情况按媒体id拼接地址，未上传完成的需加下载前缀
                        StringBuffer stringBuffer = new StringBuffer();
                        // A state of 1 yields the bare media id; any other state gets
                        // WebUrl.PIC_DOWNLOAD_URL in front of it.
                        int notNullInt = com.zenbevia.utils.AbStrUtil.getNotNullInt(localMedia.getState());
                        if(notNullInt != 1) stringBuffer.append(WebUrl.PIC_DOWNLOAD_URL);
                        path=stringBuffer .append(localMedia.getMediaId()).toString();
                    }
                }
            }
            // The duration label is visible only for types 3 and 4.
            holder.tv_duration.setVisibility(mediaType == 4||mediaType == 3 ? View.VISIBLE : View.GONE);
            long duration=localMedia.getDuration();
            // A positive duration on the first play entry replaces the media's own: 12.6 rounds to
            // 13 and becomes 13000 before DateUtils.timeParse formats it.
            if(!ListUtils.isEmpty(localMedia.getPlayList())){
                if(((PlayVo) localMedia.getPlayList().get(0)).getDuration()>0){
                    duration= Math.round(((PlayVo) localMedia.getPlayList().get(0)).getDuration()) *1000L;
                }
            }
            holder.tv_duration.setText(DateUtils.timeParse(duration));
            // Type 4 always shows the audio icon and never loads the path.
            if (mediaType == 4) {
                holder.imageView.setImageResource(R.drawable.picture_icon_audio);
            } else {
                if (!AbStrUtil.isEmpty(path)) {
                    RequestOptions options = AbViewUtil.getOptions(R.drawable.image_loading);
                    //网络视频地址按Uri加载
                    Object model = path;
                    // Glide gets the image_loading placeholder from getOptions either way.
                    if(AbStrUtil.getNotNullInt(localMedia.getMediaType())==3&&path.contains("http"))
                        model=Uri .parse(path);
                    Glide.with(context).load(model).apply(options).into(holder.imageView);

                } else {
                    // An empty path falls back to an add-style icon, chosen here by whether
                    // maxSize is 8.
                    holder.imageView.setImageResource(maxSize==8?R.drawable.img_add:R.drawable.imgview_add);
                }
            }
            // The label's leading drawable follows the type: audio for 4, video for everything
            // else.
            if(mediaType == 4)
            {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_icon_audio);
                StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
            }else{
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_icon_video);
                StringUtils.modifyTextViewDrawable(holder.tv_duration, drawable, 0);
            }

            // When disabled, the delete button is hidden for media cells too, overriding the
            // visibility set near the top.
            if (enable)
                holder.delete_iv.setOnClickListener(v -> {
                    adapterInter.onDelet(position);
                });
            else {
                holder.delete_iv.setVisibility(View.GONE);
            }
        } else {
            holder.tv_duration.setVisibility(View.GONE);
            //显示+号
            holder.imageView.setImageResource(R.drawable.img_add);
        }
        // Runs for every cell, so each delete button ends up with a listener for this position;
        // only its visibility decides whether it can be tapped.
        holder.delete_iv.setOnClickListener(v -> adapterInter.onDelet(position));
        return convertView;
    }

    /**
     * Callbacks the host implements; the index each one receives is the adapter position, which
     * for media cells equals the list index.
     */
    public interface AdapterInter {
        /**
         * 查看已经选择的图片
         *
         * @param media
         * @param position
         */
        void onPerView(List<LocalMedia> media, int position);

        /**
         * 删除已经选择的图片
         *
         * @param index
         */
        void onDelet(int index);

        /**
         * 添加图片
         *
         * @param index
         */
        void onAddPhoto(int index);
    }

    /**
     * Attached as the row tag, but setView never reads it back because it inflates a fresh row
     * every time.
     */
    class ViewHolder {
        ImageView imageView, delete_iv;
        TextView tv_duration;
    }

}
