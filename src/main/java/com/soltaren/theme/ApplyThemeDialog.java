/*
 * Dialog whose caller must set listener before the user taps a row. A row's position indexes the
 * same list the names were built from, so each name stays matched to its launcher.
 */
package com.soltaren.theme;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltaren.bean.CheckLauncherBean.DataBean.ResultBean.CheckApplyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed launchers by name and hands the one chosen to the listener.
 */
final class ApplyThemeDialog extends Dialog {
    CheckApplyCallback listener;

    ApplyThemeDialog(Context context, final List<CheckApplyBean> launchers) {
        super(context);
        // Names are copied in list order; an empty list shows an empty dialog.
        List<String> names = new ArrayList<>();
        for (CheckApplyBean launcher : launchers) {
            names.add(launcher.getAppName());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // ThemeApplyCallback is the listener that dismisses this dialog and applies the chosen
        // launcher.
        list.setOnItemClickListener((parent, view, position, id) -> listener.onCheckApplyResult(launchers.get(position)));
        setContentView(list);
    }
}
