/*
 * Feeds a RecyclerView from a list of Item objects, picking a layout and holder for each row from
 * the item's getType and forwarding clicks to one MainItemListener. RecyclerView calls
 * getItemViewType first and passes that value to onCreateViewHolder to inflate the matching
 * layout. It then calls onBindViewHolder, which switches on the holder's own getType to fill text
 * and image and attach click handlers. The item list and the listener are shared state set from
 * outside, and list changes made here send no notify call, so callers must trigger those
 * themselves.
 */
package com.mirevik.calc.practice.main;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirevik.calc.practice.R;

import java.util.ArrayList;
import java.util.List;

public class MainRecyclerViewAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final static String TAG = "MainRecyclerViewAdapter";
    /**
     * Starts as an empty list so counts and lookups work before setItemList is called.
     */
    private List<Item> itemList = new ArrayList<>();
    /**
     * Single receiver for all row clicks, shared by every bound holder.
     */
    private MainItemListener mainItemListener;

    /**
     * Stores the caller's list reference itself, so later edits made by the caller show here. No
     * notify call is made, so the caller must refresh the view.
     */
    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List<Item> getItemList() {
        return itemList;
    }

    /**
     * Delegates to List.get, so an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public Item getItem(int position){
        return itemList.get(position);
    }

    /**
     * Overwrites items in place starting at startPositon; for example, start 4 with three items
     * replaces indices 4, 5 and 6. The list size never changes, so the whole range must already
     * exist or List.set throws. No notify is sent, so the caller should notify that range so the
     * rows rebind.
     */
    public void replaceItems(int startPositon,List<Item> items){
        for (int i=0;i<items.size();i++){
            itemList.set(startPositon+i,items.get(i));
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the value getItemViewType returned, that is the item's getType; each case
        // pairs one layout with the holder class that finds its views.
        switch (viewType) {
            case ItemType.TYPE_GROUP: {
                // attachToRoot is false because RecyclerView adds the row view itself; the parent
                // is still passed so the layout's own layout params are applied.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_group, parent, false);
                return new GroupViewHolder(view);
            }
            case ItemType.TYPE_CHILD_KS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_child_ks, parent, false);
                return new ChildKSViewHolder(view);
            }
            case ItemType.TYPE_CHILD_GAME: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_child_game, parent, false);
                return new ChildGameViewHolder(view);
            }
            case ItemType.TYPE_CHILD_SS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_child_ss, parent, false);
                return new ChildSSViewHolder(view);
            }
            case ItemType.TYPE_CHILD_LOGIC: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_child_logic, parent, false);
                return new ChildLogicViewHolder(view);
            }
            case ItemType.TYPE_CHILD_TOOLS: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_child_tools, parent, false);
                return new ChildToolsViewHolder(view);
            }
            case ItemType.TYPE_CHILD_IQ: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_child_iq, parent, false);
                return new ChildIQViewHolder(view);
            }
            case ItemType.TYPE_REFRESH_LINE: {
               View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_refresh_line, parent, false);
                return new RefreshLineViewHolder(view);
            }
            // Every other type, including TYPE_GROUP_SMALL, TYPE_EVERYDAY_SUBJECT and
            // TYPE_CHILD_HISTORY, gets the everyday layout and holder.
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item_everyday, parent, false);
                return new EverydayViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Dispatches on the holder's fixed type rather than on the item's, so each case casts the
        // holder to the class created for that type. An EverydayViewHolder reports
        // TYPE_EVERYDAY_SUBJECT, which has no case and lands in default.
        switch (holder.getType()) {

            case ItemType.TYPE_GROUP: {
                Resources resources = holder.itemView.getContext().getResources();
                // imgId is a drawable resource name looked up at bind time; getIdentifier returns
                // 0 when no drawable has that name.
                int assetId = resources.getIdentifier(itemList.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
                GroupViewHolder viewHolder = ((GroupViewHolder) holder);
                viewHolder.tv.setText(itemList.get(position).getName());
                viewHolder.ivLogo.setImageResource(assetId);
                viewHolder.tvIntro.setText(itemList.get(position).getIntro());

                // The lambda captures this bind's position and reads the item at that index when
                // clicked, so rows must be rebound after the list changes or the index will point
                // at a different item. The cast requires the item at that index to be a Group.
                holder.itemView.setOnClickListener(v -> {
                    mainItemListener.onGroupItemClick(v, position, (Group)itemList.get(position));
                });
                break;
            }
            // The child cases below repeat the group pattern, each with its own holder, listener
            // method and item cast. Each cast requires the item at that position to be of the
            // matching class.
            case ItemType.TYPE_CHILD_KS: {
                Resources resources = holder.itemView.getContext().getResources();
                int assetId = resources.getIdentifier(itemList.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
                ChildKSViewHolder viewHolder = ((ChildKSViewHolder) holder);
                viewHolder.tv.setText(itemList.get(position).getName());
                viewHolder.tvIntro.setText(itemList.get(position).getIntro());
                viewHolder.ivLogo.setImageResource(assetId);
                holder.itemView.setOnClickListener(v -> {
                    mainItemListener.onChildKSItemClick(v, position, (ChildKS)itemList.get(position));
                });
                break;
            }
            case ItemType.TYPE_CHILD_GAME: {
                Resources resources = holder.itemView.getContext().getResources();
                int assetId = resources.getIdentifier(itemList.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
                ChildGameViewHolder viewHolder = ((ChildGameViewHolder) holder);
                viewHolder.tv.setText(itemList.get(position).getName());
                viewHolder.ivLogo.setImageResource(assetId);
                viewHolder.tvIntro.setText(itemList.get(position).getIntro());

                holder.itemView.setOnClickListener(v -> {
                    mainItemListener.onChildGameItemClick(v, position, (ChildGame)itemList.get(position));
                });
                break;
            }
            case ItemType.TYPE_CHILD_SS: {
                Resources resources = holder.itemView.getContext().getResources();
                int assetId = resources.getIdentifier(itemList.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
                ChildSSViewHolder viewHolder = ((ChildSSViewHolder) holder);
                viewHolder.tv.setText(itemList.get(position).getName());
                viewHolder.tvIntro.setText(itemList.get(position).getIntro());
                viewHolder.ivLogo.setImageResource(assetId);

                holder.itemView.setOnClickListener(v -> {
                    mainItemListener.onChildSSItemClick(v, position, (ChildSS)itemList.get(position));
                });
                break;
            }
            case ItemType.TYPE_CHILD_LOGIC: {
                Resources resources = holder.itemView.getContext().getResources();
                int assetId = resources.getIdentifier(itemList.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
                ChildLogicViewHolder viewHolder = ((ChildLogicViewHolder) holder);
                viewHolder.tv.setText(itemList.get(position).getName());
                viewHolder.tvIntro.setText(itemList.get(position).getIntro());
                viewHolder.ivLogo.setImageResource(assetId);
                holder.itemView.setOnClickListener(v -> {
                    mainItemListener.onChildLogicItemClick(v, position, (ChildLogic)itemList.get(position));
                });
                break;
            }
            // Tools rows set no intro text; only a title and an image are bound here.
            case ItemType.TYPE_CHILD_TOOLS: {
                Resources resources = holder.itemView.getContext().getResources();
                int assetId = resources.getIdentifier(itemList.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
                ChildToolsViewHolder viewHolder = ((ChildToolsViewHolder) holder);
                viewHolder.tv.setText(itemList.get(position).getName());
                viewHolder.ivLogo.setImageResource(assetId);
                holder.itemView.setOnClickListener(v -> {
                    mainItemListener.onChildToolsItemClick(v, position, (ChildTools)itemList.get(position));
                });
                break;
            }
            case ItemType.TYPE_CHILD_IQ: {
                Resources resources = holder.itemView.getContext().getResources();
                int assetId = resources.getIdentifier(itemList.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
                ChildIQViewHolder viewHolder = ((ChildIQViewHolder) holder);
                viewHolder.tv.setText(itemList.get(position).getName());
                viewHolder.ivLogo.setImageResource(assetId);
                viewHolder.tvIntro.setText(itemList.get(position).getIntro());
                holder.itemView.setOnClickListener(v -> {
                    // An IQ-type row may hold a Group item; instanceof sends it to
                    // onGroupItemClick, and any other item here must be a ChildIQ for the cast.
                    if (itemList.get(position) instanceof Group){
                        mainItemListener.onGroupItemClick(v, position, (Group)itemList.get(position));
                    }else {
                        mainItemListener.onChildIQItemClick(v, position, (ChildIQ)itemList.get(position));
                    }
                });
                break;
            }
            // Refresh rows load no image or text. The two listeners sit on the tvRefresh and
            // tvMore child views rather than on the whole row, so only those two views react to
            // taps.
            case ItemType.TYPE_REFRESH_LINE: {
                RefreshLineViewHolder viewHolder = ((RefreshLineViewHolder) holder);
                viewHolder.tvRefresh.setOnClickListener(v -> {
                    mainItemListener.onRefreshLineClick(v, position, (RefreshLine) itemList.get(position));
                });
                viewHolder.tvMore.setOnClickListener(v -> {
                    mainItemListener.onRefreshLineMoreClick(v, position, (RefreshLine) itemList.get(position));
                });
                break;
            }

            // Binds EverydayViewHolder rows with the name and image only, casting the item to
            // Everyday for the listener.
            default: {
                Resources resources = holder.itemView.getContext().getResources();
                int assetId = resources.getIdentifier(itemList.get(position).getImgId(), "drawable", holder.itemView.getContext().getPackageName());
                EverydayViewHolder viewHolder = ((EverydayViewHolder) holder);
                viewHolder.tv.setText(itemList.get(position).getName());
                viewHolder.ivLogo.setImageResource(assetId);
                holder.itemView.setOnClickListener(v -> {
                    mainItemListener.onEverydayItemClick(v, position, (Everyday)itemList.get(position));
                });
                break;
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each item decides its own view type, so RecyclerView reuses a holder only for items that
        // report the same getType value.
        return itemList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // Guards against a null list set through setItemList.
        return itemList == null ? 0 : itemList.size();
    }

    /**
     * Must be called before any row can be clicked, because the click lambdas call the listener
     * without a null check.
     */
    public void setMainItemListener(MainItemListener mainItemListener) {
        this.mainItemListener = mainItemListener;
    }

    /**
     * One callback per row kind, with two for the refresh row, one per child view. Each passes the
     * clicked view, the bound position and the item already cast to its class.
     */
    public interface MainItemListener {
        void onChildGameItemClick(View v, int position, ChildGame childGame);

        void onChildIQItemClick(View v, int position, ChildIQ childIQ);

        void onChildKSItemClick(View v, int position, ChildKS childKS);

        void onChildLogicItemClick(View v, int position, ChildLogic childLogic);

        void onChildSSItemClick(View v, int position, ChildSS childSS);

        void onChildToolsItemClick(View v, int position, ChildTools childTools);

        void onEverydayItemClick(View v, int position, Everyday everyday);
        void onGroupItemClick(View v, int position, Group group);

        void onRefreshLineClick(View v, int position, RefreshLine refreshLine);

        void onRefreshLineMoreClick(View v, int position, RefreshLine refreshLine);

    }


}
