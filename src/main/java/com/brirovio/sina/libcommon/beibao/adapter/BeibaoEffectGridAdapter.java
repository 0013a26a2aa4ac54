/*
 * Binds GiftEffectBean items into the item_gift_rv grid cell; effects show a name and a using
 * state, but no count or value. Each holder gets a fixed 3dp horizontal padding when it is
 * created. convert rebuilds the corner placeholder and count label constraints by column, hides
 * the value, count, sign and tv_beibao_num views, picks the selected or unselected background, and
 * calls updateGiftImage. updateGiftImage uses the image view's tag as the URL it last loaded,
 * swapping between the GIF for a checked effect and the PNG otherwise. It also restarts the single
 * AnimationSet, shared by all cells, on the container of a checked cell.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Placeholder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectBean;

import java.util.List;

public class BeibaoEffectGridAdapter extends BaseQuickAdapter<GiftEffectBean, BaseViewHolder> {
    /**
     * Shared by all holders. Because it is built with unshared interpolators, the XML enter
     * animation and the 0-to-1 alpha fade run together, each with its own timing curve.
     */
    private final AnimationSet animationSet;
    /**
     * Horizontal item padding in pixels, converted from 3dp once so every created holder can reuse
     * it.
     */
    private final int itemPadding;
    private final int spanCount;

    public BeibaoEffectGridAdapter(Context context, int spanCount, List<GiftEffectBean> list) {
        super(R.layout.item_gift_rv, list);
        this.spanCount = spanCount;
        this.animationSet = new AnimationSet(false);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.animationSet.addAnimation(loadAnimation);
        this.animationSet.addAnimation(alphaAnimation);
        this.itemPadding = ZhiboUIUtils.dip2px(context, 3.0f);
    }

    /**
     * Comparing the tag with the wanted URL avoids reloading on rebind. A checked effect whose GIF
     * is already set only has playback resumed, and an unchecked one whose PNG is already set is
     * only paused. Neither URL getter may return null, since equals is called on their results.
     */
    private void updateGiftImage(GiftEffectBean giftEffectBean, SimpleDraweeView simpleDraweeView, ConstraintLayout constraintLayout) {
        Object tag = simpleDraweeView.getTag();
        if (giftEffectBean.isChecked()) {
            if (!giftEffectBean.getWholeGifUrl().equals(tag)) {
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(giftEffectBean.getWholeGifUrl()).setAutoPlayAnimations(true).build());
                simpleDraweeView.setTag(giftEffectBean.getWholeGifUrl());
            } else {
                FrescoUtil.setAnimationPlaying(simpleDraweeView, true);
            }
            constraintLayout.setAnimation(this.animationSet);
            this.animationSet.start();
        } else {
            FrescoUtil.setAnimationPlaying(simpleDraweeView, false);
            // Playback of the current image is paused first. A new PNG controller, built with
            // auto-play like the GIF one, is set only when the tag names a different URL.
            if (!giftEffectBean.getWholePngUrl().equals(tag)) {
                FrescoUtil.clearImage(simpleDraweeView);
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(giftEffectBean.getWholePngUrl()).setAutoPlayAnimations(true).build());
                simpleDraweeView.setTag(giftEffectBean.getWholePngUrl());
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Padding is set once at creation rather than in convert, because it is the same for every
        // item and stays with the view through recycling.
        BaseViewHolder v = super.onCreateViewHolder(viewGroup, viewType);
        v.itemView.setPadding(this.itemPadding, 0, this.itemPadding, 0);
        return v;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GiftEffectBean giftEffectBean) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_gift_count);
        Placeholder placeholder = (Placeholder) baseViewHolder.getView(R.id.top_right_corner);
        ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder.getView(R.id.cly_gift);
        constraintLayout.bringToFront();
        // Zero-size params: the placeholder takes no space and only anchors the count label.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 16.0f));
        baseViewHolder.addOnClickListener(R.id.cly_gift);
        // the last item of each row of four gets its corner badge on the right side
        if (baseViewHolder.getLayoutPosition() % 4 == 3) {
            // Last column, for example position 7 (7 % 4 = 3). The placeholder sits 8dp above the
            // container with its right edge on the container's left edge, and the label grows
            // rightward from the placeholder's left edge.
            layoutParams.bottomToTop = constraintLayout.getId();
            layoutParams.rightToLeft = constraintLayout.getId();
            layoutParams.rightMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams.bottomMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams2.leftToLeft = placeholder.getId();
        } else {
            // Other columns, for example position 6 (6 % 4 = 2). The placeholder sits 8dp past the
            // container's right edge, and the label grows leftward from the placeholder's right
            // edge.
            layoutParams.bottomToTop = constraintLayout.getId();
            layoutParams.leftToRight = constraintLayout.getId();
            layoutParams.leftMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams.bottomMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams2.rightToRight = placeholder.getId();
        }
        layoutParams2.topToTop = placeholder.getId();
        // New params are built on each bind, so no constraint from the branch a recycled holder
        // took earlier survives.
        placeholder.setLayoutParams(layoutParams);
        textView.setLayoutParams(layoutParams2);
        baseViewHolder.setText(R.id.tv_gift_name, giftEffectBean.getEffect_name());
        // Effects carry no value, so the value label is removed from the layout (false means
        // GONE).
        baseViewHolder.setGone(R.id.tv_gift_value, false);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) baseViewHolder.getView(R.id.sdv_gift_img);
        simpleDraweeView.bringToFront();
        baseViewHolder.getView(R.id.tv_gift_count).bringToFront();
        baseViewHolder.addOnClickListener(R.id.cly_gift);
        constraintLayout.setBackgroundResource(giftEffectBean.isChecked() ? R.drawable.xml_goods_select_bg : R.drawable.xml_goods_unselect_bg);
        // The count, sign and tv_beibao_num views are made INVISIBLE rather than GONE, so they
        // keep their space in the cell.
        baseViewHolder.setVisible(R.id.tv_gift_count, false);
        baseViewHolder.getView(R.id.sdv_gift_sign).setVisibility(View.INVISIBLE);
        baseViewHolder.setVisible(R.id.tv_beibao_num, false);
        updateGiftImage(giftEffectBean, simpleDraweeView, constraintLayout);
        // For setGone, true means VISIBLE and false means GONE. The name therefore appears only
        // while the effect is checked, and the using label only while isUsing is true.
        baseViewHolder.setGone(R.id.tv_gift_name, giftEffectBean.isChecked());
        baseViewHolder.setGone(R.id.tv_is_using, giftEffectBean.isUsing());
    }
}
