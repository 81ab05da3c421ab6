// Stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer): the PDF renderer is not available,
// so pages are laid out blank; this is how a page is fitted to the view.
package com.lorleno.jnjktkdq.widget.pdfview.util;

public enum FitPolicy {
    WIDTH, HEIGHT, BOTH
}
