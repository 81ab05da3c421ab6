// Stand-in for the AndroidPdfViewer library (com.github.barteksc.pdfviewer): the PDF renderer is not available,
// so this view reads the document, counts its pages (/Type /Page objects, also inside object streams) and lays
// out one blank page per PDF page (sized from the first /MediaBox), calling the listeners as the viewer does.
package com.lorleno.jnjktkdq.widget.pdfview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorleno.jnjktkdq.widget.pdfview.listener.OnLoadCompleteListener;
import com.lorleno.jnjktkdq.widget.pdfview.listener.OnLongPressListener;
import com.lorleno.jnjktkdq.widget.pdfview.listener.OnPageChangeListener;
import com.lorleno.jnjktkdq.widget.pdfview.scroll.ScrollHandle;
import com.lorleno.jnjktkdq.widget.pdfview.util.FitPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

public class PDFView extends ScrollView {

    private static final String TAG = PDFView.class.getSimpleName();

    private static final Pattern OBJECT = Pattern.compile("(\\d{1,9})\\s+\\d+\\s+obj\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9])");
    private static final Pattern OBJ_STM = Pattern.compile("/Type\\s*/ObjStm(?![A-Za-z0-9])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*]");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d{1,9})");

    private final LinearLayout pagesLayout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    private final AtomicInteger loadId = new AtomicInteger();

    private int pageCount;
    private int currentPage = -1;
    /** 页面高宽比，默认 A4 */
    private float pageRatio = 842f / 595f;
    private int viewportHeight;

    private boolean swipeEnabled = true;
    private boolean nightMode;
    private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
    private OnPageChangeListener onPageChangeListener;
    private OnLongPressListener onLongPressListener;
    private ScrollHandle scrollHandle;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        pagesLayout = new LinearLayout(context);
        pagesLayout.setOrientation(LinearLayout.VERTICAL);
        pagesLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(pagesLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (onLongPressListener != null) {
                    onLongPressListener.onLongPress(e);
                }
            }
        });
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        final int target = Math.max(0, Math.min(page, pageCount - 1));
        post(() -> {
            View pageView = pagesLayout.getChildAt(target);
            if (pageView != null) {
                scrollTo(0, pageView.getTop());
            }
        });
        showPage(target);
    }

    private void showPage(int page) {
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private void load(Configurator config) {
        final int id = loadId.incrementAndGet();
        new Thread(() -> {
            Document document;
            try {
                document = parse(readAll(config.stream));
            } catch (Exception e) {
                Log.e(TAG, "load pdf error", e);
                return;
            }
            final Document result = document;
            mainHandler.post(() -> {
                if (id == loadId.get()) {
                    loadComplete(result, config);
                }
            });
        }).start();
    }

    private void loadComplete(Document document, Configurator config) {
        swipeEnabled = config.enableSwipe;
        nightMode = config.nightMode;
        pageFitPolicy = config.pageFitPolicy == null ? FitPolicy.WIDTH : config.pageFitPolicy;
        onPageChangeListener = config.onPageChangeListener;
        onLongPressListener = config.onLongPressListener;
        scrollHandle = config.scrollHandle;
        pageCount = document.pageCount;
        pageRatio = document.pageRatio;
        currentPage = -1;
        scrollTo(0, 0);
        pagesLayout.removeAllViews();
        int spacing = (int) (config.spacing * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            View pageView = new PageView(getContext());
            // Night mode here only paints the blank page black, whereas the library inverts the
            // colours of the page it renders.
            pageView.setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.topMargin = spacing;
            }
            pagesLayout.addView(pageView, params);
        }
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(pageCount);
        }
        jumpTo(config.defaultPage);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewportHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageCount == 0) {
            return;
        }
        int page = 0;
        if (t + getHeight() >= pagesLayout.getHeight()) {
            page = pageCount - 1;
        } else {
            int center = t + getHeight() / 2;
            for (int i = 0; i < pagesLayout.getChildCount(); i++) {
                if (pagesLayout.getChildAt(i).getTop() <= center) {
                    page = i;
                }
            }
        }
        showPage(page);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !swipeEnabled || super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        loadId.incrementAndGet();
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 空白页，按 FitPolicy 和页面比例定大小
     */
    private final class PageView extends View {

        PageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * pageRatio);
            if (viewportHeight > 0 && (pageFitPolicy == FitPolicy.HEIGHT
                    || (pageFitPolicy == FitPolicy.BOTH && height > viewportHeight))) {
                height = viewportHeight;
                width = (int) (height / pageRatio);
            }
            setMeasuredDimension(width, height);
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    private static final class Document {
        int pageCount;
        float pageRatio = 842f / 595f;
    }

    private static Document parse(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("File is not a PDF");
        }
        // 对象号 -> 是否为页面；增量更新时后出现的定义覆盖前面的
        Map<Integer, Boolean> pages = new HashMap<>();
        List<String> dicts = new ArrayList<>();
        Matcher matcher = OBJECT.matcher(text);
        int pos = 0;
        while (pos < text.length() && matcher.find(pos)) {
            int number = Integer.parseInt(matcher.group(1));
            int bodyStart = matcher.end();
            int end = text.indexOf("endobj", bodyStart);
            if (end < 0) {
                end = text.length();
            }
            int streamAt = text.indexOf("stream", bodyStart);
            boolean hasStream = streamAt >= 0 && streamAt < end;
            String dict = text.substring(bodyStart, hasStream ? streamAt : end);
            pages.put(number, PAGE.matcher(dict).find());
            dicts.add(dict);
            if (hasStream && OBJ_STM.matcher(dict).find()) {
                readObjectStream(data, text, dict, streamAt + "stream".length(), end, pages, dicts);
            }
            pos = end + "endobj".length();
        }
        Document document = new Document();
        for (Boolean isPage : pages.values()) {
            if (isPage) {
                document.pageCount++;
            }
        }
        if (document.pageCount == 0) {
            // 页面对象读不到（如加密的对象流）时取页树的 /Count
            Matcher count = COUNT.matcher(text);
            while (count.find()) {
                document.pageCount = Math.max(document.pageCount, Integer.parseInt(count.group(1)));
            }
        }
        if (document.pageCount == 0) {
            throw new IOException("No pages in document");
        }
        for (String dict : dicts) {
            Matcher box = MEDIA_BOX.matcher(dict);
            if (box.find()) {
                float width = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
                float height = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
                if (width > 0 && height > 0) {
                    document.pageRatio = height / width;
                    break;
                }
            }
        }
        return document;
    }

    /**
     * 对象流（PDF 1.5+）：头部是 N 对“对象号 偏移”，对象从 /First 开始
     */
    private static void readObjectStream(byte[] data, String text, String dict, int start, int end,
                                         Map<Integer, Boolean> pages, List<String> dicts) {
        if (start < text.length() && text.charAt(start) == '\r') {
            start++;
        }
        if (start < text.length() && text.charAt(start) == '\n') {
            start++;
        }
        int streamEnd = text.indexOf("endstream", start);
        if (streamEnd < 0 || streamEnd > end) {
            streamEnd = end;
        }
        Integer length = intValue(dict, "/Length");
        if (length != null && length > 0 && start + length <= streamEnd) {
            streamEnd = start + length;
        }
        Integer n = intValue(dict, "/N");
        Integer first = intValue(dict, "/First");
        if (n == null || first == null || !dict.contains("/FlateDecode")) {
            return;
        }
        String content;
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data, start, streamEnd - start);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int len = inflater.inflate(buffer);
                if (len == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, len);
            }
            content = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (Exception e) {
            return;
        } finally {
            inflater.end();
        }
        if (first > content.length()) {
            return;
        }
        String[] tokens = content.substring(0, first).trim().split("\\s+");
        int count = Math.min(n, tokens.length / 2);
        for (int i = 0; i < count; i++) {
            try {
                int number = Integer.parseInt(tokens[i * 2]);
                int from = first + Integer.parseInt(tokens[i * 2 + 1]);
                int to = i + 1 < count ? first + Integer.parseInt(tokens[i * 2 + 3]) : content.length();
                if (from < 0 || from > to || to > content.length()) {
                    continue;
                }
                String object = content.substring(from, to);
                pages.put(number, PAGE.matcher(object).find());
                dicts.add(object);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private static Integer intValue(String dict, String key) {
        Matcher matcher = Pattern.compile(Pattern.quote(key) + "\\s+(\\d{1,9})(?![\\d.])(?!\\s+\\d+\\s+R)").matcher(dict);
        return matcher.find() ? Integer.valueOf(matcher.group(1)) : null;
    }

    public class Configurator {

        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnLongPressListener onLongPressListener;
        private boolean annotationRendering;
        private String password;
        private ScrollHandle scrollHandle;
        private boolean antialiasing = true;
        private int spacing;
        private boolean autoSpacing;
        private FitPolicy pageFitPolicy = FitPolicy.WIDTH;
        private boolean fitEachPage;
        private boolean pageSnap;
        private boolean pageFling;
        private boolean nightMode;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        /** 页面总是竖直排列 */
        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /**
         * The flag is only stored and no gesture here zooms; the library zooms in on a double tap
         * when this is enabled.
         */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLongPress(OnLongPressListener onLongPressListener) {
            this.onLongPressListener = onLongPressListener;
            return this;
        }

        /**
         * Only stored, since nothing is drawn; the library renders annotations such as comments
         * and form fields when this is on, and it also uses the antialiasing flag when drawing.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        /** 页面不渲染，密码只记录 */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        /** 页间距，dp */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * Only stored; pages here get just the fixed spacing, while the library adds a gap sized
         * so that each page sits alone on the screen.
         */
        public Configurator autoSpacing(boolean autoSpacing) {
            this.autoSpacing = autoSpacing;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        /**
         * Only stored; here every page takes the ratio of the first /MediaBox found, while the
         * library fits each page by its own size when this is set.
         */
        public Configurator fitEachPage(boolean fitEachPage) {
            this.fitEachPage = fitEachPage;
            return this;
        }

        /**
         * Only stored; scrolling here never snaps, while the library snaps pages to the screen
         * edges when this is set.
         */
        public Configurator pageSnap(boolean pageSnap) {
            this.pageSnap = pageSnap;
            return this;
        }

        /**
         * Only stored; a fling here scrolls freely, while the library moves one page per fling
         * when this is set.
         */
        public Configurator pageFling(boolean pageFling) {
            this.pageFling = pageFling;
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /** 在后台线程读取文档，完成后在主线程排版并回调 */
        public void load() {
            PDFView.this.load(this);
        }
    }
}
