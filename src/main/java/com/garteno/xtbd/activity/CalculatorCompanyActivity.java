/*
 * Turns the user's transport cost inputs into one trip cost shown in a dialog. onCreate calls
 * init, which injects the layout and looks up every input field. Clicking the sum button then
 * parses each non-empty field into its matching Double field, runs checkInput, and builds the
 * total. The Double fields are instance state that outlive a click, so the per-item additions test
 * each field's current text, not the stored value. Yearly, monthly and vehicle-value costs become
 * a daily rate, multiplied by the trip length in days (hours divided by 24).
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

/**
 * 成本计算器
 */
@ContentView(R.layout.activity_calculator_company)
public class CalculatorCompanyActivity extends BaseActivity {
	/**
	 * Tag used by every Log.d call in this activity.
	 */
	private static final String TAG = "CalculatorZooidActivity";
	/** 标题栏 */
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	/** 按钮 */
	private Button btn_hover;
	/** 预计运输时长 */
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
	/** 通讯费 */
	private CustomEditTextNormal et_communication_toll;
	/** 餐饮住宿费用 */
	private CustomEditTextNormal et_repast_toll;
	/** 过桥费 */
	private CustomEditTextNormal et_bridge_toll;
	/** 车辆价值 */
	private CustomEditTextNormal et_car;
	/** 轮胎总价值 */
	private CustomEditTextNormal et_tyre;
	/** 月工资 */
	private CustomEditTextNormal et_salary;
	/** 福利社保 */
	private CustomEditTextNormal et_welfare;
	/** 车辆保险费 */
	private CustomEditTextNormal et_insurance_toll;
	/** 管理费 */
	private CustomEditTextNormal et_manage_toll;
	/** 车辆检验费 */
	private CustomEditTextNormal et_checkout_toll;
	/** 车辆保养费 */
	private CustomEditTextNormal et_maintain_toll;
	/** 运输证费用 */
	private CustomEditTextNormal et_transportation_warrant_toll;
	/** 其他费用 */
	private CustomEditTextNormal et_other1_toll;
	/**
	 * Second extra fee, handled like other1: added as entered, in yuan, when its field has text.
	 */
	private CustomEditTextNormal et_other2_toll;
	/**
	 * Third extra fee, handled the same way as the first two.
	 */
	private CustomEditTextNormal et_other3_toll;

	/** 预计运输时长 */
	private Double time = 0.0;
	/** 业务总里程 */
	private Double businness = 0.0;
	/** 百公里耗油量 */
	private Double gasoline = 0.0;
	/** 燃油时价 */
	private Double oil_price = 0.0;
	/** 高速路每公里过路费 */
	private Double road_toll = 0.0;
	/** 开票税率 */
	private Double tax_rate = 0.0;
	/** 通讯费 */
	private Double communication_toll = 0.0;
	/** 餐饮住宿费用 */
	private Double repast_toll = 0.0;
	/** 过桥费 */
	private Double bridge_toll = 0.0;
	/** 车辆价值 */
	private Double car = 0.0;
	/** 轮胎总价值 */
	private Double tyre = 0.0;
	/** 月工资 */
	private Double salary = 0.0;
	/** 福利社保 */
	private Double welfare = 0.0;
	/** 车辆保险费 */
	private Double insurance_toll = 0.0;
	/** 管理费 */
	private Double manage_toll = 0.0;
	/** 车辆检验费 */
	private Double checkout_toll = 0.0;
	/** 车辆保养费 */
	private Double maintain_toll = 0.0;
	/** 运输证费用 */
	private Double transportation_warrant_toll = 0.0;
	/** 其他费用 */
	private Double other1_toll = 0.0;
	/**
	 * Stored values of the second and third extra fees; they keep their last parsed value between
	 * clicks.
	 */
	private Double other2_toll = 0.0;
	private Double other3_toll = 0.0;

	/**
	 * Click listener that closes the one dialog it was built with; the result dialog passes itself
	 * in, so its confirm button dismisses it.
	 */
	class MyOnClickListenerDialog implements View.OnClickListener {
		private XtbdAlertDialog dialog;

		MyOnClickListenerDialog(XtbdAlertDialog dialog) {
			this.dialog = dialog;
		}

		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must follow super.onCreate: init runs the xUtils injection for @ContentView and
		// @ViewInject and fills the view fields the click handler reads.
		init();
	}

	/**
	 * Only titleBar comes from annotation injection; the button and the 21 input fields are found
	 * by id by hand, so a new input needs its own findViewById line here.
	 */
	private void init() {
		// 设置布局
		ViewUtils.inject(this);
		// 设置监听
		titleBar.setListener(this);
		/* 按钮 */
		btn_hover = (Button) findViewById(R.id.btn_hover);
		// btn_hover only gets a label here; the calculation is wired to btn_sum through @OnClick.
		btn_hover.setText(R.string.cost);
		/* 预计运输时长 */
		et_time = (CustomEditTextNormal) findViewById(R.id.et_time);
		/* 业务总里程 */
		et_businness = (CustomEditTextNormal) findViewById(R.id.et_businness);
		/* 百公里耗油量 */
		et_gasoline = (CustomEditTextNormal) findViewById(R.id.et_gasoline);
		/* 燃油时价 */
		et_oil_price = (CustomEditTextNormal) findViewById(R.id.et_oil_price);
		/* 高速每公里过路费 */
		et_road_toll = (CustomEditTextNormal) findViewById(R.id.et_road_toll);
		/* 开票税率 */
		et_tax_rate = (CustomEditTextNormal) findViewById(R.id.et_tax_rate);
		/* 通讯费 */
		et_communication_toll = (CustomEditTextNormal) findViewById(R.id.et_communication_toll);
		/* 餐饮住宿费用 */
		et_repast_toll = (CustomEditTextNormal) findViewById(R.id.et_repast_toll);
		/* 过桥费 */
		et_bridge_toll = (CustomEditTextNormal) findViewById(R.id.et_bridge_toll);
		/* 车辆价值 */
		et_car = (CustomEditTextNormal) findViewById(R.id.et_car);
		/* 轮胎总价值 */
		et_tyre = (CustomEditTextNormal) findViewById(R.id.et_tyre);
		/* 月工资 */
		et_salary = (CustomEditTextNormal) findViewById(R.id.et_salary);
		/* 福利社保 */
		et_welfare = (CustomEditTextNormal) findViewById(R.id.et_welfare);
		/* 车辆保险费 */
		et_insurance_toll = (CustomEditTextNormal) findViewById(R.id.et_insurance_toll);
		/* 管理费 */
		et_manage_toll = (CustomEditTextNormal) findViewById(R.id.et_manage_toll);
		/* 车辆检验费 */
		et_checkout_toll = (CustomEditTextNormal) findViewById(R.id.et_checkout_toll);
		/* 车辆保养费 */
		et_maintain_toll = (CustomEditTextNormal) findViewById(R.id.et_maintain_toll);
		/* 运输证费用 */
		et_transportation_warrant_toll = (CustomEditTextNormal) findViewById(R.id.et_transportation_warrant_toll);
		/* 其他费用 */
		et_other1_toll = (CustomEditTextNormal) findViewById(R.id.et_other1_toll);
		et_other2_toll = (CustomEditTextNormal) findViewById(R.id.et_other2_toll);
		et_other3_toll = (CustomEditTextNormal) findViewById(R.id.et_other3_toll);
	}

	/** 计算本次运输成本 */
	@OnClick(R.id.btn_sum)
	public void calculator_zooid_sum(View view) {
		Log.d(TAG, "你单击了计算费用按钮");
		// All parsing sits in one try block: the first non-numeric field aborts the calculation,
		// but fields parsed before it already hold their new values.
		try {
		// 预计运输时长（小时）
		if (!"".equals(et_time.getEditText().toString().trim())) {
			// Empty text keeps the previous value (0.0 on the first click). Non-numeric text stops
			// the calculation with a tip.
			time = Double.parseDouble(et_time.getEditText().toString().trim());
		}
		// 业务总里程(公里)
		if (!"".equals(et_businness.getEditText().toString().trim())) {
			businness = Double.parseDouble(et_businness.getEditText().toString().trim());
		}
		// 百公里耗油量（L）
		if (!"".equals(et_gasoline.getEditText().toString().trim())) {
			gasoline = Double.parseDouble(et_gasoline.getEditText().toString().trim());
		}
		// 燃油时价(元/升)
		if (!"".equals(et_oil_price.getEditText().toString().trim())) {
			oil_price = Double.parseDouble(et_oil_price.getEditText().toString().trim());
		}
		// 高速每公里过路费(元/公里)
		if (!"".equals(et_road_toll.getEditText().toString().trim())) {
			road_toll = Double.parseDouble(et_road_toll.getEditText().toString().trim());
		}
		// 开票税率
		if (!"".equals(et_tax_rate.getEditText().toString().trim())) {
			// The field holds a percentage: 6 becomes 0.06 after the division below and is later
			// applied as a 1.06 multiplier.
			tax_rate = Double.parseDouble(et_tax_rate.getEditText().toString().trim());
			// 按百分比计算
			tax_rate = MyMath.div(tax_rate, 100.00, 6);
		}
		// 通讯费(元/单笔业务)
		if (!"".equals(et_communication_toll.getEditText().toString().trim())) {
			communication_toll = Double.parseDouble(et_communication_toll.getEditText().toString().trim());
		}
		// 餐饮住宿费用(元)
		if (!"".equals(et_repast_toll.getEditText().toString().trim())) {
			repast_toll = Double.parseDouble(et_repast_toll.getEditText().toString().trim());
		}
		// 过桥费(元/趟)
		if (!"".equals(et_bridge_toll.getEditText().toString().trim())) {
			bridge_toll = Double.parseDouble(et_bridge_toll.getEditText().toString().trim());
		}
		// 车辆价值(万元)
		if (!"".equals(et_car.getEditText().toString().trim())) {
			car = Double.parseDouble(et_car.getEditText().toString().trim());
		}
		// 轮胎总价值(万元)
		if (!"".equals(et_tyre.getEditText().toString().trim())) {
			tyre = Double.parseDouble(et_tyre.getEditText().toString().trim());
		}
		// 月工资（元/月）
		if (!"".equals(et_salary.getEditText().toString().trim())) {
			salary = Double.parseDouble(et_salary.getEditText().toString().trim());
		}
		// 福利社保(元/月)
		if (!"".equals(et_welfare.getEditText().toString().trim())) {
			welfare = Double.parseDouble(et_welfare.getEditText().toString().trim());
		}
		// 车辆保险费(元/年)
		if (!"".equals(et_insurance_toll.getEditText().toString().trim())) {
			insurance_toll = Double.parseDouble(et_insurance_toll.getEditText().toString().trim());
		}
		// 管理费（元/年）
		if (!"".equals(et_manage_toll.getEditText().toString().trim())) {
			manage_toll = Double.parseDouble(et_manage_toll.getEditText().toString().trim());
		}
		// 车辆检验费(元/年)
		if (!"".equals(et_checkout_toll.getEditText().toString().trim())) {
			checkout_toll = Double.parseDouble(et_checkout_toll.getEditText().toString().trim());
		}
		// 车辆保养费(元/年)
		if (!"".equals(et_maintain_toll.getEditText().toString().trim())) {
			maintain_toll = Double.parseDouble(et_maintain_toll.getEditText().toString().trim());
		}
		// 运输证费用(元/年)
		if (!"".equals(et_transportation_warrant_toll.getEditText().toString().trim())) {
			transportation_warrant_toll = Double.parseDouble(et_transportation_warrant_toll.getEditText().toString().trim());
		}
		// 其他费用1（元）
		if (!"".equals(et_other1_toll.getEditText().toString().trim())) {
			other1_toll = Double.parseDouble(et_other1_toll.getEditText().toString().trim());
		}
		// 其他费用2（元）
		if (!"".equals(et_other2_toll.getEditText().toString().trim())) {
			other2_toll = Double.parseDouble(et_other2_toll.getEditText().toString().trim());
		}
		// 其他费用3（元）
		if (!"".equals(et_other3_toll.getEditText().toString().trim())) {
			other3_toll = Double.parseDouble(et_other3_toll.getEditText().toString().trim());
		}
		} catch (NumberFormatException e) {
			// Shows the tip and returns before checkInput and the calculation, so no result dialog
			// appears.
			showTipDialog("输入格式不正确");
			return;
		}

		// These logs print the stored values, including any kept from an earlier click for fields
		// that are now empty.
		Log.d(TAG, "// 预计运输时长（小时）=  " + time);
		Log.d(TAG, "// 业务总里程(公里)=  " + businness);
		Log.d(TAG, "// 百公里耗油量(L)=  " + gasoline);
		Log.d(TAG, "// 燃油时价(元/升)=  " + oil_price);
		Log.d(TAG, "// 高速每公里过路费(元/公里)=  " + road_toll);
		Log.d(TAG, "// 开票税率=  " + tax_rate);
		Log.d(TAG, "// 通讯费(元/单笔业务)=  " + communication_toll);
		Log.d(TAG, "// 餐饮住宿费用(元)=  " + repast_toll);
		Log.d(TAG, "// 过桥费(元/趟)=  " + bridge_toll);
		Log.d(TAG, "// 车辆价值(万元)=  " + car);
		Log.d(TAG, "// 轮胎总价值(万元)=  " + tyre);
		Log.d(TAG, "// 月工资（元/月）=  " + salary);
		Log.d(TAG, "// 福利社保(元/月)=  " + welfare);
		Log.d(TAG, "// 车辆保险费(元)=  " + insurance_toll);
		Log.d(TAG, "// 管理费(元)" + manage_toll);
		Log.d(TAG, "// 车辆检验费(元)=  " + checkout_toll);
		Log.d(TAG, "// 车辆保养费(元)=  " + maintain_toll);
		Log.d(TAG, "// 运输证费用(元)=  " + transportation_warrant_toll);
		Log.d(TAG, "// 其他费用1(元)=  " + other1_toll);
		Log.d(TAG, "// 其他费用2(元)=  " + other2_toll);
		Log.d(TAG, "// 其他费用3(元)=  " + other3_toll);

		// 判断用户是否填写正确
		if (checkInput()) {
			// 1.油耗=燃油单价x百公里耗油量x业务总里程/100
			Double fuelCost = MyMath.mul(gasoline, oil_price);

			// Example: 30 L per 100 km at 7 yuan per litre over 500 km gives 30×7 = 210, then
			// 210×500/100 = 1050 yuan.
			fuelCost = MyMath.div(MyMath.mul(fuelCost, businness), 100, 6);

			// 2.车辆每日成本=车辆价值(万元)x10000/164250
			Double carUnitCost = MyMath.mul(car, 10000);
			// Vehicle value becomes a daily cost: 30 (ten-thousand yuan) gives 300000/164250 ≈
			// 1.826484 per day.
			carUnitCost = MyMath.div(carUnitCost, 164250, 6);

			// 3.车价=车辆价值=(预计天数)*单价
			Double _carUnitCost = MyMath.div(time, 24, 6);
			// _carUnitCost is the trip length in days (48 h gives 2), reused as the day multiplier
			// for tyres, wages and every yearly fee; here 1.826484×2 ≈ 3.652968.
			carUnitCost = MyMath.mul(carUnitCost, _carUnitCost);

			// 4.轮胎=万元x10000/365天x预计天数
			Double tyreCost = MyMath.div(MyMath.mul(tyre, 10000), 365, 6);
			// Tyre value spread over 365 days: 2 (ten-thousand yuan) gives 20000/365 ≈ 54.794521
			// per day, and ×2 days ≈ 109.589041.
			tyreCost = MyMath.mul(tyreCost, _carUnitCost);

			// 5.（业务总里程(公里)-30）x高速过路费
			Double excessMileage = MyMath.sub(businness, 30);
			// Only mileage beyond the first 30 km is tolled. checkInput raises a non-empty mileage
			// below 30 to 30, so when this term is added its mileage factor is at least 0.
			// Example: 500 km at 0.5 yuan/km gives 470×0.5 = 235.
			excessMileage = MyMath.mul(excessMileage, road_toll);
			// 6.月工资和福利除以30
			Double salary_cost = MyMath.div(salary, 30, 6);
			Double welfare_cost = MyMath.div(welfare, 30, 6);
			// Example: salary 6000 and welfare 1500 a month give 200 + 50 = 250 per day; the next
			// step makes that 500 over 2 days.
			Double salary_welfare_cost = MyMath.add(salary_cost, welfare_cost);
			// 计算等于月工资加福利除以30之后乘以运输天数
			salary_welfare_cost = MyMath.mul(salary_welfare_cost, _carUnitCost);

			// 7.车辆保险费除以365天
			Double insurance_cost = MyMath.div(insurance_toll, 365, 6);
			// Every yearly fee follows this pattern, amount/365 times the trip days: 3650 a year
			// over 2 days adds 20.
			insurance_cost = MyMath.mul(insurance_cost, _carUnitCost);
			// 8.管理费
			Double manage_cost = MyMath.div(manage_toll, 365, 6);
			manage_cost = MyMath.mul(manage_cost, _carUnitCost);
			// 9.车辆检验费
			Double checkout_cost = MyMath.div(checkout_toll, 365, 6);
			checkout_cost = MyMath.mul(checkout_cost, _carUnitCost);
			// 10.车辆保养费
			Double maintain_cost = MyMath.div(maintain_toll, 365, 6);
			maintain_cost = MyMath.mul(maintain_cost, _carUnitCost);
			// 11.运输证费用
			Double transportation_warrant_cost = MyMath.div(transportation_warrant_toll, 365, 6);
			// Like the other yearly fees, the permit's daily share is multiplied by the day count.
			transportation_warrant_cost = MyMath.mul(transportation_warrant_cost, _carUnitCost);

			// 油耗
			Double sum = fuelCost;
			// 车辆价值
			if (!"".equals(et_car.getEditText().toString().trim())) {
				// Each optional term is added only while its field has text, so a value left in a
				// field variable by an earlier click is ignored once that field is cleared. Fuel
				// cost always starts the sum without such a test.
				sum = MyMath.add(sum, carUnitCost);
			}
			// 车辆轮胎
			if (!"".equals(et_tyre.getEditText().toString().trim())) {
				sum = MyMath.add(sum, tyreCost);
			}

			// 加入高速过路费
			if (!"".equals(et_businness.getEditText().toString().trim())) {
				// The test is on the mileage field, not the toll field: with mileage filled and
				// the toll field empty, the stored road_toll value is used.
				sum = MyMath.add(sum, excessMileage);
			}

			// 加入过桥费
			if (!"".equals(et_bridge_toll.getEditText().toString().trim())) {
				// Bridge, communication, meal and the three extra fees are per-trip amounts, added
				// as entered and not scaled by days.
				sum = MyMath.add(sum, bridge_toll);
			}
			// 加入通讯费
			if (!"".equals(et_communication_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, communication_toll);
			}
			// 加入餐饮住宿费用
			if (!"".equals(et_repast_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, repast_toll);
			}
			// 加入月工资和福利除以30之后乘以运输天数
			if (!"".equals(et_salary.getEditText().toString().trim()) || !"".equals(et_welfare.getEditText().toString().trim())) {
				// Added when either the salary or the welfare field has text; salary_welfare_cost
				// always uses both stored values.
				sum = MyMath.add(sum, salary_welfare_cost);
			}
			// 车辆保险费
			if (!"".equals(et_insurance_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, insurance_cost);
			}
			// 加入管理费
			if (!"".equals(et_manage_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, manage_cost);
			}
			// 加入车辆检验
			if (!"".equals(et_checkout_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, checkout_cost);
			}
			// 加入车辆保养
			if (!"".equals(et_maintain_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, maintain_cost);
			}
			// 加入运输证费用
			if (!"".equals(et_transportation_warrant_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, transportation_warrant_cost);
			}
			// 加入其他费用1
			if (!"".equals(et_other1_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, other1_toll);
			}
			// 加入其他费用2
			if (!"".equals(et_other2_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, other2_toll);
			}
			// 加入其他费用3
			if (!"".equals(et_other3_toll.getEditText().toString().trim())) {
				sum = MyMath.add(sum, other3_toll);
			}
			// 加入开票税率
			Double total = MyMath.add(1, tax_rate);
			// Tax is applied last, to the whole subtotal: a subtotal of 1000 at a 6 percent rate
			// gives 1000×1.06 = 1060.
			sum = MyMath.mul(sum, total);
			// 保留两位小数
			sum = MyMath.round(sum, 2);
			// The value logged and shown is the one rounded to two decimals.
			Log.d(TAG, "sum ==" + sum);

			final XtbdAlertDialog dialog = new XtbdAlertDialog(this);
			// The listener holds this same dialog instance, so pressing the confirm button
			// dismisses it.
			dialog.setTitle("提示").setMessage("运输成本：" + sum).setNegativeButtonClickListener("确定", new MyOnClickListenerDialog(dialog));
			dialog.show();
		}
	}

	/** 输入框检测 */
	private boolean checkInput() {
		// There is no early return: all six checks run even after one fails, and the result is
		// false if any of them fails.
		boolean flag = true;
		// 检测预计运输时长输入框
		if (!et_time.checkInput(et_time.getEditText(), 0)) {
			flag = false;
		}

		// 检测业务总里程
		if (!et_businness.checkInput(et_businness.getEditText(), 0)) {
			flag = false;
		}else {
			// 当不为空字符串的时候
			if (!"".equals(et_businness.getEditText().toString().trim())) {
				// This re-parses text the click handler already parsed without error. It then
				// enforces a 30 km minimum in both the stored value and the visible field, so an
				// entry of 12 becomes 30.
				businness = Double.parseDouble(et_businness.getEditText().toString().trim());
				// 当申请的订单业务小于30时，要设置成30
				if (businness < 30) {
					businness = 30.000000;
					et_businness.setEditText("30");
				}
			}
		}
		// 检测百公里耗油量
		if (!et_gasoline.checkInput(et_gasoline.getEditText(), 0)) {
			flag = false;
		}

		// 检测燃油时价
		if (!et_oil_price.checkInput(et_oil_price.getEditText(), 0)) {
			flag = false;
		}
		// 检测高速路每公里过路费
		if (!et_road_toll.checkInput(et_road_toll.getEditText(), 0)) {
			flag = false;
		}
		// 检测开票税率
		if (!et_tax_rate.checkInput(et_tax_rate.getEditText(), 0)) {
			flag = false;
		}

		// Only the six fields checked here gate the calculation; the other inputs only need to
		// parse.
		return flag;
	}
}
