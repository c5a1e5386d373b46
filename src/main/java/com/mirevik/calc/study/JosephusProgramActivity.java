/*
 * Animates the Josephus elimination: N people stand in a circle and every K-th remaining person is
 * removed. Two seek bars choose N (2 to 50) and K (2 to N), and each user change rebuilds the game
 * view. The rebuild computes the whole elimination order on a ring of Person nodes and stores it
 * in the activity's sequences field. Start runs a background thread that posts a tick to the UI
 * thread every 500 ms. Each tick marks the next id in the order as dead and redraws, until only
 * the survivor is left. The same order can be shown as a 1-based list in a dialog.
 */
package com.mirevik.calc.study;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.mirevik.business.PaintUtils;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.databinding.ActivityJosephusProgramBinding;

import java.text.MessageFormat;
import java.util.Arrays;

public class JosephusProgramActivity extends AdActivity {
	private static final String TAG = "JosephusProgramActivity";

	ActivityJosephusProgramBinding binding;
	GameView gameView;
	/**
	 * Elimination order as 0-based ids, written by GameView.init and read by next() and the
	 * sequence dialog; null until the first init.
	 */
	int[] sequences;

	int dp1;
	int dp2;
	int dp4;
	int dp8;
	int dp16;
	int dp32;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityJosephusProgramBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		String title = getIntent().getStringExtra("name");
		if (title == null) {
			title = "Josephus Program";
		}
		setToolbarTitle(title);

		gameView = new GameView(this);
		gameView.setId(R.id.game_view);
		binding.constraintLayout.addView(gameView);

		dp1 = getResources().getDimensionPixelOffset(R.dimen.dp1);
		dp2 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp2);
		dp4 = getResources().getDimensionPixelOffset(R.dimen.dp4);
		dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
		dp16 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp16);
		dp32 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp32);

		ConstraintSet set = new ConstraintSet();
		set.clone(binding.constraintLayout);
		set.connect(gameView.getId(), ConstraintSet.TOP, binding.sbK.getId(), ConstraintSet.BOTTOM, 0);
		set.connect(gameView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
		set.connect(gameView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
		set.constrainHeight(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		set.constrainWidth(gameView.getId(), ConstraintSet.MATCH_CONSTRAINT);
		// Ratio 1 keeps the game view square, with its width set by the parent.
		set.setDimensionRatio(gameView.getId(), "1");
		set.applyTo(binding.constraintLayout);

		binding.btnReset.setOnClickListener(view -> gameView.reset());
		binding.btnStart.setOnClickListener(view -> gameView.play());
		binding.btnShowSequence.setOnClickListener(view -> {
			if (sequences == null) {
				return;
			}
			StringBuilder sb = new StringBuilder();
			for (int sequence : sequences) {
				int position = sequence + 1;
				// Positions are 1-based and padded to two digits, which is enough since N is at
				// most 50; ids 0 and 2 appear as 01 and 03, separated by ideographic spaces.
				if (position < 10) {
					sb.append("0").append(position).append("　");
				} else {
					sb.append(position).append("　");
				}
			}
			new AlertDialog.Builder(this)
					.setMessage(sb.toString())
					.setTitle("Order of Elimination")
					.setPositiveButton(R.string.ok, (d, w) -> d.dismiss())
					.create().show();
		});

		// Runs after onCreate returns and after layout, so it reads the progress values set below:
		// N = 41, K = 3.
		gameView.post(() -> {
			gameView.init(binding.sbN.getProgress() + 2, binding.sbK.getProgress() + 2);
		});

		// K's max follows N's progress, so K never exceeds N, which calculateEliminationOrder
		// needs for people[k - 1]. These calls happen before the listeners are attached, so they
		// don't rebuild the game.
		binding.sbN.setMax(48);
		binding.sbN.setProgress(39);
		binding.sbK.setMax(binding.sbN.getProgress());
		binding.sbK.setProgress(1);
		binding.tvN.setText(MessageFormat.format("N = {0}", binding.sbN.getProgress() + 2));
		binding.tvK.setText(MessageFormat.format("K = {0}", binding.sbK.getProgress() + 2));

		binding.sbN.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					binding.tvN.setText(MessageFormat.format("N = {0}", progress + 2));
					// tvK is written after setMax, since lowering the max can also lower K's
					// progress.
					binding.sbK.setMax(progress);
					binding.tvK.setText(MessageFormat.format("K = {0}", binding.sbK.getProgress() + 2));
					gameView.init(binding.sbN.getProgress() + 2, binding.sbK.getProgress() + 2);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		binding.sbK.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (fromUser) {
					binding.tvK.setText(MessageFormat.format("K = {0}", progress + 2));
					gameView.init(binding.sbN.getProgress() + 2, binding.sbK.getProgress() + 2);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_print_intro, menu);
		menu.findItem(R.id.action_print).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_intro) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.intro)
					.setMessage(R.string.josephus_program_intro)
					.setPositiveButton(R.string.ok, (d, w) -> d.dismiss())
					.create().show();
		}
		// Every item, the intro included, is also passed on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		// The ticks are posted to the view, so a detached view would never run the last one and
		// the playback thread would not end.
		gameView.pause();
		super.onDestroy();
	}

	/**
	 * A node of a circular singly linked list that is used only to compute the order; the dead are
	 * marked through live rather than unlinked, so the ring keeps all n nodes.
	 */
	class Person {
		int id;
		boolean live;
		Person nextPerson;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public boolean isLive() {
			return live;
		}

		public void setLive(boolean live) {
			this.live = live;
		}

		public Person getNextPerson() {
			return nextPerson;
		}

		public void setNextPerson(Person nextPerson) {
			this.nextPerson = nextPerson;
		}

	}

	class GameView extends View {
		boolean initialized = false;
		RectF board;
		int n;
		int k;
		boolean[] lives;
		Picture bkPicture;
		Paint circleStrokePaint;
		Paint deadFillPaint;
		TextPaint circleTextPaint;
		int radius;
		Drawable satisfiedDrawable;
		Drawable dissatisfiedDrawable;

		/**
		 * Volatile because the playback thread reads these while the UI thread writes them.
		 */
		volatile boolean isPlay = false;
		volatile Thread playThread;
		int currentStep = 0;

		public GameView(Context context) {
			super(context);
		}

		/**
		 * Rebuilds the order, lives, tinted icons and sizes for a new N and K. It reads getWidth,
		 * so it has to run after layout, and the closing reset also stops any playback.
		 */
		public void init(int n, int k) {
			this.n = n;
			this.k = k;
			sequences = calculateEliminationOrder(n, k);
			this.lives = new boolean[n];
			for (int i = 0; i < n; i++) {
				lives[i] = true;
			}
			satisfiedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_sentiment_satisfied_alt_24);
			satisfiedDrawable.setTint(Color.rgb(0, 200, 0));
			dissatisfiedDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_baseline_sentiment_very_dissatisfied_24);
			dissatisfiedDrawable.setTint(Color.rgb(200, 0, 0));
			board = new RectF(0, 0, getWidth() - getPaddingStart() - getPaddingEnd(), getHeight() - getPaddingTop() - getPaddingBottom());
			// The size scales as 2 * width / n, capped at width / 12; on a 960 px board, n = 41
			// gives 46, and n = 10 reaches the cap of 80.
			radius = (int) (2f * board.width() / n);
			if (radius > board.width() / 12f) {
				radius = (int) (board.width() / 12);
			}
			// Both icons get the same radius-sized square at the board's centre; onDraw shifts the
			// canvas to place each copy.
			satisfiedDrawable.setBounds((int) ((board.width() - radius) / 2), (int) ((board.height() - radius) / 2), (int) (board.width() / 2) + radius / 2, (int) (board.height() / 2) + radius / 2);
			dissatisfiedDrawable.setBounds((int) ((board.width() - radius) / 2), (int) ((board.height() - radius) / 2), (int) (board.width() / 2) + radius / 2, (int) (board.height() / 2) + radius / 2);
			circleStrokePaint = PaintUtils.createStrokePaint(Color.DKGRAY, dp1);
			circleTextPaint = PaintUtils.createTextPaint(Color.DKGRAY, Paint.Align.CENTER, radius * 0.6f);
			deadFillPaint = PaintUtils.createFillPaint(ContextCompat.getColor(getContext(), R.color.light_gray));
			reset();
		}

		private void initBKPicture() {
			bkPicture = new Picture();
			bkPicture.beginRecording((int) board.width(), (int) board.height());
			bkPicture.endRecording();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!initialized) {
				return;
			}
			canvas.save();
			canvas.translate(getPaddingStart(), getPaddingTop());

			// da is the angle between neighbours. Rotating, translating and rotating back add up
			// to a plain shift by the offset turned through da * i. Each icon therefore lands on a
			// circle of 0.34 of the height around the centre and stays upright, with person 1 at
			// the top and numbering running clockwise.
			float da = 360f / n;
			for (int i = 0; i < n; i++) {
				canvas.save();
				canvas.rotate(da * i, 0, 0);
				canvas.translate(0, -board.height() * 0.34f);
				canvas.rotate(-da * i);
				if (lives[i]) {
					satisfiedDrawable.draw(canvas);
				} else {
					dissatisfiedDrawable.draw(canvas);
				}
				canvas.restore();

				// The numbered circles use the same shift on a wider circle of 0.44 of the height;
				// dead people get a grey fill under the outline.
				canvas.save();
				canvas.rotate(da * i, 0, 0);
				canvas.translate(0, -board.height() * 0.44f);
				canvas.rotate(-da * i);
				if (!lives[i]) {
					canvas.drawCircle(board.centerX(), board.centerY(), radius * 0.5f, deadFillPaint);
				}
				canvas.drawCircle(board.centerX(), board.centerY(), radius * 0.5f, circleStrokePaint);
				canvas.drawText(String.valueOf(i + 1), board.centerY(), PaintUtils.getBaselineY(board.centerX() + dp1, board.centerX() - dp1, circleTextPaint), circleTextPaint);
				canvas.restore();
			}
			canvas.restore();
		}

		public void reset() {
			// Clearing isPlay ends a running playback thread at its next check, so a new N or K
			// doesn't keep stepping through an old order.
			isPlay = false;
			currentStep = 0;
			for (int i = 0; i < n; i++) {
				lives[i] = true;
			}
			initialized = true;
			invalidate();
		}

		public void next() {
			// The last entry is the survivor, so playback pauses after n - 1 deaths; with n = 41,
			// steps 0 to 39 remove 40 people and step 40 pauses.
			if (currentStep >= sequences.length - 1) {
				pause();
			} else {
				lives[sequences[currentStep++]] = false;
				invalidate();
			}
		}

		public void play() {
			if (isPlay) {
				return;
			}
			isPlay = true;
			// Ticks every 500 ms until pause() clears isPlay. pause() happens when the order runs
			// out, on the next init/reset, or when the screen is destroyed.
			playThread = new Thread(() -> {
				Thread self = Thread.currentThread();
				// Checking that playThread is still this thread, both here and inside the tick,
				// retires a thread from an earlier play that is still asleep when pause and play
				// come in quick succession.
				while (isPlay && playThread == self) {
					// Ticks go to the UI thread because next() changes lives and calls invalidate;
					// the first tick is posted at once, before the first sleep.
					post(() -> {
						if (isPlay && playThread == self) {
							next();
						}
					});
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			playThread.start();
		}

		public void pause() {
			// Only clears the flag: the thread exits after its current sleep, and ticks that are
			// already posted do nothing.
			isPlay = false;
		}
	}

	/**
	 * Counting starts with id 0 as one, so id k - 1 dies first. For n = 5 and k = 2, ids 1, 3, 0
	 * and 4 die and 2 survives, which gives [1, 3, 0, 4, 2].
	 */
	private int[] calculateEliminationOrder(int n, int k) {
		Person[] people = new Person[n];
		int[] dead = new int[n];
		for (int i = 0; i < n; i++) {
			people[i] = new Person();
			people[i].setId(i);
			people[i].setLive(true);
		}
		for (int i = 0; i < n - 1; i++) {
			people[i].setNextPerson(people[i + 1]);
		}
		people[n - 1].setNextPerson(people[0]);
		int index = 0;
		Person p = people[k - 1];
		p.setLive(false);
		dead[index++] = p.getId();
		while (!onlyOne(people)) {
			// p is the person just removed; each call starts at its successor and skips the dead,
			// so k calls land on the k-th live person after it.
			for (int j = 0; j < k; j++) {
				p = findNextLivePerson(p);
			}
			dead[index++] = p.getId();
			p.setLive(false);
		}
		// the last slot gets the one id that was never eliminated
		int[] marks = new int[n];
		for (int i = 0; i < n; i++) {
			marks[i] = -1;
		}
		// This also reads the unfilled last slot, which still holds the default 0; if 0 is the
		// survivor, no -1 remains and that default is already the right answer.
		for (int i = 0; i < n; i++) {
			marks[dead[i]] = 1;
		}
		for (int i = 0; i < n; i++) {
			if (marks[i] == -1) {
				dead[index] = i;
				break;
			}
		}
		Log.d(TAG, " deadIndex : " + Arrays.toString(dead));
		return dead;
	}

	/**
	 * Starts from the successor, never p itself, and is only called while at least two people
	 * live, so the walk always finds a live node.
	 */
	private Person findNextLivePerson(Person p) {
		Person np = p.getNextPerson();
		while (!np.isLive()) {
			np = np.getNextPerson();
		}
		return np;
	}

	/**
	 * Rescans all n people each round and is true only when exactly one is alive.
	 */
	private boolean onlyOne(Person[] people) {
		int liveCount = 0;
		for (Person p : people) {
			if (p.isLive()) {
				liveCount++;
			}
		}
		return liveCount == 1;
	}
}
