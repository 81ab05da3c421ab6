// Stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer): the PDF renderer is not available,
// so pages are laid out blank; this is its load-complete callback.
package com.lorleno.jnjktkdq.widget.pdfview.listener;

public interface OnLoadCompleteListener {

    /**
     * 文档加载完成，在主线程回调
     *
     * @param nbPages 页数
     */
    void loadComplete(int nbPages);
}
