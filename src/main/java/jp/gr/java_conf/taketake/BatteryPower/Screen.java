/*
 * Draws the battery percentage as one centred, colour-coded line of monospace text sized to fill
 * the view's width, using the dimensions recorded in onSizeChanged.
 */
package jp.gr.java_conf.taketake.BatteryPower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

/**
 * 電池残量を表示するView
 * 
 */
public class Screen extends View {

	private int level_per;
	private int displaywidth;
	private int displayheight;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 * @param level_per
	 */
	public Screen(Context context, int level_per) {
		super(context);
		this.level_per = level_per;
	}

	/**
	 * onDraw
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 表示する文字
		String Displaymoji = Integer.toString(level_per) + "%";
		// テキストのサイズ
		int textSize = displaywidth / Displaymoji.length(); 
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);  
		paint.setTextSize(textSize); 
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setStrokeWidth(displaywidth / 100);
		// Green from 50%, yellow from 25% to 49%, red below 25%.
		if(level_per > 49 ){
			paint.setColor(Color.GREEN);
		} else if(level_per > 24){
			paint.setColor(Color.YELLOW);
		}else {
			paint.setColor(Color.RED);
		}
		// Adding a third of the text size moves the baseline down so the glyphs sit roughly around
		// the vertical centre.
		canvas.drawText(Displaymoji, displaywidth / 2, displayheight / 2 + textSize / 3, paint);
	}

	/**
	 * 画面サイズの取得
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		displaywidth = w;
		displayheight = h;
	}
}
