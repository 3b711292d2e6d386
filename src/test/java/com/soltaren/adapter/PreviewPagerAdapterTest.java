/*
 * Checks that PreviewPagerAdapter's pages are exactly the fragments handed to it, both in count
 * and by position.
 */
package com.soltaren.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewPagerAdapterTest {
    @Test
    public void servesEachGivenFragmentAsAPage() {
        // A real activity supplies the fragment manager the adapter needs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment());
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(activity.getSupportFragmentManager(), fragments);
        assertEquals(2, adapter.getCount());
        // assertSame requires the very same instance, not an equal copy.
        assertSame(fragments.get(1), adapter.getItem(1));
    }
}
