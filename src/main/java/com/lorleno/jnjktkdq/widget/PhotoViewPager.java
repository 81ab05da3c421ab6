/*
 * A NestedViewPager whose touch interception swallows IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the superclass.
 */
package com.lorleno.jnjktkdq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.widget.layout.NestedViewPager;

public final class PhotoViewPager extends NestedViewPager {

    public PhotoViewPager(@NonNull Context context) {
        super(context);
    }

    public PhotoViewPager(@NonNull Context context, @Nullable AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // Answering false leaves the event to the child views instead of letting the exception
            // escape the touch dispatch.
            return false;
        }
    }
}
