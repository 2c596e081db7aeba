/*
 * Computes an estimated transport cost from twelve numeric input boxes and shows it in a dialog.
 * init binds the layout and the boxes. The sum button's handler parses each non-empty box into a
 * matching Double field, validates through checkInput, then adds fuel, depreciation, tyre, toll
 * and flat fees, applies tax and rounds to two decimals. The Double fields persist across clicks,
 * so a box left blank keeps whatever value its field last held, starting from 0.0.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.garteno.xtbd.R;
import com.garteno.xtbd.util.MyMath;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_calculator_zooid)
public class CalculatorZooidActivity extends BaseActivity {
	private static final String TAG = "CalculatorZooidActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	/**
	 * Looked up by id in init rather than injected, and given the cost label there.
	 */
	private Button btn_hover;

	/** 预计运输时长（小时） */
	private CustomEditTextNormal et_time;

	/** 业务总里程 */
	private CustomEditTextNormal et_businness;

	/** 百公里耗油量 */
	private CustomEditTextNormal et_gasoline;

	/** 燃油时价 */
	private CustomEditTextNormal et_oil_price;

	/** 高速每公里过路费 */
	private CustomEditTextNormal et_road_toll;

	/** 开票税率 */
	private CustomEditTextNormal et_tax_rate;

	/** 车辆价值 */
	private CustomEditTextNormal et_car;

	/** 轮胎总价值 */
	private CustomEditTextNormal et_tyre;

	/** 通讯费 */
	private CustomEditTextNormal et_communication_toll;

	/** 餐饮住宿费用 */
	private CustomEditTextNormal et_repast_toll;

	/** 过桥费 */
	private CustomEditTextNormal et_bridge_toll;

	/** 其他费用 */
	private CustomEditTextNormal et_other_toll;

	/**
	 * Parsed values of the boxes above; each starts at 0.0 and is overwritten only when its box is
	 * non-empty at click time.
	 */
	private Double time = 0.0;

	private Double businness = 0.0;

	private Double gasoline = 0.0;

	private Double oil_price = 0.0;

	private Double road_toll = 0.0;

	private Double tax_rate = 0.0;

	private Double car = 0.0;

	private Double tyre = 0.0;

	private Double communication_toll = 0.0;

	private Double repast_toll = 0.0;

	private Double bridge_toll = 0.0;

	private Double other_toll = 0.0;

	/**
	 * Called when the activity is first created.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// xUtils reads @ContentView here to set the layout and fills the @ViewInject fields, so
		// this must run before titleBar is used and before the findViewById lookups below.
		ViewUtils.inject(this);
		titleBar.setListener(this);
		btn_hover = (Button) findViewById(R.id.btn_hover);
		btn_hover.setText(R.string.cost);
		et_time = (CustomEditTextNormal) findViewById(R.id.et_time);
		et_businness = (CustomEditTextNormal) findViewById(R.id.et_business);
		et_gasoline = (CustomEditTextNormal) findViewById(R.id.et_gasoline);
		et_oil_price = (CustomEditTextNormal) findViewById(R.id.et_oil_price);
		et_road_toll = (CustomEditTextNormal) findViewById(R.id.et_road_toll);
		et_tax_rate = (CustomEditTextNormal) findViewById(R.id.et_tax_rate);
		et_car = (CustomEditTextNormal) findViewById(R.id.et_car);
		et_tyre = (CustomEditTextNormal) findViewById(R.id.et_tyre);
		et_communication_toll = (CustomEditTextNormal) findViewById(R.id.et_communication_toll);
		et_repast_toll = (CustomEditTextNormal) findViewById(R.id.et_repast_toll);
		et_bridge_toll = (CustomEditTextNormal) findViewById(R.id.et_bridge_toll);
		et_other_toll = (CustomEditTextNormal) findViewById(R.id.et_other_toll);
	}

	/**
	 * Bound to the sum button by ViewUtils.inject; reads every box, and shows a result only if
	 * checkInput passes.
	 */
	@OnClick(R.id.calculator_zooid_sum)
	public void calculator_zooid_sum(View v) {
		Log.d(TAG, "你单击了计算费用按钮");
		// Any box that does not parse aborts the whole click with a tip dialog; boxes parsed
		// before it have already updated their fields.
		try {
		if (!"".equals(et_time.getEditText().toString().trim())) {
			time = Double.parseDouble(et_time.getEditText().toString().trim());
		}
		if (!"".equals(et_businness.getEditText().toString().trim())) {
			businness = Double.parseDouble(et_businness.getEditText()
					.toString().trim());
		}
		if (!"".equals(et_gasoline.getEditText().toString().trim())) {
			gasoline = Double.parseDouble(et_gasoline.getEditText().toString()
					.trim());
		}
		if (!"".equals(et_oil_price.getEditText().toString().trim())) {
			oil_price = Double.parseDouble(et_oil_price.getEditText()
					.toString().trim());
		}
		if (!"".equals(et_road_toll.getEditText().toString().trim())) {
			road_toll = Double.parseDouble(et_road_toll.getEditText()
					.toString().trim());
		}
		if (!"".equals(et_tax_rate.getEditText().toString().trim())) {
			tax_rate = Double.parseDouble(et_tax_rate.getEditText().toString()
					.trim());
			// The rate is typed as a percentage: entering 6 stores 0.06, which later becomes the
			// factor 1.06.
			tax_rate = MyMath.div(tax_rate, 100, 6);
		}
		if (!"".equals(et_car.getEditText().toString().trim())) {
			car = Double.parseDouble(et_car.getEditText().toString().trim());
		}

		if (!"".equals(et_tyre.getEditText().toString().trim())) {
			tyre = Double.parseDouble(et_tyre.getEditText().toString().trim());
		}

		if (!"".equals(et_communication_toll.getEditText().toString().trim())) {
			communication_toll = Double.parseDouble(et_communication_toll
					.getEditText().toString().trim());
		}

		if (!"".equals(et_repast_toll.getEditText().toString().trim())) {
			repast_toll = Double.parseDouble(et_repast_toll.getEditText()
					.toString().trim());
		}

		if (!"".equals(et_bridge_toll.getEditText().toString().trim())) {
			bridge_toll = Double.parseDouble(et_bridge_toll.getEditText()
					.toString().trim());
		}

		if (!"".equals(et_other_toll.getEditText().toString().trim())) {
			other_toll = Double.parseDouble(et_other_toll.getEditText()
					.toString().trim());
		}
		} catch (NumberFormatException e) {
			showTipDialog("输入格式不正确");
			return;
		}
		Log.d(TAG, "// 预计运输时长（小时）=  " + time);
		Log.d(TAG, "// 业务总里程(公里)=  " + businness);
		Log.d(TAG, "// 百公里耗油量(L)=  " + gasoline);
		Log.d(TAG, "// 燃油时价(元/升)=  " + oil_price);
		Log.d(TAG, "// 高速每公里过路费(元/公里)=  " + road_toll);
		Log.d(TAG, "// 开票税率=  " + tax_rate);
		Log.d(TAG, "// 车辆价值(万元)=  " + car);
		Log.d(TAG, "// 轮胎总价值(元)=  " + tyre);
		Log.d(TAG, "// 通讯费(元/单笔业务)=  " + communication_toll);
		Log.d(TAG, "// 餐饮住宿费用(元)=  " + repast_toll);
		Log.d(TAG, "// 过桥费(元/趟)=  " + bridge_toll);
		Log.d(TAG, "// 其他费用(元)=  " + other_toll);

		if (checkInput()) {// 初步计算运输成本规则
			Double cost1 = null;// 燃油费
			// Fuel cost is consumption per 100 km times price times distance over 100; e.g. 30 L,
			// 7 yuan/L and 500 km give 210 × 500 / 100 = 1050.
			cost1 = MyMath.mul(gasoline, oil_price);
			cost1 = MyMath.div(MyMath.mul(cost1, businness), 100, 6);

			// 运输天数
			Double days = MyMath.div(time, 24, 6);

			Double cost2 = null;// 折旧费
			cost2 = MyMath.mul(car, 10000.0);
			// Converts the vehicle value from ten-thousands of yuan to yuan, divides by the
			// constant 164250, then scales by days; e.g. value 20 over 48 h gives 200000 / 164250
			// ≈ 1.217656, times 2 days ≈ 2.435312.
			cost2 = MyMath.div(cost2, 164250.0, 6);
			cost2 = MyMath.mul(cost2, days);

			Double cost3 = null;// 轮胎费
			// Tyre cost spreads the tyre value over 365 days; 7300 over 2 days gives 20 × 2 = 40.
			cost3 = MyMath.div(tyre, 365.0, 6);
			cost3 = MyMath.mul(cost3, days);

			Double cost4 = null;// 过路费
			// The first 30 km carry no toll: 500 km at 0.5 per km gives 470 × 0.5 = 235.
			// checkInput raises a filled-in distance below 30 to 30, so this term is not negative
			// when it is added.
			cost4 = MyMath.sub(businness, 30);
			cost4 = MyMath.mul(cost4, road_toll);

			Double cost5 = null;// 总计
			// Fuel cost is always included; every other term is added only if its box has text
			// now, whatever its stored field holds.
			if (!"".equals(et_car.getEditText().toString().trim())) {
				cost5 = MyMath.add(cost1, cost2);
			} else {
				cost5 = cost1;
			}
			if (!"".equals(et_tyre.getEditText().toString().trim())) {
				cost5 = MyMath.add(cost5, cost3);
			}
			if (!"".equals(et_businness.getEditText().toString().trim())) {
				cost5 = MyMath.add(cost5, cost4);
			}
			if (!"".equals(et_bridge_toll.getEditText().toString().trim())) {
				cost5 = MyMath.add(cost5, bridge_toll);
			}
			if (!"".equals(et_communication_toll.getEditText().toString().trim())) {
				cost5 = MyMath.add(cost5, communication_toll);
			}
			if (!"".equals(et_repast_toll.getEditText().toString().trim())) {
				cost5 = MyMath.add(cost5, repast_toll);
			}
			if (!"".equals(et_other_toll.getEditText().toString().trim())) {
				cost5 = MyMath.add(cost5, other_toll);
			}
			Double taxFactor = MyMath.add(1.0, tax_rate);
			// Tax applies to the whole subtotal before rounding to two decimals: 1000 at rate 0.06
			// gives 1060.
			cost5 = MyMath.round(MyMath.mul(cost5, taxFactor), 2);

			Log.d(TAG, "sum ==" + cost5);
			// Declared final so the button listener can dismiss this same dialog.
			final XtbdAlertDialog dialog = new XtbdAlertDialog(this);
			dialog.setTitle("提示").setMessage("运输成本：" + cost5)
					.setNegativeButtonClickListener("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}

					});
			dialog.show();
		}
	}

	/** 校验数据规则 */
	private boolean checkInput() {
		// Every check runs without stopping at the first failure, so each box's own checkInput is
		// invoked on every click.
		boolean result = true;
		if (!et_time.checkInput(et_time.getEditText(), 0)) {
			result = false;
		}
		if (!et_businness.checkInput(et_businness.getEditText(), 0)) {
			result = false;
		} else {
			// Distance is read again from the box and clamped: 12 becomes 30 in both the field and
			// the box; an empty box is left alone.
			if (!"".equals(et_businness.getEditText().toString().trim())) {
				businness = Double.parseDouble(et_businness.getEditText()
						.toString().trim());
				if (businness < 30) {
					businness = 30.0;
					et_businness.setEditText("30");
				}
			}
		}
		if (!et_gasoline.checkInput(et_gasoline.getEditText(), 0)) {
			result = false;
		}
		if (!et_oil_price.checkInput(et_oil_price.getEditText(), 0)) {
			result = false;
		}
		if (!et_road_toll.checkInput(et_road_toll.getEditText(), 0)) {
			result = false;
		}
		if (!et_tax_rate.checkInput(et_tax_rate.getEditText(), 0)) {
			result = false;
		}
		return result;
	}

}
