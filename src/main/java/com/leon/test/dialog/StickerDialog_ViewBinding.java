/*
 * Connects a StickerDialog's view fields to the views in its layout, and later clears them. The
 * one-argument constructor looks the views up under the dialog window's decor view. unbind drops
 * the references and works only once; a second call throws.
 */
package com.leon.test.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

public class StickerDialog_ViewBinding implements Unbinder {
    /**
     * Held until unbind sets it to null, which is how a repeated unbind is detected.
     */
    private StickerDialog target;

    public StickerDialog_ViewBinding(StickerDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public StickerDialog_ViewBinding(StickerDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with this id exists under source, and the
        // quoted string names the field in that error.
        target.recycler_view_left = Utils.findRequiredViewAsType(source, R.id.recycler_view_left, "field 'recycler_view_left'", RecyclerView.class);
        target.type_name_tv = Utils.findRequiredViewAsType(source, R.id.type_name_tv, "field 'type_name_tv'", TextView.class);
        target.recycler_view_right = Utils.findRequiredViewAsType(source, R.id.recycler_view_right, "field 'recycler_view_right'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StickerDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view_left = null;
        target.type_name_tv = null;
        target.recycler_view_right = null;
    }
}
