/*
 * Shows a scrollable list of entries read from the raw unit resource, each with an image, intro
 * text and a fixed score-history label. onCreate wires the adapter's click listener, layout
 * manager and spacing decoration, then loads the items through DataLoader and gives them to the
 * adapter. Tapping a row resolves the entry's target activity class by name and opens it with a
 * slide-left transition, and back leaves with a slide-right one.
 */
package com.mirevik.calc.practice;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.main.ChildKS;
import com.mirevik.calc.practice.main.DataLoader;

import java.util.List;

public class CatelogActivity extends AdActivity {
    RecyclerView recyclerView;
    MyAdapter myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catelog);
        /**
         * 开始查找控件
         */
        recyclerView = findViewById(R.id.recyclerview);
        /**
         * 开始计算数据
         */
        myAdapter = new MyAdapter();
        // Looks up the target activity by the fully qualified class name stored on the entry. An
        // unknown name is only logged, and the tap does nothing.
        myAdapter.setListener(new IListener() {
            @Override
            public void click(ChildKS childKS) {
                Intent intent = null;
                try {
                    intent = new Intent(CatelogActivity.this, Class.forName(childKS.getIntentClassName()));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // The class name resolved, so intent is set here.
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        // The spacing is the dp16 dimension converted to pixels and applied by
        // SpacesItemDecoration below.
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp16)));

        DataLoader dataLoader = new DataLoader();
        List<ChildKS> items = dataLoader.getALLKSItems(getResources().openRawResource(R.raw.unit));
        myAdapter.setList(items);
        // The list is set after the adapter is attached, so the adapter must be told to redraw.
        // Before setList runs, getItemCount reports zero rows.
        myAdapter.notifyDataSetChanged();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<ChildKS> list;
        public List<ChildKS> getList() {
            return list;
        }

        public void setList(List<ChildKS> list) {
            this.list = list;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.catelog_item, viewGroup, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(final MyAdapter.ViewHolder viewHolder, final int position) {
            // The image is looked up by drawable name at bind time, and getIdentifier gives 0 when
            // no drawable has that name.
            int resID = viewHolder.itemView.getContext().getResources().getIdentifier(list.get(position).getImgId(), "drawable", viewHolder.itemView.getContext().getPackageName());
            String scoreHistoryText = viewHolder.itemView.getContext().getString(R.string.score_history);
            viewHolder.ivLogo.setImageResource(resID);
            viewHolder.tvIntro.setText(list.get(position).getIntro());
            viewHolder.tvScore.setText(scoreHistoryText);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound, and relies on
                    // setListener having run first.
                    listener.click(list.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivLogo;
            TextView tvScore;
            TextView tvIntro;
            ViewHolder(View view) {
                super(view);
                ivLogo = view.findViewById(R.id.iv_logo);
                tvScore = view.findViewById(R.id.tv_score);
                tvIntro = view.findViewById(R.id.tv_intro);
            }
        }

        private IListener listener;

        public void setListener(IListener listener) {
            this.listener = listener;
        }
    }

    private interface IListener {
        void click(ChildKS childKS);
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * Gives each row side and bottom margins of space pixels, and gives the first row a top margin
     * too. With a space of 16, rows sit 16 pixels apart and the list has 16 pixels of padding at
     * its top and bottom.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                RecyclerView parent, RecyclerView.State state) {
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
