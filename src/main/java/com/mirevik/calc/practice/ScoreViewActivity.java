/*
 * Lists every stored record for one score type in a RecyclerView and marks one standout entry with
 * an icon. onCreate sets up a toolbar whose navigation button closes the screen with a slide
 * animation, creates the adapter and starts ReadAllData with the scoreName extra. ReadAllData
 * queries the database off the main thread and passes the list to DataAdapter.setList, which also
 * picks the position that onBindViewHolder decorates.
 */
package com.mirevik.calc.practice;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.data.AppDatabase;
import com.mirevik.calc.practice.data.ScoreData;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class ScoreViewActivity extends AdActivity {
    private static final String TAG = ScoreViewActivity.class.getSimpleName();
    /**
     * Created in onCreate before the load starts, so ReadAllData always finds it.
     */
    DataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        // 액션바 세팅을 해준다.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the title; requireNonNull fails at once if setSupportActionBar left no action
        // bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");
        toolbar.setNavigationOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DataAdapter();
        recyclerView.setAdapter(adapter);

        String scoreName = getIntent().getStringExtra("scoreName");
        new ReadAllData(this).execute(scoreName);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Holds the activity weakly; both phases stop if it is gone or finishing, and a null result is
     * ignored.
     */
    private static class ReadAllData extends AsyncTask<String, Void, List<ScoreData>> {
        private WeakReference<ScoreViewActivity> scoreActivityWeakReference;

        ReadAllData(ScoreViewActivity context) {
            scoreActivityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPostExecute(List<ScoreData> list) {
            ScoreViewActivity activity = scoreActivityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (list == null) return;

            Log.d(TAG, "list size : " + list.size());
            activity.adapter.setList(list);
            // setList replaces the whole list, so a full refresh is needed.
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        protected List<ScoreData> doInBackground(String... params) {
            String scoreName = params[0];
            ScoreViewActivity activity = scoreActivityWeakReference.get();

            if (activity == null || activity.isFinishing()) {
                return null;
            }
            // Get Data
            return AppDatabase.getInstance(activity).scoreDataDao().getAllByType(scoreName);
        }
    }

    class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
        private List<ScoreData> list;
        /**
         * The value -1 means no row gets the icon.
         */
        private int bestPosition = -1;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_view_item,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ScoreData sd = list.get(position);
            // The date uses the user's short date format.
            String date = DateFormat.getDateFormat(ScoreViewActivity.this).format(sd.getDate());
            if (position == bestPosition) {
                holder.tv.setText(getString(R.string.dialog_game_time_out_item, date,
                        sd.getUseTime(), sd.getCorrect(), sd.getIncorrect()));
                // setCompoundDrawables draws nothing without bounds, so the icon is first sized to
                // the 24dp dimension.
                Drawable iconIc = getResources().getDrawable(R.drawable.ic_good);
                int iconSize = getResources().getDimensionPixelSize(R.dimen.dp24);
                iconIc.setBounds(0, 0, iconSize, iconSize);
                holder.tv.setCompoundDrawables(null, null, iconIc, null);
            } else {
                holder.tv.setText(getString(R.string.dialog_game_time_out_item, date,
                        sd.getUseTime(), sd.getCorrect(), sd.getIncorrect()));
                // recycled holders may still carry the best-score icon
                holder.tv.setCompoundDrawables(null, null, null, null);
            }
        }

        @Override
        public int getItemCount() {
            // Returns zero until the first load delivers a list.
            return list == null ? 0 : list.size();
        }

        /**
         * Stores the list and marks the first index whose score is strictly above 100 and above
         * every earlier score, so ties keep the earlier index. For example, scores 80, 120, 120,
         * 150 mark index 3. If no score passes 100, bestPosition keeps its previous value.
         */
        public void setList(List<ScoreData> list) {
            this.list = list;
            if (list == null) return;
            float bestScore = 100f;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getScore() > bestScore) {
                    bestScore = list.get(i).getScore();
                    bestPosition = i;
                }
            }
        }
    }
}
