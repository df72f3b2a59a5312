/*
 * Supplies the drawables for the img tags of HTML text in a TextView. An empty placeholder is
 * returned at once while Glide fetches the bitmap in the background. When the bitmap arrives, the
 * placeholder switches to it, scaled down to the text width, and the text is set again so it is
 * laid out anew.
 */
package com.zenbevia.work.checklist.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of HTML text shown in a TextView. Each image starts empty and, once loaded,
 * is scaled to the view's width at most and the text is laid out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        LevelListDrawable drawable = new LevelListDrawable();
        // With zero bounds the placeholder takes no room until the image arrives.
        drawable.setBounds(0, 0, 0, 0);
        Glide.with(textView.getContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int max = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (max > 0 && width > max) {
                    // Keeps the aspect ratio: a 1200 by 800 bitmap in 600 pixels of text width
                    // becomes 600 by 400. When the view is not measured yet, max is not positive
                    // and the bitmap keeps its own size.
                    height = height * max / width;
                    width = max;
                }
                drawable.addLevel(1, 1, new BitmapDrawable(textView.getResources(), bitmap));
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }
}
