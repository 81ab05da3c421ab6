/*
 * Bottom dialog for choosing a sticker, with a vertical list of sticker types on the left and a
 * four-column sticker grid on the right. init builds both lists and requests the types. A
 * successful response fills the left list and selects type 0. Selecting a type shows its label and
 * either reuses stickers cached on that StickerType or fetches them. Picking a sticker passes it
 * to the listener and closes the dialog.
 */
package com.leon.test.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lorleno.jnjktkdq.R;
import com.leon.core.base.BaseBottomDialog;
import com.leon.core.listener.OnHttpListener;
import com.leon.core.utils.GsonUtil;
import com.leon.test.adapter.StickerAdapter;
import com.leon.test.adapter.StickerTypeAdapter;
import com.leon.test.listener.OnStickerAdapterListener;
import com.leon.test.listener.OnStickerDialogListener;
import com.leon.test.listener.OnStickerTypeAdapterListener;
import com.leon.test.model.Sticker;
import com.leon.test.model.StickerType;
import com.leon.test.result.StickerResult;
import com.leon.test.result.StickerTypeResult;
import com.leon.test.utils.DiaryHttpUtils;

import java.util.List;

/**
 * 选择贴纸dialog
 */
public class StickerDialog extends BaseBottomDialog implements OnStickerTypeAdapterListener, OnStickerAdapterListener {
    /**
     * May be null; onStickerSelected checks it before calling.
     */
    private OnStickerDialogListener onStickerDialogListener;
    @BindView(R.id.recycler_view_left)
    RecyclerView recycler_view_left;
    @BindView(R.id.recycler_view_right)
    RecyclerView recycler_view_right;
    @BindView(R.id.type_name_tv)
    TextView type_name_tv;
    private StickerTypeAdapter stickerTypeAdapter;
    private StickerAdapter stickerAdapter;

    /**
     * Null until the type request succeeds; each element also caches its fetched stickers.
     */
    private List<StickerType> stickerTypeList;

    public StickerDialog(Context context, OnStickerDialogListener onStickerDialogListener) {
        super(context);
        // Tapping outside the sheet dismisses it.
        setCanceledOnTouchOutside(true);
        this.onStickerDialogListener = onStickerDialogListener;
    }

    @Override
    protected void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_left.setLayoutManager(layoutManager);
        stickerTypeAdapter = new StickerTypeAdapter(getContext());
        stickerTypeAdapter.setOnStickerTypeAdapterListener(this);
        recycler_view_left.setAdapter(stickerTypeAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recycler_view_right.setLayoutManager(gridLayoutManager);
        stickerAdapter = new StickerAdapter(getContext());
        stickerAdapter.setOnStickerAdapterListener(this);
        recycler_view_right.setAdapter(stickerAdapter);

        // Runs last because its callback uses both adapters created above.
        stickerTypeList();
    }

    @Override
    public void onStickerTypeSelected(int position) {
        type_name_tv.setText(stickerTypeList.get(position).getDictLabel());
        // An empty list is treated like a missing one, so a type with no stickers is fetched again
        // every time it is selected.
        if (stickerTypeList.get(position).getStickerList() == null
                || stickerTypeList.get(position).getStickerList().size() == 0) {
            // Until the response arrives, the grid keeps showing the previously selected type's
            // stickers.
            stickerList(stickerTypeList.get(position));
        } else {
            stickerAdapter.setList(stickerTypeList.get(position).getStickerList());
        }
    }

    @Override
    public void onStickerSelected(Sticker sticker) {
        if(onStickerDialogListener != null){
            onStickerDialogListener.onSticker(sticker);
        }
        // Closes the dialog even when no listener was supplied.
        dismiss();
    }

    private void stickerTypeList() {
        DiaryHttpUtils.getInstance().stickerTypeList(new OnHttpListener() {
            @Override
            public void onSuccess(String data) {
                StickerTypeResult stickerTypeResult = GsonUtil.stringToObject(data, StickerTypeResult.class);
                // A nonzero code, null data or an empty list is ignored. stickerTypeList then
                // stays null and both lists stay empty.
                if (stickerTypeResult != null && stickerTypeResult.getCode() == 0 && stickerTypeResult.getData() != null && stickerTypeResult.getData().size() > 0) {
                    stickerTypeList = stickerTypeResult.getData();

                    // The adapter and the selection are updated through the main looper, the
                    // thread Android views must be touched on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            stickerTypeAdapter.setList(stickerTypeList);
                            onStickerTypeSelected(0);
                        }
                    });
                }
            }

            // Failures are ignored, so the dialog simply shows nothing.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void stickerList(StickerType stickerType) {
        // The type's dictValue identifies which stickers to request.
        DiaryHttpUtils.getInstance().stickerList(stickerType.getDictValue(), new OnHttpListener() {
            @Override
            public void onSuccess(String data) {
                StickerResult stickerResult = GsonUtil.stringToObject(data, StickerResult.class);
                if(stickerResult != null && stickerResult.getCode() == 0){
                    // Cached on the type even if the user has since switched types, so a later
                    // selection reuses it. Null data is stored as is and triggers a refetch next
                    // time.
                    stickerType.setStickerList(stickerResult.getData());

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Shown only if the header still shows this type's label, so a late
                            // reply for an earlier type does not overwrite the grid. Two types
                            // sharing a label would both pass.
                            if (type_name_tv.getText().toString().equals(stickerType.getDictLabel())) {
                                stickerAdapter.setList(stickerType.getStickerList());
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected int getViewId() {
        // Layout that BaseBottomDialog inflates and binds the @BindView fields against.
        return R.layout.dialog_sticker;
    }
}
