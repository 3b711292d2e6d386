/*
 * Holds one java.util.Properties table, created empty, for theme settings.
 */
package com.soltaren.theme;

import java.util.Properties;

/**
 * The theme's customize_theme.properties.
 */
final class ThemeProperties {
    final Properties properties = new Properties();
}
