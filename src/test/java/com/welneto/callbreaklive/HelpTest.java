/*
 * Checks that the Help pager has five pages and that paging updates the title and the row of page
 * dots. Going to page 2 also confirms that each page built around it gets its own text container
 * margin.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utility.GameState;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Reads the left margin from the layout params of the view that holds the given text view, not
     * from the text view itself.
     */
    private static int containerMargin(Help help, int textId) {
        return ((LinearLayout.LayoutParams) ((View) help.findViewById(textId).getParent()).getLayoutParams()).leftMargin;
    }

    @Test
    public void titleAndActiveDotFollowThePage() {
        GameState.getInstance().screenWidth = 1280; // as the splash screen sets it
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ViewPager pager = help.findViewById(R.id.viewpager);
        // Five pages, and five dots, Dot1 to Dot5, track them.
        assertEquals(5, pager.getAdapter().getCount());
        // The first page is lit when Help opens.
        assertEquals(R.drawable.slider_active, shadowOf(help.findViewById(R.id.Dot1).getBackground()).getCreatedFromResId());

        // Moving to the second page builds the third while the first is still attached; each
        // page's own container gets its margin.
        pager.setCurrentItem(1);
        assertEquals(20, containerMargin(help, R.id.textView1));
        assertEquals(-10, containerMargin(help, R.id.textView6));

        // Jumping straight to the last page must still move the title and the lit dot, leaving
        // only Dot5 active.
        pager.setCurrentItem(4);

        assertEquals("RESULT", ((TextView) help.findViewById(R.id.tvTitle)).getText().toString());
        ImageView last = help.findViewById(R.id.Dot5);
        ImageView first = help.findViewById(R.id.Dot1);
        assertEquals(R.drawable.slider_active, shadowOf(last.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.slider_inactive, shadowOf(first.getBackground()).getCreatedFromResId());
    }
}
