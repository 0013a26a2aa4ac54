/*
 * Binds each GiftCardBean into the item_gift_rv grid cell of a BaseQuickAdapter list. convert
 * rebuilds the constraints of a zero-size corner placeholder and of the count label from the
 * cell's column, and fills the name, count and value texts. It then picks the container background
 * from the checked flag and hands the image to updateGiftImage. updateGiftImage switches the
 * SimpleDraweeView between the item's GIF URL while checked and its PNG URL otherwise, using the
 * view tag to record which URL is loaded. One AnimationSet, built in the constructor, is shared by
 * every cell and restarted on the container of each checked cell as it binds.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.content.Context;
import android.view.View;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Placeholder;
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
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;

import java.util.List;

public class BeibaoCardGridAdapter extends BaseQuickAdapter<GiftCardBean, BaseViewHolder> {
    /**
     * Built once and shared by all cells. AnimationSet(false) lets the XML enter animation and the
     * 0-to-1 fade each keep their own interpolator, and both run together when the set starts.
     */
    private final AnimationSet animationSet;
    private final int spanCount;

    public BeibaoCardGridAdapter(Context context, int spanCount, List<GiftCardBean> list) {
        super(R.layout.item_gift_rv, list);
        this.spanCount = spanCount;
        this.animationSet = new AnimationSet(false);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.animationSet.addAnimation(loadAnimation);
        this.animationSet.addAnimation(alphaAnimation);
    }

    /**
     * The tag holds the URL last given to this view, so rebinding the same item skips a new load.
     * A checked item whose GIF URL matches the tag only resumes playback, and an unchecked item
     * whose PNG URL matches only pauses. Neither URL getter may return null, since equals is
     * called on its result.
     */
    private void updateGiftImage(GiftCardBean giftCardBean, SimpleDraweeView simpleDraweeView, ConstraintLayout constraintLayout) {
        Object tag = simpleDraweeView.getTag();
        if (giftCardBean.isChecked()) {
            if (!giftCardBean.getWholeGifUrl().equals(tag)) {
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(giftCardBean.getWholeGifUrl()).setAutoPlayAnimations(true).build());
                simpleDraweeView.setTag(giftCardBean.getWholeGifUrl());
            } else {
                FrescoUtil.setAnimationPlaying(simpleDraweeView, true);
            }
            // The shared set is attached and restarted on every bind of a checked cell, so
            // redrawing a selected item replays the enter effect.
            constraintLayout.setAnimation(this.animationSet);
            this.animationSet.start();
        } else {
            FrescoUtil.setAnimationPlaying(simpleDraweeView, false);
            if (!giftCardBean.getWholePngUrl().equals(tag)) {
                FrescoUtil.clearImage(simpleDraweeView);
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(giftCardBean.getWholePngUrl()).build());
                simpleDraweeView.setTag(giftCardBean.getWholePngUrl());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GiftCardBean giftCardBean) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_gift_count);
        Placeholder placeholder = (Placeholder) baseViewHolder.getView(R.id.top_right_corner);
        ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder.getView(R.id.cly_gift);
        // bringToFront puts a view at the top of its parent's drawing order. It is called on the
        // container, then the image, then the count label, so the last one called is drawn on top.
        constraintLayout.bringToFront();
        // Zero-size params: the placeholder takes no space and only serves as the point the count
        // label is pinned to.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        // WRAP_CONTENT wide and 16dp tall, anchored to the placeholder below.
        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 16.0f));
        // Makes the container a child-click target, so taps reach the adapter's item-child click
        // listener.
        baseViewHolder.addOnClickListener(R.id.cly_gift);
        // the last item of each row of four gets its corner badge on the right side
        if (baseViewHolder.getLayoutPosition() % 4 == 3) {
            // Last-column case, for example positions 3, 7 or 11. The placeholder sits 8dp above
            // the container with its right edge on the container's left edge, and the label starts
            // at the placeholder's left edge and grows rightward.
            layoutParams.bottomToTop = constraintLayout.getId();
            layoutParams.rightToLeft = constraintLayout.getId();
            layoutParams.rightMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams.bottomMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams2.leftToLeft = placeholder.getId();
        } else {
            // Other columns, for example position 5 (5 % 4 = 1). The placeholder's left edge sits
            // 8dp past the container's right edge, and the label ends at the placeholder's right
            // edge, so it grows leftward.
            layoutParams.bottomToTop = constraintLayout.getId();
            layoutParams.leftToRight = constraintLayout.getId();
            layoutParams.leftMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams.bottomMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams2.rightToRight = placeholder.getId();
        }
        layoutParams2.topToTop = placeholder.getId();
        // New params objects are assigned on each bind, so a recycled holder keeps no constraint
        // from the branch its previous item took.
        placeholder.setLayoutParams(layoutParams);
        textView.setLayoutParams(layoutParams2);
        baseViewHolder.setText(R.id.tv_gift_name, giftCardBean.getCard_name());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) baseViewHolder.getView(R.id.sdv_gift_img);
        simpleDraweeView.bringToFront();
        baseViewHolder.getView(R.id.tv_gift_count).bringToFront();
        baseViewHolder.addOnClickListener(R.id.cly_gift);
        constraintLayout.setBackgroundResource(giftCardBean.isChecked() ? R.mipmap.icon_gift_selected_bg : R.drawable.zhibo_shape_gift_default);
        // The count label shows only when a count enum exists and its count is nonzero; otherwise
        // it is INVISIBLE and still keeps its space.
        baseViewHolder.setVisible(R.id.tv_gift_count, giftCardBean.getGiftCountEnum() != null && giftCardBean.getGiftCountEnum().getGiftCount() != 0);
        // A null enum gives "X0", and a count of 10 gives "X10".
        baseViewHolder.setText(R.id.tv_gift_count, giftCardBean.getGiftCountEnum() == null ? "X0" : "X" + giftCardBean.getGiftCountEnum().getGiftCount());
        baseViewHolder.getView(R.id.sdv_gift_sign).setVisibility(View.INVISIBLE);
        // The no-break space keeps the X and the number on one line; a gift_num of 12 shows as X,
        // no-break space, 12.
        baseViewHolder.setText(R.id.tv_gift_value, "X\u00a0" + giftCardBean.getGift_num());
        updateGiftImage(giftCardBean, simpleDraweeView, constraintLayout);
        // setGone with true makes the view VISIBLE and with false makes it GONE, so the name shows
        // only while the card is checked.
        baseViewHolder.setGone(R.id.tv_gift_name, giftCardBean.isChecked());
    }
}
