/*
 * Runs the number search puzzle screen, made up of a GameView board, a four-column list of target
 * lines, a chronometer, and start and completion overlays. The play buttons build a new GameData
 * with orders 8, hand it to the board and restart the clock from zero. The board's IListener
 * callbacks refresh the list, and on completion they stop the clock and render a score image for
 * display and sharing. recordTime links stopTime and startTime so that paused spans are not
 * counted. The clock runs only while neither overlay is visible, and onPause and onResume enforce
 * this.
 */
package com.mirevik.calc.game.searchpuzzle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.game.ShareUtils;
import com.mirevik.calc.game.ShowAnswerBeforeDialog;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.main.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchPuzzleActivity extends AdActivity {
    GameView gameView;
    RecyclerView recyclerView;
    ViewGroup layoutMain, layoutStart, layoutComplete;
    TextView btnPrint, btnPlay, btnBack;
    Button btnPlayAgain, btnPrint2, btnShare;
    ImageView tvTime, ivScore, ivSolution;
    Chronometer chronometer;
    ChoiceNumAdapter adapter;
    /**
     * Elapsed-realtime moment of the last stop; 0 tells startTime to begin a fresh count instead
     * of shifting the base.
     */
    private long recordTime;
    /**
     * Score image built in complete(); btnShare shares it, and onDestroy recycles it.
     */
    private Bitmap bitmapScore;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_search_puzzle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Pauses the clock and shows the start overlay with the back button, so the player can
            // resume the current game via btnBack or begin a new one via btnPlay.
            case R.id.action_restart:
                stopTime();
                layoutStart.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.VISIBLE);
                btnPlay.setText(getString(R.string.play_again));
                layoutComplete.setVisibility(View.INVISIBLE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_puzzle);
        setToolbarTitle(R.string.activity_search_puzzle);
        gameView = findViewById(R.id.game_view);
        recyclerView = findViewById(R.id.recyclerview);
        layoutStart = findViewById(R.id.layout_start);
        layoutMain = findViewById(R.id.layout_main);
        layoutComplete = findViewById(R.id.layout_complete);
        btnPrint = layoutStart.findViewById(R.id.btn_print);
        btnPlay = layoutStart.findViewById(R.id.btn_play);
        btnBack = layoutStart.findViewById(R.id.btn_back);
        btnPlayAgain = findViewById(R.id.btn_play_again);
        tvTime = findViewById(R.id.tv_time);
        chronometer = findViewById(R.id.chronometer);
        ivSolution = findViewById(R.id.iv_solution);
        btnPrint2 = layoutComplete.findViewById(R.id.btn_print);
        btnShare = layoutComplete.findViewById(R.id.btn_share);
        ivScore = layoutComplete.findViewById(R.id.iv);

        // Resumes the paused game: recordTime still holds the stop moment, so startTime moves the
        // base forward by the paused span.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutStart.setVisibility(View.INVISIBLE);
                startTime();
            }
        });
        // Hidden at first launch because there is no game to return to yet; restart makes it
        // visible.
        btnBack.setVisibility(View.INVISIBLE);

        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orders = 8;
                GameData gameData = new GameData(orders);
                gameView.setGameData(gameData);
                layoutStart.setVisibility(View.INVISIBLE);
                // Must be reset before startTime so the clock starts from zero instead of adding a
                // pause correction to the old base.
                recordTime = 0;
                startTime();
            }
        });

        btnPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orders = 8;
                GameData gameData = new GameData(orders);
                gameView.setGameData(gameData);
                layoutComplete.setVisibility(View.INVISIBLE);
                // Same reset as btnPlay: a new board, then a clock counting from zero.
                recordTime = 0;
                startTime();
            }
        });

        // The start-screen print opens PrintActivity without extras, while btnPrint2 passes the
        // finished game's data under "gameData".
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchPuzzleActivity.this, PrintActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });

        btnPrint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchPuzzleActivity.this, PrintActivity.class);
                intent.putExtra("gameData", gameView.getGameData());
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils shareUtils = new ShareUtils();
                shareUtils.share(SearchPuzzleActivity.this, bitmapScore);
            }
        });

        // The solution first goes through a confirmation dialog; only its correct() callback opens
        // the answer dialog with the current game data.
        ivSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowAnswerBeforeDialog showAnswerBeforeDialog = ShowAnswerBeforeDialog.newInstance();
                showAnswerBeforeDialog.setListener(new ShowAnswerBeforeDialog.IListener() {
                    @Override
                    public void correct() {
                        AnswerDialogFragment.getInstance(gameView.getGameData()).show(getSupportFragmentManager(), "stateless");
                    }
                });
                showAnswerBeforeDialog.show(getSupportFragmentManager(), "showAnswerBeforeDialog");
            }
        });

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        // Item spacing comes from the dp2 dimension in the protocal resources, converted to
        // pixels.
        int spacingInPixels = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp2);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spacingInPixels));
        adapter = new ChoiceNumAdapter();
        recyclerView.setAdapter(adapter);

        // Both list callbacks replace the adapter's list and redraw every item; the board supplies
        // the list.
        gameView.setListener(new GameView.IListener() {
            @Override
            public void genChoices(List<SearchLineNum> numSearchList) {
                adapter.setNumSearchList(numSearchList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void foundLine(List<SearchLineNum> numSearchList) {
                adapter.setNumSearchList(numSearchList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void complete() {
                stopTime();
                btnBack.setVisibility(View.INVISIBLE);
                layoutComplete.setVisibility(View.VISIBLE);

                // Two name/value rows feed the share image: the level shown as orders by orders
                // (e.g. "8 x 8") and the chronometer's displayed time, which stays frozen because
                // stopTime ran first.
                List<Map<String, String>> list = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("name", getString(R.string.levels));
                map.put("value", gameView.getGameData().getOrders() + " x " + gameView.getGameData().getOrders());
                list.add(map);
                map = new HashMap<>();
                map.put("name", getString(R.string.time2));
                map.put("value", chronometer.getText().toString());
                list.add(map);

                bitmapScore = new ShareUtils().genShareImage(SearchPuzzleActivity.this, list, getString(R.string.num_search_puzzle_share_title));
                ivScore.setImageBitmap(bitmapScore);
            }
        });

        // Initial state: the start overlay covers the board, so onResume leaves the clock stopped
        // until play or back is tapped.
        layoutStart.setVisibility(View.VISIBLE);
        layoutMain.setVisibility(View.VISIBLE);
        layoutComplete.setVisibility(View.INVISIBLE);
    }

    /**
     * Example: if the clock stopped at 10,000 ms with base 4,000 (showing 6 s) and resumes at
     * 15,000, the base becomes 9,000, so the display continues from 6 s.
     */
    private void startTime() {
        if (recordTime != 0) {
            chronometer.setBase(chronometer.getBase() + (SystemClock.elapsedRealtime() - recordTime));
        } else {
            chronometer.setBase(SystemClock.elapsedRealtime());
        }
        chronometer.start();
    }

    private void stopTime() {
        chronometer.stop();
        // Remembers the stop moment so the next startTime can exclude the paused span.
        recordTime = SystemClock.elapsedRealtime();
    }

    class ChoiceNumAdapter extends RecyclerView.Adapter<ChoiceNumAdapter.ViewHolder> {
        List<SearchLineNum> numSearchList;

        public void setNumSearchList(List<SearchLineNum> numSearchList) {
            this.numSearchList = numSearchList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_puzzle_choice_num, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            // numSearchList is non-null here, because getItemCount reports 0 until a list is set.
            SearchLineNum searchLineNum = numSearchList.get(position);
            if (searchLineNum.isFound()) {
                // The strike flag is both set and cleared because view holders are reused;
                // otherwise a recycled row could keep a previous line's strike-through.
                viewHolder.tvNum.getPaint().setFlags(viewHolder.tvNum.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvNum.invalidate();
            } else {
                viewHolder.tvNum.getPaint().setFlags(viewHolder.tvNum.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvNum.invalidate();
            }
            StringBuilder sb = new StringBuilder();
            // The label joins the cell numbers with no separator, e.g. cells 3, 1 and 4 show as
            // "314".
            for (int i = 0; i < searchLineNum.getCells().length; ++i) {
                sb.append(searchLineNum.getCells()[i].getNum());
            }
            viewHolder.tvNum.setText(sb.toString());
        }

        @Override
        public int getItemCount() {
            return numSearchList == null ? 0 : numSearchList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvNum;

            public ViewHolder(View itemView) {
                super(itemView);
                tvNum = itemView.findViewById(R.id.tv_num);
            }
        }
    }

    @Override
    protected void onPause() {
        // While an overlay is showing, the clock is already stopped. A second stopTime would move
        // recordTime later, so the time between the two stops would count as played.
        if (layoutStart.getVisibility() != View.VISIBLE && layoutComplete.getVisibility() != View.VISIBLE) {
            stopTime();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Called on every resume, including the first one; the clock only runs again while no
        // overlay is showing.
        if (layoutStart.getVisibility() != View.VISIBLE && layoutComplete.getVisibility() != View.VISIBLE) {
            startTime();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity finishes with the right-sliding
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the score bitmap's pixels when the screen is destroyed; the isRecycled test
        // avoids recycling it twice.
        if (bitmapScore != null && !bitmapScore.isRecycled()) {
            bitmapScore.recycle();
        }
    }
}
