/*
 * Lists the KS practice entries from the raw unit resource with each entry's best stored score,
 * and opens GameActivity for the entry the user taps. onCreate wires the adapter, its click
 * listener, a vertical layout and a spacing decoration, then starts ReadBestScoreTask. The task
 * parses the entries and queries the score table off the main thread. Back on the main thread it
 * hands the list to the adapter and refreshes it; until then the adapter's list is null and no
 * rows show. A tap goes from the row's click handler through IListener to the activity, which
 * packs the entry into intent extras.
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
import com.mirevik.calc.practice.main.ChildKS;
import com.mirevik.calc.practice.main.DataLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class CatelogKSActivity extends AdActivity {

    RecyclerView recyclerView;
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catelog);
        Intent intent = getIntent();
        // The toolbar title is taken from the "name" extra sent by whoever launched this screen.
        String title = intent.getStringExtra("name");
        setToolbarTitle(title);
        recyclerView = findViewById(R.id.recyclerview);
        myAdapter = new MyAdapter();
        // Turns a tapped entry into a GameActivity launch; "name" and "practiceName" both carry
        // the entry name.
        myAdapter.setListener(new IListener() {
            @Override
            public void click(ChildKS item) {
                Intent intent = new Intent(CatelogKSActivity.this, GameActivity.class);
                intent.putExtra("name", item.getName());
                intent.putExtra("scoreName", item.getScoreName());
                intent.putExtra("calcClassName", item.getCalcClassName());
                intent.putExtra("practiceName", item.getName());
                // The entry's intro holds a string resource name. getIdentifier returns 0 when no
                // string of that name exists, and then the "intro" extra is left out rather than
                // passing id 0 to getText.
                int resId = getResources().getIdentifier(item.getIntro(), "string", getPackageName());
                if (resId != 0) {
                    intent.putExtra("intro", getText(resId).toString());
                }
                startActivity(intent);
                // Slides the game screen in from the right; onBackPressed uses the reverse pair.
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        // dp16 is resolved to whole pixels here because the decoration works in pixel units.
        int space = getResources().getDimensionPixelSize(R.dimen.dp16);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));

        // Parsing the raw resource and querying the database run on a background thread, so rows
        // appear only once the task's onPostExecute runs.
        new ReadBestScoreTask(this).execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Replaces the default exit transition with a slide to the right, mirroring the one used
        // when a game opens.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Lets the adapter report a tapped entry back to the activity without knowing about intents.
     */
    private interface IListener {
        void click(ChildKS item);
    }

    /**
     * Static and holding only a weak reference, so a pending task does not keep a closed activity
     * in memory.
     */
    private static class ReadBestScoreTask extends AsyncTask<Void, Void, List<ChildKS>> {
        private WeakReference<CatelogKSActivity> catelogKSActivityWeakReference;

        ReadBestScoreTask(CatelogKSActivity activity) {
            catelogKSActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected List<ChildKS> doInBackground(Void... voids) {
            CatelogKSActivity activity =  catelogKSActivityWeakReference.get();
            AppDatabase db = AppDatabase.getInstance(activity);
            ScoreDataDao scoreDataDao = db.scoreDataDao();
            DataLoader dataLoader = new DataLoader();
            // Reads every KS entry from R.raw.unit, then matches each one to its best score by its
            // score name.
            List<ChildKS> list = dataLoader.getALLKSItems(activity.getResources().openRawResource(R.raw.unit));
            for (ChildKS item : list) {
                ScoreData scoreData = scoreDataDao.getScoreDataByBestScore(item.getScoreName());
                // Entries with no stored score keep an empty score, which the adapter shows as the
                // score_history text.
                if (scoreData != null) {
                    // Fills score_tip with the correct count, the incorrect count and the time
                    // used, in that order.
                    item.setScore(activity.getString(R.string.score_tip, scoreData.getCorrect(), scoreData.getIncorrect(), scoreData.getUseTime()));
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<ChildKS> childKSS) {
            final CatelogKSActivity activity = catelogKSActivityWeakReference.get();
            // Drops the result when the activity has been collected or is closing, since its list
            // is no longer on screen.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.myAdapter.setList(childKSS);
            // A full refresh is used because the whole list is replaced at once.
            activity.myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds ChildKS entries to catelog_item_ks rows and forwards row taps to the listener set by
     * the activity.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        List<ChildKS> getList() {
            return list;
        }

        void setList(List<ChildKS> list) {
            this.list = list;
        }

        private List<ChildKS> list;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catelog_item_ks, parent, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Looks the drawable up by the entry's image name; getIdentifier returns 0 when none
            // matches.
            int iconResID = holder.itemView.getContext().getResources().getIdentifier(list.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
            String default_value = holder.itemView.getContext().getString(R.string.score_history);
            holder.ivLogo.setImageResource(iconResID);
            holder.tvName.setText(list.get(position).getName());
            holder.tvIntro.setText(list.get(position).getIntro());
            // Difficulty maps to three labels: below 1 is easy, below 2 is normal, anything else
            // is hard, so 0 gives easy, 1 gives normal, and 2 or 5 gives hard.
            if (list.get(position).getDifficulty() < 1) {
                holder.tvDifficult.setText(R.string.easy);
            } else if (list.get(position).getDifficulty() < 2) {
                holder.tvDifficult.setText(R.string.normal);
            } else {
                holder.tvDifficult.setText(R.string.hard);
            }

            // A null or empty score means no result was stored for this entry.
            if (TextUtils.isEmpty(list.get(position).getScore())) {
                holder.tvScore.setText(default_value);
            }else {
                holder.tvScore.setText(list.get(position).getScore());
            }
            // The handler is set again on every bind, so a recycled row opens the entry it now
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.click(list.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while the list is still null, before the task has delivered it.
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
     * Pads each row by space pixels on the left, right and bottom. With space 48, row 0 gets 48
     * above and below and row 1 gets 48 below only, so adjacent rows sit 48 apart.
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
}
