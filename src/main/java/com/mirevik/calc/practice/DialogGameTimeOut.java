/*
 * Shows the end-of-round screen for a timed practice. It saves the finished round, reports whether
 * the round beat the stored best for its type, and lists recent rounds of that type. onCreateView
 * wires four buttons to the listener and creates the adapter. It then starts two background tasks:
 * one reads the best and inserts the round, the other loads the recent list. Each task holds the
 * dialog only through a weak reference and writes to the views in onPostExecute on the main
 * thread. On the default serial executor of execute, the insert finishes before the recent query
 * runs.
 */
package com.mirevik.calc.practice;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.data.AppDatabase;
import com.mirevik.calc.practice.data.ScoreData;

import java.lang.ref.WeakReference;
import java.util.List;

public class DialogGameTimeOut extends DialogFragment {
    private static final String TAG = "DialogGameTimeOut";
    /**
     * Created in onCreateView before either task starts, because ReadRecentDataTask.onPostExecute
     * writes its list into it.
     */
    private RecentAdapter adapter;
    /**
     * Null when the framework uses the no-argument constructor; onCreateView then closes the
     * dialog before this is read.
     */
    private ScoreData scoreData;
    /**
     * A null listener is the sign of a restored copy, checked first in onCreateView.
     */
    private IListener listener;

    /**
     * @param scoreData the score data of this term practice.
     * @param listener the operation listener.
     */
    public DialogGameTimeOut(ScoreData scoreData, IListener listener) {
        this.scoreData = scoreData;
        this.listener = listener;
    }

    /**
     * Used by the framework when it recreates the screen: the round and its listener are gone and
     * the screen starts over, so this copy closes itself.
     */
    public DialogGameTimeOut() {
    }

    /**
     * Listeners contain all operation of this dialog.
     */
    public interface IListener {
        void back();

        void share();

        /**
         * Only this action also dismisses the dialog, right after the listener call, so the
         * listener can show the ready dialog while this one is still up.
         */
        void again();

        void toScoreView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the dialog full screen with a title bar, through the app style.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreenWithTitle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A restored copy has neither listener nor scoreData, so it closes and builds no views;
        // without this return, scoreData.getType() below would be called on null.
        if (listener == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_game_time_out, container);

        TextView btnBack = view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.back();
            }
        });

        TextView btnShare = view.findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.share();
            }
        });

        TextView btnAgain = view.findViewById(R.id.btn_again);
        btnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.again();
                // The back, share and score actions leave the dialog open; only this one closes
                // it.
                dismiss();
            }
        });

        View score = view.findViewById(R.id.score);
        score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.toScoreView();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecentAdapter();
        recyclerView.setAdapter(adapter);
        // Both tasks get the round's data; the second needs only its type to query recent rounds
        // of the same practice.
        new HandleDataTask(DialogGameTimeOut.this).execute(scoreData);
        new ReadRecentDataTask(DialogGameTimeOut.this).execute(scoreData.getType());

        // With both settings off, neither an outside touch nor the back key closes the dialog, so
        // the buttons are the only way out.
        getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
        return view;
    }

    // Lists the recent scores of the same practice type.
    class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {
        /**
         * Null until ReadRecentDataTask delivers, so getItemCount reports 0 rows meanwhile.
         */
        private List<ScoreData> recentScoreData;
        void setRecentScoreData(List<ScoreData> recentScoreData) {
            this.recentScoreData = recentScoreData;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_game_time_out_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ScoreData data = recentScoreData.get(position);
            // Dates use the device's short date format for its current locale.
            String date = DateFormat.getDateFormat(getContext()).format(data.getDate());
            holder.tv.setText(getString(R.string.dialog_game_time_out_item, date, data.getUseTime(), data.getCorrect(),
                    data.getIncorrect()));
        }

        @Override
        public int getItemCount() {
            return recentScoreData == null ? 0 : recentScoreData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            ViewHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv_str);
            }
        }
    }

    /**
     * Carries the counts and the best-score verdict from the background thread to onPostExecute.
     */
    static class TaskViewData {
        private int correct;
        private int incorrect;
        private boolean isBestScore;

        int getCorrect() {
            return correct;
        }

        int getIncorrect() {
            return incorrect;
        }

        TaskViewData(int correct, int incorrect, boolean isBestScore) {
            this.correct = correct;
            this.incorrect = incorrect;
            this.isBestScore = isBestScore;
        }
    }

    private static class ReadRecentDataTask extends AsyncTask<String, Void, List<ScoreData>> {
        private WeakReference<DialogGameTimeOut> dialogGameTimeOutReference;

        ReadRecentDataTask(DialogGameTimeOut dialogGameTimeOut) {
            dialogGameTimeOutReference = new WeakReference<>(dialogGameTimeOut);
        }

        @Override
        protected List<ScoreData> doInBackground(String... practiceTypes) {
            // If the dialog has already been collected, the task skips the query; the null result
            // is ignored in onPostExecute.
            DialogGameTimeOut dialogGameTimeOut = dialogGameTimeOutReference.get();
            if (dialogGameTimeOut == null) {
                return null;
            }
            // practiceTypes[0] is the type passed to execute in onCreateView.
            return AppDatabase.getInstance(dialogGameTimeOut.getContext()).scoreDataDao().getRecentByType(practiceTypes[0]);
        }

        @Override
        protected void onPostExecute(List<ScoreData> recentData) {
            DialogGameTimeOut dialogGameTimeOut = dialogGameTimeOutReference.get();
            if (dialogGameTimeOut == null || recentData == null) {
                return;
            }
            // Show a query log.
            Log.d(TAG, String.format("Recent data size : " + recentData.size()));
            // The whole list is replaced and every row redrawn, not just the changed ones.
            dialogGameTimeOut.adapter.setRecentScoreData(recentData);
            dialogGameTimeOut.adapter.notifyDataSetChanged();
        }
    }

    private static class HandleDataTask extends AsyncTask<ScoreData, Void, TaskViewData> {
        private WeakReference<DialogGameTimeOut> dialogGameTimeOutReference;
        // The application context stores the round even when the dialog is gone before the task
        // runs.
        private Context context;

        HandleDataTask(DialogGameTimeOut dialogGameTimeOut) {
            dialogGameTimeOutReference = new WeakReference<>(dialogGameTimeOut);
            // getContext is read here, on the main thread while the dialog is attached, because
            // doInBackground may run after it is detached.
            context = dialogGameTimeOut.getContext().getApplicationContext();
        }

        @Override
        protected TaskViewData doInBackground(ScoreData... scoreData) {
            // Reading the best before inserting keeps this round out of the comparison.
            ScoreData scoreDataByBestScore = AppDatabase.getInstance(context).scoreDataDao()
                    .getScoreDataByBestScore(scoreData[0].getType());
            // The whole varargs array is inserted, but only its first element is compared and
            // reported.
            AppDatabase.getInstance(context).scoreDataDao().insertAll(scoreData);
            // A new best needs a strictly higher score than the stored best, so a tie reports no
            // new best; the first round of a type has no stored best to beat.
            return new TaskViewData(scoreData[0].getCorrect(), scoreData[0].getIncorrect(),
                    scoreDataByBestScore == null || scoreData[0].getScore() > scoreDataByBestScore.getScore());
        }

        @Override
        protected void onPostExecute(TaskViewData viewData) {
            DialogGameTimeOut dialogGameTimeOut = dialogGameTimeOutReference.get();
            // Views are looked up through the live dialog, so nothing is written once it is
            // hidden, closed or collected.
            if (dialogGameTimeOut != null && !dialogGameTimeOut.isHidden() && dialogGameTimeOut.getDialog() != null) {
                TextView tvInfo = dialogGameTimeOut.getDialog().findViewById(R.id.tv_current_info);
                // A new best puts an extra line above the usual right and wrong count line.
                if (viewData.isBestScore) {
                    String newBestLine = dialogGameTimeOut
                            .getContext().getString(R.string.calc_score_override).concat("\n");
                    String scoreLine = dialogGameTimeOut.getContext().getString(R.string.game_score_tip,
                            viewData.getCorrect(), viewData.getIncorrect());
                    tvInfo.setText(newBestLine.concat(scoreLine));
                } else {
                    tvInfo.setText(dialogGameTimeOut.getContext().getString(R.string.game_score_tip,
                            viewData.getCorrect(), viewData.getIncorrect()));
                }
            }
        }
    }
}
