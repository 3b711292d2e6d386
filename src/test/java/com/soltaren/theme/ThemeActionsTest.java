/*
 * Covers what the preview screen's buttons and links do. Installed packages are faked through
 * Robolectric's package manager, and each test picks the served data through
 * ThemePreviewScreenTest.launch. Each test checks the resulting intents, broadcasts, dialogs and
 * toasts. The cases are installing, or opening the Play Store, when no known launcher is present;
 * applying the theme to one launcher or to the one picked in a dialog; rating; recommended themes;
 * the privacy page; and leaving by back.
 */
package com.soltaren.theme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import com.soltaren.TestSupport;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeActionsTest {
    /**
     * Package names of the two launchers that the apply tests install.
     */
    private static final String LITE = "com.phone.launcher.lite";
    private static final String LAUNCHER_3D = "com.phone.launcher.android";

    /**
     * Registers a package with the shadow package manager, so that lookups such as
     * AppUtils.isAppInstalled find it.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Launches with stubs/data and waits until the launcher check result is stored, because later
     * steps read the server's answer from it.
     */
    private static ThemePreviewActivity launchChecked() throws Exception {
        ThemePreviewActivity activity = ThemePreviewScreenTest.launch("stubs/data");
        assertTrue(TestSupport.runUntil(() -> activity.launcherCheckBean != null));
        return activity;
    }

    /**
     * Expects exactly one broadcast so far and returns it; any other count fails the test.
     */
    private static Intent applyBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        return sent.get(0);
    }

    @Test
    public void withoutGooglePlayInstallDownloadsTheServedApkAndAsksToInstallIt() throws Exception {
        ThemePreviewActivity activity = launchChecked();
        // With neither Google Play nor a known launcher installed, the button reads Install.
        assertEquals("Install", activity.launchButton.getText().toString());
        activity.launchButton.performClick();
        // The download runs in the background; the test waits until an activity start is recorded,
        // which is the install request.
        assertTrue(TestSupport.runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The file lands in the FileDownloader folder under internal files that application start
        // prepares.
        File apk = new File(activity.getFilesDir(), "FileDownloader/launcher-lite-release.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The last progress reported covered the full size, so the value is 100 even though the
        // bar is hidden by then.
        assertEquals(100, activity.downloadProgress.getProgress());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/downloads.example/apk/launcher-lite-release.apk")),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aDownloadUrlTheServerLacksIsReported() throws Exception {
        // With nothing served, the click must end in the not-started toast.
        ThemePreviewActivity activity = ThemePreviewScreenTest.launch(null);
        activity.launchButton.performClick();
        String notStarted = activity.getString(R.string.tip_download_not_started);
        assertTrue(TestSupport.runUntil(() -> notStarted.equals(ShadowToast.getTextOfLatestToast())));
        // No install screen may have been started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // The built-in download URL uses https.
        assertEquals("https", Uri.parse(ThemePreviewActivity.apkDownloadUrl).getScheme());
    }

    @Test
    public void withGooglePlayInstallOpensThePlayStoreAtTheServedOrBuiltInUrl() throws Exception {
        install("com.android.vending");
        ThemePreviewActivity checked = launchChecked();
        checked.launchButton.performClick();
        // The install URL from the server's check result is the one that opens.
        assertEquals(checked.launcherCheckBean.getData().getResult().getCheckInstall().getInstallUrl(),
                shadowOf(checked).getNextStartedActivity().getDataString());

        // With nothing served there is no check result, so the built-in playStoreUrl opens
        // instead.
        ThemePreviewActivity unchecked = ThemePreviewScreenTest.launch(null);
        unchecked.launchButton.performClick();
        assertEquals(ThemePreviewActivity.playStoreUrl, shadowOf(unchecked).getNextStartedActivity().getDataString());
    }

    @Test
    public void withOneLauncherApplySendsTheThemeToItAndStartsIt() throws Exception {
        install(LITE);
        ThemePreviewActivity activity = launchChecked();
        // One known launcher installed turns the button into Apply.
        assertEquals("Apply", activity.launchButton.getText().toString());
        activity.launchButton.performClick();

        // The broadcast targets the launcher's package and carries this theme's package, a file
        // name and the preview asset paths as AppUtils lists them.
        Intent apply = applyBroadcast();
        assertEquals("cyou.cma.clauncher.theme.apply.active", apply.getAction());
        assertEquals(LITE, apply.getPackage());
        assertEquals(activity.getPackageName(), apply.getStringExtra("package"));
        assertEquals("320.amr", apply.getStringExtra("filename"));
        assertArrayEquals(new String[] {"preview/preview_0.png"}, apply.getStringArrayExtra("preview"));
        // After the broadcast the launcher's main screen starts and this activity finishes.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertEquals(LITE, started.getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyWithOnlyALauncherTheServerDoesNotListInstallsOne() throws Exception {
        install("com.android.vending");
        // This package makes the button read Apply, yet the click still opens the server's install
        // URL.
        install("iphone.x.launcher.pro.stylish.iphonex.no_ad.iphone7.iphone8.ios11.ios10themes.wallpaper.iphone6s.iphone8plus.apple");
        ThemePreviewActivity activity = launchChecked();
        assertEquals("Apply", activity.launchButton.getText().toString());
        activity.launchButton.performClick();
        assertEquals(activity.launcherCheckBean.getData().getResult().getCheckInstall().getInstallUrl(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withTwoLaunchersTheOneChosenInTheDialogGetsTheTheme() throws Exception {
        install(LITE);
        install(LAUNCHER_3D);
        ThemePreviewActivity activity = launchChecked();
        activity.launchButton.performClick();

        // Two launchers bring up ApplyThemeDialog; its list is the first child of the dialog's
        // content view.
        ApplyThemeDialog dialog = (ApplyThemeDialog) ShadowDialog.getLatestDialog();
        ListView launchers = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, launchers.getCount());
        // Labels come in a fixed order: Lite first, 3D second.
        assertEquals("U Launcher Lite", launchers.getItemAtPosition(0));
        assertEquals("U Launcher 3D", launchers.getItemAtPosition(1));
        // Clicking position 1 picks the 3D launcher.
        launchers.performItemClick(null, 1, 1);

        // Picking a launcher closes the dialog as well as sending the theme.
        assertFalse(dialog.isShowing());
        assertEquals(LAUNCHER_3D, applyBroadcast().getPackage());
        assertEquals(LAUNCHER_3D, shadowOf(activity).getNextStartedActivity().getPackage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withGooglePlayTheRatePageOpensThisThemeInThePlayStore() throws Exception {
        install("com.android.vending");
        ThemePreviewActivity activity = ThemePreviewScreenTest.launch(null);
        // With nothing served there are three preview pages; the third holds the rate button.
        assertEquals(3, activity.pageViews.size());
        ((ViewGroup) activity.pageViews.get(2)).getChildAt(0).performClick();
        // The start is recorded on the application, not on the activity.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The Play Store details link for this package with hl=en, opened in com.android.vending.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&hl=en", rate.getDataString());
        assertEquals("com.android.vending", rate.getComponent().getPackageName());
    }

    @Test
    public void aRecommendedThemeOpensItsDetailPage() throws Exception {
        ThemePreviewActivity activity = ThemePreviewScreenTest.launch("stubs/data");
        // getView builds the item at position 3 straight from the adapter; clicking it opens that
        // theme's detail URL from the served data.
        activity.recommendGrid.getAdapter().getView(3, null, activity.recommendGrid).performClick();
        assertEquals("http://www.themes.example/theme/detail-102.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyLinkOpensThePolicyWhichItsCloseButtonEnds() throws Exception {
        ThemePreviewActivity activity = ThemePreviewScreenTest.launch(null);
        // The privacy link starts LauncherPrivacyActivity, which the test then builds from the
        // recorded intent.
        activity.findViewById(R.id.privacy_policy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(LauncherPrivacyActivity.class.getName(), privacy.getComponent().getClassName());

        LauncherPrivacyActivity policy = Robolectric.buildActivity(LauncherPrivacyActivity.class, privacy).setup().get();
        WebView page = policy.findViewById(R.id.privacy_webview);
        // The web view's last loaded URL must be the policy page.
        assertEquals("http://service.example/privacy/privacy.policy.html", shadowOf(page).getLastLoadedUrl());
        policy.findViewById(R.id.finish).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingUnlessTheDetailCallbackKeepsTheAppRunning() throws Exception {
        ThemePreviewActivity leaving = ThemePreviewScreenTest.launch(null);
        // Back only shows the exit dialog; the activity keeps running until the positive button is
        // pressed.
        leaving.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(leaving.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(leaving.isFinishing());

        ThemePreviewActivity detail = ThemePreviewScreenTest.launch(null);
        // The detail callback, sent as a local broadcast with pageType 1 and initialPage 1, moves
        // the pager to page 1.
        LocalBroadcastManager.getInstance(detail).sendBroadcast(new Intent("cyou.cma.clauncher.theme.detail.callback")
                .putExtra("pageType", 1).putExtra("initialPage", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, detail.viewPager.getCurrentItem());
        // Clearing the recorded dialog lets the check below see that back shows none.
        ShadowAlertDialog.reset();
        detail.onBackPressed();
        // Back now moves the task to the back instead of asking or finishing.
        assertTrue(shadowOf(detail).isTaskMovedToBack());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(detail.isFinishing());
    }
}
