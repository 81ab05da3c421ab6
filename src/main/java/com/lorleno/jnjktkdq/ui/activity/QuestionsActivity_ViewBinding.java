/*
 * Binds QuestionsActivity's pdfView and titlebar fields to the views with ids pd_view and
 * titlebar, and clears both fields again in unbind. The lookups are required lookups, so the
 * binding must be created after the layout is inflated, or it throws for a missing view.
 */
package com.lorleno.jnjktkdq.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;
import com.lorleno.jnjktkdq.widget.pdfview.PDFView;
import com.lorleno.jnjktkdq.widget.titlbar.TitleBar;

public class QuestionsActivity_ViewBinding implements Unbinder {
    private QuestionsActivity target;

    public QuestionsActivity_ViewBinding(QuestionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionsActivity_ViewBinding(QuestionsActivity target, View source) {
        this.target = target;

        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pd_view, "field 'pdfView'", PDFView.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        QuestionsActivity target = this.target;
        // The first unbind nulls target, so a second call fails loudly here instead of silently
        // clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pdfView = null;
        target.titlebar = null;
    }
}
