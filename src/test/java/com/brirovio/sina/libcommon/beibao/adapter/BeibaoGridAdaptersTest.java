/*
 * Binds the three backpack grid adapters (cards, gifts and effects) into a four-column
 * RecyclerView measured at a fixed 480 × 800. It then checks how checked and unchecked cells
 * differ in text, visibility, background, animation and image tag. Beans are parsed from compact
 * JSON with Gson, and the gift test also registers gift metadata in GiftMananger. The gift test
 * also sends partial-update payloads and lays the grid out again so that the payload binds can be
 * checked.
 */
package com.brirovio.sina.libcommon.beibao.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BeibaoGridAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private RecyclerView grid;

    /**
     * Each adapter gets a new grid, which becomes the activity's content and is laid out once so
     * its view holders exist before any lookups.
     */
    private void show(RecyclerView.Adapter<?> adapter) {
        grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        layout();
    }

    /**
     * An exact 480 × 800 measure and layout binds the visible cells, and it is rerun after
     * notifyItemChanged so payload updates reach the views.
     */
    private void layout() {
        grid.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        grid.layout(0, 0, 480, 800);
    }

    /**
     * The JSON uses unquoted names and single quotes, which Gson's fromJson accepts.
     */
    private static <T> List<T> beans(Class<T> type, String json) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    private View view(int position, int id) {
        // Only bound cells have holders, so this lookup assumes the position has been laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    private ConstraintLayout.LayoutParams corner(int position) {
        return (ConstraintLayout.LayoutParams) view(position, R.id.top_right_corner).getLayoutParams();
    }

    @Test
    public void cardGridShowsSelectedAndPlainCards() {
        show(new BeibaoCardGridAdapter(activity, 4, beans(GiftCardBean.class, "[{card_name:'A',gift_num:5,gif_url:'file:///a.gif',"
                + "png_url:'file:///a.png',checked:true,giftCountEnum:'TEN'},{png_url:'b'},{png_url:'c'},"
                + "{card_name:'D',gift_num:2,gif_url:'file:///d.gif',png_url:'file:///d.png',giftCountEnum:'ZERO'}]")));
        // The card container's id is kept so the corner badge's constraints can be compared
        // against it.
        int card = view(0, R.id.cly_gift).getId();
        assertEquals("A", text(0, R.id.tv_gift_name));
        assertEquals(View.VISIBLE, view(0, R.id.tv_gift_name).getVisibility());
        // The value is "X", a no-break space and gift_num. The count text comes from
        // giftCountEnum, so TEN gives "X10".
        assertEquals("X\u00a05", text(0, R.id.tv_gift_value));
        assertEquals("X10", text(0, R.id.tv_gift_count));
        assertEquals(View.VISIBLE, view(0, R.id.tv_gift_count).getVisibility());
        assertTrue(view(0, R.id.cly_gift).getBackground() instanceof BitmapDrawable);
        assertNotNull(view(0, R.id.cly_gift).getAnimation());
        // The image view's tag holds the URI it loaded: the GIF for the checked card and the PNG
        // for an unchecked one.
        assertEquals("file:///a.gif", view(0, R.id.sdv_gift_img).getTag());
        // The corner badge attaches to the card's right edge when checked and to its left edge
        // otherwise. In the unchecked case the count label is aligned to the badge.
        assertEquals(card, corner(0).leftToRight);

        assertEquals(View.GONE, view(3, R.id.tv_gift_name).getVisibility());
        assertEquals("X0", text(3, R.id.tv_gift_count));
        assertEquals(View.INVISIBLE, view(3, R.id.tv_gift_count).getVisibility());
        assertTrue(view(3, R.id.cly_gift).getBackground() instanceof GradientDrawable);
        assertEquals("file:///d.png", view(3, R.id.sdv_gift_img).getTag());
        assertEquals(card, corner(3).rightToLeft);
        assertEquals(view(3, R.id.top_right_corner).getId(),
                ((ConstraintLayout.LayoutParams) view(3, R.id.tv_gift_count).getLayoutParams()).leftToLeft);
    }

    @Test
    public void giftGridShowsSignsAndRefreshesByPayload() {
        // Gift 1 is registered with a sign picture, and gift 9 is left unregistered.
        GiftMananger.getInstance().setGifts(beans(ZhiboGift.class, "[{gift_id:1,gift_sign_picurl:{'3X':'file:///s.png'}}]"));
        BeibaoGiftGridAdapter adapter = new BeibaoGiftGridAdapter(activity, 4, beans(GiftBeibaoBean.class,
                "[{gift_id:1,gift_name:'G',png_url:'p',gif_url:'file:///g.gif',checked:true,showAnim:true,giftCountEnum:'ONE'},"
                        + "{gift_id:1,png_url:'p'},{gift_id:9,png_url:'p'},{gift_id:1,gift_num:2,png_url:'p',showAnim:true,countDownTime:65}]"));
        show(adapter);
        // The sign shows only in row 1, an unchecked cell whose gift has a sign. Row 0 is checked
        // and row 2's gift has no entry.
        assertEquals(View.INVISIBLE, view(0, R.id.sdv_gift_sign).getVisibility());
        assertEquals(View.VISIBLE, view(1, R.id.sdv_gift_sign).getVisibility());
        assertEquals(View.INVISIBLE, view(2, R.id.sdv_gift_sign).getVisibility());
        assertEquals("X1", text(0, R.id.tv_gift_count));
        assertTrue(view(0, R.id.tv_gift_count).getBackground() instanceof GradientDrawable);
        // The count label has a gradient background when checked and a plain colour otherwise. Row
        // 3 gets no animation even though showAnim is set, because it is not checked.
        assertTrue(view(3, R.id.tv_gift_count).getBackground() instanceof ColorDrawable);
        assertNotNull(view(0, R.id.cly_gift).getAnimation());
        assertNull(view(3, R.id.cly_gift).getAnimation());

        // With the countDown payload, countDownTime 65 is shown as minutes and seconds without
        // padding, so 65 gives "1:5".
        adapter.notifyItemChanged(3, "countDown");
        layout();
        assertEquals("1:5", text(3, R.id.tv_count_down));
        assertEquals(View.VISIBLE, view(3, R.id.tv_count_down).getVisibility());
        adapter.notifyItemChanged(3, "countDownGone");
        ((TextView) view(3, R.id.tv_gift_value)).setText("");
        adapter.notifyItemChanged(3, "updateFreeGiftCount");
        layout();
        assertEquals(View.GONE, view(3, R.id.tv_count_down).getVisibility());
        assertEquals("X\u00a02", text(3, R.id.tv_gift_value));
    }

    @Test
    public void effectGridShowsUsingAndHidesCounts() {
        show(new BeibaoEffectGridAdapter(activity, 4, beans(GiftEffectBean.class,
                "[{effect_name:'E',gif_url:'g',png_url:'p',checked:true,using:true},{effect_name:'F',png_url:'p'}]")));
        assertEquals("E", text(0, R.id.tv_gift_name));
        // Only the effect marked using shows the in-use label.
        assertEquals(View.VISIBLE, view(0, R.id.tv_is_using).getVisibility());
        assertEquals(View.GONE, view(1, R.id.tv_is_using).getVisibility());
        // Effects show no value, count or backpack number, and the checked and unchecked cells get
        // different gradient fill colours.
        assertEquals(View.GONE, view(0, R.id.tv_gift_value).getVisibility());
        assertEquals(View.INVISIBLE, view(0, R.id.tv_gift_count).getVisibility());
        assertEquals(View.INVISIBLE, view(0, R.id.tv_beibao_num).getVisibility());
        assertEquals(0x33FFB300, ((GradientDrawable) view(0, R.id.cly_gift).getBackground()).getColor().getDefaultColor());
        assertEquals(0x1AFFFFFF, ((GradientDrawable) view(1, R.id.cly_gift).getBackground()).getColor().getDefaultColor());
    }
}
