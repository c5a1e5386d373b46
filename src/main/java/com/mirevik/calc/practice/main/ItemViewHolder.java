/*
 * Base holder for main list rows; getType lets the adapter's bind step pick a case and cast the
 * holder.
 */
package com.mirevik.calc.practice.main;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder{

    public ItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract int getType();
}
