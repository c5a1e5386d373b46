/*
 * Runs a make-24 game in which four cards each show a number from 1 to 9 and the player merges
 * them in pairs with an operator until one card remains. A merge takes three taps: check a card,
 * pick an operator, check a second card. move then animates the first card onto the second, calc
 * writes the equation into tvTip and returns the result, and the result replaces the second card's
 * number. Each merge is pushed as a MovePath onto stack so undo can reverse it, and next() clears
 * that history when it deals fresh cards. A Chronometer supplies one-second ticks that count
 * countdownTime down, and at zero timeout() opens a TimeoutFragment whose listener either starts a
 * new game or leaves. Card home positions must be captured after layout and before startGame,
 * because next() animates from them.
 */
package com.mirevik.calc.game.twentyfour;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.Locale;
import java.util.Random;
import java.util.Stack;

/**
 * 24点游戏
 */

public class Make24Activity extends AdActivity {
	private static final String TAG = Make24Activity.class.getSimpleName();
	/**--------------------游戏状态常量-------------------*/
	private static final int GAME_STATE_INIT = 0x1010;
	private static final int GAME_STATE_PLAYING = 0x1020;
	private static final int GAME_STATE_PAUSE = 0x1030;
	private static final int GAME_STATE_WIN = 0x1040;

	/**--------------------操作符按钮-------------------*/
	RadioButton btnAdd, btnSub, btnMul, btnDiv;
	/**--------------------数字按钮-------------------*/
	CheckBox[] btnCards;
	/**--------------------UI控件-------------------*/
	TextView tvTip;
	private Chronometer chronometer;
	private long recordTime;
	TextView tvCount;
	ImageButton btnUndo, btnChange;
	RadioGroup rgOperator;

	/**
	 * Holds -1 until one card is checked alone; move returns early while it is negative.
	 */
	int firstCheckButtonIndex = -1;
	int count = 0;
	/**
	 * Holds one MovePath per merge, newest on top; both the undo button and a failed division pop
	 * it.
	 */
	Stack<MovePath> stack = new Stack<>();
	/**
	 * Set to PLAYING by startGame, changed to PAUSE only while playing, and reset to INIT by
	 * timeout.
	 */
	private int gameState = GAME_STATE_INIT;
	private int minute = 3;
	/**
	 * Holds the seconds left in the round, so the default of 3 minutes gives 180; each tick
	 * decrements it.
	 */
	private int countdownTime = minute * 60;
	/**
	 * Holds each card's home x and y, read once after the first layout, from which next() deals
	 * and returns cards.
	 */
	private PointF[] points = new PointF[4];
	private boolean newNum = true;
	private Point centerPoint;
	private final TimeoutFragment.IListener timeoutListener = new TimeoutFragment.IListener() {
		@Override
		public void newGame() {
			startGame();
		}

		@Override
		public void back() {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_make24);
		setToolbarTitle(R.string.make24);

		chronometer = findViewById(R.id.chronometer);
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				// Shows the remaining time before decrementing it, so 180 displays "03:00" and
				// then becomes 179; at 0 "00:00" is shown and the round ends instead.
				int second = countdownTime % 60;
				int minute = countdownTime / 60;
				chronometer.setText(String.format(Locale.getDefault(), "%02d:%02d", minute, second));
				if (countdownTime == 0) {
					timeout();
				} else {
					countdownTime--;
				}
			}
		});

		btnCards = new CheckBox[4];
		btnCards[0] = findViewById(R.id.btn_card0);
		btnCards[1] = findViewById(R.id.btn_card1);
		btnCards[2] = findViewById(R.id.btn_card2);
		btnCards[3] = findViewById(R.id.btn_card3);
		// Posting defers the work until the cards have been laid out, so getX and getY return real
		// positions rather than zero.
		btnCards[0].post(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < btnCards.length; i++) {
					points[i] = new PointF(btnCards[i].getX(), btnCards[i].getY());
				}
				startGame();
			}
		});

		// Each listener keeps its card's index so move can pair it with firstCheckButtonIndex.
		btnCards[0].setOnCheckedChangeListener(new NumbtnClick(0));
		btnCards[1].setOnCheckedChangeListener(new NumbtnClick(1));
		btnCards[2].setOnCheckedChangeListener(new NumbtnClick(2));
		btnCards[3].setOnCheckedChangeListener(new NumbtnClick(3));

		btnAdd = findViewById(R.id.btn_add);
		btnSub = findViewById(R.id.btn_sub);
		btnMul = findViewById(R.id.btn_mul);
		btnDiv = findViewById(R.id.btn_div);
		btnUndo = findViewById(R.id.btn_undo);
		rgOperator = findViewById(R.id.rg_operator);
		btnChange = findViewById(R.id.btn_change);
		tvTip = findViewById(R.id.tv_tip);
		tvCount = findViewById(R.id.tv_count);


		// Operators stay disabled until exactly one card is checked, and undo stays disabled until
		// a merge succeeds.
		disableOperators();
		btnUndo.setEnabled(false);
		btnChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				next();
			}
		});
		btnUndo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				undoAnimatorStart();
			}
		});

		// A timeout dialog restored after recreation gets its listener back.
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof TimeoutFragment) {
				((TimeoutFragment) fragment).setListener(timeoutListener);
			}
		}
	}

	/**
	 * 撤销上一步操作的动画
	 */
	private void undoAnimatorStart() {
		// Both callers ensure a path exists: the button is disabled on an empty stack, and a
		// failed merge has just pushed one.
		final MovePath path = stack.pop();
		if (stack.isEmpty()) { //堆为空表示没有后路了
			btnUndo.setEnabled(false);
		}
		disableOperators();
		unCheckedNums();
		final CheckBox fromButton = findViewById(path.fromId);
		CheckBox toButton = findViewById(path.toId);
		// Restores the target's value before recording the merge; after a failed division the text
		// was never changed, so this leaves it as it was.
		toButton.setText(String.valueOf(path.toNum));

		//移动动画
		ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(fromButton,
				PropertyValuesHolder.ofFloat("x", path.toX, path.fromX),
				PropertyValuesHolder.ofFloat("y", path.toY, path.fromY));
		// Moves the hidden source card from the target position back to where it started.
		moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		moveAnimator.setDuration(300);
		moveAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// A successful merge left this card INVISIBLE, so it reappears as the reverse move
				// begins.
				fromButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		moveAnimator.start();
	}

	/**
	 * 开始游戏
	 */
	private void startGame() {
		// Recomputed on each new game because the centre depends on the current layout of card 0.
		getCardCenterPosition();
		next();
		count = 0;
		tvCount.setText(String.valueOf(0));
		tvTip.setText("= 24");
		gameState = GAME_STATE_PLAYING;
		// A zero recordTime makes startTime set a fresh base instead of shifting the old one.
		recordTime = 0;
		countdownTime = minute * 60;
		startTime();
	}

	private void getCardCenterPosition() {
		DisplayMetrics display = new DisplayMetrics();
		int w = getResources().getDisplayMetrics().widthPixels;
		Point point = new Point(w / 2, w / 2);
		// Worked example: with width 1080 and card 0 spanning left 40 to right 240 and top 100 to
		// bottom 300, distance1 is 540 - 140 = 400, distance2 is 200 + 400 = 600, and centerPoint
		// is (540 - 100, 600 - 100) = (440, 500).
		int distance1 = point.x - ((btnCards[0].getLeft() + btnCards[0].getRight()) / 2);
		int distance2 = ((btnCards[0].getTop() + btnCards[0].getBottom()) / 2) + distance1;
		centerPoint = new Point(point.x-btnCards[0].getWidth()/2, distance2 - btnCards[0].getHeight()/2);
	}

	/**
	 * 下一组的动画
	 */
	private void next() {
		// Clears selections and controls first so nothing can be merged while the cards are being
		// dealt.
		btnUndo.setEnabled(false);
		unCheckedNums();
		disableOperators();
		AnimatorSet animatorSetIn = new AnimatorSet();
		// Slots 0 to 3 gather the cards at centre and slots 4 to 7 send them home.
		ObjectAnimator[] animatorsIn = new ObjectAnimator[8];
		for (int i = 0; i < btnCards.length; i++) {
			PropertyValuesHolder moveX = PropertyValuesHolder.ofFloat("x", points[i].x, centerPoint.x);
			PropertyValuesHolder moveY = PropertyValuesHolder.ofFloat("y", points[i].y, centerPoint.y);
			PropertyValuesHolder rotate = PropertyValuesHolder.ofFloat("rotation", 0f, 360f);
			// Fades only the text alpha from opaque black to transparent, so the old number
			// vanishes while the card spins.
			PropertyValuesHolder fade = PropertyValuesHolder.ofObject("textColor", new AlphaEvaluator(), Color.BLACK, 0);
			animatorsIn[i] = ObjectAnimator.ofPropertyValuesHolder(btnCards[i], moveX, moveY, fade, rotate);
			animatorsIn[i].setDuration(500);
			final int index = i;
			animatorsIn[i].addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					btnCards[index].setVisibility(View.VISIBLE);
					// The new value is set while the text is fully transparent at the centre, so
					// it fades in on the way back.
					btnCards[index].setText(String.valueOf((new Random().nextInt(9)+1)));
				}
			});
		}

		for (int i = 0; i < btnCards.length; i++) {
			PropertyValuesHolder moveX = PropertyValuesHolder.ofFloat("x", centerPoint.x, points[i].x);
			PropertyValuesHolder moveY = PropertyValuesHolder.ofFloat("y", centerPoint.y, points[i].y);
			PropertyValuesHolder fade = PropertyValuesHolder.ofObject("textColor", new AlphaEvaluator(), 0, Color.BLACK);
			animatorsIn[i + 4] = ObjectAnimator.ofPropertyValuesHolder(btnCards[i], moveX, moveY, fade);
			animatorsIn[i + 4].setDuration(500);
		}
		// Slots 0 to 3 play together, and each of slots 4 to 7 starts once slot 0 finishes; all
		// last 500 ms, so a deal takes about one second.
		animatorSetIn.play(animatorsIn[0]).with(animatorsIn[1]).with(animatorsIn[2]).with(animatorsIn[3]).before(animatorsIn[4]).before(animatorsIn[5])
				.before(animatorsIn[6]).before(animatorsIn[7]);

		animatorSetIn.start();
		// A fresh stack drops the previous deal's history, so undo cannot reach back into older
		// cards.
		stack = new Stack<>();
	}

	/**
	 * 移动动画并计算
	 */
	private void move(int btnIndex) {
		if (firstCheckButtonIndex < 0) return;
		if (rgOperator.getCheckedRadioButtonId() == -1) { //如果没有选择操作符则不能计算
			btnCards[firstCheckButtonIndex].setChecked(false); //只要取消第一个按钮
			firstCheckButtonIndex = btnIndex; //并把当前按钮变为第一个点击的
		} else { //已经选择了按钮
			final CheckBox fromBtn = btnCards[firstCheckButtonIndex];
			final CheckBox toBtn = btnCards[btnIndex];
			// Card text is always digits here, since it is set only from random digits or calc
			// results, and neither is negative.
			final int fromNum = Integer.parseInt(fromBtn.getText().toString());
			final int toNum = Integer.parseInt(toBtn.getText().toString());
			// Positions are captured before the animation, so undo can move the card back from
			// exactly these coordinates.
			final MovePath path = new MovePath(fromBtn.getId(), toBtn.getId(), fromBtn.getX(), fromBtn.getY(), toBtn.getX(), toBtn.getY(), fromNum, toNum);
			// The result is computed before animating, so the equation or error shows in tvTip at
			// once.
			final int result = calc(path);

			// The path is pushed even when the result is -1, because the failure branch undoes
			// through the same stack pop.
			stack.push(path);

			ObjectAnimator moveAnimator = ObjectAnimator.ofPropertyValuesHolder(fromBtn,
					PropertyValuesHolder.ofFloat("x", fromBtn.getX(), toBtn.getX()),
					PropertyValuesHolder.ofFloat("y", fromBtn.getY(), toBtn.getY()));
			moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			moveAnimator.setDuration(300);
			moveAnimator.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Clearing both checks here, not earlier, stops further taps from counting as
					// a selection during the 300 ms move.
					unCheckedNums();
					// -1 can only mean a failed division, because subtraction always takes the
					// smaller number from the larger and no valid result is negative.
					if (result == -1) { //出现非整除
						undoAnimatorStart();
					} else {
						// Hiding the source card leaves the target holding the merged value; the
						// number of visible cards is what the win check counts.
						fromBtn.setVisibility(View.INVISIBLE);
						toBtn.setText(String.valueOf(result));
						if (stack.size() > 0) { //如果堆中有数字则可以撤销
							btnUndo.setEnabled(true);
						}
						//判断是否是24
						if (result == 24) {
							// Reaching 24 wins only when this was the last merge, that is, when
							// exactly one card is still visible; a 24 with other cards left plays
							// on.
							int num = 0;
							for (int i = 0; i < btnCards.length; i++) {
								if (btnCards[i].getVisibility() == View.VISIBLE) {
									num++;
								}
							}
							if (num == 1) { //所有数合并结果为24
								count++;
								tvCount.setText(String.valueOf(count));
								next();
							}
						}
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}
			});
			moveAnimator.start();
			// Disabling clears the chosen operator, so the next merge needs a fresh choice.
			disableOperators();
		}
	}

	/**
	 * 时间到，结束本局
	 */
	private void timeout() {
		// Without PLAYING, onPause will not mark the game as paused and onResume will not restart
		// the clock under the dialog.
		gameState = GAME_STATE_INIT;
		stopTime();
		for (int i = 0; i < btnCards.length; i++) {
			btnCards[i].setVisibility(View.INVISIBLE);
		}
		// The dialog shows the round length and the count of deals solved; the listener handles
		// what comes next.
		showTimeoutDialog();
		btnUndo.setEnabled(false);
		disableOperators();
	}

	private void showTimeoutDialog() {
		TimeoutFragment timeoutFragment = TimeoutFragment.newInstance(
				new String[]{getString(R.string.time2), getString(R.string.make24_complete_count)},
				new String[]{minute+getString(R.string.minute), ""+count});
		timeoutFragment.setListener(timeoutListener);
		timeoutFragment.show(getSupportFragmentManager(), "timeoutDialog");
	}

	/**
	 * 根据操作符计算两个数
	 *
	 * @param movePath 要计算的两个数
	 * @return 返回计算结果，无法计算时返回-1
	 */
	private int calc(MovePath movePath) {
		// Green marks a valid equation and red marks a division that is not exact.
		int green = ContextCompat.getColor(this, R.color.green);
		int red = ContextCompat.getColor(this, R.color.red);
		//计算结果和等式
		int result;
		String resultString;
		Spannable span;

		// The checked operator's id selects the case; when none is checked no case runs and -1 is
		// returned.
		switch (rgOperator.getCheckedRadioButtonId()) {
			case R.id.btn_add:
				result = movePath.fromNum + movePath.toNum;
				resultString = movePath.fromNum + " + " + movePath.toNum + " = " + result;
				span = new SpannableString(resultString);
				span.setSpan(new ForegroundColorSpan(green), 0, resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvTip.setText(span);
				return result;
			case R.id.btn_sub:
				// Always subtracts the smaller from the larger, so 3 and 8 give "8 - 3 = 5"
				// whichever card moved.
				if (movePath.fromNum >= movePath.toNum) {
					result = movePath.fromNum - movePath.toNum;
					resultString = movePath.fromNum + " - " + movePath.toNum + " = " + result;
				} else {
					result = movePath.toNum - movePath.fromNum;
					resultString = movePath.toNum + " - " + movePath.fromNum + " = " + result;
				}
				span = new SpannableString(resultString);
				span.setSpan(new ForegroundColorSpan(green), 0, resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvTip.setText(span);
				return result;
			case R.id.btn_mul:
				result = movePath.fromNum * movePath.toNum;
				resultString = movePath.fromNum + " × " + movePath.toNum + " = " + result;
				span = new SpannableString(resultString);
				span.setSpan(new ForegroundColorSpan(green), 0, resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvTip.setText(span);
				return result;
			case R.id.btn_div:
				// Divides the larger by the smaller and accepts only exact quotients: 8 and 4 give
				// 2, while 8 and 3 leave a remainder of 2 and return -1 with a red message. A zero
				// divisor, possible after 5 - 5, is rejected before the modulo.
				if (movePath.fromNum >= movePath.toNum) {
					//除数为0时按不能整除处理
					if (movePath.toNum != 0 && movePath.fromNum % movePath.toNum == 0) {
						result = movePath.fromNum / movePath.toNum;
						resultString = movePath.fromNum + " ÷ " + movePath.toNum + " = " + result;
						span = new SpannableString(resultString);
						span.setSpan(new ForegroundColorSpan(green), 0, resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvTip.setText(span);
						return result;
					} else {
						resultString = movePath.fromNum + " ÷ " + movePath.toNum + getString(R.string.make24_div_error);
						span = new SpannableString(resultString);
						span.setSpan(new ForegroundColorSpan(red), 0, resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvTip.setText(span);
					}
				} else {
					if (movePath.fromNum != 0 && movePath.toNum % movePath.fromNum == 0) {
						result = movePath.toNum / movePath.fromNum;
						resultString = movePath.toNum + " ÷ " + movePath.fromNum + " = " + result;
						span = new SpannableString(resultString);
						span.setSpan(new ForegroundColorSpan(green), 0, resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvTip.setText(span);
						return result;
					} else {
						resultString = movePath.toNum + " ÷ " + movePath.fromNum + getString(R.string.make24_div_error);
						span = new SpannableString(resultString);
						span.setSpan(new ForegroundColorSpan(red), 0, resultString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tvTip.setText(span);
					}
				}
		}
		// Reached after a failed division or when no operator is checked.
		return -1;
	}

	//去掉所有选择
	private void unCheckedNums() {
		// Unchecks only cards that are checked, so cards already clear raise no change events.
		for (int i = 0; i < btnCards.length; i++) {
			if (btnCards[i].isChecked()) {
				btnCards[i].setChecked(false);
			}
		}
	}

	/**
	 * Enabling also clears any earlier choice, so a newly checked card always starts without an
	 * operator.
	 */
	private void enableOperators() {
		btnAdd.setEnabled(true);
		btnSub.setEnabled(true);
		btnMul.setEnabled(true);
		btnDiv.setEnabled(true);
		rgOperator.clearCheck();
	}

	private void disableOperators() {
		rgOperator.clearCheck();
		btnAdd.setEnabled(false);
		btnSub.setEnabled(false);
		btnMul.setEnabled(false);
		btnDiv.setEnabled(false);
	}

	private void startTime() {
		// Moves the base forward by the length of the pause: a base of 1000 stopped at 5000 and
		// resumed at 8000 becomes 4000.
		if (recordTime != 0) {
			chronometer.setBase(chronometer.getBase() + SystemClock.elapsedRealtime() - recordTime);
		} else {
			chronometer.setBase(SystemClock.elapsedRealtime());
		}
		chronometer.start();
	}

	private void stopTime() {
		chronometer.stop();
		// Records when the clock stopped so startTime can skip the paused interval.
		recordTime = SystemClock.elapsedRealtime();
	}

	@Override
	protected void onPause() {
		// Only a game in progress is marked paused, so onResume does not restart the chronometer
		// after a timeout.
		if (gameState == GAME_STATE_PLAYING) {
			gameState = GAME_STATE_PAUSE;
		}
		stopTime();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Resumes the clock only for a game that was paused mid-round; INIT leaves it stopped.
		if (gameState == GAME_STATE_PAUSE) {
			gameState = GAME_STATE_PLAYING;
			startTime();
		}
		super.onResume();
	}

	/**
	 * 计算结果用的需要记录的数据
	 */
	class MovePath {
		/**
		 * Holds the two cards' view ids, both cards' positions before the move, and both numbers
		 * before the merge, which is all undo needs to restore them.
		 */
		int fromId, toId;
		float fromX, fromY, toX, toY;
		int fromNum, toNum;

		public MovePath(int fromId, int toId, float fromX, float fromY, float toX, float toY, int fromNum, int toNum) {
			this.fromId = fromId;
			this.toId = toId;
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
			this.fromNum = fromNum;
			this.toNum = toNum;
		}
	}

	class NumbtnClick implements CompoundButton.OnCheckedChangeListener{
		int btnIndex;
		public NumbtnClick(int index){
			btnIndex = index;
		}
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only a user touch sets pressed, so the setChecked(false) calls that the code makes
			// on cards not being touched do not re-enter this logic.
			boolean pressed = buttonView.isPressed();
			if(!pressed) return; //只处理人为点击
			Log.d(TAG, "rgOperator.getCheckedRadioButtonId() : "+rgOperator.getCheckedRadioButtonId());
			int num = 0;
			for (int i=0; i<btnCards.length; i++){ //记录当前被点击了几个
				if(btnCards[i].isChecked()){
					num++;
				}
			}

			//根据被点击的按钮数量来控制的控件
			if(num == 0){
				// Unchecking the only checked card withdraws the operator choice.
				disableOperators(); //没有点击数字不能选择操作符
			}else if(num == 1){
				firstCheckButtonIndex = btnIndex; //记录被选中的数字index
				enableOperators(); //如果数字只选中了一个则可以选择操作符了
			}else if(num == 2){
				// The second checked card becomes the target, and firstCheckButtonIndex stays the
				// source.
				move(btnIndex); //把第二个记录的的index和第一个传过去，准备进行计算和动画
			}
		}
	}

	/**
	 * 只对透明度做渐变，颜色保持起始值
	 */
	class AlphaEvaluator implements TypeEvaluator<Integer> {
		@Override
		public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
			int startInt = startValue;
			int startA = (startInt >> 24) & 0xFF;
			int startR = (startInt >> 16) & 0xFF;
			int startG = (startInt >> 8) & 0xFF;
			int startB = startInt & 0xFF;

			int endInt = endValue;
			int endA = (endInt >> 24) & 0xFF;

			// Keeps the start colour's RGB and interpolates only alpha: from Color.BLACK to 0 at
			// fraction 0.5, alpha is 255 + (int)(-127.5) = 128, giving 0x80000000.
			return ((startA + (int)(fraction * (endA - startA)))<<24)
					| (startR<<16)
					| (startG<<8)
					| startB;
		}
	}
	@Override
	public void onBackPressed() {
		// Leaves with the same slide-out animation as the dialog's back action.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
	}
}
