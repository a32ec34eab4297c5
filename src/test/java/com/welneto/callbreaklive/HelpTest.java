package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void titleAndActiveDotFollowThePage() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ViewPager pager = help.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        // The first page is lit when Help opens.
        assertEquals(R.drawable.slider_active, shadowOf(help.findViewById(R.id.Dot1).getBackground()).getCreatedFromResId());

        pager.setCurrentItem(4);

        assertEquals("RESULT", ((TextView) help.findViewById(R.id.tvTitle)).getText().toString());
        ImageView last = help.findViewById(R.id.Dot5);
        ImageView first = help.findViewById(R.id.Dot1);
        assertEquals(R.drawable.slider_active, shadowOf(last.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.slider_inactive, shadowOf(first.getBackground()).getCreatedFromResId());
    }
}
