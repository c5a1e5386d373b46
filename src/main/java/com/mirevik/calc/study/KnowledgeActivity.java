/*
 * Lists lesson articles in a scrolling list and opens the chosen one in IntroActivity. onCreate
 * builds a list of Article pairs, each a display title and a raw resource id, and hands it to
 * MyAdapter. Each bound row's title gets a click listener that passes that row's raw id under the
 * "introRawId" extra. The toolbar title comes from the "name" extra, with "Knowledge" used when it
 * is absent.
 */
package com.mirevik.calc.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.game.IntroActivity;
import com.mirevik.calc.practice.AdActivity;
import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class KnowledgeActivity extends AdActivity {
    RecyclerView recyclerView;
    List<Article> list = new ArrayList<>();

    MyAdapter adapter;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge);
        title = getIntent().getStringExtra("name");
        if(title==null){
            title="Knowledge";
        }
        setToolbarTitle(title);
        recyclerView=findViewById(R.id.recyclerView);
        String[] titles = getResources().getStringArray(R.array.equivalent_algebraic);
        // Picks ten titles out of the equivalent_algebraic array by position. Entry k here is
        // paired with rawIds[k], so both arrays must keep the same length and order. For k = 0,
        // titles[2] becomes the title of lesson_trig_identities.
        int[] indexInOriginArray = new int[]{2, 3, 4, 6, 7, 8, 9, 10, 11, 12};
        int[] rawIds = new int[]{R.raw.lesson_trig_identities,
                R.raw.lesson_algebra_expansions,
                R.raw.lesson_fraction_algebra,
                R.raw.lesson_simplifying_square_roots,
                R.raw.lesson_exponents,
                R.raw.lesson_negative_exponents,
                R.raw.lesson_fractional_exponents,
                R.raw.lesson_roman_numerals,
                R.raw.lesson_binary_digits,
                R.raw.lesson_hexadecimals};

        // The loop bound comes from indexInOriginArray, so an extra entry there without a matching
        // raw id would throw ArrayIndexOutOfBoundsException.
        int length = indexInOriginArray.length;
        for (int i = 0; i < length; i++) {
            list.add(new Article(titles[indexInOriginArray[i]], rawIds[i]));
        }
        // These two lessons take their titles from single string resources instead of the shared
        // array, so they are appended after the loop and end up last in the list.
        list.add(new Article(getString(R.string.lesson_trigonometry), R.raw.lesson_trigonometry));//特殊的文章需要另外添加
        list.add(new Article(getString(R.string.combinations_permutations), R.raw.lesson_combinations_permutations));//特殊的文章需要另外添加
        adapter = new MyAdapter(list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Plays the slide-right pair when leaving, the counterpart of the slide-left pair used
        // when an article is opened.
        overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
    }

    /**
     * Binds each Article to an inflated knowledge_item row. A null list is reported as zero items
     * by getItemCount.
     */
    class MyAdapter extends RecyclerView.Adapter<ArticleHold> {
        private List<Article> list;

        public MyAdapter(List<Article> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ArticleHold onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ArticleHold(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.knowledge_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ArticleHold articleHold, int i) {

            articleHold.tvTitle.setText(list.get(i).title);
            articleHold.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(KnowledgeActivity.this, IntroActivity.class);
                    // The listener reads the article at the bind position i when clicked, so the
                    // raw id sent is the one for the row as it was bound.
                    intent.putExtra("introRawId", list.get(i).rawId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }
    }

    class Article {
        private String title;
        private int rawId;

        public Article(String title, int rawId) {
            this.title = title;
            this.rawId = rawId;
        }
    }

    private class ArticleHold extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ArticleHold(View articleView) {
            super(articleView);
            tvTitle = articleView.findViewById(R.id.tv_title);
        }
    }
}
