package com.garteno.xtbd.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.Statics;
import com.garteno.xtbd.Waits;
import com.garteno.xtbd.activity.AreaActivity;
import com.garteno.xtbd.activity.ReleaseGoodsSourceActivity;
import com.garteno.xtbd.view.CustomEditTextClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {

	@Before
	public void setUp() throws Exception {
		Statics.reset();
	}

	private ReleaseGoodsSourceActivity publishScreen(String transport) throws Exception {
		Intent intent = new Intent();
		intent.putExtra("from", "P1");
		intent.putExtra("transport", transport);
		ReleaseGoodsSourceActivity screen = Robolectric.buildActivity(ReleaseGoodsSourceActivity.class, intent).setup().get();
		Waits.settle(300);
		return screen;
	}

	/** Clicks the cell of the area picker's visible page that shows the name. */
	private static void pick(Activity picker, String name) {
		for (GridView grid : Views.all(picker.getWindow().getDecorView(), GridView.class)) {
			if (!grid.isShown()) {
				continue;
			}
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View cell = grid.getAdapter().getView(i, null, grid);
				if (name.contentEquals(((android.widget.TextView) cell).getText())) {
					cell.performClick();
					shadowOf(android.os.Looper.getMainLooper()).idle();
					return;
				}
			}
		}
		throw new AssertionError("no area " + name);
	}

	@Test
	public void areaPickerHandsProvinceCityDistrictBack() throws Exception {
		Goods.start();
		ReleaseGoodsSourceActivity screen = publishScreen("短途运输");
		screen.findViewById(R.id.custom_click_start_region).performClick();
		Intent toPicker = shadowOf(screen).getNextStartedActivity();
		assertEquals(AreaActivity.class.getName(), toPicker.getComponent().getClassName());

		ActivityController<AreaActivity> controller = Robolectric.buildActivity(AreaActivity.class, toPicker).setup();
		AreaActivity picker = controller.get();
		pick(picker, "辽宁省");
		pick(picker, "沈阳市");
		pick(picker, "和平区");
		assertEquals(true, picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

		shadowOf(screen).receiveResult(toPicker, Activity.RESULT_OK, null);
		assertEquals("辽宁省/沈阳市/和平区", ((CustomEditTextClick) screen.findViewById(R.id.custom_click_start_region)).getEditText());
	}
}
