// Stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer): the PDF renderer is not available,
// so pages are laid out blank; this is its long-press callback (in the form the app uses, returning a value).
package com.lorleno.jnjktkdq.widget.pdfview.listener;

import android.view.MotionEvent;

public interface OnLongPressListener {

    int onLongPress(MotionEvent e);
}
