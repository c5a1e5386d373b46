/*
 * Shows a divided vertical list with one row per entry of the ruler_compass string array, each row
 * holding a name, an icon and a time label. loadData pairs the string at each index with the
 * drawable and the seconds value at the same index of two parallel arrays, and MyAdapter binds the
 * resulting VectorImageInfo items to rows. Tapping a row opens ImageShowActivity with the drawable
 * id under "imgId", and the row's image animates into it as a shared element.
 */
package com.mirevik.calc.study;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class RulerCompassActivity extends AdActivity {

    private static final String TAG = RulerCompassActivity.class.getSimpleName();

    private String title;

    private RecyclerView recyclerView;
    private MyAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Closes with a slide pair of transition animations instead of the default.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler_compass);
        // Titles the toolbar from the launching intent's "name" extra, with a fixed fallback when
        // it is absent.
        title = getIntent().getStringExtra("name");
        if(title ==null){
            title = "Flip Cards";
        }
        setToolbarTitle(title);

        recyclerView=findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        List<VectorImageInfo> imgList=loadData();

        adapter=new MyAdapter(imgList);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

    }

    /**
     * Builds one item per string in the ruler_compass array. Icons and times are matched to it by
     * index, so both arrays, 32 entries each, must be at least as long as the string array, or the
     * loop throws ArrayIndexOutOfBoundsException. The order of the icons is the display order and
     * does not follow the drawable numbering.
     */
    private List<VectorImageInfo> loadData() {
        List<VectorImageInfo> imageInfos=new ArrayList<>();

        String[] array = getResources().getStringArray(R.array.ruler_compass);
        int[] icons = new int[]{
                R.drawable.ruler_compass_1,
                R.drawable.ruler_compass_2,
                R.drawable.ruler_compass_16,
                R.drawable.ruler_compass_4,
                R.drawable.ruler_compass_5,
                R.drawable.ruler_compass_6,
                R.drawable.ruler_compass_7,
                R.drawable.ruler_compass_8,
                R.drawable.ruler_compass_25,
                R.drawable.ruler_compass_3,
                R.drawable.ruler_compass_28,
                R.drawable.ruler_compass_29,
                R.drawable.ruler_compass_18,
                R.drawable.ruler_compass_19,
                R.drawable.ruler_compass_20,
                R.drawable.ruler_compass_24,
                R.drawable.ruler_compass_23,
                R.drawable.ruler_compass_17,
                R.drawable.ruler_compass_9,
                R.drawable.ruler_compass_21,
                R.drawable.ruler_compass_22,
                R.drawable.ruler_compass_10,
                R.drawable.ruler_compass_11,
                R.drawable.ruler_compass_12,
                R.drawable.ruler_compass_13,
                R.drawable.ruler_compass_14,
                R.drawable.ruler_compass_26,
                R.drawable.ruler_compass_27,
                R.drawable.ruler_compass_15,
                R.drawable.ruler_compass_30,
                R.drawable.ruler_compass_31,
                R.drawable.ruler_compass_32,
        };

        // Seconds shown for each row, in the same order as icons.
        int[] times = new int[]{
                8,
                6,
                8,
                8,
                8,
                8,
                12,
                6,
                6,
                7,
                10,
                10,
                12,
                18,
                25,
                17,
                29,
                25,
                12,
                8,
                16,
                16,
                13,
                23,
                17,
                12,
                14,
                22,
                32,
                21,
                32,
                92
        };

        for (int i = 0; i < array.length; i++) {
            VectorImageInfo bean = new VectorImageInfo();
            bean.setResId(icons[i]);
            bean.setName(array[i]);
            // Turns the seconds into a label, e.g. 92 becomes "92 s".
            bean.setTime(MessageFormat.format("{0} s", times[i]));
            imageInfos.add(bean);
        }
        return imageInfos;
    }






    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds no items to the menu but returns true, so the menu can still be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Wraps the item list given at construction; a null list shows as no rows.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.VH>{

        private List<VectorImageInfo> list;

        public MyAdapter(List<VectorImageInfo> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ruler_compass_items,parent,false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            VectorImageInfo vectorImageInfo = list.get(position);
            holder.tvName.setText(vectorImageInfo.getName());
            holder.tvTime.setText(vectorImageInfo.getTime());

            // Loads the row's drawable through the activity context on each bind.
            Drawable drawable = ContextCompat.getDrawable(RulerCompassActivity.this, vectorImageInfo.resId);
            holder.iv.setImageDrawable(drawable);

            // The listener captures this bind's item and holder; a rebind replaces the listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(v.getContext(), ImageShowActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("imgId", vectorImageInfo.resId);
                    intent.putExtras(bundle);

                    // The transition name "sharedView" pairs holder.iv with the view of the same
                    // transition name in the started activity for the shared-element animation.
                    ActivityOptionsCompat compat= ActivityOptionsCompat.makeSceneTransitionAnimation(RulerCompassActivity.this, holder.iv, "sharedView");
                    ActivityCompat.startActivity(RulerCompassActivity.this, intent, compat.toBundle());

                }
            });

        }


        @Override
        public int getItemCount() {
            if(list==null){
                return 0;
            }
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Looks up the row's name, image and time views once, when the row is inflated.
         */
        public class VH extends RecyclerView.ViewHolder{

            public TextView tvName;
            public ImageView iv;
            public TextView tvTime;

            public VH(@NonNull View itemView) {
                super(itemView);
                tvName=itemView.findViewById(R.id.tv_name);
                iv=itemView.findViewById(R.id.iv);
                tvTime=itemView.findViewById(R.id.tv_time);
            }
        }
    }

    /**
     * Holds one row's drawable resource id, display name and preformatted time text, plus an intro
     * string.
     */
    static class VectorImageInfo {
        int resId;
        String name;
        String intro;
        String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public VectorImageInfo(int resId, String name, String time) {
            this.resId = resId;
            this.name = name;
            this.time = time;
        }


        public VectorImageInfo() {
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
