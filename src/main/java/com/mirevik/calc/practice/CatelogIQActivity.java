/*
 * Shows one level of the IQ puzzle catalogue from the raw unit resource, filtered by the groupId
 * extra and the childIQ entry type. A tap on a group row opens a further copy of this activity for
 * that group, carrying its id and name. A tap on a puzzle row starts the activity whose class name
 * the entry holds, passing scoreName, name and descFileName. Group rows show a more arrow, puzzle
 * rows hide it, and each level takes its toolbar title from the name extra.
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

import com.mirevik.calc.practice.main.ChildIQ;
import com.mirevik.calc.practice.main.DataLoader;
import com.mirevik.calc.practice.main.Group;
import com.mirevik.calc.practice.main.Item;

import java.util.List;

public class CatelogIQActivity extends AdActivity {
    RecyclerView recyclerView;
    MyAdapter myAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catelog);
        // This is null when the launching intent carries no name extra.
        setToolbarTitle(getIntent().getStringExtra("name"));
        /**
         * 开始查找控件
         */
        recyclerView = findViewById(R.id.recyclerview);
        /**
         * 开始计算数据
         */
        myAdapter = new MyAdapter();
        myAdapter.setListener(new IListener() {
        @Override
        public void click(Item item) {
            if(item instanceof ChildIQ){
                ChildIQ childIQ = (ChildIQ) item;
                String name = childIQ.getName();
                String descFileName = childIQ.getDescFileName();
                String imgId = childIQ.getImgId();
                String intentClassName = childIQ.getIntentClassName();
                String intro= childIQ.getIntro();
                Intent intent = null;
                try {
                    // Class.forName throws ClassNotFoundException for an unknown name, and the
                    // click is then dropped after logging.
                    intent = new Intent(CatelogIQActivity.this, Class.forName(childIQ.getIntentClassName()));
                    intent.putExtra("scoreName", childIQ.getScoreName());
                    intent.putExtra("name", childIQ.getName());
                    intent.putExtra("descFileName", childIQ.getDescFileName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                // Only reached when the class name resolved, so intent is set here.
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }else if(item instanceof Group) {
                Group group = (Group) item;
                // Nested groups are reached by stacking copies of this activity, one per level, so
                // back unwinds one level at a time.
                Intent intent = new Intent(CatelogIQActivity.this, CatelogIQActivity.class);
                intent.putExtra("groupId", group.getId());
                intent.putExtra("name", group.getName());
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp16)));

        // The extra is absent on a launch that does not come from a group row, and then null is
        // passed to DataLoader along with the childIQ filter.
        String groupId = getIntent().getStringExtra("groupId");
        DataLoader dataLoader = new DataLoader();
        List<Item> items = dataLoader.getAllItemsByGroupId(getResources().openRawResource(R.raw.unit), groupId, "childIQ");
        myAdapter.setList(items);
        myAdapter.notifyDataSetChanged();
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<Item> list;

        List<Item> getList() {
            return list;
        }

        void setList(List<Item> list) {
            this.list = list;
        }

        @Override

        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.catelog_item_iq, viewGroup, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // Indexes the list by the holder's adapter position at bind time instead of by the
            // position argument.
            final Item itemForGameIQ = list.get(viewHolder.getAdapterPosition());

            String imgId = itemForGameIQ.getImgId();
            int resID = viewHolder.itemView.getContext().getResources().getIdentifier(imgId, "drawable", viewHolder.itemView.getContext().getPackageName());
            String scoreHistoryText = viewHolder.itemView.getContext().getString(R.string.score_history);
            viewHolder.ivLogo.setImageResource(resID);
            viewHolder.tvIntro.setText(itemForGameIQ.getIntro());
            viewHolder.tvName.setText(itemForGameIQ.getName());
            // Set in both branches because a recycled holder keeps the visibility from the last
            // row it showed.
            if (itemForGameIQ instanceof Group) {
                viewHolder.ivMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivMore.setVisibility(View.GONE);
            }
            // The position is looked up when the row is tapped, so the click follows the item now
            // bound to this holder. The listener must already be set.
            viewHolder.itemView.setOnClickListener(view -> listener.click(list.get(viewHolder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            // A null list, before setList runs, shows no rows.
            return list == null ? 0 : list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivLogo;
            ImageView ivMore;
            TextView tvName;
            TextView tvIntro;
            ViewHolder(View view) {
                super(view);
                ivLogo = view.findViewById(R.id.iv_logo);
                ivMore = view.findViewById(R.id.iv_more);
                tvName = view.findViewById(R.id.tv_name);
                tvIntro = view.findViewById(R.id.tv_intro);
            }
        }

        private IListener listener;

        public void setListener(IListener listener) {
            this.listener = listener;
        }
    }

    private interface IListener {
        void click(Item item);
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }

    /**
     * With a space of 16, every row gets 16 pixels to the left, to the right and below, and the
     * first row also gets 16 above. Adjacent rows are therefore 16 pixels apart rather than 32.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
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
