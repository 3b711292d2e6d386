/*
 * Plain data holder for the launcher check answer, built from the body of the Retrofit call.
 * Readers walk from data to result, then to the install block or one of the two lists. Only
 * getters are given, except on CheckApplyBean, whose setters let callers build entries themselves.
 * Any level may be null when the server leaves it out, so callers check each step, as
 * RecommendThemesCallback does with data and themeRecommend.
 */
package com.soltaren.bean;

import java.util.List;

/**
 * Answer of the launcher check: how to install the launcher, which launchers can apply the theme,
 * and the recommended themes. Code 100 means a usable answer.
 */
public class CheckLauncherBean {
    /**
     * Top-level wrapper; it is null when the body has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Callers compare it with 100 before they use the result.
         */
        private int code;
        private ResultBean result;

        public int getCode() {
            return code;
        }

        public ResultBean getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * Where to get a launcher when none is installed.
             */
            private CheckInstallBean checkInstall;
            /**
             * Launchers that can apply the theme; ApplyThemeDialog lists them by appName and hands
             * back the chosen entry.
             */
            private List<CheckApplyBean> checkApply;
            /**
             * Themes that RecommendThemesCallback appends to the preview screen's recommendation
             * grid.
             */
            private List<ThemeRecommendBean> themeRecommend;

            public CheckInstallBean getCheckInstall() {
                return checkInstall;
            }

            public List<CheckApplyBean> getCheckApply() {
                return checkApply;
            }

            public List<ThemeRecommendBean> getThemeRecommend() {
                return themeRecommend;
            }

            public static class CheckInstallBean {
                private String installUrl;
                private String downloadUrl;

                public String getInstallUrl() {
                    return installUrl;
                }

                public String getDownloadUrl() {
                    return downloadUrl;
                }
            }

            public static class CheckApplyBean {
                private String appName;
                private String packageName;

                public String getAppName() {
                    return appName;
                }

                public void setAppName(String appName) {
                    this.appName = appName;
                }

                public String getPackageName() {
                    return packageName;
                }

                public void setPackageName(String packageName) {
                    this.packageName = packageName;
                }
            }

            public static class ThemeRecommendBean {
                private String id;
                private String title;
                private String thumbnail;
                private String googlePlayUrl;

                public String getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public String getGooglePlayUrl() {
                    return googlePlayUrl;
                }
            }
        }
    }
}
