/*
 * Shows one page of a full-size image browser. Each factory stores either a picture address or a
 * drawable resource id in the arguments, and onCreateView reads them back to fill the image view.
 * When both are present, the address is used. Addresses that are not already absolute get
 * WebUrl.FULL_PIC put in front and are loaded through Glide.
 */
package com.zenbevia.resource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;

/**
 * 大图浏览的一页：网络图片（完整地址，或文件 id 拼在 WebUrl.FULL_PIC 之后）或本地资源图片
 */
public class ImageDetailFragment extends Fragment {
    private static final String KEY_URL = "url";
    private static final String KEY_RES = "res";

    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, imageUrl);
        f.setArguments(args);
        return f;
    }

    public static ImageDetailFragment newInstance(int res) {
        ImageDetailFragment f = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_RES, res);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
        ImageView imageView = view.findViewById(R.id.image);
        Bundle args = getArguments();
        // Arguments may be absent if the fragment was created without a factory; then neither
        // branch runs and the image stays blank.
        String url = args == null ? null : args.getString(KEY_URL);
        if (url != null) {
            // Addresses starting with "http" (which includes "https"), "file" or "/" pass
            // unchanged, while a bare id "abc" becomes WebUrl.FULL_PIC + "abc".
            String full = url.startsWith("http") || url.startsWith("file") || url.startsWith("/") ? url : WebUrl.FULL_PIC + url;
            Glide.with(this).load(full).into(imageView);
        } else if (args != null && args.containsKey(KEY_RES)) {
            imageView.setImageResource(args.getInt(KEY_RES));
        }
        return view;
    }
}
