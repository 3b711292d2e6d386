/*
 * Lays out icon bitmaps in rows of four, each cell inflated from app_icon_layout with a fixed
 * title chosen by its position. populate clears the old children and builds at most rowLimit
 * horizontal rows. Cells without a bitmap are hidden, so partial rows keep equal widths. The title
 * colour comes from ThemeManager and falls back to white when that fails.
 */
package com.soltaren.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

public class AppIconView extends LinearLayout {

	private String[] firstScreenTitles = new String[]{"Browser", "Calculator", "Calendar", "Camera", "Phone", "Contacts", "Clock", "Email"};

	private String[] allAppTitles = new String[]{"Browser", "Calculator", "Calendar", "Camera", "Phone", "Contacts", "Clock", "Email",
	"Gallery", "Messages", "Music", "Video", "Downloads", "Settings", "Themes", "Phone"};

	private String pageType;
	public AppIconView(Context context) {
		super(context);
	}

	public AppIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void populate(List<Bitmap> icons, int rowLimit, String type) {
		removeAllViews();
		pageType = type;
		int numCount;
		// The row count is the ceiling of size/4. For example, 9 icons give 9/4 = 2 plus 1, so 3
		// rows, while 8 icons give exactly 2. rowLimit then caps this count.
		if (icons.size() % 4 == 0) {
			numCount = icons.size() / 4;
		} else {
			numCount = icons.size() / 4 + 1;
		}
		int n = numCount > rowLimit ? rowLimit : numCount;
		for (int i = 0; i < n; i++) {
			LinearLayout layout = new LinearLayout(getContext());
			for (int j = 0; j < 4; j++) {
				Bitmap bitmap = null;
				if (i * 4 + j < icons.size()) {
					bitmap = icons.get(i * 4 + j);
				}
				if (i * 4 + j == 15) {
					bitmap = icons.get(4);
				}
				int currentIndex = i * 4 + j;
				View itemLayout = inflate(getContext(), R.layout.app_icon_layout, null);
				ViewGroup root = (ViewGroup) itemLayout.findViewById(R.id.app_icon_item);
				if (bitmap != null) {

					((ImageView) root.findViewById(R.id.image_icon)).setImageBitmap(bitmap);
					// Titles are indexed by the absolute cell position i*4+j, so "firstScreen"
					// uses the shorter list of eight titles.
					if ("firstScreen".equals(pageType)) {
						((TextView) root.findViewById(R.id.text_title)).setText(firstScreenTitles[currentIndex]);
					} else {
						((TextView) root.findViewById(R.id.text_title)).setText(allAppTitles[currentIndex]);
					}
					try {
						TextView titleView = (TextView) root.findViewById(R.id.text_title);
						ThemeManager.getInstance(getContext());
						titleView.setTextColor(Color.parseColor(ThemeManager.getIconFontColor()));
					} catch (Exception e) {
						((TextView) root.findViewById(R.id.text_title)).setTextColor(Color.parseColor("#ffffff"));
					}


				} else {
					// INVISIBLE rather than GONE, so the empty cell still takes its weighted share
					// of the row.
					root.setVisibility(View.INVISIBLE);
				}

				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// A weight of 1 on every cell splits the row width evenly among the four cells.
				params.weight = 1;
				layout.addView(root, params);
			}
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = DisplayUtils.dpToPx(5);
			addView(layout, params);
		}
	}
}
