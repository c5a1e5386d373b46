/*
 * Shows measurement units in a RecyclerView, where a number typed in any row converts into every
 * row at once. The row's calculate button multiplies the input by that unit's ratio to get a
 * common value, stores it in adapter fields and triggers a full rebind. Each rebind then divides
 * the common value by the row's own ratio to fill that row's field. Between clicks, the adapter's
 * inputNumberStr and value are the only record of the last conversion, so every bind reads them.
 * The list itself comes from this page's PageViewModel.
 */
package com.mirevik.calc.study.measure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mirevik.calc.practice.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;

/**
 * 度量单位
 */
public class MeasureItemsFragment extends Fragment {

    private PageViewModel pageViewModel;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private MyAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Number of decimal places kept when the common value is divided by a row's ratio.
     */
    private int scale =18;
    private int dp8;

    public static MeasureItemsFragment newInstance(int index) {
        MeasureItemsFragment fragment = new MeasureItemsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_measure, container, false);
        dp8 = getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8);
        recyclerView = root.findViewById(R.id.recycler_view);
        // Each emission builds a new adapter that starts with no stored value, so earlier
        // conversion results are dropped.
        pageViewModel.getUnits().observe(getViewLifecycleOwner(), units -> {
            adapter = new MyAdapter(units);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // Spaces rows by dp8 on the sides and bottom, and above the first row only.
            recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelOffset(com.mirevik.protocal.R.dimen.dp8)));
            recyclerView.setAdapter(adapter);

        });
        return root;
    }

    /**
     * 隐藏输入法
     * @param context context
     * @param view view
     */
    private void hideInput(Context context, View view){
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * Caches the views of one measure_line_item row so binding does not search the hierarchy
     * again.
     */
    static class VH extends RecyclerView.ViewHolder{
        TextView tvDW;
        TextView tvInfo;
        TextView tvTitle;
        EditText editText;
        TextInputLayout inpute;
        Button btnCalc;
        Button btnClear;
        public VH(@NonNull View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.edit);
            inpute =  itemView.findViewById(R.id.inpute);
            btnCalc = itemView.findViewById(R.id.btn_calc);
            tvDW = itemView.findViewById(R.id.tv_dw);
            tvInfo = itemView.findViewById(R.id.tv_info);
            btnClear = itemView.findViewById(R.id.btn_clear);
            tvTitle =itemView.findViewById(R.id.tv_title);
        }
    }

    class MyAdapter extends  RecyclerView.Adapter<VH>{

        private List<MeasureUnit> list;
        /**
         * Text read on the last calculate click. It is stored before being checked, so an empty or
         * unparseable click still overwrites it.
         */
        private String inputNumberStr = null;
        /**
         * Last input converted to the common base, that is the input times its unit's ratio; null
         * until the first successful click.
         */
        private BigDecimal value = null;
        /**
         * Unit of the row the last conversion started from; set only during a click.
         */
        private MeasureUnit currentMeasureUnit;

        public MyAdapter(List<MeasureUnit> units) {

            list = units;
        }

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.measure_line_item, parent, false);
            return new VH(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull VH holder, int position) {
            MeasureUnit measureUnit = list.get(position);
            // The tag records the position at bind time, and the click reads it back to find which
            // unit the input belongs to.
            holder.btnCalc.setTag(position);
            holder.inpute.setHint(measureUnit.getName());
            if(measureUnit.getDw() !=null){
                holder.tvDW.setText(measureUnit.getDw());
            }
            if(measureUnit.getInfo() == null){
                holder.tvInfo.setVisibility(View.GONE);
            }else {
                holder.tvInfo.setVisibility(View.VISIBLE);
                holder.tvInfo.setText(measureUnit.getInfo());
            }
            // A non-empty typeSplit is shown in the row's title view; otherwise the title is
            // hidden.
            if(TextUtils.isEmpty(measureUnit.getTypeSplit())){
                holder.tvTitle.setVisibility(View.GONE);
            }else {
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(measureUnit.getTypeSplit());
            }
            holder.btnCalc.setOnClickListener(v -> {
                //获取对应的输入，并经行运算，存放在value中，刷新RecyclerView，其他的Item的值自己根据 当前值Value和对应的比例ratio，得到结果

                inputNumberStr = holder.editText.getText().toString();
                if(TextUtils.isEmpty(inputNumberStr)){
                    return;
                }
                currentMeasureUnit = list.get((int) holder.btnCalc.getTag());
                try {
                    // Example: entering 2 in a row whose ratio is 1000 stores 2000; after the
                    // rebind, a row with ratio 1 shows 2000 and the source row shows 2 again.
                    value = new BigDecimal(inputNumberStr).multiply(currentMeasureUnit.getRatio());
                } catch (NumberFormatException e) {
                    return;
                }
                hideInput(Objects.requireNonNull(getContext()),holder.editText);
                //刷新RecyclerView
                notifyDataSetChanged();
            });
            holder.btnClear.setOnClickListener( v -> {
                holder.editText.setText("");
            });
            // Before the first conversion, rows are cleared so that recycled holders do not
            // show text typed in another row.
            if(value == null){
                holder.editText.setText("");
            }
            // Rows get a computed value only while the last click's text is non-empty; otherwise
            // the holder keeps whatever text it already has.
            if(!TextUtils.isEmpty(inputNumberStr)){
                if(value!=null){
                    // Division rounds to scale decimal places with HALF_UP, and stripTrailingZeros
                    // with toPlainString turns a result such as 2.000…0 into "2" without exponent
                    // notation.
                    BigDecimal value1 = value.divide(measureUnit.getRatio(),scale, RoundingMode.HALF_UP);
                    holder.editText.setText(String.valueOf(value1.stripTrailingZeros().toPlainString()));
                }
            }

        }


        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return list==null?0:list.size();
        }
    }

    /**
     * Adds a fixed pixel gap around each list item.
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration{

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Top space goes only to the first item, so neighbouring items are separated by one
            // gap rather than two.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = space;
            }
        }
    }

}
