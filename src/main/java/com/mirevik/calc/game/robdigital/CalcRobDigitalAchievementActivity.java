/*
 * Lists the best score for each of nine game modes (three board sizes by three difficulties), each
 * with a trophy icon and a percentage line. onCreate fills in the mode names and attaches the
 * adapter at once, so the list first draws with every score at zero. A background thread then
 * reads the nine saved scores through StarUtils and posts LOAD_DATA_COMPLETE to a main-looper
 * handler, which refreshes the list. The scores and gameModeNames arrays share one index order:
 * size 3, 4, then 5, each in easy, normal, then hard.
 */
package com.mirevik.calc.game.robdigital;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

/**
 * 成就列表
 */
public class CalcRobDigitalAchievementActivity extends AdActivity {

    /**
     * Indexed as sizeIndex * 3 + difficultyIndex, matching gameModeNames; for example, index 4 is
     * the 4x4 normal mode. Java fills it with zeros until the loader thread writes it.
     */
    int[] scores = new int[9];
    String[] gameModeNames = new String[9];
    ListView lv;
    MyAdapter adapter;
    private static final int LOAD_DATA_START = 0x1000;
    private static final int LOAD_DATA_COMPLETE = 0x1001;
    private static final int LOAD_DATA_ERROR = 0x1002;

    /**
     * Bound to the main looper so that the loader thread's completion message is handled on the UI
     * thread, where the adapter may be touched.
     */
    Handler handler = new Handler(Looper.getMainLooper(),new MyHandlerCallback());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_rob_digital_achievement);
        setToolbarTitle(R.string.calc_rob_digital_activity_achievement_title);
        gameModeNames[0] = getString(R.string.calc_rob_digital_easy3x3);
        gameModeNames[1] = getString(R.string.calc_rob_digital_normal3x3);
        gameModeNames[2] = getString(R.string.calc_rob_digital_hard3x3);

        gameModeNames[3] = getString(R.string.calc_rob_digital_easy4x4);
        gameModeNames[4] = getString(R.string.calc_rob_digital_normal4x4);
        gameModeNames[5] = getString(R.string.calc_rob_digital_hard4x4);

        gameModeNames[6] = getString(R.string.calc_rob_digital_easy5x5);
        gameModeNames[7] = getString(R.string.calc_rob_digital_normal5x5);
        gameModeNames[8] = getString(R.string.calc_rob_digital_hard5x5);

        lv = findViewById(R.id.lv);

        adapter = new MyAdapter(this);
        lv.setAdapter(adapter);

        // The storage reads run off the UI thread. Each index written here must match the name set
        // at the same index above.
        new Thread(()->{
            scores[0] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_3, StarUtils.DIFFICULT_EASY);
            scores[1] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_3, StarUtils.DIFFICULT_NORMAL);
            scores[2] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_3, StarUtils.DIFFICULT_HARD);

            scores[3] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_4, StarUtils.DIFFICULT_EASY);
            scores[4] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_4, StarUtils.DIFFICULT_NORMAL);
            scores[5] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_4, StarUtils.DIFFICULT_HARD);

            scores[6] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_5, StarUtils.DIFFICULT_EASY);
            scores[7] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_5, StarUtils.DIFFICULT_NORMAL);
            scores[8] = StarUtils.readScore(this, StarUtils.LEVEL_SIZE_5, StarUtils.DIFFICULT_HARD);

            handler.sendEmptyMessage(LOAD_DATA_COMPLETE);
        }).start();
    }

    class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;

        MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The list always has nine rows, one per mode, whether or not the scores have loaded
            // yet.
            return scores.length;
        }

        @Override
        public Object getItem(int i) {
            return scores[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            int score = scores[i];
            ViewHolder holder;
            // A new row is inflated and its three views are cached in its tag; a recycled row
            // reuses the cached views instead of looking them up again.
            if(view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_calc_rob_digital_achievement, viewGroup, false);
                holder.ivLogo = view.findViewById(R.id.iv_logo);
                holder.tvTip = view.findViewById(R.id.tv_tip);
                holder.tvName = view.findViewById(R.id.tv_name);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            // Only a score of exactly zero shows the dim trophy; any other value, including a
            // negative one, shows the lit trophy.
            if (score == 0) {
                holder.ivLogo.setImageResource(R.drawable.ic_trophy_disabled);
            }else {
                holder.ivLogo.setImageResource(R.drawable.ic_trophy);
            }

            // The percentage treats the score as out of 100: a score of 50 gives 50 / 100 * 100 =
            // 50, so the tip shows 50 and "50%". A score above 100 gives more than 100%, and a
            // score of zero or less shows 0 and "0%".
            if (score > 0) {
                holder.tvTip.setText(getString(R.string.calc_rob_digital_activity_achievement_tip,score,
                        (int)(score * 1f / 100f * 100) + "%"));
            }else {
                holder.tvTip.setText(getString(R.string.calc_rob_digital_activity_achievement_tip,0,"0%"));
            }

            holder.tvName.setText(gameModeNames[i]);

            return view;
        }
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvTip,tvName;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the first back press and closes the screen with the slide-right animation;
        // repeats from a held key fall through to the superclass.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message message) {
            // The loader thread can finish after the screen is closed, so the list is refreshed
            // only while the activity is still alive.
            if (message.what == LOAD_DATA_COMPLETE) {
                if (isDestroyed()) {
                    return true;
                }

                adapter.notifyDataSetChanged();
            }
            return true;
        }
    }
}
