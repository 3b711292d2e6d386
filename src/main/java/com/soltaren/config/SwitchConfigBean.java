/*
 * Response body of the switch config call, merged by ConfigCallback into ConfigManager.
 */
package com.soltaren.config;

import java.util.Map;

/**
 * Answer of the switch config: switch names to their values.
 */
public class SwitchConfigBean {
    private Map<String, Boolean> data;

    public Map<String, Boolean> getData() {
        return data;
    }
}
