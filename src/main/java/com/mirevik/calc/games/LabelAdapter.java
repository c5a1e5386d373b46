/*
 * Binds a list of Cell items to hopscotch_item rows, each showing the cell's number, its selected
 * state and a flag icon, and forwards taps to an OnLabelClickListener. setTargetNumber moves the
 * flag to a single cell. Partial rebinds keyed by UPDATE_STATE or UPDATE_NAME refresh one aspect
 * of a row without a full bind.
 */
package com.mirevik.calc.games;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.R;

import java.util.List;

class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.LabelHolder> {

    /**
     * Payload codes passed with notifyItemChanged and read by the payload overload of
     * onBindViewHolder.
     */
    public static final int UPDATE_STATE = 101;
    public static final int UPDATE_NAME = 102;

    private List<Cell> list;
    private Activity activity;
    private LayoutInflater inflater;
    private OnLabelClickListener onLabelClickListener;

    /**
     * Clears every cell's flag, then sets it on the cell at index 100 + targetNumber, so the list
     * must hold more than 100 + targetNumber items or List.get throws. The whole list is then
     * rebound.
     */
    public void setTargetNumber(int targetNumber) {
        for (Cell cell : list) {
            cell.setShowFlag(false);
        }
        list.get(100 + targetNumber).setShowFlag(true);
        notifyDataSetChanged();
    }

    public LabelAdapter(List<Cell> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new LabelHolder(inflater.inflate(R.layout.hopscotch_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LabelHolder holder, int i) {
        // The position is read from the holder, and the click listener captures both it and the
        // cell at bind time, so a tap reports the row as it was when last bound.
        final int adapterPosition = holder.getAdapterPosition();

        if (list != null && list.get(adapterPosition) != null) {

            final Cell bean = list.get(adapterPosition);
            holder.tv.setSelected(bean.isSelected());
            holder.tv.setText(String.valueOf(bean.getNum()));

            holder.iv.setVisibility(list.get(adapterPosition).isShowFlag() ? View.VISIBLE : View.INVISIBLE);

            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLabelClickListener != null) {
                        onLabelClickListener.onClick(bean, adapterPosition);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LabelHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload a full bind runs; otherwise only the first payload is examined, and
        // integers other than the two codes change nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (payloads.get(0) instanceof Integer) {
                switch ((Integer) payloads.get(0)) {
                    case UPDATE_STATE:
                        holder.tv.setSelected(list.get(position).isSelected());
                        holder.iv.setVisibility(list.get(position).isShowFlag() ? View.VISIBLE : View.INVISIBLE);
                        break;

                    case UPDATE_NAME:
                        holder.tv.setText(String.valueOf(list.get(position).getNum()));
                        break;
                }
            }
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    final class LabelHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView iv;

        public LabelHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    public interface OnLabelClickListener {
        void onClick(Cell cell, int position);
    }
}
