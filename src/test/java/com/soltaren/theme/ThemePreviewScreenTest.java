/*
 * Robolectric tests for the theme preview activity: its preview pages, its recommended-theme grid,
 * its timed page flipping and the FastBlur helper. launch hands a data folder to
 * TestSupport.serve, builds the activity from a launcher intent and waits until its pages exist.
 * The title and icon helpers then read single cells of a page's icon grid by row and column.
 * ThemeManager's static state, such as appIcons and the raw wallpaper, stays in place across
 * launches in the same process, so the tests compare the views against it by identity.
 */
package com.soltaren.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.soltaren.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewScreenTest {

    /**
     * With a null dataDir the wait ends as soon as pageViews is set. Otherwise it also waits for
     * at least one recommended theme, so callers can read recommendThemes straight away. A false
     * result from runUntil fails the calling test here.
     */
    static ThemePreviewActivity launch(String dataDir) throws Exception {
        TestSupport.serve(dataDir);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class, launch).setup().get();
        assertTrue(TestSupport.runUntil(() -> activity.pageViews != null
                && (dataDir == null || !activity.recommendThemes.isEmpty())));
        return activity;
    }

    /**
     * A page's children are rows and each row's children are cells, both zero-based; the title
     * view is found by id inside the cell.
     */
    private static TextView title(AppIconView page, int row, int column) {
        return ((ViewGroup) page.getChildAt(row)).getChildAt(column).findViewById(R.id.text_title);
    }

    private static Bitmap icon(AppIconView page, int row, int column) {
        ImageView view = ((ViewGroup) page.getChildAt(row)).getChildAt(column).findViewById(R.id.image_icon);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void showsTheUnpackedThemeAboveTheServedRecommendedThemes() throws Exception {
        ThemePreviewActivity activity = launch("stubs/data");
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.fragmentLayout.getVisibility());
        // assertSame: the background holds the very wallpaper bitmap that ThemeManager returns,
        // not an equal one.
        assertSame(ThemeManager.getRawWallpaper(), ((BitmapDrawable) activity.fragmentLayout.getBackground()).getBitmap());

        // Without Google Play there is no rating page.
        assertEquals(2, activity.pageViews.size());
        AppIconView first = activity.pageViews.get(0).findViewById(R.id.layout_app_icon);
        AppIconView second = activity.pageViews.get(1).findViewById(R.id.layout_app_icon);
        assertEquals(2, first.getChildCount());
        assertEquals(4, second.getChildCount());
        assertEquals("Browser", title(first, 0, 0).getText().toString());
        assertEquals(Color.parseColor("#fff4d6"), title(first, 1, 3).getCurrentTextColor());
        // The icons are the same Bitmap objects that ThemeManager.appIcons holds.
        assertSame(ThemeManager.appIcons.get(0), icon(first, 0, 0));
        // The sixteenth cell repeats the fifth icon.
        assertEquals("Phone", title(second, 3, 3).getText().toString());
        // With four cells a row, row 3 and column 3 is index 3 * 4 + 3 = 15 on the page, the
        // sixteenth cell.
        assertSame(ThemeManager.appIcons.get(4), icon(second, 3, 3));
        // Unpacking again in the same process replaces the icons rather than adding to them.
        launch("stubs/data");
        // The activity from this second launch is dropped; the rest of the test still checks the
        // first activity.
        assertEquals(15, ThemeManager.appIcons.size());

        // The header fills the first row of two cells; the served themes follow it.
        ListAdapter grid = activity.recommendGrid.getAdapter();
        assertTrue(grid instanceof HeaderViewAdapter);
        // Two header positions, for the header and its row filler, plus the three served themes.
        assertEquals(2 + 3, grid.getCount());
        assertSame(activity.headerView.getParent(), grid.getView(0, null, activity.recommendGrid));
        // Position 1 only completes the header's two-cell row and is not shown.
        assertEquals(View.INVISIBLE, grid.getView(1, null, activity.recommendGrid).getVisibility());
        // Item positions are offset by the two header cells, so position 2 maps to the first
        // theme.
        assertSame(activity.recommendThemes.get(0), grid.getItem(2));
        View item = grid.getView(2, null, activity.recommendGrid);
        assertEquals("Coral", ((TextView) item.findViewById(R.id.downloadTv)).getText().toString());
        ImageView thumbnail = item.findViewById(R.id.theme_preview);
        // The thumbnail arrives later than the item view, so the test polls until the drawable is
        // a BitmapDrawable that is 240 pixels wide.
        assertTrue(TestSupport.runUntil(() -> {
            Drawable drawable = thumbnail.getDrawable();
            return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 240;
        }));
    }

    @Test
    public void previewMovesOnEveryTwoSecondsUnlessAFingerHoldsIt() throws Exception {
        ThemePreviewActivity activity = launch("stubs/data");
        activity.startAutoScroll();
        int page = activity.viewPager.getCurrentItem();
        // 2100 ms takes the main looper just past one two-second interval. With two pages, (page +
        // 1) % 2 wraps page 1 back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals((page + 1) % 2, activity.viewPager.getCurrentItem());

        long now = SystemClock.uptimeMillis();
        activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Five seconds spans two intervals, yet the page stays put while the touch is down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals((page + 1) % 2, activity.viewPager.getCurrentItem());
        activity.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Once the finger lifts, one more interval moves the page again, and with two pages that
        // is the starting page.
        assertEquals(page, activity.viewPager.getCurrentItem());
    }

    @Test
    public void blurAveragesEachPixelWithinTheRadiusAndPassesNullOn() {
        Bitmap source = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLACK);
        source.setPixel(2, 2, Color.WHITE);
        // A 5 by 5 black bitmap with one white pixel in the centre, blurred with radius 1.
        Bitmap blurred = FastBlur.blur(source, 1);
        assertNotSame(source, blurred);
        // The source bitmap is left as it was; only the returned copy is blurred.
        assertEquals(Color.WHITE, source.getPixel(2, 2));
        // One white pixel among the nine within radius 1: 255 / 3 across, then / 3 down.
        assertEquals(Color.rgb(28, 28, 28), blurred.getPixel(2, 2));
        // (1, 3) is one column and one row away from the white pixel, so it gets the same share as
        // the centre.
        assertEquals(Color.rgb(28, 28, 28), blurred.getPixel(1, 3));
        // (0, 0) is two pixels away in both directions, outside radius 1, so it stays black.
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertNull(FastBlur.blur(null, 5));
    }
}
