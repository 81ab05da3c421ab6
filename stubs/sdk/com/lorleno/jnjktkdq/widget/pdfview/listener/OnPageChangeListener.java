// Stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer): the PDF renderer is not available,
// so pages are laid out blank; this is its page-change callback.
package com.lorleno.jnjktkdq.widget.pdfview.listener;

public interface OnPageChangeListener {

    /**
     * @param page      当前页，从 0 开始
     * @param pageCount 总页数
     */
    void onPageChanged(int page, int pageCount);
}
