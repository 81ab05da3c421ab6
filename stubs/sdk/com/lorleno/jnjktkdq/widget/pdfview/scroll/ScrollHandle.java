// Stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer): the PDF renderer is not available,
// so pages are laid out blank; this is its scroll-handle hook.
package com.lorleno.jnjktkdq.widget.pdfview.scroll;

import com.lorleno.jnjktkdq.widget.pdfview.PDFView;

public interface ScrollHandle {

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);
}
