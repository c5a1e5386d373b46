/*
 * Shows the saved scores of one game type in a list and marks the best one with an icon. onCreate
 * sets up the RecyclerView with an empty DataAdapter, then starts ReadAllData with the "scoreName"
 * extra from the launching intent. ReadAllData loads that type's rows from AppDatabase off the
 * main thread. On the main thread it hands the rows to the adapter, which picks the best row in
 * setList and redraws. The adapter is shared between the activity and the task only through the
 * activity's adapter field.
 */
package com.mirevik.calc.game.attention;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;
import com.mirevik.calc.practice.data.AppDatabase;
import com.mirevik.calc.practice.data.ScoreData;

import java.lang.ref.WeakReference;
import java.util.List;

public class ScoreViewActivity extends AdActivity {

    private static final String TAG = "ScoreViewActivity";
    /**
     * Read by ReadAllData.onPostExecute through the activity, so it must be assigned before the
     * task is started in onCreate.
     */
    DataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        setToolbarTitle(R.string.title_score_activity);
        RecyclerView view = findViewById(R.id.recyclerview);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter = new DataAdapter());
        // The extra is passed unchanged as the type filter for getAllByType, so its value decides
        // which rows are listed.
        String name = getIntent().getStringExtra("scoreName");
        new ReadAllData(this).execute(name);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called after finish so the closing slide-right animation replaces the default one.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Static and holding only a weak reference, so a pending load does not keep a closed activity
     * in memory.
     */
    private static class ReadAllData extends AsyncTask<String, Void, List<ScoreData>>{
        private WeakReference<ScoreViewActivity> scoreActivityWeakReference;

        ReadAllData(ScoreViewActivity context){
            scoreActivityWeakReference = new WeakReference<>(context);
        }

        @Override
        protected void onPostExecute(List<ScoreData> o) {
            ScoreViewActivity activity = scoreActivityWeakReference.get();
            // A null list comes from doInBackground when the activity was already gone, and
            // nothing is shown then.
            if(activity == null || activity.isFinishing() || o == null){
                return;
            }
            Log.d(TAG, "list size : "+o.size());
            activity.adapter.setList(o);
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        protected List<ScoreData> doInBackground(String... voids) {
            String name = voids[0];
            ScoreViewActivity activity = scoreActivityWeakReference.get();
            // Skips the database query when the activity is gone or closing.
            if(activity == null || activity.isFinishing()){
                return null;
            }
            return AppDatabase.getInstance(activity).scoreDataDao().getAllByType(name);
        }
    }

    /**
     * An inner class, because binding needs ScoreViewActivity.this for the date format, strings
     * and resources.
     */
    class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder>{
        private List<ScoreData> list;
        /**
         * -1 matches no position, so no row gets the icon until setList finds a score above 100.
         */
        private int bestPosition;
        DataAdapter(){
            bestPosition = -1;
        }
        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_view_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ScoreViewActivity.DataAdapter.ViewHolder holder, int position) {
            ScoreData data = list.get(position);
            // Uses the device's short date format for the current locale.
            String date = DateFormat.getDateFormat(ScoreViewActivity.this).format(data.getDate());
            if(position == bestPosition){
                holder.tv.setText(getString(R.string.dialog_game_time_out_item, date, data.getUseTime(), data.getCorrect(), data.getIncorrect()));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_good);
                // setCompoundDrawables draws with the drawable's own bounds, so a 24dp square has
                // to be set first or the icon will not show.
                int w = getResources().getDimensionPixelSize(com.mirevik.protocal.R.dimen.dp24);
                drawable.setBounds(0, 0, w, w);
                holder.tv.setCompoundDrawables(null, null, drawable, null);
            }else {
                holder.tv.setText(getString(R.string.dialog_game_time_out_item, date, data.getUseTime(), data.getCorrect(), data.getIncorrect()));
                // recycled holders may still carry the best-score icon
                holder.tv.setCompoundDrawables(null, null, null, null);
            }
        }

        /**
         * Only a score strictly above 100 can become best, and a tie keeps the earlier row: scores
         * 90, 120, 150, 150 give bestPosition 2.
         */
        public void setList(List<ScoreData> scoreData) {
            list = scoreData;
            if (scoreData != null){
                float s = 100;
                for (int i=0;i<scoreData.size();i++){
                    if (scoreData.get(i).getScore() > s){
                        s = scoreData.get(i).getScore();
                        bestPosition = i;
                    }
                }
            }
        }

        /**
         * Holds the single TextView of score_view_item so binding does not look it up again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{

            TextView tv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
            }
        }
    }
}
