/*
 * Shows recommended themes as list rows. Each row loads its thumbnail through Picasso with a
 * loading placeholder and shows the title. A ThemeClickListener on each row opens that theme when
 * tapped. Recycled rows reuse the ViewHolder kept in the view's tag, so child lookups happen only
 * when a row is first inflated.
 */
package com.soltaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import com.soltaren.bean.CheckLauncherBean;
import com.soltaren.theme.view.RoundedImageView;

import java.util.List;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

public final class RecommendThemeAdapter extends BaseAdapter {
    /**
     * Package-private so ThemeClickListener can read it when a row is tapped.
     */
    Context context;
    private List<CheckLauncherBean.DataBean.ResultBean.ThemeRecommendBean> themes;

    public RecommendThemeAdapter(Context context, List<CheckLauncherBean.DataBean.ResultBean.ThemeRecommendBean> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            //加载ListView每项item布局文件
            view = LayoutInflater.from(context).inflate(R.layout.item_recommendtheme, parent, false);
            holder = new ViewHolder();
            holder.previewImage = (RoundedImageView) view.findViewById(R.id.theme_preview);
            holder.downloadText = (TextView) view.findViewById(R.id.downloadTv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CheckLauncherBean.DataBean.ResultBean.ThemeRecommendBean bean = themes.get(position);
        // Picasso cancels any earlier request into the same recycled image view, so a stale
        // thumbnail does not land on a reused row.
        RequestCreator requestCreator = Picasso.with(context).load(bean.getThumbnail());
        requestCreator.placeholder(R.drawable.common_icon_pic_loading);
        requestCreator.into(holder.previewImage, null);
        holder.downloadText.setText(bean.getTitle());
        // Replaced on every bind so a recycled row opens the theme now shown at this position, not
        // the one it held before.
        view.setOnClickListener(new ThemeClickListener(this,bean));
        return view;
    }
}
