/*
 * The same title bar as CommonTopView under a second class name; both constructors only pass their
 * arguments through and add nothing.
 */
package com.zenbevia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 督导流程页的标题栏(返回、标题、右侧按钮),与 CommonTopView 相同,
 * 新旧两个流程页共用同一个布局
 */
public class CommonTopView2 extends CommonTopView {

    public CommonTopView2(Context context) {
        super(context);
    }

    public CommonTopView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
