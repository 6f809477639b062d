/*
 * Robolectric tests for the tutorial screen, which on setup alone stores the user "practice" and
 * hands off to MainActivity. The tests also cover the pager adapter, which inflates one layout per
 * page into a container and removes it again.
 */
package com.app.projectpractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import com.app.projectpractice.Adaptor.TutorialPagerAdapter;
import com.app.projectpractice.Util.GlobalValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    @Test
    public void storesUserAndOpensMain() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();

        assertEquals("practice", new GlobalValues(tutorial).getString("user"));
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void pagerAdapterPagesThroughItsLayouts() {
        // SignIn serves only as a Context for inflating layouts.
        SignIn activity = Robolectric.buildActivity(SignIn.class).setup().get();
        TutorialPagerAdapter adapter = new TutorialPagerAdapter(activity, new int[]{R.layout.activity_splash, R.layout.item_round});
        FrameLayout container = new FrameLayout(activity);

        assertEquals(2, adapter.getCount());
        // Position 1 inflates item_round into the container and returns the inflated view as the
        // page object.
        Object second = adapter.instantiateItem(container, 1);
        assertTrue(adapter.isViewFromObject((View) second, second));
        // assertSame shows that the returned page is the view carrying image_round_tempo, which is
        // the root of item_round.
        assertSame(second, container.findViewById(R.id.image_round_tempo));
        adapter.destroyItem(container, 1, second);
        // destroyItem takes the page back out, leaving the container empty.
        assertEquals(0, container.getChildCount());
    }
}
