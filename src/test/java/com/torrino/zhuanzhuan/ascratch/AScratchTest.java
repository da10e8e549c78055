package com.torrino.zhuanzhuan.ascratch;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.torrino.zhuanzhuan.AppTestBase;
import com.torrino.zhuanzhuan.ui.activity.MainActivity;
import com.torrino.zhuanzhuan.ui.activity.PlayActivity;
import com.torrino.zhuanzhuan.ui.fragmet.HomeFragment;
import com.torrino.zhuanzhuan.ui.fragmet.RankFragment;
import com.torrino.zhuanzhuan.utils.QrCodeUtils;
import android.view.ViewGroup;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

public class AScratchTest extends AppTestBase {
    @Test
    public void rank() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        a.switchTo(1);
        idle();
        RankFragment rf = (RankFragment) a.fragments[1];
        waitFor("tabs", () -> rf.tabRank != null && ((ViewGroup) rf.tabRank.getChildAt(0)).getChildCount() > 1);
        ViewGroup row = (ViewGroup) rf.tabRank.getChildAt(0);
        System.out.println("tabs=" + row.getChildCount() + " cur=" + rf.tabRank.getCurrentItem() + " vp=" + rf.vpRank.getCurrentItem());
        TextView t0 = (TextView) row.getChildAt(0), t1 = (TextView) row.getChildAt(1);
        System.out.println("t0 " + t0.getText() + " " + Integer.toHexString(t0.getCurrentTextColor()) + " " + t0.getTextSize() + " t1 " + t1.getText() + " " + Integer.toHexString(t1.getCurrentTextColor()) + " " + t1.getTextSize());
        t1.performClick();
        idle();
        System.out.println("after click cur=" + rf.tabRank.getCurrentItem() + " vp=" + rf.vpRank.getCurrentItem() + " t1 " + Integer.toHexString(t1.getCurrentTextColor()) + " sel " + t1.isSelected());
        rf.vpRank.setCurrentItem(0);
        idle();
        System.out.println("after swipe cur=" + rf.tabRank.getCurrentItem() + " t0 " + Integer.toHexString(t0.getCurrentTextColor()));
        rf.tabRank.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(132, View.MeasureSpec.EXACTLY));
        rf.tabRank.layout(0, 0, 1080, 132);
        Bitmap b = Bitmap.createBitmap(1080, 132, Bitmap.Config.ARGB_8888);
        rf.tabRank.draw(new Canvas(b));
        System.out.println("tab0 width=" + t0.getWidth() + " pixel bottom-center " + Integer.toHexString(b.getPixel(t0.getWidth() / 2, 128)) + " top " + Integer.toHexString(b.getPixel(t0.getWidth() / 2, 2)));
        // rank list click
        Bitmap q = QrCodeUtils.getQrCode();
        System.out.println("qr " + q.getWidth() + " " + Integer.toHexString(q.getPixel(30, 30)));
    }

    @Test
    public void home() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        HomeFragment hf = (HomeFragment) a.fragments[0];
        waitFor("home", () -> hf.recommendAdapter != null && hf.recommendAdapter.getData().size() > 0);
        RecyclerView rv = hf.mRvList.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        System.out.println("home items=" + hf.recommendAdapter.getItemCount() + " children=" + rv.getChildCount() + " jx=" + hf.jinXuanAdapter.getItemCount());
        RecyclerView inner = rv.getChildAt(1).findViewById(com.schunshang.bij.ququ.R.id.rv_list);
        inner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        inner.layout(0, 0, 1080, 2000);
        System.out.println("inner children=" + inner.getChildCount());
        inner.getChildAt(1).performClick();
        idle();
        System.out.println("started " + Shadows.shadowOf(a).getNextStartedActivity());
    }
}
