/*
 * Binds GiftBeibaoBean entries into the item_gift_rv grid cell and supports partial refreshes.
 * convert looks up the matching ZhiboGift through GiftMananger by gift id to get its sign image,
 * and rebuilds the corner placeholder and count label constraints by column. It swaps the image
 * between GIF and PNG, using the view tag as the loaded URL, and sets the name, value, count and
 * background from the bean. The shared AnimationSet is started or cleared through toggleAnimation,
 * but only for beans whose showAnim flag is set. onBindViewHolder sends null or empty payloads to
 * a full bind, and applies string payloads for the countdown label and free-gift count directly.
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
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;

import java.util.List;

public class BeibaoGiftGridAdapter extends BaseQuickAdapter<GiftBeibaoBean, BaseViewHolder> {
    /**
     * One set shared by all cells: the XML enter animation plus a 0-to-1 fade, each keeping its
     * own interpolator because the set was created with false.
     */
    private final AnimationSet animationSet;
    private final int spanCount;

    public BeibaoGiftGridAdapter(Context context, int spanCount, List<GiftBeibaoBean> list) {
        super(R.layout.item_gift_rv, list);
        this.spanCount = spanCount;
        this.animationSet = new AnimationSet(false);
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.zhibo_userlevel_enter2);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        this.animationSet.addAnimation(loadAnimation);
        this.animationSet.addAnimation(alphaAnimation);
    }

    /**
     * When show is false the animation is cleared. That stops a recycled holder from carrying over
     * the animation of a previously selected gift.
     */
    private void toggleAnimation(boolean show, SimpleDraweeView simpleDraweeView, ConstraintLayout constraintLayout) {
        if (show) {
            constraintLayout.setAnimation(this.animationSet);
            this.animationSet.start();
            return;
        }
        constraintLayout.clearAnimation();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GiftBeibaoBean giftBeibaoBean) {
        // May be null when the manager has no entry for this id; the sign block below then treats
        // the gift as having no sign.
        ZhiboGift gift = GiftMananger.getInstance().getGift(giftBeibaoBean.getGift_id());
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
            // Last column, for example position 11 (11 % 4 = 3). The placeholder sits 8dp above
            // the container with its right edge on the container's left edge, and the label grows
            // rightward from the placeholder's left edge.
            layoutParams.bottomToTop = constraintLayout.getId();
            layoutParams.rightToLeft = constraintLayout.getId();
            layoutParams.rightMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams.bottomMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams2.leftToLeft = placeholder.getId();
        } else {
            // Other columns, for example position 2. The placeholder sits 8dp past the container's
            // right edge, and the label grows leftward from the placeholder's right edge.
            layoutParams.bottomToTop = constraintLayout.getId();
            layoutParams.leftToRight = constraintLayout.getId();
            layoutParams.leftMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams.bottomMargin = ZhiboUIUtils.dip2px(baseViewHolder.itemView.getContext(), 8.0f);
            layoutParams2.rightToRight = placeholder.getId();
        }
        layoutParams2.topToTop = placeholder.getId();
        // New params on every bind mean a recycled holder keeps no constraint from its earlier
        // item's branch.
        placeholder.setLayoutParams(layoutParams);
        textView.setLayoutParams(layoutParams2);
        baseViewHolder.setText(R.id.tv_gift_name, giftBeibaoBean.getGift_name());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) baseViewHolder.getView(R.id.sdv_gift_img);
        simpleDraweeView.bringToFront();
        // The tag records the URL last set on this view, so rebinding an item whose image is
        // already loaded only resumes or pauses playback instead of reloading. Both URL getters
        // must return non-null values, since equals is called on them.
        Object tag = simpleDraweeView.getTag();
        if (giftBeibaoBean.isChecked()) {
            if (giftBeibaoBean.getWholeGifUrl().equals(tag)) {
                FrescoUtil.setAnimationPlaying(simpleDraweeView, true);
            } else {
                // Auto-play starts the GIF once it loads. Updating the tag means the next bind of
                // this checked item takes the resume branch instead.
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(giftBeibaoBean.getWholeGifUrl()).setAutoPlayAnimations(true).build());
                simpleDraweeView.setTag(giftBeibaoBean.getWholeGifUrl());
            }
        } else {
            FrescoUtil.setAnimationPlaying(simpleDraweeView, false);
            if (!giftBeibaoBean.getWholePngUrl().equals(tag)) {
                // The static PNG gets no auto-play and is set only when the tag shows a different
                // URL.
                simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setUri(giftBeibaoBean.getWholePngUrl()).build());
                simpleDraweeView.setTag(giftBeibaoBean.getWholePngUrl());
            }
        }
        baseViewHolder.addOnClickListener(R.id.cly_gift);
        constraintLayout.setBackgroundResource(giftBeibaoBean.isChecked() ? R.mipmap.icon_gift_selected_bg : R.drawable.zhibo_shape_gift_default);
        // The same test (count present and nonzero) decides both the label's visibility and its
        // badge background. With no count, the label is INVISIBLE and has a transparent
        // background.
        baseViewHolder.setVisible(R.id.tv_gift_count, giftBeibaoBean.getGiftCountEnum() != null && giftBeibaoBean.getGiftCountEnum().getGiftCount() != 0);
        baseViewHolder.setBackgroundRes(R.id.tv_gift_count, giftBeibaoBean.getGiftCountEnum() != null && giftBeibaoBean.getGiftCountEnum().getGiftCount() != 0
                ? R.drawable.gift_count_bg : R.color.transparent);
        // A null enum gives "X0", and a count of 3 gives "X3".
        baseViewHolder.setText(R.id.tv_gift_count, giftBeibaoBean.getGiftCountEnum() == null ? "X0" : "X" + giftBeibaoBean.getGiftCountEnum().getGiftCount());
        SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) baseViewHolder.getView(R.id.sdv_gift_sign);
        // The sign is hidden (INVISIBLE, which keeps its space) while selected, or when the
        // gift or its sign map is missing or empty.
        if (giftBeibaoBean.isChecked() || gift == null || gift.getGift_sign_picurl() == null || gift.getGift_sign_picurl().size() <= 0) {
            simpleDraweeView2.setVisibility(View.INVISIBLE);
        } else {
            simpleDraweeView2.setVisibility(View.VISIBLE);
            // The sign URL is read from the gift's map under the key "3X" and loaded with
            // FIT_CENTER scaling.
            String str = gift.getGift_sign_picurl().get("3X");
            Context context = baseViewHolder.itemView.getContext();
            FrescoUtil.loadImage(context, str, simpleDraweeView2, ScalingUtils.ScaleType.FIT_CENTER);
        }
        // The no-break space keeps the X and the number on one line; a gift_num of 12 renders as
        // X, no-break space, 12.
        baseViewHolder.setText(R.id.tv_gift_value, "X\u00a0" + giftBeibaoBean.getGift_num());
        // When showAnim is false, the container's animation is left as it was. When it is true, a
        // checked cell restarts the shared set and an unchecked cell has its animation cleared.
        if (giftBeibaoBean.isShowAnim()) {
            toggleAnimation(giftBeibaoBean.isChecked(), simpleDraweeView, constraintLayout);
        }
        // For setGone, true means VISIBLE and false means GONE, so the name shows only while the
        // gift is checked.
        baseViewHolder.setGone(R.id.tv_gift_name, giftBeibaoBean.isChecked());
    }

    /**
     * Null or empty payloads mean a full rebind, which the base class routes to convert. Otherwise
     * only String payloads are handled, and other payload types and unknown strings are ignored.
     * Because convert is not called here, every view that no payload names keeps its earlier
     * state. Several payloads in one call are applied in list order.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(baseViewHolder, position, payloads);
            return;
        }
        // partial refresh: each string payload updates only its own view
        GiftBeibaoBean giftBeibaoBean = getItem(position);
        // The item is read once per call and used by every payload that needs it.
        for (Object next : payloads) {
            if (next instanceof String) {
                String obj = next.toString();
                switch (obj) {
                    case "countDownGone":
                        // false hides the countdown label with GONE, so it gives up its space.
                        baseViewHolder.setGone(R.id.tv_count_down, false);
                        break;
                    case "updateFreeGiftCount":
                        // Rewrites only the value text from the bean's current gift_num, in the
                        // same X-plus-no-break-space form that convert uses.
                        baseViewHolder.setText(R.id.tv_gift_value, "X\u00a0" + giftBeibaoBean.getGift_num());
                        break;
                    case "countDown":
                        // The label is made visible only when it is not already
                        // shown.
                        if (baseViewHolder.getView(R.id.tv_count_down).getVisibility() != View.VISIBLE) {
                            baseViewHolder.setVisible(R.id.tv_count_down, true);
                        }
                        // Minutes and seconds come from division and remainder by 60. A whole
                        // value of 125 gives 2 and 5, shown as "2:5", because nothing pads the
                        // seconds.
                        baseViewHolder.setText(R.id.tv_count_down,
                                giftBeibaoBean.getCountDownTime() / 60 + ":" + giftBeibaoBean.getCountDownTime() % 60);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
