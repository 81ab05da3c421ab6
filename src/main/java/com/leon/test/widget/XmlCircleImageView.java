/*
 * Lets the circle image view be inflated from layout XML, where the super constructor takes a
 * background color instead of attributes.
 */
package com.leon.test.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.material.CircleImageView;

// SmartRefresh 的 CircleImageView 只有代码构造方法，布局里用这个子类（id 从布局属性取）
public class XmlCircleImageView extends CircleImageView {

    public XmlCircleImageView(Context context, AttributeSet attrs) {
        super(context, Color.TRANSPARENT);
        // The id is read by hand from the android namespace because attrs never reach super;
        // without this line the view keeps NO_ID.
        setId(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", NO_ID));
        setScaleType(ScaleType.CENTER_CROP);
    }
}
