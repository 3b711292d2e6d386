/*
 * Shows a theme preview screen: a swipeable header of preview pages sits above a grid of
 * recommended themes, with a bottom button that either installs or applies a launcher. onCreate
 * sets up the window and views, registers a local broadcast receiver and a StatusProbe listener,
 * and starts a ThemeCopyTask thread. onResume fetches switch config, picks install or apply mode
 * from which launcher packages are present, restarts auto-scroll and asks ConfigManager to check
 * the launcher. The static helpers take the activity and fill its fields. When launcherCheckBean
 * carries code 100, its server result supplies install URLs and apply candidates; otherwise
 * built-in defaults are used.
 */
package com.soltaren.theme;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltaren.adapter.RecommendThemeAdapter;
import com.soltaren.bean.CheckLauncherBean;
import com.soltaren.bean.CheckLauncherBean.DataBean.ResultBean.CheckApplyBean;
import com.soltaren.bean.CheckLauncherBean.DataBean.ResultBean.CheckInstallBean;
import com.soltaren.bean.CheckLauncherBean.DataBean.ResultBean.ThemeRecommendBean;
import com.soltaren.bean.GameAdsBean.DataBean;
import com.soltaren.config.ConfigCallback;
import com.soltaren.config.ConfigManager;
import com.soltaren.helper.PrefsHelper;
import com.soltaren.helper.StatusBarHelper;
import com.soltaren.net.ApiClient;
import com.soltaren.util.AppUtils;
import com.soltaren.util.ExitAdHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import probe.status.core.StatusProbe;
import probe.status.core.listener.StatusListener;
import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

public class ThemePreviewActivity extends FragmentActivity   {
    static final String TAG = ThemePreviewActivity.class.getSimpleName();
    static String playStoreUrl = "market://details?id=com.phone.launcher.lite&referrer=channel_id%3Dthemes%26utm_source%3Dthemes%26utm_medium%3DthemePkg%26utm_campaign%3Ddiy";
    static String apkDownloadUrl = "https://downloads.example/apk/launcher-lite-release.apk";
    /**
     * True only on KitKat or later with a positive status bar height. onCreate then adds the
     * status bar height to theme_layout's bottom margin.
     */
    private boolean hasStatusBarInset;
    public int statusBarHeight;
    RelativeLayout themeLayout;
    RelativeLayout fragmentLayout;
    LinearLayout middleLayout;
    LinearLayout bottomIconLayout;
    LinearLayout shadowLayout;
    /**
     * Time of the last accepted back press. Presses less than 1000 ms after it are ignored.
     */
    private long lastBackPressTime;
    MaterialLayout rippleLayout;
    LinearLayout loadingLayout;
    LinearLayout bottomLayout;
    ViewPager viewPager;
    CustomProgressBar customProgressBar;
    Button launchButton;
    TextView statusDescText;
    private TextView privacyPolicyText;
    ProgressBar downloadProgress;
    HeaderGridView recommendGrid;
    View headerView;
    private TextView recommendTitleText;
    RecommendThemeAdapter recommendAdapter;
    /**
     * Set to true in onResume when any of the three launcher packages checked there is installed.
     */
    boolean isInstalled;
    /**
     * Values 1 and 2 make back press send the task to the background instead of showing the exit
     * ad.
     */
    int pageType;
    /**
     * Page selected when the pager adapter is first set in initPreviewPages.
     */
    int initialPage = 0;
    private ThemeDetailReceiver themeDetailReceiver;
    /**
     * Runs autoScrollRunnable and other posted work. onDestroy clears all of it at once.
     */
    Handler handler = new PreviewHandler(this);
    List<View> pageViews;
    List<ThemeRecommendBean> recommendThemes;
    /**
     * Used only when non-null and its data code is 100. Otherwise installLauncher and applyTheme
     * fall back to hard-coded packages and URLs.
     */
    CheckLauncherBean launcherCheckBean;
    DataBean gameAdsData;
    private boolean autoPlayEnabled = true;
    Runnable refreshRunnable = new ThemeLoadRunnable(this);
    private LayoutInflater layoutInflater;
    private StatusListener statusListener;
    private Runnable autoScrollRunnable = new AutoScrollRunnable(
            this
    );
    long timestamp;
    /**
     * Filled by initPreviewPages and sent as the "preview" extra of the apply broadcast. It stays
     * null until initPreviewPages has run.
     */
    String[] previewPaths;


    /**
     * Targets the Play Store component by class name, so callers check isGooglePlayInstalled
     * first. NEW_TASK lets the store open as its own task.
     */
    private void openPlayStore(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Removing any pending runnable first means repeated calls (from initPreviewPages and from
     * every onResume) never queue two page turns. The next turn fires 2000 ms later.
     */
    final void startAutoScroll() {
        this.stopAutoScroll();
        this.handler.postDelayed(this.autoScrollRunnable, 2000L);
    }

    /**
     * Used instead of the store when Google Play is absent. StatusProbe receives the URL, and
     * failures are reported to ProbeErrorListener.
     */
    final void probeUrl(String probeUrl) {
        StatusProbe.probe(probeUrl, new ProbeErrorListener(this));
    }

    final void stopAutoScroll() {
        this.handler.removeCallbacks(this.autoScrollRunnable);
    }

    /**
     * Expects onCreate to have set headerView, recommendGrid, fragmentLayout, middleLayout and
     * shadowLayout, and recommendThemes to be non-null. It builds the preview pages, attaches the
     * header to the grid, sizes the preview frame from the screen height and finally sets the grid
     * adapter.
     */
    static void initPreviewPages(ThemePreviewActivity activity) {
        activity.viewPager = activity.headerView.findViewById(R.id.view_pager);
        // A limit of 3 on each side keeps every page alive, since there are at most three pages.
        activity.viewPager.setOffscreenPageLimit(3);
        activity.previewPaths = AppUtils.getPreviewImages(activity);
        List<View> pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Both slide pages fill their AppIconView from ThemeManager.appIcons, with different count
        // and screen tags.
        View firstPage = inflater.inflate(R.layout.preview_slide_page, null);
        ((AppIconView) ((ViewGroup) firstPage.findViewById(R.id.preview_imageview)).findViewById(R.id.layout_app_icon))
                .populate(ThemeManager.appIcons, 2, "firstScreen");
        View secondPage = inflater.inflate(R.layout.preview_slide_page2, null);
        ((AppIconView) ((ViewGroup) secondPage.findViewById(R.id.preview_imageview)).findViewById(R.id.layout_app_icon))
                .populate(ThemeManager.appIcons, 4, "secondScreen");
        View noticePage = inflater.inflate(R.layout.preview_notice_page1, null);
        pages.add(firstPage);
        pages.add(secondPage);
        // The notice page is added only when Google Play is installed, so the pager holds two or
        // three pages.
        if (AppUtils.isGooglePlayInstalled(activity)) {
            pages.add(noticePage);
        }
        activity.pageViews = pages;
        activity.viewPager.setAdapter(new CustomPagerAdapter(activity.pageViews));
        activity.viewPager.setCurrentItem(activity.initialPage);
        activity.viewPager.setOnPageChangeListener(new PreviewPageChangeListener(activity));
        activity.viewPager.setOnTouchListener(new PreviewTouchListener(activity));
        activity.startAutoScroll();
        // Attach the preview header above the grid of recommended themes
        HeaderGridView grid = activity.recommendGrid;
        View header = activity.headerView;
        ListAdapter adapter = grid.getAdapter();
        // A header can only be added while the grid has no adapter or already has a
        // HeaderViewAdapter. Otherwise this throws, which is why recommendAdapter is set only at
        // the end of this method.
        if (adapter != null && !(adapter instanceof HeaderViewAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        HeaderViewInfo headerInfo = new HeaderViewInfo();
        // FullWidthLayout wraps the header so it is laid out inside the grid as a non-selectable
        // header row with no data.
        FrameLayout container = new FullWidthLayout(grid, grid.getContext());
        container.addView(header);
        headerInfo.view = header;
        headerInfo.container = container;
        headerInfo.data = null;
        headerInfo.selectable = false;
        grid.headerViewInfos.add(headerInfo);
        // An existing HeaderViewAdapter is told its data changed so the grid redraws with the new
        // header.
        if (adapter != null) {
            ((HeaderViewAdapter) adapter).dataSetObservable.notifyChanged();
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int screenHeight;
        // From API 17, getRealSize gives the full display height. Older versions use getMetrics,
        // whose heightPixels can be smaller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getRealSize(size);
            screenHeight = size.y;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels;
        }
        // Example: a 1920 px screen at density 3 loses 660 px, leaving 1260. The frame then
        // becomes about 652 px wide (1260 / 1.932) and 1260 px tall, with a top margin of about 88
        // px (1260 / 14.2).
        int previewHeight = screenHeight - DisplayUtils.dpToPx(220);
        RelativeLayout.LayoutParams fragmentParams = (RelativeLayout.LayoutParams) activity.fragmentLayout.getLayoutParams();
        fragmentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fragmentParams.width = (int) (previewHeight / 1.932);
        fragmentParams.height = previewHeight;
        activity.fragmentLayout.setLayoutParams(fragmentParams);
        // The middle and shadow layouts share this top margin, so they stay aligned inside the
        // preview frame.
        int topMargin = (int) (previewHeight / 14.2);
        RelativeLayout.LayoutParams middleParams = (RelativeLayout.LayoutParams) activity.middleLayout.getLayoutParams();
        middleParams.setMargins(0, topMargin, 0, 0);
        activity.middleLayout.setLayoutParams(middleParams);
        RelativeLayout.LayoutParams shadowParams = (RelativeLayout.LayoutParams) activity.shadowLayout.getLayoutParams();
        shadowParams.setMargins(0, topMargin, 0, 0);
        activity.shadowLayout.setLayoutParams(shadowParams);
        // The adapter wraps the recommendThemes list. It is set after the header so the header
        // check above passes.
        activity.recommendAdapter = new RecommendThemeAdapter(activity, activity.recommendThemes);
        activity.recommendGrid.setAdapter(activity.recommendAdapter);
    }

    static void loadRecommendThemes(ThemePreviewActivity activity) {
        // The request is asynchronous. Results arrive later in RecommendThemesCallback.
        ConfigManager.requestRecommendThemes(new RecommendThemesCallback(activity));
    }

    /**
     * The URL source depends on the launcher check: code 100 uses the server's checkInstall URLs,
     * anything else uses the static defaults. Either way, Google Play present means a store page,
     * otherwise a probed download.
     */
    static void installLauncher(ThemePreviewActivity activity) {
        if (activity.launcherCheckBean != null && activity.launcherCheckBean.getData().getCode() == 100) {
            CheckInstallBean checkInstall = activity.launcherCheckBean.getData().getResult().getCheckInstall();
            if (AppUtils.isGooglePlayInstalled(activity)) {
                activity.openPlayStore(checkInstall.getInstallUrl());
            } else {
                activity.probeUrl(checkInstall.getDownloadUrl());
            }
        } else {
            if (AppUtils.isGooglePlayInstalled(activity)) {
                activity.openPlayStore(playStoreUrl);
            } else {
                activity.probeUrl(apkDownloadUrl);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // This debounce drops a second press within one second. super.onBackPressed is never
        // called, so back never finishes the activity directly.
        if (System.currentTimeMillis() - this.lastBackPressTime >= 1000L) {
            this.lastBackPressTime = System.currentTimeMillis();
            if (this.pageType != 1 && this.pageType != 2) {
                // The exit ad gets an ExitAdListener only while the "theme_apk_out_awake_show"
                // config flag is true, which is its default. Otherwise it is shown with no
                // listener.
                if (ConfigManager.getInstance().getBoolean("theme_apk_out_awake_show", true)) {
                    ExitAdHelper.showExitAd(this, new ExitAdListener(this));
                } else {
                    ExitAdHelper.showExitAd(this, null);
                }
            } else {
                this.moveTaskToBack(false);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // Translucent status and navigation bars plus fullscreen let the layout draw behind system
        // bars. The inset margin below makes room for that.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.hasStatusBarInset = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                AppUtils.getStatusBarHeight(this) > 0;
        statusBarHeight = AppUtils.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarHelper statusBarHelper = new StatusBarHelper(this);
            statusBarHelper.statusBarTintEnabled = true;
            if (statusBarHelper.statusBarAvailable) {
                statusBarHelper.statusBarView.setVisibility(View.VISIBLE);
            }
            if (statusBarHelper.statusBarAvailable) {
                statusBarHelper.statusBarView.setBackgroundResource(
                        0
                );
            }
        }
        this.setContentView(R.layout.theme_preview_activity);
        if (this.hasStatusBarInset) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.findViewById(R.id.theme_layout).getLayoutParams();
            // Only the bottom margin grows, by statusBarHeight. The other margins are kept as they
            // are.
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + statusBarHeight);
            this.findViewById(R.id.theme_layout).setLayoutParams(params);
        }
        // The receiver is registered through LocalBroadcastManager, so it only hears the
        // detail-callback action sent inside this app. It is unregistered in onDestroy.
        this.themeDetailReceiver = new ThemeDetailReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cyou.cma.clauncher.theme.detail.callback");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.themeDetailReceiver, filter);
        this.rippleLayout = findViewById(R.id.ripple_layout);
        this.loadingLayout = findViewById(R.id.loading_layout);
        this.bottomLayout = findViewById(R.id.bottom_layout);
        this.themeLayout = findViewById(R.id.theme_layout);
        this.recommendGrid = findViewById(R.id.recommendThemeGridView);
        this.headerView = LayoutInflater.from(this).inflate(R.layout.theme_preview_header_layout, null);
        this.fragmentLayout = headerView.findViewById(R.id.fragment_layout);
        this.middleLayout = headerView.findViewById(R.id.middle_layout);
        this.bottomIconLayout = headerView.findViewById(R.id.bottom_icon_layout);
        this.shadowLayout = headerView.findViewById(R.id.shadow_layout);
        this.recommendTitleText = headerView.findViewById(R.id.recommendTitleTv);
        // The preview frame and the bottom button bar start hidden. onResume shows the bottom bar
        // when no launcher is installed.
        fragmentLayout.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.GONE);
        this.statusDescText = findViewById(R.id.launcher_status_desc);
        this.launchButton = findViewById(R.id.launch_btn);
        this.downloadProgress = findViewById(R.id.downloadProgressBar);
        this.privacyPolicyText = findViewById(R.id.privacy_policy);
        this.privacyPolicyText.setText(Html.fromHtml("<u>Privacy Policy</u>"));
        this.launchButton.setOnClickListener(new LaunchClickListener(this));
        this.statusListener = new ThemeStatusListener(this);
        this.layoutInflater = this.getLayoutInflater();
        // The progress bar layout is inflated straight into loadingLayout and then looked up
        // there.
        this.layoutInflater.inflate(R.layout.custom_progressbar_layout, this.loadingLayout);
        this.customProgressBar = this.loadingLayout.findViewById(R.id.apps_customize_progressbar_lauyout);
        // The loading wallpaper is blurred with radius 10 and used as the progress bar background,
        // starting animated at 30.
        Bitmap blurred = FastBlur.blur(BitmapFactory.decodeResource(this.getResources(), R.drawable.loading_wallpaper), 10);
        this.customProgressBar.setBackgroundDrawable(new BitmapDrawable(blurred));
        this.customProgressBar.setAnimating(true);
        this.customProgressBar.setProgress(30);
        // The list must exist before the copy thread starts, since initPreviewPages builds the
        // adapter on it.
        this.recommendThemes = new ArrayList<>();
        try {
            (new Thread(new ThemeCopyTask(
                    this
            ))).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paired with the listener removal in onDestroy.
        StatusProbe.addStatusListener(this.statusListener);

    }

    @Override
    protected void onDestroy() {
        try {
            // Unregistering is wrapped in try so a failure here does not stop the rest of the
            // teardown.
            if (this.themeDetailReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(this.themeDetailReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null token removes every pending runnable and message, including auto-scroll, so
        // nothing runs against the destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        StatusProbe.clearStatusListeners();
        StatusProbe.removeStatusListener(this.statusListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the "is_first_start" key as shown on every resume.
        PrefsHelper.markShown("is_first_start");
        ConfigManager configManager = ConfigManager.getInstance();
        ConfigCallback configCallback = new ConfigCallback(configManager);
        Map<String, String> params = ConfigManager.deviceQuery();
        // The switch config request is enqueued asynchronously. ConfigCallback receives the
        // response on behalf of the ConfigManager instance.
        ApiClient.getInstance().api.getSwitchConfig(params).enqueue(configCallback);
        boolean isInstalledThemeHost1 = AppUtils.isAppInstalled(this, "com.phone.launcher.lite");
        boolean isInstalledThemeHost2 = AppUtils.isAppInstalled(this, "com.phone.launcher.android");
        boolean isPrimeThemeHostInstalled = AppUtils.isAppInstalled(this, "iphone.x.launcher.pro.stylish.iphonex.no_ad.iphone7.iphone8.ios11.ios10themes.wallpaper.iphone6s.iphone8plus.apple");
        // With none of the three launcher packages present, the screen shows install text and the
        // bottom bar. If any one is present, it switches to apply text and hides the description.
        if (!isInstalledThemeHost1 && !isInstalledThemeHost2 && !isPrimeThemeHostInstalled) {
            this.statusDescText.setVisibility(View.VISIBLE);
            String launcherNameText = String.format(this.getString(R.string.dialog_download_text), "U Launcher Lite");
            this.statusDescText.setText(launcherNameText);
            this.launchButton.setText(R.string.bottom_btn_text_install);
            this.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            this.isInstalled = true;
            this.statusDescText.setVisibility(View.GONE);
            this.launchButton.setText(R.string.bottom_btn_text_apply);
        }
        this.privacyPolicyText.setOnClickListener(new PrivacyClickListener(this));
        // Auto-scroll restarts on every resume. startAutoScroll clears any earlier pending
        // runnable first.
        this.startAutoScroll();
        // The result is delivered to ThemeCheckCallback. This is presumably where
        // launcherCheckBean gets filled, so it may still be null during early clicks.
        ConfigManager.checkLauncher(new ThemeCheckCallback(
                this
        ));
    }

    /**
     * Opens the store listing for this app's own package. It starts from the application context,
     * so FLAG_ACTIVITY_NEW_TASK is required.
     */
    public void toRate(View view) {
        String packageName = this.getPackageName();
        Context context = this.getApplicationContext();
        // With Google Play installed, the intent is pinned to the store component. Otherwise the
        // URL goes to whatever handles it.
        if (AppUtils.isGooglePlayInstalled(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en"));
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName + "&hl=en"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * First it builds the installed candidate launchers, either from the server's checkApply list
     * (code 100) or from three built-in packages. Then it picks the outcome by count: none
     * installs a launcher, one is applied directly, and several either show ApplyThemeDialog or
     * apply the first candidate silently.
     */
    public final void applyTheme(boolean showApplyDialog) {
        List<CheckApplyBean> defaultApplyBeans = new ArrayList<>();
        List<CheckApplyBean> checkApplyBeanList = new ArrayList<>();
        if (this.launcherCheckBean != null && this.launcherCheckBean.getData().getCode() == 100) {
            List<CheckApplyBean> checkApplyBeans = this.launcherCheckBean.getData().getResult().getCheckApply();
            // Only candidates whose package is currently installed are kept, in the server's
            // order.
            for (CheckApplyBean checkApplyBean : checkApplyBeans) {
                if (AppUtils.isAppInstalled(this, checkApplyBean.getPackageName())) {
                    checkApplyBeanList.add(checkApplyBean);
                }
            }
        } else {
            CheckApplyBean checkApplyBean1 = new CheckApplyBean();
            checkApplyBean1.setAppName("U Launcher Lite");
            checkApplyBean1.setPackageName("com.phone.launcher.lite");
            CheckApplyBean checkApplyBean2 = new CheckApplyBean();
            checkApplyBean2.setAppName("U Launcher 3D");
            checkApplyBean2.setPackageName("com.phone.launcher.android");
            CheckApplyBean checkApplyBean3 = new CheckApplyBean();
            checkApplyBean3.setAppName("ios Launcher Prime");
            checkApplyBean3.setPackageName("iphone.x.launcher.pro.stylish.iphonex.no_ad.iphone7.iphone8.ios11.ios10themes.wallpaper.iphone6s.iphone8plus.apple");
            defaultApplyBeans.add(checkApplyBean1);
            defaultApplyBeans.add(checkApplyBean2);
            defaultApplyBeans.add(checkApplyBean3);
            for (CheckApplyBean checkApplyBean : defaultApplyBeans) {
                if (AppUtils.isAppInstalled(this, checkApplyBean.getPackageName())) {
                    checkApplyBeanList.add(checkApplyBean);
                }
            }
        }
        // Example: two candidates installed with showApplyDialog true shows the dialog. With it
        // false, the first is applied without the apply broadcast.
        if (checkApplyBeanList.size() > 1) {
            if (!showApplyDialog) {
                for (CheckApplyBean checkApplyBean : checkApplyBeanList) {
                    // Every entry passed this install check above, so the first one is always
                    // picked and the loop breaks at once.
                    if (AppUtils.isAppInstalled(this, checkApplyBean.getPackageName())) {
                        applyWith(checkApplyBean, false);
                        break;
                    }
                }
            } else {
                ApplyThemeDialog applyThemeDialog = new ApplyThemeDialog(this, checkApplyBeanList);
                // The dialog's ThemeApplyCallback gets the dialog and the flag, so the user's
                // choice goes on to be applied.
                applyThemeDialog.listener = new ThemeApplyCallback(this, applyThemeDialog, showApplyDialog);
                applyThemeDialog.show();
            }
        } else if (checkApplyBeanList.isEmpty()) {
            // No candidate installed, so the user is sent to install one.
            installLauncher(this);
        } else {
            applyWith(checkApplyBeanList.get(0), showApplyDialog);
        }
    }

    /**
     * Hands the theme to the launcher (the sticky apply broadcast, when asked), then starts it.
     */
    final void applyWith(CheckApplyBean checkApplyBean, boolean showApplyDialog) {
        // The sticky broadcast is addressed by setPackage to the chosen launcher only. It carries
        // this app's package, the fixed file and property names, and the preview paths.
        if (showApplyDialog) {
            Intent intent = new Intent();
            intent.putExtra("package", this.getPackageName());
            intent.putExtra("filename", "320.amr");
            intent.putExtra("property", "customize_theme.properties");
            intent.putExtra("preview", this.previewPaths);
            intent.setPackage(checkApplyBean.getPackageName());
            intent.setAction("cyou.cma.clauncher.theme.apply.active");
            this.sendStickyBroadcast(intent);
        }
        // Afterwards the chosen launcher's main entry is started, whether or not the broadcast was
        // sent.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(checkApplyBean.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        this.startActivity(intent);
        // The activity finishes once the launcher has been started.
        this.finish();
    }

}
