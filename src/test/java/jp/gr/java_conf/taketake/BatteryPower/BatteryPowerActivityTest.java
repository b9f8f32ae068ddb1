/*
 * Robolectric tests that feed the launcher activity sticky battery broadcasts, then lay out and
 * draw its content view onto a shadow canvas to check the first text drawn: its string, colour,
 * size and position. battery() posts a reading and drains the main looper, launch() does that
 * before building the activity from the package's launch intent, and drawn() renders any view at a
 * fixed size.
 */
package jp.gr.java_conf.taketake.BatteryPower;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;

@RunWith(RobolectricTestRunner.class)
public class BatteryPowerActivityTest {

	Context context = RuntimeEnvironment.getApplication();

	void battery(int level, int scale) {
		// A sticky broadcast is kept, so a receiver registered later at activity start still gets
		// this reading.
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", level).putExtra("scale", scale));
		// Idling the main looper delivers the broadcast before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	BatteryPowerActivity launch(int level, int scale) {
		battery(level, scale);
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Confirms the package's launch intent resolves to this activity.
		assertEquals(BatteryPowerActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BatteryPowerActivity.class, intent).setup().get();
	}

	static View content(BatteryPowerActivity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static TextHistoryEvent drawn(View screen) {
		// The view needs bounds before drawing; an expected x of 360 is half this 720 width.
		screen.layout(0, 0, 720, 1280);
		Canvas canvas = new Canvas();
		screen.draw(canvas);
		// Index 0 picks the first text drawn.
		return shadowOf(canvas).getDrawnTextEvent(0);
	}

	@Test
	public void launcherShowsFirstReadingAsColouredPercent() {
		BatteryPowerActivity activity = launch(45, 50);
		View screen = content(activity);
		TextHistoryEvent text = drawn(screen);
		// 45 of a 50 scale gives 90%.
		assertEquals("90%", text.text);
		assertEquals(Color.rgb(0, 255, 0), text.paint.getColor());
		assertEquals(240f, text.paint.getTextSize(), 0f);
		assertEquals(Paint.Align.CENTER, text.paint.getTextAlign());
		assertEquals(360f, text.x, 0f);
		assertEquals(720f, text.y, 0f);

		// A later reading must leave the same content view in place.
		battery(10, 100);
		assertSame(screen, content(activity));
	}

	@Test
	public void closesAfterOneSecond() {
		long created = SystemClock.uptimeMillis();
		BatteryPowerActivity activity = launch(45, 50);
		// setup() lets a few frames pass; count the second from onCreate.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
		// At 999 ms after onCreate the activity is still open; one more millisecond reaches 1000
		// and it is finishing.
		assertFalse(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void zeroScaleAndColourBounds() {
		// A zero scale must show 0% in red rather than failing on the division.
		TextHistoryEvent zero = drawn(content(launch(5, 0)));
		assertEquals("0%", zero.text);
		assertEquals(Color.rgb(255, 0, 0), zero.paint.getColor());
		// Percent and expected colour pairs: 50 is green, 49 and 25 are yellow, 24 is red.
		int[][] bounds = {{50, Color.rgb(0, 255, 0)}, {49, Color.rgb(255, 255, 0)},
				{25, Color.rgb(255, 255, 0)}, {24, Color.rgb(255, 0, 0)}};
		for (int[] bound : bounds) {
			assertEquals(bound[1], drawn(new Screen(context, bound[0])).paint.getColor());
		}
	}
}
