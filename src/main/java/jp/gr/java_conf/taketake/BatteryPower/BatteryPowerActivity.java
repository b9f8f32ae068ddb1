/*
 * Shows the battery charge as a percentage for about one second, then closes. onCreate registers a
 * battery-change receiver and schedules finish() on the main-thread handler. The receiver builds a
 * Screen from the first broadcast only. onDestroy unregisters the receiver and ends the process.
 */
package jp.gr.java_conf.taketake.BatteryPower;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

/**
 * BatteryPowerActivity
 * 
 */
public class BatteryPowerActivity extends Activity {

	/**
	 * 最初の通知だけを表示するためのフラグ
	 */
	boolean fstflag = true;

	View view;

	int level_per;

	int level;

	int scale;

	/**
	 * 画面を閉じるまでの時間
	 */
	final int REPEAT_INTERVAL = 1000;

	Runnable runnable;

	Handler handler = new Handler();

	/**
	 * onCreate
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(this.myReceiver, intentfilter);

		runnable = new Runnable() {
			public void run() {

				closeScreen();
			}
		};

		// Runs closeScreen 1000 ms after creation, whether or not a battery broadcast has arrived
		// by then.
		handler.postDelayed(runnable, REPEAT_INTERVAL);
	}

	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.myReceiver);
		System.exit(0);
	}

	/**
	 * closeScreen
	 */
	private void closeScreen() {
		finish();
	}

	/**
	 * 電池残量を受け取るBroadcastReceiver
	 */
	public BroadcastReceiver myReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
				if (fstflag) {
					scale = intent.getIntExtra("scale", 0);
					level = intent.getIntExtra("level", 0);
					// A zero scale, which is also the default when the extra is absent, shows 0%
					// instead of dividing by zero.
					if (scale != 0) {
						// Integer percentage, truncated: level 37 of scale 50 gives 3700 / 50 =
						// 74.
						level_per = level * 100 / scale;
					} else {
						level_per = 0;
					}
					view = new Screen(context, level_per);
					setContentView(view);
					fstflag = false;
				}
			}
		}
	};
}
