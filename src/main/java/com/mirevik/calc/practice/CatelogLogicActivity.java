/*
 * Lists the logic practice entries from the raw unit resource with each entry's best stored score,
 * and starts GameActivity for the tapped entry. onCreate sets up the adapter and its click
 * listener, a vertical layout and a spacing decoration, then launches ReadBestScoreTask. That task
 * parses the entries and reads the score table on a background thread. It then gives the finished
 * list to the adapter on the main thread and refreshes it; before that the adapter holds a null
 * list and shows nothing. A tap passes from the row's click handler through IListener to the
 * activity, which copies the entry into intent extras.
 */
package com.mirevik.calc.practice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.data.AppDatabase;
import com.mirevik.calc.practice.data.ScoreData;
import com.mirevik.calc.practice.data.ScoreDataDao;
import com.mirevik.calc.practice.main.ChildLogic;
import com.mirevik.calc.practice.main.DataLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class CatelogLogicActivity extends AdActivity {

    RecyclerView recyclerView;
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catelog);
        Intent intent = getIntent();
        // The title comes from the "name" extra of the launching intent.
        String title = intent.getStringExtra("name");
        setToolbarTitle(title);
        recyclerView = findViewById(R.id.recyclerview);
        myAdapter = new MyAdapter();
        // Builds the GameActivity launch for the tapped entry; the entry name is sent both as
        // "practiceName" and as "name".
        myAdapter.setListener(new IListener() {
            @Override
            public void click(ChildLogic item) {
                Intent intent = new Intent(CatelogLogicActivity.this, GameActivity.class);
                intent.putExtra("scoreName", item.getScoreName());
                intent.putExtra("calcClassName", item.getCalcClassName());
                intent.putExtra("practiceName", item.getName());
                intent.putExtra("name", item.getName());

                // The intro is a string resource name. A result of 0 means no string by that name
                // exists, so the "intro" extra is skipped instead of calling getText with 0.
                int resId = getResources().getIdentifier(item.getIntro(), "string", getPackageName());
                if (resId != 0) {
                    intent.putExtra("intro", getText(resId).toString());
                }
                startActivity(intent);
                // Enters the game with a leftward slide; onBackPressed plays the opposite pair.
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        // Converts dp16 to pixels once, since the decoration offsets are in pixels.
        int space = getResources().getDimensionPixelSize(R.dimen.dp16);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));

        // Loading happens off the main thread because it reads a raw file and the database; the
        // list stays empty until onPostExecute.
        new ReadBestScoreTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Leaves with a rightward slide, the reverse of the transition used when a game starts.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Carries a tapped entry from the adapter back to the activity, which owns intent building.
     */
    private interface IListener {
        void click(ChildLogic item);
    }

    /**
     * Shows ChildLogic entries in catelog_item_ks rows and hands row taps to the listener the
     * activity sets.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        List<ChildLogic> getList() {
            return list;
        }

        void setList(List<ChildLogic> list) {
            this.list = list;
        }

        private List<ChildLogic> list;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catelog_item_ks, parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Resolves the entry's image name to a drawable id; 0 comes back when no drawable has
            // that name.
            int iconResID = holder.itemView.getContext().getResources().getIdentifier(list.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
            String default_value = holder.itemView.getContext().getString(R.string.score_history);
            holder.ivLogo.setImageResource(iconResID);
            holder.tvName.setText(list.get(position).getName());
            holder.tvIntro.setText(list.get(position).getIntro());
            // Three difficulty bands: under 1 shows easy, under 2 shows normal, the rest show
            // hard, so 0 is easy, 1 is normal, and 2 or 4 is hard.
            if (list.get(position).getDifficulty() < 1) {
                holder.tvDifficult.setText(R.string.easy);
            } else if (list.get(position).getDifficulty() < 2) {
                holder.tvDifficult.setText(R.string.normal);
            } else {
                holder.tvDifficult.setText(R.string.hard);
            }

            // An empty or null score means the database held no result for this entry, so the
            // default text stands in.
            if (TextUtils.isEmpty(list.get(position).getScore())) {
                holder.tvScore.setText(default_value);
            }else {
                holder.tvScore.setText(list.get(position).getScore());
            }
            // Re-registered on every bind so a recycled row opens the entry it currently displays.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.click(list.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows while list is null, that is before the task has returned.
            return list == null ? 0 : list.size();
        }

        private IListener listener;

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            ImageView ivLogo;
            TextView tvScore;
            TextView tvIntro;
            TextView tvDifficult;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                ivLogo = itemView.findViewById(R.id.iv_logo);
                tvScore = itemView.findViewById(R.id.tv_score);
                tvIntro = itemView.findViewById(R.id.tv_intro);
                tvDifficult = itemView.findViewById(R.id.tv_difficult);
            }
        }

        public void setListener(IListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Gives each row space pixels on the left, right and bottom. For space 48, row 0 gets 48 on
     * top and bottom and row 1 only 48 at the bottom, so rows are 48 apart.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * Static with only a weak reference to the activity, so an unfinished task does not hold a
     * closed screen in memory.
     */
    private static class ReadBestScoreTask extends AsyncTask<Void, Void, List<ChildLogic>> {
        private WeakReference<CatelogLogicActivity> catelogLogicActivityWeakReference;

        ReadBestScoreTask(CatelogLogicActivity activity) {
            catelogLogicActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected List<ChildLogic> doInBackground(Void... voids) {
            CatelogLogicActivity activity = catelogLogicActivityWeakReference.get();
            AppDatabase db = AppDatabase.getInstance(activity);
            ScoreDataDao scoreDataDao = db.scoreDataDao();
            DataLoader dataLoader = new DataLoader();
            // Parses all logic entries from R.raw.unit; each is then matched to its best score
            // through its score name.
            List<ChildLogic> list = dataLoader.getALLLogicItems(activity.getResources().openRawResource(R.raw.unit));
            for (ChildLogic item : list) {
                ScoreData scoreData = scoreDataDao.getScoreDataByBestScore(item.getScoreName());
                // An entry without a stored score keeps an empty score, later shown as the
                // score_history text.
                if (scoreData != null) {
                    // Formats correct answers, incorrect answers and time used into score_tip.
                    item.setScore(activity.getString(R.string.score_tip, scoreData.getCorrect(), scoreData.getIncorrect(), scoreData.getUseTime()));
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<ChildLogic> list) {
            final CatelogLogicActivity activity = catelogLogicActivityWeakReference.get();
            // Ignores the result if the activity is gone or closing, as its list is no longer
            // visible.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            activity.myAdapter.setList(list);
            // The entire list is swapped, so the whole adapter is refreshed.
            activity.myAdapter.notifyDataSetChanged();
        }
    }
}
