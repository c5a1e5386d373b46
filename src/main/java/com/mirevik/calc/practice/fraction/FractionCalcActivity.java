/*
 * Runs a fraction practice screen. A difficulty picked from the options menu selects a
 * FractionUtils generator, and genSubject writes its five strings into four number fields plus an
 * operator field. The user fills the blank with the digit keys, or picks a comparison button.
 * verify cross-multiplies the four numbers and passes the verdict to ResultView, whose listener
 * then either generates a new question or clears the blank. All these handlers share difficult and
 * currentEmptyIndex.
 */
package com.mirevik.calc.practice.fraction;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

public class FractionCalcActivity extends AdActivity {
	private static final String TAG = "FractionCalcActivity";

	private String title;
	private Button[] btnNums;
	private ResultView resultView;
	private TextView[] tvNums;
	private LinearLayout layoutNums0, layoutNums1;
	private Button btnLess, btnGreat, btnEqual;
	/**
	 * Index into the fraction_calc choice array: 0 to 4 are fill-in-the-blank levels and 5 to 7
	 * are comparison levels. It also picks the branch in verify and genSubject.
	 */
	private int difficult = 0;
	/**
	 * Index in tvNums that the digit keys, the clear button and a wrong answer act on; genSubject
	 * sets it to the last empty slot of each generated question.
	 */
	private int currentEmptyIndex = 2;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_fraction_calc, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_setting:
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.fraction_calc_dialog_title))
					.setSingleChoiceItems(getResources().getTextArray(R.array.fraction_calc), difficult,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									difficult = which;
									// Comparison levels hide both number pad rows and show the
									// operator buttons; level 7 leaves out the equals button.
									if (difficult == 5 || difficult == 6) {
										layoutNums0.setVisibility(View.INVISIBLE);
										layoutNums1.setVisibility(View.INVISIBLE);
										btnLess.setVisibility(View.VISIBLE);
										btnGreat.setVisibility(View.VISIBLE);
										btnEqual.setVisibility(View.VISIBLE);
									} else if (difficult == 7) {
										layoutNums0.setVisibility(View.INVISIBLE);
										layoutNums1.setVisibility(View.INVISIBLE);
										btnLess.setVisibility(View.VISIBLE);
										btnGreat.setVisibility(View.VISIBLE);
										btnEqual.setVisibility(View.INVISIBLE);
									} else {
										layoutNums0.setVisibility(View.VISIBLE);
										layoutNums1.setVisibility(View.VISIBLE);
										btnLess.setVisibility(View.INVISIBLE);
										btnGreat.setVisibility(View.INVISIBLE);
										btnEqual.setVisibility(View.INVISIBLE);
									}
									// A fresh question is generated after the layout switch, so
									// every level change starts with new numbers.
									genSubject(difficult);
									dialog.dismiss();
								}
							}).create().show();
			break;
		case R.id.action_print:
			startActivity(new Intent(this, PrintActivity.class));
			overridePendingTransition(R.anim.view_move_left_show,
					R.anim.view_move_left_hide);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fraction_calc);

		Intent intent = getIntent();
		title = intent.getStringExtra("name");
		if (null != title) {
			setToolbarTitle(title);
		} else {
			setToolbarTitle("Fraction");
		}

		layoutNums0 = findViewById(R.id.layout_nums0);
		layoutNums1 = findViewById(R.id.layout_nums1);
		btnLess = findViewById(R.id.btn_less);
		btnGreat = findViewById(R.id.btn_great);
		btnEqual = findViewById(R.id.btn_equal);
		btnLess.setVisibility(View.INVISIBLE);
		btnGreat.setVisibility(View.INVISIBLE);
		btnEqual.setVisibility(View.INVISIBLE);

		resultView = findViewById(R.id.result_view);
		// Called when ResultView finishes showing a verdict: a right answer moves on to a new
		// question, and a wrong one empties only the field the user was filling.
		resultView.setListener(new ResultView.IListener() {
			@Override
			public void correctEnd() {
				genSubject(difficult);
			}

			@Override
			public void incorrectEnd() {
				tvNums[currentEmptyIndex].setText("");
			}
		});

		btnLess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each operator button writes its symbol into the operator field and checks at
				// once, so comparison levels need no submit press.
				tvNums[4].setText(getString(R.string.op_less));
				verify();
			}
		});
		btnGreat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tvNums[4].setText(getString(R.string.op_greater));
				verify();
			}
		});
		btnEqual.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tvNums[4].setText(getString(R.string.op_equal));
				verify();
			}
		});

		// 小键盘：数字键
		btnNums = new Button[10];
		int id;
		// Keys are looked up by resource name, btn0 to btn9, and each one carries its own digit as
		// text to append.
		for (int i = 0; i < 10; i++) {
			id = this.getResources().getIdentifier("btn" + i, "id",
					this.getPackageName());
			btnNums[i] = findViewById(id);
			btnNums[i].setOnClickListener(new NumClick(String.valueOf(i)));
		}
		// 提交按钮
		findViewById(R.id.btn_submit).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						verify();
					}
				});
		// 清除按钮
		findViewById(R.id.btn_clear).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tvNums[currentEmptyIndex].setText("");
					}
				});

		// 生成好的题目
		tvNums = new TextView[5];
		for (int i = 0; i < 4; i++) {
			id = this.getResources().getIdentifier("tv_num" + i, "id",
					this.getPackageName());
			tvNums[i] = findViewById(id);
		}
		// Slot 4 holds the operator so that genSubject can write all five generated strings by
		// index.
		tvNums[4] = findViewById(R.id.tv_operator);
	}

	/**
	 * 小键盘数字点击响应
	 */
	class NumClick implements View.OnClickListener {
		private String num;

		public NumClick(String str) {
			this.num = str;
		}

		@Override
		public void onClick(View v) {
			// An empty field takes the digit. Otherwise a digit is appended only while the text
			// has at most four characters, capping input at five digits: length 4 becomes 5, then
			// further presses are ignored.
			if (TextUtils.isEmpty(tvNums[currentEmptyIndex].getText()
					.toString())) {
				tvNums[currentEmptyIndex].setText(num);
			} else if (tvNums[currentEmptyIndex].getText().length() <= 4) {
				tvNums[currentEmptyIndex].append(num);
			}
		}
	}

	/**
	 * 验证
	 */
	private void verify() {
		int a[] = new int[4];

		// Any empty number field stops the check silently, so a partly filled question gets no
		// verdict.
		for (int i = 0; i < 4; i++) {
			if (TextUtils.isEmpty(tvNums[i].getText().toString())) {
				return;
			} else {
				a[i] = Integer.parseInt(tvNums[i].getText().toString());
			}
		}
		switch (difficult) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			// a/b equals c/d exactly when a*d equals b*c; for 2/3 and 4/6 both products are 12.
			if ((a[0] * a[3]) == (a[1] * a[2])) {
				resultView.startLoading();
				resultView.showResult(true);
			} else {
				resultView.startLoading();
				resultView.showResult(false);
			}

			break;
		case 5:
		case 6:
		case 7:
			// The operator text is compared with the literal characters, and any text other than
			// "=" or "<" is checked as greater-than.
			if (tvNums[4].getText().toString().equals("=")) {
				if ((a[0] * a[3]) == (a[1] * a[2])) {
					resultView.startLoading();
					resultView.showResult(true);
				} else {
					resultView.startLoading();
					resultView.showResult(false);
				}
			} else if (tvNums[4].getText().toString().equals("<")) {
				if ((a[0] * a[3]) < (a[1] * a[2])) {
					resultView.startLoading();
					resultView.showResult(true);
				} else {
					resultView.startLoading();
					resultView.showResult(false);
				}
			} else {
				// With positive denominators, a0*a3 > a1*a2 means the left fraction is larger: for
				// 4/6 against 1/2, 4*2=8 > 6*1=6.
				if ((a[0] * a[3]) > (a[1] * a[2])) {
					resultView.startLoading();
					resultView.showResult(true);
				} else {
					resultView.startLoading();
					resultView.showResult(false);
				}
			}
			break;
		}
	}

	/**
	 * 随机生成题目
	 */
	private void genSubject(int level) {
		String[] str = new String[4];

		switch (level) {
		case 0:
			str = FractionUtils.level0();
			break;
		case 1:
			str = FractionUtils.level1();
			break;
		case 2:
			str = FractionUtils.level2();
			break;
		case 3:
			str = FractionUtils.level3();
			break;
		case 4:
			str = FractionUtils.level4();
			break;
		case 5:
			str = FractionUtils.level10();
			break;
		case 6:
			str = FractionUtils.level11();
			break;
		case 7:
			str = FractionUtils.level12();
			break;
		}
		// The generators return five strings, so this loop also fills the operator field.
		// Comparison levels give it an empty string, which makes index 4 the blank slot and gives
		// it the box background.
		for (int i = 0; i < str.length; i++) {
			tvNums[i].setText(str[i]);
			// Blank slots get the rectangle background as an input cue, and filled ones have it
			// removed because the same fields are reused across questions.
			if (TextUtils.isEmpty(str[i])) {
				currentEmptyIndex = i;
				tvNums[i].setBackgroundResource(R.drawable.text_rectangle);
			} else {
				tvNums[i].setBackgroundResource(0);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Closing uses the slide-right animation, mirroring the slide-left used when opening
		// PrintActivity.
		finish();
		overridePendingTransition(R.anim.view_move_right_show,
				R.anim.view_move_right_hide);
	}
}
