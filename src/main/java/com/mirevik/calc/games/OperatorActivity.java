/*
 * Runs a timed drill in which the player sees an equation with one operator hidden and taps the +,
 * −, × or ÷ button that makes it true. next() writes each question into the num0/num1/num2/result
 * and secondOP fields and the views. The click listener recomputes the equation with the tapped
 * operator and counts a hit only when it matches result. A TimerTool singleton reports ticks and
 * timeout through listeners that post to a main-looper handler, which moves the progress bar and,
 * on timeout, locks the buttons and shows the score dialog. The print menu builds a separate page
 * of 22 questions from gen() and genSubjectBitmap() and hands the saved image to
 * PrintTemplateActivity.
 */
package com.mirevik.calc.games;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.business.Commons;
import com.mirevik.business.SoundLibrary;
import com.mirevik.calc.game.CompleteDialogFragment;
import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.TimerTool;

import java.text.MessageFormat;
import java.util.Random;

public class OperatorActivity extends AdActivity {

	private static final String TAG = "OperatorActivity";
	
	/**
	 * Message codes for the handler: TIME_OUT comes from the timer's timeout callback, and
	 * PROGRESS_UPDATE comes from each tick with the current time in arg1.
	 */
	private static final int TIME_OUT = 0x2000;
	private static final int PROGRESS_UPDATE = 0x2005;
	/**
	 * Difficulty codes stored in difficult; EASY asks a two-number question and HARD a
	 * three-number one.
	 */
	private static final int EASY = 0x100;
	private static final int HARD = 0x101;
	/**
	 * Operator codes 0–3 match the values of random.nextInt(4) in next() and gen(), the secondOP
	 * field, and the symbol mapping in QuestionNumber.
	 */
	private static final int ADD = 0;
	private static final int SUB = 1;
	private static final int MUL = 2;
	private static final int DIV = 3;
	/**
	 * Read by next(), the click listener and gen(); changed only by the level dialog, which always
	 * restarts the game so the shown question matches the mode.
	 */
	int difficult = EASY;
	
	/**
	 * Scores shown in tvInfo and tvError; reset by restartGame and reported in the timeout dialog.
	 */
	int rightCount = 0;
	int wrongCount = 0;
	/**
	 * Full game length given to TimerTool and used as the progress bar maximum; surplusTime holds
	 * the remaining time captured on pause, and 0 or less means start again from timeCount.
	 */
	int timeCount = 60;
	int surplusTime = 0;
	
	TextView tvLast;
	TextView tvInfo;
	TextView tvError;
	TextView tvNum0;
	TextView tvNum1;
	TextView tvNum2;
	TextView tvOp0;
	TextView tvOp1;
	TextView tvResult;
	Button btnAdd;
	Button btnSub;
	Button btnMul;
	Button btnDiv;
	ProgressBar progressBar1;
	/**
	 * Bound to the main looper, so timer callbacks, whatever thread they arrive on, touch views
	 * only on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper(), new MyHandlerCallback());
	private final CompleteDialogFragment.IListener completeListener = new CompleteDialogFragment.IListener() {
		@Override
		public void back() {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
		}

		@Override
		public void newGame() {
			restartGame();
		}
	};
	private final TimerTool.TimeListener timeListener = TimerTool.postingTo(handler, TIME_OUT, PROGRESS_UPDATE);
	/**
	 * Set by the timeout message; while true, onResume and the level dialog's cancel path do not
	 * start the timer.
	 */
	private volatile boolean end = false;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
	}

	/**
	 * 重新开始游戏
	 */
	private void restartGame() {
		// Turns a finished or running game into a fresh one. The timer listener is registered
		// before startTime so the first ticks reach this handler. The buttons disabled at timeout
		// are enabled again, the counters and last-equation text are cleared, and next() draws a
		// new question.
		timeCount = 60;
		TimerTool.getInstance().setTotalTime(timeCount);
		progressBar1.setMax(timeCount);
		progressBar1.setProgress(timeCount);
		TimerTool.getInstance().setTimeListener(timeListener);
		btnAdd.setEnabled(true);
		btnSub.setEnabled(true);
		btnMul.setEnabled(true);
		btnDiv.setEnabled(true);
		rightCount = 0;
		wrongCount = 0;
		tvInfo.setText("0");
		tvError.setText("0");
		tvLast.setText("");
		end = false;
		TimerTool.getInstance().startTime(timeCount);
		next();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_operator, menu);
		return true;
	}

	/**
	 * The level item pauses the game while the player chooses a mode; the print item builds a
	 * printable page without changing the on-screen question or its check.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();

		if(id==R.id.action_level){
			// The remaining time is read before pausing so the cancel path can resume from it;
			// choosing either item instead restarts with the full time.
			surplusTime = TimerTool.getInstance().getSurplusTime();
			TimerTool.getInstance().pauseTime();
			String[] data = {getString(R.string.easy), getString(R.string.hard)};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle(R.string.alert_difficult_mode_title);
			builder.setItems(data, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 is the first entry of data, the easy label.
					if(which==0){
						difficult = EASY;
						restartGame();
					}else{
						difficult = HARD;
						restartGame();
					}
				}
			});
			AlertDialog dlg = builder.create();
			// On cancel the previous game continues: from the remaining time if any, otherwise
			// from a full timeCount, and not at all once the game has ended.
			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if(!end) {
						if (surplusTime <= 0) {
							TimerTool.getInstance().startTime(timeCount);
						} else {
							TimerTool.getInstance().startTime(surplusTime);
						}
					}
				}
			});
			dlg.getWindow().setGravity(Gravity.CENTER);
			dlg.show();
			return true;

		}else if(id==R.id.action_print){
			genPrintPage();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Binds the views and routes all four operator buttons to one listener, which tells them apart
	 * by view id. The timer listener and total time are set here, but the timer is started by
	 * onResume, where surplusTime is still 0 on first launch, so the game begins at full time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_operator);
		setToolbarTitle(R.string.operator_activity_title);
		tvLast = findViewById(R.id.tv_last);
		tvInfo = findViewById(R.id.tv_info);
		tvError = findViewById(R.id.tv_info_error);
		tvNum0 = findViewById(R.id.tv_num_0);
		tvNum1 = findViewById(R.id.tv_num_1);
		tvNum2 = findViewById(R.id.tv_num_2);
		tvOp0 = findViewById(R.id.tv_operator_0);
		tvOp1 = findViewById(R.id.tv_operator_1);
		tvResult = findViewById(R.id.tv_result);
		btnAdd = findViewById(R.id.btn_add);
		btnSub = findViewById(R.id.btn_sub);
		btnMul = findViewById(R.id.btn_mul);
		btnDiv = findViewById(R.id.btn_div);
		btnAdd.setOnClickListener(clickListener);
		btnSub.setOnClickListener(clickListener);
		btnMul.setOnClickListener(clickListener);
		btnDiv.setOnClickListener(clickListener);
		progressBar1 = findViewById(R.id.progressBar1);
		TimerTool.getInstance().setTotalTime(timeCount);
		progressBar1.setMax(timeCount);
		TimerTool.getInstance().setTimeListener(timeListener);
		// The first question is on screen before onResume starts the timer.
		next();

		// A complete dialog restored after recreation gets its listener back.
		CompleteDialogFragment.restoreListener(getSupportFragmentManager(), completeListener);
	}
	
	/**
	 * The current question, written by next() and read by the click listener; result is the value
	 * shown after the equals sign.
	 */
	private int num0;
	private int num1;
	private int num2;
	private int result;
	/**
	 * 下一题
	 */
	private void next() {
		// A new Random seeded from the clock is made for each question. In easy mode num0 and num1
		// come from 1–100 for + and −, while num1 comes from 1–10 for × and ÷.
		Random random = new Random(System.currentTimeMillis());
		if(difficult==EASY){
			tvNum2.setVisibility(View.GONE);
			tvOp1.setVisibility(View.GONE);
			switch (random.nextInt(4)){
			case 0:
				num0 = random.nextInt(100) + 1;
				num1 = random.nextInt(100) + 1;
				result = num0 + num1;
				break;
				
			case 1:
				num0 = random.nextInt(100) + 1;
				num1 = random.nextInt(100) + 1;
				if(num0<num1){
					// Swap without a temporary so the difference is never negative: 30 and 45 give
					// num0 75, num1 30, then num0 45, so the question reads 45 − 30 = 15.
					num0=num0+num1;
					num1=num0-num1;
					num0=num0-num1;
				}
				result = num0 - num1;
				break;
				
			case 2:
				num0 = random.nextInt(100) + 1;
				num1 = random.nextInt(10) + 1;
				result = num0 * num1;
				break;
				
			case 3:
				// num0 becomes num0 * num1, so the division is exact
				num0 = random.nextInt(100) + 1;
				num1 = random.nextInt(10) + 1;
				// Traced with num0 7 and num1 3: product 21, num0 28, result 7, num0 21, giving 21
				// ÷ 3 = 7.
				int product = num0 * num1;
				num0 = num0 + product;
				result = num0 - product;
				num0 = num0 - result;
				break;
			}
		}else if(difficult==HARD){
			// Hard mode shows the second operator in tvOp1 and hides only the first, so the player
			// picks the first operator of a three-number equation.
			tvNum2.setVisibility(View.VISIBLE);
			tvOp1.setVisibility(View.VISIBLE);
			// This switch only sets num0 and num1, using the same ranges as easy mode; result is
			// computed in the second switch once num2 and the second operator are known, and that
			// overwrites the quotient set in the division case.
			int firstOP = random.nextInt(4);
			switch (firstOP){
			case 0:
				num0 = random.nextInt(100) + 1;
				num1 = random.nextInt(100) + 1;
				break;
				
			case 1:
				num0 = random.nextInt(100) + 1;
				num1 = random.nextInt(100) + 1;
				if(num0<num1){
					num0=num0+num1;
					num1=num0-num1;
					num0=num0-num1;
				}
				break;
				
			case 2:
				num0 = random.nextInt(100) + 1;
				num1 = random.nextInt(10) + 1;
				break;
				
			case 3:
				// num0 becomes num0 * num1, so the division is exact
				num0 = random.nextInt(100) + 1;
				num1 = random.nextInt(10) + 1;
				// Leaves num0 a multiple of num1, so every later num0 / num1 term has no
				// remainder.
				int product = num0 * num1;
				num0 = num0 + product;
				result = num0 - product;
				num0 = num0 - result;
				break;
			}
			// Kept in the field because the click listener needs it to rebuild the equation with
			// the tapped first operator.
			secondOP = random.nextInt(4);
			switch (secondOP){
			case 0:
				num2 = random.nextInt(100)+1;
				// Terms follow normal precedence, the same way the click listener evaluates them,
				// for example num0 / num1 + num2.
				if(ADD==firstOP){
					result = num0 + num1 + num2;
				}else if(SUB==firstOP){
					result = num0 - num1 + num2;
				}else if(MUL==firstOP){
					result = num0 * num1 + num2;
				}else if(DIV==firstOP){
					result = num0 / num1 + num2;
				}
				tvNum2.setText(String.valueOf(num2));
				tvOp1.setText("+");
				break;

			case 1:
				num2 = random.nextInt(100)+1;
				if(ADD==firstOP){
					// Each subtraction branch keeps result non-negative. Here, when num0 + num1 <
					// num2, num0 and num2 swap: 10 + 5 − 40 becomes 40 + 5 − 10 = 35.
					if(num0+num1<num2){
						num0=num0+num2;
						num2=num0-num2;
						num0=num0-num2;
					}
					result = num0 + num1 - num2;
				}else if(SUB==firstOP){
					// Raising num0 by num1 + num2 makes result equal the old num0: 20 − 15 − 30
					// becomes 65 − 15 − 30 = 20.
					if(num0-num1<num2){
						num0=num0+num1+num2;
					}
					result = num0 - num1 - num2;
				}else if(MUL==firstOP){
					// Swapping is enough because num1 is at least 1: 4 × 2 − 60 becomes 60 × 2 − 4
					// = 116.
					if(num0*num1<num2){
						num0=num0+num2;
						num2=num0-num2;
						num0=num0-num2;
					}
					result = num0 * num1 - num2;
				}else if(DIV==firstOP){
					// num0 is rebuilt so the quotient is num2 + 1 and result is 1: 21 ÷ 3 − 50
					// becomes 153 ÷ 3 − 50 = 1.
					if(num0/num1<num2){
						num0=num1*(num2+1);
					}
					result = num0 / num1 - num2;
				}
				tvNum2.setText(String.valueOf(num2));
				tvOp1.setText("-");
				break;

			case 2:
				num2 = random.nextInt(10)+1;
				if(ADD==firstOP){
					result = num0 + num1 * num2;
				}else if(SUB==firstOP){
					// The product is taken first; if it exceeds num0, num0 becomes the product
					// plus 0–49, so result falls in 0–49.
					if(num0-num1*num2<0){
						num0=num1*num2+random.nextInt(50);
					}
					result = num0 - num1 * num2;
				}else if(MUL==firstOP){
					result = num0 * num1 * num2;
				}else if(DIV==firstOP){
					result = num0 / num1 * num2;
				}
				tvNum2.setText(String.valueOf(num2));
				tvOp1.setText("×");
				break;

			case 3:
				num2 = random.nextInt(10)+1;
				// num1 is scaled by num2 before it is shown, so num1 / num2 is exact: num1 4 and
				// num2 3 display as 12 ÷ 3.
				num1 *= num2;
				if(ADD==firstOP){
					result = num0 + num1 / num2;
				}else if(SUB==firstOP){
					if(num0-num1/num2<0){
						num0=(num1/num2)+random.nextInt(50);
					}
					result = num0 - num1 / num2;
				}else if(MUL==firstOP){
					// Java evaluates this left to right as (num0 * num1) / num2, and since num1 is
					// a multiple of num2, so is the product.
					result = num0 * num1 / num2;
				}else if(DIV==firstOP){
					// num0 is replaced by num1 × num2 × 1 or 2, so result is 1 or 2: num1 12, num2
					// 3 and factor 2 give 72 ÷ 12 ÷ 3 = 2.
					num0 = num1*num2*(random.nextInt(2)+1);
					result = num0 / num1 / num2;
				}
				tvNum2.setText(String.valueOf(num2));
				tvOp1.setText("÷");
				break;
			}
		}
		// tvOp0 shows ? and both operator backgrounds are reset, clearing the wrong-answer mark
		// left from the previous attempt.
		tvNum0.setText(String.valueOf(num0));
		tvNum1.setText(String.valueOf(num1));
		tvResult.setText(String.valueOf(result));
		tvOp0.setText("?");
		tvOp0.setBackgroundResource(R.drawable.chat_edit_normal);
		tvOp1.setBackgroundResource(R.drawable.chat_edit_normal);
	}

	/**
	 * Rebuilds the equation with the tapped operator in first position and, in hard mode, the
	 * stored second operator, then compares its value with result. Any operator giving the same
	 * value is accepted, so 2 ? 2 = 4 passes with both + and ×. Division here is integer division.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Stays 0 if the clicked id is not one of the four buttons.
			int tempResult=0;
			String equation="";
			if(difficult==EASY) {
				switch (v.getId()) {
					case R.id.btn_add:
						tempResult = num0 + num1;
						equation = num0 + " + " + num1 + " = " + tempResult;
						break;

					case R.id.btn_sub:
						tempResult = num0 - num1;
						equation = num0 + " - " + num1 + " = " + tempResult;
						break;

					case R.id.btn_mul:
						tempResult = num0 * num1;
						equation = num0 + " × " + num1 + " = " + tempResult;
						break;

					case R.id.btn_div:
						tempResult = num0 / num1;
						equation = num0 + " ÷ " + num1 + " = " + tempResult;
						break;
				}
			}else if(difficult==HARD){
				switch (v.getId()) {
					case R.id.btn_add:
						if(secondOP==ADD){
							tempResult = num0 + num1+num2;
							equation = num0 + " + " + num1 + " + "+num2+" = " + tempResult;
						}else if(secondOP==SUB){
							tempResult = num0 + num1-num2;
							equation = num0 + " + " + num1 + " - "+num2+" = " + tempResult;
						}else if(secondOP==MUL){
							tempResult = num0 + num1*num2;
							equation = num0 + " + " + num1 + " × "+num2+" = " + tempResult;
						}else if(secondOP==DIV){
							tempResult = num0 + num1/num2;
							equation = num0 + " + " + num1 + " ÷ "+num2+" = " + tempResult;
						}
						break;

					case R.id.btn_sub:
						if(secondOP==ADD){
							tempResult = num0 - num1+num2;
							equation = num0 + " - " + num1 + " + "+num2+" = " + tempResult;
						}else if(secondOP==SUB){
							tempResult = num0 - num1-num2;
							equation = num0 + " - " + num1 + " - "+num2+" = " + tempResult;
						}else if(secondOP==MUL){
							tempResult = num0 - num1*num2;
							equation = num0 + " - " + num1 + " × "+num2+" = " + tempResult;
						}else if(secondOP==DIV){
							tempResult = num0 - num1/num2;
							equation = num0 + " - " + num1 + " ÷ "+num2+" = " + tempResult;
						}
						break;

					case R.id.btn_mul:
						if(secondOP==ADD){
							tempResult = num0 * num1 + num2;
							equation = num0 + " × " + num1 + " + "+num2+" = " + tempResult;
						}else if(secondOP==SUB){
							tempResult = num0 * num1-num2;
							equation = num0 + " × " + num1 + " - "+num2+" = " + tempResult;
						}else if(secondOP==MUL){
							tempResult = num0 * num1*num2;
							equation = num0 + " × " + num1 + " × "+num2+" = " + tempResult;
						}else if(secondOP==DIV){
							tempResult = num0 * num1/num2;
							equation = num0 + " × " + num1 + " ÷ "+num2+" = " + tempResult;
						}
						break;

					case R.id.btn_div:
						if(secondOP==ADD){
							tempResult = num0 / num1 + num2;
							equation = num0 + " ÷ " + num1 + " + "+num2+" = " + tempResult;
						}else if(secondOP==SUB){
							tempResult = num0 / num1-num2;
							equation = num0 + " ÷ " + num1 + " - "+num2+" = " + tempResult;
						}else if(secondOP==MUL){
							tempResult = num0 / num1*num2;
							equation = num0 + " ÷ " + num1 + " × "+num2+" = " + tempResult;
						}else if(secondOP==DIV){
							tempResult = num0 / num1/num2;
							equation = num0 + " ÷ " + num1 + " ÷ "+num2+" = " + tempResult;
						}
						break;
				}
			}
			// A right answer updates the score, shows the solved equation in tvLast and moves to a
			// new question. A wrong one keeps the question and marks the operator box, which
			// next() clears.
			if (tempResult == result) {
				rightCount++;
				tvInfo.setText(String.valueOf(rightCount));
				tvLast.setText(equation);
				SoundLibrary.getInstance().play(Commons.SOUND_LEVEL);
				next();
			} else {
				wrongCount++;
				tvError.setText(String.valueOf(wrongCount));
				SoundLibrary.getInstance().play(Commons.SOUND_WRONG);
				tvOp0.setBackgroundResource(R.drawable.chat_edit_wrong);
			}
		}
	};
	
	/**
	 * Runs on the main looper; messages that arrive once the activity is destroyed are dropped
	 * before any view is touched.
	 */
	class MyHandlerCallback implements Handler.Callback{

		@Override
		public boolean handleMessage(Message msg) {
			if(isDestroyed()){
				return true;
			}
			switch (msg.what) {
			case TIME_OUT:
				// end stops onResume from starting the timer again, and the buttons are disabled
				// so no answers count after time is up.
				end = true;
				btnAdd.setEnabled(false);
				btnSub.setEnabled(false);
				btnMul.setEnabled(false);
				btnDiv.setEnabled(false);
				SoundLibrary.getInstance().play(Commons.SOUND_WIN);
				String levelTips;
				if(difficult==EASY){
					levelTips = getString(R.string.easy);
				}else{
					levelTips = getString(R.string.hard);
				}
				// The dialog lists the level, right count, wrong count and timeCount, which is the
				// full game length rather than the time left. back leaves the screen with the
				// slide animation, and newGame calls restartGame.
				CompleteDialogFragment instance = CompleteDialogFragment.getInstance("",
						getString(R.string.complete_dialog_tip,
								getString(R.string.operator_activity_title)),
						new String[]{getString(R.string.operator_level),
								getString(R.string.operator_correct),
								getString(R.string.operator_incorrect),
								getString(R.string.operator_time)},
						new String[]{levelTips,
								String.valueOf(rightCount),
								String.valueOf(wrongCount),
								String.valueOf(timeCount)},
						false, false);
				instance.setListener(completeListener);
				instance.show(getSupportFragmentManager(), "stateless");
				break;
				case PROGRESS_UPDATE:
					progressBar1.setProgress(msg.arg1);
					break;
			}
			return true;
		}
		
	}

	@Override
	protected void onPause() {
		// The remaining time is saved before pausing so onResume can continue from it instead of
		// restarting the clock.
		surplusTime = TimerTool.getInstance().getSurplusTime();
		TimerTool.getInstance().pauseTime();
		TimerTool.getInstance().setTimeListener(TimerTool.IDLE_LISTENER);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Starts or resumes the timer unless the game has ended; a surplusTime of 0 or less, as on
		// first launch, starts a full timeCount.
		TimerTool.getInstance().setTimeListener(timeListener);
		if(!end) {


			if (surplusTime <= 0) {
				TimerTool.getInstance().startTime(timeCount);
			} else {
				TimerTool.getInstance().startTime(surplusTime);
			}

		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		CompleteDialogFragment.release();
		super.onDestroy();
	}

	/**
	 * Second operator of the current hard question, set by next() and read by the click listener
	 * only in hard mode.
	 */
	private int secondOP = 0;
	/**
	 * Builds a print question with the same rules as next(), but into locals, including a local
	 * secondOP that shadows the field, so the on-screen question and its check stay as they are.
	 * In easy mode both operator codes stay 0.
	 */
	private QuestionNumber gen(){
		int answer=0;
		Random random = new Random();
		int firstNum=0;
		int secondNum=0;
		int thirdNum=0;
		int firstOP=0;
		int secondOP=0;
		if(difficult==EASY){
			int op = new Random().nextInt(4);
			switch (op){
				case 0:
					firstNum = random.nextInt(100) + 1;
					secondNum = random.nextInt(100) + 1;
					answer = firstNum + secondNum;
					break;

				case 1:
					firstNum = random.nextInt(100) + 1;
					secondNum = random.nextInt(100) + 1;
					if(firstNum<secondNum){
						firstNum=firstNum+secondNum;
						secondNum=firstNum-secondNum;
						firstNum=firstNum-secondNum;
					}
					answer = firstNum - secondNum;
					break;

				case 2:
					firstNum = random.nextInt(100) + 1;
					secondNum = random.nextInt(10) + 1;
					answer = firstNum * secondNum;
					break;

				case 3:
					// firstNum becomes firstNum * secondNum, so the division is exact
					firstNum = random.nextInt(100) + 1;
					secondNum = random.nextInt(10) + 1;
					int product = firstNum * secondNum;
					firstNum = firstNum + product;
					answer = firstNum - product;
					firstNum = firstNum - answer;
					break;
			}
		}else if(difficult==HARD){
			firstOP = random.nextInt(4);
			switch (firstOP){
				case 0:
					firstNum = random.nextInt(100) + 1;
					secondNum = random.nextInt(100) + 1;
					break;

				case 1:
					firstNum = random.nextInt(100) + 1;
					secondNum = random.nextInt(100) + 1;
					if(firstNum<secondNum){
						firstNum=firstNum+secondNum;
						secondNum=firstNum-secondNum;
						firstNum=firstNum-secondNum;
					}
					break;

				case 2:
					firstNum = random.nextInt(100) + 1;
					secondNum = random.nextInt(10) + 1;
					break;

				case 3:
					firstNum = random.nextInt(100) + 1;
					secondNum = random.nextInt(10) + 1;
					// thirdNum is borrowed as the product here and is overwritten with the real
					// third number in the next switch; with 7 and 3 this leaves firstNum 21.
					thirdNum = firstNum * secondNum;
					firstNum = firstNum + thirdNum;
					answer = firstNum - thirdNum;
					firstNum = firstNum - answer;
					break;
			}
			secondOP = random.nextInt(4);
			switch (secondOP){
				case 0:
					thirdNum = random.nextInt(100)+1;
					if(firstOP==ADD){
						answer = firstNum + secondNum + thirdNum;
					}else if(firstOP==SUB){
						answer = firstNum - secondNum + thirdNum;
					}else if(firstOP==MUL){
						answer = firstNum * secondNum + thirdNum;
					}else if(firstOP==DIV){
						answer = firstNum / secondNum + thirdNum;
					}
					break;

				case 1:
					thirdNum = random.nextInt(100)+1;
					if(firstOP==ADD){
						if(firstNum+secondNum<thirdNum){
							firstNum=firstNum+thirdNum;
							thirdNum=firstNum-thirdNum;
							firstNum=firstNum-thirdNum;
						}
						answer = firstNum + secondNum - thirdNum;
					}else if(firstOP==SUB){
						if(firstNum-secondNum<thirdNum){
							firstNum=firstNum+secondNum+thirdNum;
						}
						answer = firstNum - secondNum - thirdNum;
					}else if(firstOP==MUL){
						if(firstNum*secondNum<thirdNum){
							firstNum=firstNum+thirdNum;
							thirdNum=firstNum-thirdNum;
							firstNum=firstNum-thirdNum;
						}
						answer = firstNum * secondNum - thirdNum;
					}else if(firstOP==DIV){
						if(firstNum/secondNum<thirdNum){
							// The quotient becomes thirdNum + 1, so answer is 1, as in next().
							firstNum=(thirdNum+1)*secondNum;
						}
						answer = firstNum / secondNum - thirdNum;
					}
					break;

				case 2:
					thirdNum = random.nextInt(10)+1;
					if(firstOP==ADD){
						answer = firstNum + secondNum * thirdNum;
					}else if(firstOP==SUB){
						if(firstNum-secondNum*thirdNum<0){
							firstNum=secondNum*thirdNum+random.nextInt(50);
						}
						answer = firstNum - secondNum * thirdNum;
					}else if(firstOP==MUL){
						answer = firstNum * secondNum * thirdNum;
					}else if(firstOP==DIV){
						answer = firstNum / secondNum * thirdNum;
					}
					break;

				case 3:
					thirdNum = random.nextInt(10)+1;
					// Scaled so secondNum / thirdNum is exact, as in next().
					secondNum *= thirdNum;
					if(firstOP==ADD){
						answer = firstNum + secondNum / thirdNum;
					}else if(firstOP==SUB){
						if(firstNum-secondNum/thirdNum<0){
							firstNum=(secondNum/thirdNum)+random.nextInt(50);
						}
						answer = firstNum - secondNum / thirdNum;
					}else if(firstOP==MUL){
						answer = firstNum * secondNum / thirdNum;
					}else if(firstOP==DIV){
						firstNum = secondNum*thirdNum*(random.nextInt(2)+1);
						answer = firstNum / secondNum / thirdNum;
					}
					break;
			}
		}
		return new QuestionNumber(difficult, firstNum, secondNum, thirdNum, answer, firstOP, secondOP);
	}

	/**
	 * Holds one printed question, with operator codes turned into the symbols drawn on the page.
	 */
	class QuestionNumber{
		int difficult;
		int num0;
		int num1;
		int num2;
		int result;
		String firstOP;
		String secondOP;

		public QuestionNumber(int difficult, int num0, int num1, int num2, int result, int firstOP, int secondOP) {
			this.difficult = difficult;
			this.num0 = num0;
			this.num1 = num1;
			this.num2 = num2;
			this.result = result;
			if(firstOP==0) {
				this.firstOP = "+";
			}else if(firstOP==1){
				this.firstOP = "-";
			}else if(firstOP==2){
				this.firstOP = "×";
			}else if(firstOP==3){
				this.firstOP = "÷";
			}
			if(secondOP==0) {
				this.secondOP = "+";
			}else if(secondOP==1){
				this.secondOP = "-";
			}else if(secondOP==2){
				this.secondOP = "×";
			}else if(secondOP==3){
				this.secondOP = "÷";
			}
		}

		@Override
		public String toString() {
			return "QuestionNumber{" +
					"difficult=" + difficult +
					", num0=" + num0 +
					", num1=" + num1 +
					", num2=" + num2 +
					", result=" + result +
					", firstOP='" + firstOP + '\'' +
					", secondOP='" + secondOP + '\'' +
					'}';
		}
	}

	/**
	 * Draws one question on a white bitmap laid out in 100-pixel cells, each value centred in its
	 * cell, with one operator left as an empty box. Easy mode uses a 540 × 200 bitmap with num0,
	 * box, num1, = and result in cells 0–4. Hard mode uses 740 × 220 with the five values in cells
	 * 0, 2, 4, 5 and 6, and a coin flip decides which operator is boxed.
	 */
	private Bitmap genSubjectBitmap(QuestionNumber questionNumber){
		int width = 500;
		int height = 100;
		if(questionNumber.difficult==HARD){
			width = 700;
			height = (int)(height*1.2f);
		}
		int stroke = 2;
		int padding = 20;
		// layout cell size, independent of the bitmap height
		int cell = 100;
		Paint pen = PaintUtils.createStrokePaint(Color.BLACK, stroke);
		TextPaint paint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, cell * 0.5f);
		Bitmap bitmap = Bitmap.createBitmap(
				width + padding * 2,
				cell + height,
				android.graphics.Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		// Centres text vertically in one cell: the font's top is negative and its bottom positive,
		// so subtracting their sum from 100 and halving puts the glyphs in the middle.
		float baseline = (cell - (paint.getFontMetrics().top + paint.getFontMetrics().bottom)) / 2;
		canvas.save();
		// Shifts the row down by half the height, 50 in easy mode or 60 in hard mode, leaving
		// white space around it inside the cell + height bitmap.
		canvas.translate(padding, height/2f);
		if(questionNumber.difficult==HARD) {
			canvas.drawText("" + questionNumber.num0, cell * 0.5f, baseline, paint);
			canvas.drawText("" + questionNumber.num1, cell * 2.5f, baseline, paint);
			canvas.drawText("" + questionNumber.num2, cell * 4.5f, baseline, paint);
			canvas.drawText("=", cell * 5.5f, baseline, paint);
			canvas.drawText("" + questionNumber.result, cell * 6.5f, baseline, paint);

			if (new Random().nextBoolean()) {
				canvas.drawText("" + questionNumber.secondOP, cell * 3.5f, baseline, paint);
				// Box inset 16 pixels inside cell 1, the first operator slot; the else branch
				// boxes cell 3, the second slot, and draws the first operator instead.
				canvas.drawRect(cell + 16, 16, cell * 2 - 16, cell - 16, pen);
			} else {
				canvas.drawText("" + questionNumber.firstOP, cell * 1.5f, baseline, paint);
				canvas.drawRect(cell * 3 + 16, 16, cell * 4 - 16, cell - 16, pen);
			}
		}else{
			canvas.drawText("" + questionNumber.num0, cell * 0.5f, baseline, paint);
			canvas.drawRect(cell + 16, 16, cell * 2 - 16, cell - 16, pen);
			canvas.drawText("" + questionNumber.num1, cell * 2.5f, baseline, paint);
			canvas.drawText("=", cell * 3.5f, baseline, paint);
			canvas.drawText("" + questionNumber.result, cell * 4.5f, baseline, paint);
		}
		canvas.restore();
		return bitmap;
	}

	private void genPrintPage(){
		Bitmap bitmap = Bitmap.createBitmap(
				1800,
				2750,
				android.graphics.Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		int margin = 50;
		Paint paint = PaintUtils.createStrokePaint(Color.BLACK,4);
		Paint pen = PaintUtils.createStrokePaint(Color.BLACK,2);
		Paint dotPaint = PaintUtils.createStrokeDashPaint(Color.BLACK, 2f, new float[]{8, 8, 8}, 8);
		TextPaint mPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, margin*1.6f);
		TextPaint fontPaint = PaintUtils.createTextPaint(Color.BLACK, Paint.Align.CENTER, margin * 1.0f);
		// The title box is 1400 × 150 and is moved to x 200, y 150; tbTitle centres the title text
		// in it the same way the question baseline is computed.
		RectF title = new RectF(0,0,1400,100+margin);
		float tbTitle = (title.top + title.bottom -
				(mPaint.getFontMetrics().bottom +
						mPaint.getFontMetrics().top)) / 2;
		//绘制标题背景框和文字
		canvas.save();
		canvas.translate(margin*4,title.bottom);
		canvas.drawRoundRect(title, margin*0.3f, margin*0.3f, paint);
		canvas.drawText(getString(R.string.operator_activity_title), title.centerX(), tbTitle, mPaint);
		canvas.restore();
		float textSize = fontPaint.getTextSize();

		//绘制题目
		RectF rect = new RectF(0, 0, 650,100+margin);
		canvas.save();
		// The grid origin is (200, 400), and each slot steps 750 across and 200 down, so the last
		// row starts at 2400 and its 150-high slot ends at 2550, above the footer line at 2650.
		canvas.translate(margin*4,400);
		int count = 0;
		for(int y=0;y<11;y++){
			for(int x=0;x<2;x++){
				canvas.save();
				canvas.translate(x*margin*15, y*margin*4);
				Bitmap subjectBitmap = genSubjectBitmap(gen());
				BitmapDrawable drawable = new BitmapDrawable(getResources(), subjectBitmap);
				// Each question bitmap is fitted into the 650 × 150 slot; the returned factor
				// scales the number label and its circle to match.
				float percent = PaintUtils.scaleDrawable(
						drawable,
						subjectBitmap.getWidth(),
						subjectBitmap.getHeight(), rect.width(), rect.height());
				drawable.draw(canvas);
				// fontPaint is reused, so its size is set from the saved base textSize each time
				// rather than compounding across questions.
				fontPaint.setTextSize(textSize * percent);
				float bottom = PaintUtils.getBaselineY(rect, fontPaint);
				// count runs from 1 to 22 in row order, left then right.
				++count;
				canvas.drawText(String.valueOf(count),margin/2f, bottom, fontPaint);
				canvas.drawCircle(margin / 2f, rect.centerY(), percent * margin, pen);
				canvas.restore();
			}
		}
		canvas.restore();

		Drawable drawable = ContextCompat.getDrawable(this, R.drawable.print_logo);
		// The logo occupies 150–250 across and the bottom 100 pixels, below the dashed line drawn
		// at 2650.
		drawable.setBounds(150, 2650, 150+100, 2650+100);
		drawable.draw(canvas);
		float y = 2650;
		canvas.drawLine(0, y, 1800, y, dotPaint);
		mPaint.setTextScaleX(1f);
		mPaint.setTextSize(margin * 0.5f);
		canvas.drawText(MessageFormat.format("{0}  {1}", getString(R.string.copyright),getString(R.string.app_name)),
				1400, y + (margin / 2f), mPaint);
		ShareUtils Utils = new ShareUtils();
		Uri uri = Utils.saveImage(this,bitmap, Bitmap.CompressFormat.PNG, 100);
		Intent intent = new Intent(this, PrintTemplateActivity.class);
		intent.putExtra("imageUri",uri);
		startActivity(intent);
		overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
	}
}
