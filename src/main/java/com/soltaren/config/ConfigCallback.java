/*
 * Retrofit callback that merges a switch config answer into ConfigManager's shared switch map.
 */
package com.soltaren.config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores the switches of the config answer in the manager; a failure leaves them as they were.
 */
public final class ConfigCallback implements Callback<SwitchConfigBean> {
    private final ConfigManager manager;

    public ConfigCallback(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call<SwitchConfigBean> call, Response<SwitchConfigBean> response) {
        SwitchConfigBean body = response.body();
        if (body != null && body.getData() != null) {
            // putAll overwrites the switches named in the answer and keeps all others, so repeated
            // answers add up rather than replace.
            manager.switches.putAll(body.getData());
        }
    }

    @Override
    public void onFailure(Call<SwitchConfigBean> call, Throwable t) {
    }
}
