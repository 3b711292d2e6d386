/*
 * Compound view that pairs a ProgressBar with an icon, a message and value text, all looked up
 * from its inflated children. onFinishInflate binds those children, marks the view as attached,
 * creates the ProgressUpdateHandler and starts an endless bouncing animation on the icon.
 * setProgress and setAnimating post message 0 through scheduleUpdate. Because scheduleUpdate skips
 * posting while an update is queued, rapid progress changes collapse into one update. Messages and
 * progress reach the children only after inflation.
 */
package com.soltaren.theme;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.NumberFormat;

import xiaomi.mi.a1.redmi.note.redmi4.note4.redmi4a.mi4.max.mi5.redmi3s.mi6.theme.launcher.R;

public class CustomProgressBar extends LinearLayout {

	public CustomProgressBar(Context context) {
		super(context);
		init(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	int max = 100;
	int progress = -1;
	private boolean needPercent = false;
	ProgressBar progressBar;
	private ImageView iconView;
	private TextView messageView;
	private TextView valueView;
	private boolean attached;
	private CharSequence message;
	private TranslateAnimation transAnim;

	private String progressFormat;
	private NumberFormat percentFormat;

	private Handler handler;
	private Context context;

	/**
	 * Posts only after inflation has created the handler, when no update is pending and progress
	 * is above zero. The default of -1, and 0, never trigger an update.
	 */
	private void scheduleUpdate() {
		if (handler != null && !handler.hasMessages(0) && progress > 0) {
			handler.sendEmptyMessage(0);
		}
	}

	private void init(Context context) {
		this.context = context;
		progressFormat = "%1d%";
		percentFormat = NumberFormat.getPercentInstance();
		this.percentFormat.setMaximumFractionDigits(0);
	}

	public int getMax() {
		return max;
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		attached = true;
		iconView = (ImageView) findViewById(R.id.custom_progress_icon);
		messageView = (TextView) findViewById(R.id.custom_progress_message);
		valueView = (TextView) findViewById(R.id.custome_progress_value);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		setNeedPercent(needPercent);
		handler = new ProgressUpdateHandler(this);
		// Start icon animation
		transAnim = new TranslateAnimation(0, 0, 0, 20);
		// Moves the icon 20 pixels down over 600 ms and back again, repeating forever in reverse.
		transAnim.setDuration(600);
		transAnim.setInterpolator(new DecelerateInterpolator());
		transAnim.setRepeatMode(Animation.REVERSE);
		transAnim.setRepeatCount(Animation.INFINITE);
		iconView.startAnimation(transAnim);
	}

	public void setMax(int max) {
		// Values of zero or below are ignored, and the previous max is kept.
		if (max > 0)
			this.max = max;
	}

	public void setMessage(int resId) {
		setMessage(context.getText(resId));
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (attached)
			messageView.setText(message);
	}

	public void setNeedPercent(boolean needPercent) {
		this.needPercent = needPercent;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		if (attached)
			scheduleUpdate();
	}

	/**
	 * Turning this off also stops setMessage and setProgress from updating the children. Turning
	 * it back on restarts the icon animation and posts any pending progress.
	 */
	public final void setAnimating(boolean attached) {
		this.attached = attached;
		if (!attached) {
			iconView.clearAnimation();
		} else {
			iconView.startAnimation(transAnim);
			scheduleUpdate();
		}
	}
}
