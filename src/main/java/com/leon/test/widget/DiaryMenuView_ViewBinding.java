/*
 * Binds a DiaryMenuView to its child views using ButterKnife. The constructor looks up seventeen
 * child views into the target's fields and gives twenty-three views click listeners, each
 * forwarding to a matching no-argument method on the target. Each view that gets a listener is
 * also kept in a field here so unbind can detach it. unbind works only once: it clears the stored
 * target, nulls the target's view fields, removes every listener and drops the kept views. The
 * order must be construct, then unbind at most once, because a second unbind throws.
 */
package com.leon.test.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorleno.jnjktkdq.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding holds it and calls unbind
 * when the views should be released.
 */
public class DiaryMenuView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Its null value is what marks the bindings
   * as already cleared.
   */
  private DiaryMenuView target;

  /**
   * This field and the twenty-two like it below keep each view that received a click listener.
   * unbind needs them to remove the listener, and fourteen of those views are not stored on the
   * target at all.
   */
  private View bianJiView;

  private View shanChuView;

  private View fuZhiView;

  private View baoCunTuPianView;

  private View fenXiangView;

  private View tieZhiView;

  private View huaBiView;

  private View wenBenView;

  private View beiJingView;

  private View jianZhiIvView;

  private View jiaZhiIvView;

  private View zhiDingView;

  private View shangYiCengView;

  private View xiaYiCengView;

  private View zhiDiView;

  private View chuiZhiFanZhuanView;

  private View shuiPingFanZhuanView;

  private View tuPianView;

  private View fanHuiView;

  private View tuCengView;

  private View jiaoDuView;

  private View fuZhiTieZhiView;

  private View jingXiangView;

  /**
   * Uses the target as its own lookup root. That compiles only because DiaryMenuView is a View,
   * and it means every id must belong to a descendant of the menu view itself.
   */
  public DiaryMenuView_ViewBinding(DiaryMenuView target) {
    this(target, target);
  }

  /**
   * Every lookup is required. If an id is absent under source, or a view has a different class
   * than expected, ButterKnife throws with the quoted description, so construction fails as a
   * whole.
   */
  public DiaryMenuView_ViewBinding(final DiaryMenuView target, View source) {
    this.target = target;

    // One scratch variable is reused for each listener-bearing view before it is saved to its own
    // field.
    View view;
    // Seven plain fields are filled first with no listeners. The seekbar here gets no change
    // listener in this class.
    target.jia_jian_zhi_layout = Utils.findRequiredViewAsType(source, R.id.jia_jian_zhi_layout, "field 'jia_jian_zhi_layout'", LinearLayout.class);
    target.zhi_ding_zhi_di_layout = Utils.findRequiredViewAsType(source, R.id.zhi_ding_zhi_di_layout, "field 'zhi_ding_zhi_di_layout'", LinearLayout.class);
    target.fan_zhuan_layout = Utils.findRequiredViewAsType(source, R.id.fan_zhuan_layout, "field 'fan_zhuan_layout'", LinearLayout.class);
    target.jiao_du_seekbar = Utils.findRequiredViewAsType(source, R.id.jiao_du_seekbar, "field 'jiao_du_seekbar'", SeekBar.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", LinearLayout.class);
    target.add_layout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'add_layout'", LinearLayout.class);
    target.tie_zhi_comprate_layout = Utils.findRequiredViewAsType(source, R.id.tie_zhi_comprate_layout, "field 'tie_zhi_comprate_layout'", LinearLayout.class);
    // The description names both the field and the method, so a missing view reports both uses in
    // the exception. The lookup runs once and the result is reused for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.bian_ji_layout, "field 'bian_ji_layout' and method 'bianJiClick'");
    // The cast checks that the found view is a LinearLayout before the target keeps it, while the
    // untyped reference is what stores and carries the listener.
    target.bian_ji_layout = Utils.castView(view, R.id.bian_ji_layout, "field 'bian_ji_layout'", LinearLayout.class);
    bianJiView = view;
    // Each listener calls the final constructor parameter rather than this.target. Nulling
    // this.target in unbind therefore would not stop clicks from reaching the menu view, and only
    // removing the listener does. ButterKnife's debouncing listener drops a second click that
    // arrives before its re-enable step posted to the view has run, and that flag is shared by all
    // such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bianJiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shan_chu_layout, "field 'shan_chu_layout' and method 'shanChuClick'");
    target.shan_chu_layout = Utils.castView(view, R.id.shan_chu_layout, "field 'shan_chu_layout'", LinearLayout.class);
    shanChuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shanChuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fu_zhi_layout, "field 'fu_zhi_layout' and method 'fuZhiClick'");
    target.fu_zhi_layout = Utils.castView(view, R.id.fu_zhi_layout, "field 'fu_zhi_layout'", LinearLayout.class);
    fuZhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuZhiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bao_cun_tu_pian_layout, "field 'bao_cun_tu_pian_layout' and method 'baoCunTuPianClick'");
    target.bao_cun_tu_pian_layout = Utils.castView(view, R.id.bao_cun_tu_pian_layout, "field 'bao_cun_tu_pian_layout'", LinearLayout.class);
    baoCunTuPianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.baoCunTuPianClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fen_xiang_layout, "field 'fen_xiang_layout' and method 'fenXiangClick'");
    target.fen_xiang_layout = Utils.castView(view, R.id.fen_xiang_layout, "field 'fen_xiang_layout'", LinearLayout.class);
    fenXiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fenXiangClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tie_zhi_layout, "field 'tie_zhi_layout' and method 'tieZhiClick'");
    target.tie_zhi_layout = Utils.castView(view, R.id.tie_zhi_layout, "field 'tie_zhi_layout'", LinearLayout.class);
    tieZhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tieZhiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.hua_bi_layout, "field 'hua_bi_layout' and method 'huaBiClick'");
    target.hua_bi_layout = Utils.castView(view, R.id.hua_bi_layout, "field 'hua_bi_layout'", LinearLayout.class);
    huaBiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.huaBiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wen_ben_layout, "field 'wen_ben_layout' and method 'wenBenClick'");
    target.wen_ben_layout = Utils.castView(view, R.id.wen_ben_layout, "field 'wen_ben_layout'", LinearLayout.class);
    wenBenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wenBenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bei_jing_layout, "field 'bei_jing_layout' and method 'beiJingClick'");
    target.bei_jing_layout = Utils.castView(view, R.id.bei_jing_layout, "field 'bei_jing_layout'", LinearLayout.class);
    beiJingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beiJingClick();
      }
    });
    // The only FrameLayout binding here, and it has no click handler.
    target.mid_menu_layout = Utils.findRequiredViewAsType(source, R.id.mid_menu_layout, "field 'mid_menu_layout'", FrameLayout.class);
    // From this view on, the description names only a method. These fourteen views are not stored
    // on the target, so this class's fields are their only reference for unbind.
    view = Utils.findRequiredView(source, R.id.jian_zhi_iv, "method 'jianZhiClick'");
    jianZhiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jianZhiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.jia_zhi_iv, "method 'jiaZhiClick'");
    jiaZhiIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiaZhiClick();
      }
    });
    // Same pattern as above: find the view, keep it for unbind, and forward its clicks to the
    // named target method.
    view = Utils.findRequiredView(source, R.id.zhi_ding_layout, "method 'zhiDingClick'");
    zhiDingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhiDingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shang_yi_ceng_layout, "method 'shangYiCengClick'");
    shangYiCengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shangYiCengClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.xia_yi_ceng_layout, "method 'xiaYiCengClick'");
    xiaYiCengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xiaYiCengClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.zhi_di_layout, "method 'zhiDiClick'");
    zhiDiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zhiDiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chui_zhi_fan_zhuan_layout, "method 'chuiZhiFanZhuanClick'");
    chuiZhiFanZhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chuiZhiFanZhuanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shui_ping_fan_zhuan_layout, "method 'shuiPingFanZhuanClick'");
    shuiPingFanZhuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shuiPingFanZhuanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tu_pian_layout, "method 'tuPianClick'");
    tuPianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tuPianClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fan_hui_layout, "method 'fanHuiClick'");
    fanHuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fanHuiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tu_ceng_layout, "method 'tuCengClick'");
    tuCengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tuCengClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.jiao_du_layout, "method 'jiaoDuClick'");
    jiaoDuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jiaoDuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fu_zhi_tie_zhi_layout, "method 'fuZhiTieZhiClick'");
    fuZhiTieZhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuZhiTieZhiClick();
      }
    });
    // The last binding. Any new click view added here needs a matching field above and a matching
    // removal in unbind, or its listener would outlive the binding.
    view = Utils.findRequiredView(source, R.id.jing_xiang_layout, "method 'jingXiangClick'");
    jingXiangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jingXiangClick();
      }
    });
  }

  /**
   * Releases references in three stages: the stored target, then the target's view fields, then
   * this binding's own listeners and views.
   */
  @Override
  public void unbind() {
    // The target is copied to a local first so the field can be cleared right away while the rest
    // of the method still reaches the menu view.
    DiaryMenuView target = this.target;
    // A second call finds null here and throws instead of dereferencing the views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so if a later step throws, a retry reports the bindings as
    // cleared rather than running halfway again.
    this.target = null;

    // Exactly the seventeen fields set in the constructor are nulled here, which leaves the menu
    // view holding none of its bound children.
    target.jia_jian_zhi_layout = null;
    target.zhi_ding_zhi_di_layout = null;
    target.fan_zhuan_layout = null;
    target.jiao_du_seekbar = null;
    target.edit_layout = null;
    target.add_layout = null;
    target.tie_zhi_comprate_layout = null;
    target.bian_ji_layout = null;
    target.shan_chu_layout = null;
    target.fu_zhi_layout = null;
    target.bao_cun_tu_pian_layout = null;
    target.fen_xiang_layout = null;
    target.tie_zhi_layout = null;
    target.hua_bi_layout = null;
    target.wen_ben_layout = null;
    target.bei_jing_layout = null;
    target.mid_menu_layout = null;

    // For each kept view, the listener is removed before the reference is dropped. Once the field
    // is null, nothing in this class could reach that view to detach it.
    bianJiView.setOnClickListener(null);
    bianJiView = null;
    shanChuView.setOnClickListener(null);
    shanChuView = null;
    fuZhiView.setOnClickListener(null);
    fuZhiView = null;
    baoCunTuPianView.setOnClickListener(null);
    baoCunTuPianView = null;
    fenXiangView.setOnClickListener(null);
    fenXiangView = null;
    tieZhiView.setOnClickListener(null);
    tieZhiView = null;
    huaBiView.setOnClickListener(null);
    huaBiView = null;
    wenBenView.setOnClickListener(null);
    wenBenView = null;
    beiJingView.setOnClickListener(null);
    beiJingView = null;
    jianZhiIvView.setOnClickListener(null);
    jianZhiIvView = null;
    jiaZhiIvView.setOnClickListener(null);
    jiaZhiIvView = null;
    zhiDingView.setOnClickListener(null);
    zhiDingView = null;
    shangYiCengView.setOnClickListener(null);
    shangYiCengView = null;
    xiaYiCengView.setOnClickListener(null);
    xiaYiCengView = null;
    zhiDiView.setOnClickListener(null);
    zhiDiView = null;
    chuiZhiFanZhuanView.setOnClickListener(null);
    chuiZhiFanZhuanView = null;
    shuiPingFanZhuanView.setOnClickListener(null);
    shuiPingFanZhuanView = null;
    tuPianView.setOnClickListener(null);
    tuPianView = null;
    fanHuiView.setOnClickListener(null);
    fanHuiView = null;
    tuCengView.setOnClickListener(null);
    tuCengView = null;
    jiaoDuView.setOnClickListener(null);
    jiaoDuView = null;
    fuZhiTieZhiView.setOnClickListener(null);
    fuZhiTieZhiView = null;
    // After this, the binding holds no views or target, and any later unbind call fails at the
    // null check above.
    jingXiangView.setOnClickListener(null);
    jingXiangView = null;
  }
}
