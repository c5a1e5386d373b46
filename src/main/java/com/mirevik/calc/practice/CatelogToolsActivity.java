/*
 * Shows a list of tool entries for one group, loaded from the raw "unit" resource, and opens the
 * next screen when an entry is tapped. onCreate reads the "name" and "groupId" extras, builds the
 * adapter and wires its click listener, then loads the items through DataLoader and hands them to
 * the adapter. Tapping a ChildTools item starts the activity whose class name that item carries.
 * Tapping a Group opens CatelogIQActivity with that group's id and name. Opening a screen and
 * going back both use slide animations.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.main.ChildTools;
import com.mirevik.calc.practice.main.DataLoader;
import com.mirevik.calc.practice.main.Group;
import com.mirevik.calc.practice.main.Item;

import java.util.List;

public class CatelogToolsActivity extends AdActivity {

    /**
     * Kept as fields but only used inside onCreate, where both are created and attached.
     */
    RecyclerView recyclerView;
    MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catelog);
        String name = getIntent().getStringExtra("name");
        setToolbarTitle(name);
        recyclerView = findViewById(R.id.recyclerview);

        myAdapter = new MyAdapter();
        // Must be set before any row can be clicked, because row clicks call the listener without
        // a null check.
        myAdapter.setListener(item -> {
            if (item instanceof ChildTools) {
                Intent intent = null;
                try {
                    // The target class name comes from the item data. If it cannot be found,
                    // nothing is started.
                    intent = new Intent(this, Class.forName(item.getIntentClassName()));
                    // The next screen gets the tapped item's name under "name", the same key this
                    // screen reads for its own title.
                    intent.putExtra("name", item.getName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                startActivity(intent);
                // Called right after startActivity so the slide-left pair replaces the default
                // transition.
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            } else if (item instanceof Group) {
                Group group = (Group) item;
                Intent intent = new Intent(this, CatelogIQActivity.class);
                // Passes "groupId" and "name", the same keys this screen reads in onCreate.
                intent.putExtra("groupId", group.getId());
                intent.putExtra("name", group.getName());
                startActivity(intent);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(myAdapter);
        // The spacing is the dp16 dimension in pixels; SpacesItemDecoration decides which sides of
        // each row get it.
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp16)));
        String groupId = getIntent().getStringExtra("groupId");
        // DataLoader receives the raw resource stream and the group id and returns the items to
        // show; a missing extra passes null as the group id.
        List<Item> itemList = new DataLoader().getALLToolsItems(getResources().openRawResource(R.raw.unit), groupId);
        myAdapter.setList(itemList);
        // A full refresh is needed here because setList only swaps the reference and does not
        // notify the RecyclerView.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter calls back with the tapped item, and the activity picks the screen to open by
     * the item's runtime type.
     */
    private interface IListener {
        void click(Item item);
    }

    /**
     * Binds Item rows to the catelog_item_tools layout; the list stays null until setList, and
     * getItemCount treats that as empty.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private List<Item> list;
        private IListener listener;

        List<Item> getList() {
            return list;
        }

        void setList(List<Item> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catelog_item_tools, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The holder's adapter position selects the item, and every field of the row is read
            // from the same entry.
            Item item = list.get(holder.getAdapterPosition());
            // Looks up a drawable by the item's image name in this app's package; getIdentifier
            // returns 0 when no drawable has that name.
            int resId = holder.itemView.getContext().getResources().getIdentifier(list.get(holder.getAdapterPosition()).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
            String scoreHistoryText = holder.itemView.getContext().getString(R.string.score_history);
            holder.ivLogo.setImageResource(resId);
            holder.tvIntro.setText(list.get(holder.getAdapterPosition()).getIntro());
            holder.tvName.setText(list.get(holder.getAdapterPosition()).getName());
            // Only Group rows show the more arrow, since tapping a group opens another list
            // instead of a tool.
            if (item instanceof Group) {
                holder.ivMore.setVisibility(View.VISIBLE);
            } else {
                holder.ivMore.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the click resolves to whatever item
                    // the row shows at that moment.
                    listener.click(list.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter can be attached before any data is
            // set.
            return list == null ? 0 : list.size();
        }

        public void setListener(IListener listener) {
            this.listener = listener;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivMore;
            ImageView ivLogo;
            TextView tvName;
            TextView tvIntro;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivMore = itemView.findViewById(R.id.iv_more);
                ivLogo = itemView.findViewById(R.id.iv_logo);
                tvName = itemView.findViewById(R.id.tv_name);
                tvIntro = itemView.findViewById(R.id.tv_intro);
            }
        }
    }

    /**
     * Puts space pixels to the left, right and below every row, and above the first row only. With
     * 48 px, the gap between two rows is 48 px rather than 96 px.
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
            // 仅第一项额外设置顶部间距
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The slide-right pair plays as this screen finishes, mirroring the animation used to open
        // it.
        overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
    }
}
