/*
 * Robolectric checks of one drill round from its catalog entry to the score screen. Every test
 * starts from an emptied score database and runs AsyncTasks at once, so reads and writes finish
 * before the next line. A round is started from the ready dialog and its count-down. Its answers
 * are found by comparing option texts with the generator's right answer, and its end is forced by
 * taking all remaining time off the shared timer. Other tests recreate the screen and check that
 * exactly one dialog survives and still leads to a round.
 */
package com.mirevik.calc.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.mirevik.calc.practice.data.AppDatabase;
import com.mirevik.calc.practice.data.ScoreData;
import com.mirevik.calc.support.Add10Calc;
import com.mirevik.calc.support.MulSS1Calc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.List;

/**
 * A drill from its menu entry: questions from its generator, answers judged, the finished round
 * stored and shown on the score screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrillTest {

    /**
     * This is kept so the recreate tests can rebuild the same screen.
     */
    private ActivityController<GameActivity> controller;

    @Before
    public void setUp() {
        // The screens read and write the scores in AsyncTasks: run them in turn.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // An empty score table is what lets the new-best test insert its own earlier score and the
        // score screen show a single entry.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).scoreDataDao().removeAll();
    }

    @After
    public void stopTimer() {
        // TimerTool is reached through getInstance, so it is paused here to keep time from running
        // on into the next test.
        TimerTool.getInstance().pauseTime();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the first KS drill of the menu data from its catalog and starts a round. */
    private GameActivity startFirstKSDrill() {
        CatelogKSActivity catalog = Robolectric.buildActivity(CatelogKSActivity.class,
                new Intent().putExtra("name", "KS")).setup().get();
        idle();
        RecyclerView list = catalog.findViewById(R.id.recyclerview);
        // The list only binds rows after measure and layout; without them
        // findViewHolderForAdapterPosition(0) would give null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click's intent is recorded, not started, so the drill screen is built from it by
        // hand.
        Intent intent = shadowOf(catalog).getNextStartedActivity();

        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity game = controller.get();
        idle();
        DialogGameReady ready = DialogGameReady.getInstance(null, null);
        ready.getDialog().findViewById(R.id.start_game).performClick();
        // three seconds of count-down, then the round starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return game;
    }

    private static TextView option(GameActivity game, boolean right) {
        for (TextView tv : new TextView[]{game.tvOption0, game.tvOption1, game.tvOption2, game.tvOption3}) {
            // This returns the first option whose text equals the right answer when right is true,
            // or differs from it when false; if no option fits, an AssertionError is thrown.
            if (tv.getText().toString().equals(game.calc.getRightAnswer()) == right) {
                return tv;
            }
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    @Test
    public void drillFromItsEntryAsksItsGeneratorsQuestionsAndJudgesAnswers() {
        GameActivity game = startFirstKSDrill();
        assertTrue(game.calc instanceof Add10Calc);
        assertEquals(game.calc.getQuestion(), game.tvQuestion.getText().toString());
        assertTrue(game.tvQuestion.getText().toString().matches("\\d+ \\+ \\d+ = \\?"));

        option(game, true).performClick();
        // game_score_tip takes the right count and then the wrong count: (1, 0) after one right
        // answer.
        assertEquals(game.getString(R.string.game_score_tip, 1, 0), game.tvInfo.getText().toString());
        int rightColor = ((ColorDrawable) game.tvInfo.getBackground()).getColor();

        option(game, false).performClick();
        assertEquals(game.getString(R.string.game_score_tip, 1, 1), game.tvInfo.getText().toString());
        // A wrong answer must colour the info bar differently from a right one.
        assertNotEquals(rightColor, ((ColorDrawable) game.tvInfo.getBackground()).getColor());
    }

    /** Pauses the round from its pause button and continues it from the pause dialog. */
    private static void pauseAndContinue(GameActivity game) {
        game.findViewById(R.id.pause).performClick();
        idle();
        // get() throws if no pause dialog is shown, which fails the test.
        DialogGamePause pause = (DialogGamePause) game.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogGamePause).findFirst().get();
        pause.getDialog().findViewById(R.id.btn_continue).performClick();
        idle();
    }

    @Test
    public void roundPausedTwiceContinuesEachTime() {
        GameActivity game = startFirstKSDrill();
        pauseAndContinue(game);
        pauseAndContinue(game);
        // The visible group shows that the round came back after the second pause as well.
        assertEquals(android.view.View.VISIBLE, game.group.getVisibility());
        option(game, true).performClick();
        assertEquals(game.getString(R.string.game_score_tip, 1, 0), game.tvInfo.getText().toString());
    }

    /**
     * Recreates the drill screen, as on rotation, starts a round from its one ready dialog and
     * checks that a right answer counts.
     */
    private void recreateAndStartFromOneReadyDialog() {
        GameActivity game = controller.recreate().get();
        idle();
        List<Fragment> dialogs = game.getSupportFragmentManager().getFragments();
        // After recreation exactly one fragment may exist, so the restored dialog is neither lost
        // nor doubled.
        assertEquals(1, dialogs.size());
        ((DialogGameReady) dialogs.get(0)).getDialog().findViewById(R.id.start_game).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(android.view.View.VISIBLE, game.group.getVisibility());
        option(game, true).performClick();
        assertEquals(game.getString(R.string.game_score_tip, 1, 0), game.tvInfo.getText().toString());
    }

    @Test
    public void roundPausedWhenTheScreenIsRecreatedStartsOverFromTheReadyDialog() {
        startFirstKSDrill().findViewById(R.id.pause).performClick();
        idle();
        recreateAndStartFromOneReadyDialog();
    }

    @Test
    public void readyDialogShownWhenTheScreenIsRecreatedStartsTheRound() {
        GameActivity first = startFirstKSDrill();
        first.findViewById(R.id.pause).performClick();
        idle();
        DialogGamePause pause = (DialogGamePause) first.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogGamePause).findFirst().get();
        // Restart from the pause dialog brings back the ready dialog, and that dialog is the one
        // recreated next.
        pause.getDialog().findViewById(R.id.btn_restart).performClick();
        idle();
        recreateAndStartFromOneReadyDialog();
    }

    @Test
    public void introShownWhenTheScreenIsRecreatedShowsOnceAndLeadsToTheReadyDialog() {
        // The intent is built by hand with the extras a catalog entry passes: score name,
        // generator class and intro file.
        controller = Robolectric.buildActivity(GameActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GameActivity.class).putExtra("name", "SS").putExtra("scoreName", "mulss1")
                .putExtra("calcClassName", MulSS1Calc.class.getName()).putExtra("descFileName", "drills_intro_mulss1"))
                .setup();
        idle();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().get(0) instanceof DialogGameIntro);
        GameActivity game = controller.recreate().get();
        idle();
        List<Fragment> dialogs = game.getSupportFragmentManager().getFragments();
        // The restored intro is the only fragment; closing it with tv_back must leave the ready
        // dialog as the only one.
        assertEquals(1, dialogs.size());
        ((DialogGameIntro) dialogs.get(0)).getDialog().findViewById(R.id.tv_back).performClick();
        idle();
        dialogs = game.getSupportFragmentManager().getFragments();
        assertEquals(1, dialogs.size());
        assertTrue(dialogs.get(0) instanceof DialogGameReady);
    }

    /** Lets the round's time run out and returns the time-out dialog that then shows. */
    private static DialogGameTimeOut runOutOfTime(GameActivity game) {
        // Adding minus the remaining time leaves none: with 60 s left this adds -60. The idle then
        // lets the time-out dialog appear.
        TimerTool.getInstance().addTime(-TimerTool.getInstance().getSurplusTime());
        idle();
        return (DialogGameTimeOut) game.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogGameTimeOut).findFirst().get();
    }

    @Test
    public void timeOutDialogShownWhenTheScreenIsRecreatedClosesAndTheRoundStartsOver() {
        runOutOfTime(startFirstKSDrill());
        recreateAndStartFromOneReadyDialog();
    }

    @Test
    public void roundBeatingTheStoredBestIsReportedAsANewBest() {
        GameActivity game = startFirstKSDrill();
        // The stored best is -1000, so the two right answers of this round are expected to beat it
        // and be reported as a new best.
        ScoreData earlier = new ScoreData();
        earlier.setType(game.scoreName);
        earlier.setName(game.scoreName);
        earlier.setScore(-1000f);
        earlier.setDate(new java.util.Date(0));
        AppDatabase.getInstance(game).scoreDataDao().insertAll(earlier);
        option(game, true).performClick();
        option(game, true).performClick();
        DialogGameTimeOut timeOut = runOutOfTime(game);
        TextView info = timeOut.getDialog().findViewById(R.id.tv_current_info);
        assertTrue(info.getText().toString().startsWith(game.getString(R.string.calc_score_override)));
    }

    @Test
    public void finishedDrillStoresItsScoreAndTheScoreScreenShowsIt() {
        GameActivity game = startFirstKSDrill();
        option(game, true).performClick();
        option(game, true).performClick();
        option(game, false).performClick();
        DialogGameTimeOut timeOut = runOutOfTime(game);
        TextView info = timeOut.getDialog().findViewById(R.id.tv_current_info);
        // Two right and one wrong answers must end the info text as game_score_tip(2, 1).
        assertTrue(info.getText().toString().endsWith(game.getString(R.string.game_score_tip, 2, 1)));

        timeOut.getDialog().findViewById(R.id.score).performClick();
        ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        idle();
        // Data set 0 holds the right counts and set 1 the wrong ones; the cleared table leaves one
        // round, so one point with 2 and 1.
        List<ILineDataSet> lines = scores.<LineChart>findViewById(R.id.line_chart)
                .getData().getDataSets();
        List<Entry> right = lines.get(0).getEntries();
        List<Entry> wrong = lines.get(1).getEntries();
        assertEquals(1, right.size());
        assertEquals(2f, right.get(0).getY(), 0f);
        assertEquals(1f, wrong.get(0).getY(), 0f);
    }
}
