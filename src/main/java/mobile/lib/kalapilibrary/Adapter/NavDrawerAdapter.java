package mobile.lib.kalapilibrary.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobile.lib.kalapilibrary.Model.NavDrawerDataBean;
import mobile.lib.kalapilibrary.R;

/**
 * Two row kinds: an item with id -1 is a group label, and every other item is a selectable entry.
 */
public class NavDrawerAdapter extends RecyclerView.Adapter<NavDrawerAdapter.ViewHolder> {
    private static final int TYPE_STATIC_ALL_ITEM = 1;
    private static final int TYPE_STATIC_LABEL_ITEM = 2;
    private List<NavDrawerDataBean.NavDrawerItemListBean> list;
    private final Activity activity;
    private Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCategoryName,tvItemGroupName;
        View mainView,mainGroupView;
        int holderType;
        ImageView imageView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // holderType records which fields were found, so binding uses only those.
            if(viewType == TYPE_STATIC_ALL_ITEM) { // Recycle view item type
                tvCategoryName = (TextView) itemView.findViewById(R.id.drawerItemName);
                mainView = (View) itemView.findViewById(R.id.mainView);
                imageView=(ImageView)itemView.findViewById(R.id.drawerItemImage);
                holderType = TYPE_STATIC_ALL_ITEM;
            } else if(viewType == TYPE_STATIC_LABEL_ITEM){ // Recycler group  view item type
                tvItemGroupName = (TextView)itemView.findViewById(R.id.drawerItemGroupName);
                mainGroupView =(View)itemView.findViewById(R.id.mainGroupView);
                holderType = TYPE_STATIC_LABEL_ITEM;
            }
        }

    }
    /**
     * The object passed in must be an Activity. Both casts throw ClassCastException for anything
     * else.
     */
    public NavDrawerAdapter(Object context, List<NavDrawerDataBean.NavDrawerItemListBean> list) {
        this.context=(Context)context;
        this.activity=(Activity) context;
        this.list=list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        ViewHolder vh = null;
        // Only types 1 and 2 inflate a view. Any other type returns a null holder.
        if(viewType == TYPE_STATIC_ALL_ITEM) {
             v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nav_drawer_static_item_layout, parent, false);
            vh = new ViewHolder(v,viewType);
        }else if(viewType == TYPE_STATIC_LABEL_ITEM){
             v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.nav_drawer_static_label_item_layout, parent, false);
            vh = new ViewHolder(v,viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  int position) {
        // Selection is set on the text view, so state-based styling can react to it.
        if(holder.holderType == TYPE_STATIC_ALL_ITEM) { //If Static Layout Inflated
            holder.tvCategoryName.setText(list.get(position).getItemName());
            holder.tvCategoryName.setSelected(list.get(position).isSelected());

            // A selected item with an icon gets the selected drawable and bold text; an item
            // without an icon shows none, in normal weight.
            if(list.get(position).getIconImage() != null && list.get(position).isSelected()){
                holder.imageView.setImageDrawable(list.get(position).getIconImageSelected());
                holder.tvCategoryName.setTypeface(null, Typeface.BOLD);//Make item bold if its selected
            }else if(list.get(position).getIconImage() != null && !list.get(position).isSelected()){
                holder.imageView.setImageDrawable(list.get(position).getIconImage());
                holder.tvCategoryName.setTypeface(null, Typeface.NORMAL);//Normal weight if not selected
            }else{
                holder.imageView.setImageDrawable(null);
                holder.tvCategoryName.setTypeface(null, Typeface.NORMAL);
            }
        }else if(holder.holderType == TYPE_STATIC_LABEL_ITEM){ //If Group Layout Inflated
            holder.tvItemGroupName.setText(list.get(position).getItemName());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The label check comes first. isPositionStaticItem always returns true, so type 10 is
        // never returned.
        return isPositionGroupLabel(position) ? TYPE_STATIC_LABEL_ITEM : isPositionStaticItem(position) ? TYPE_STATIC_ALL_ITEM : 10;
    }
    /**
     * Determines if the element at the given position is static
     * @param position position of item in recycler view
     * @return true if position is belonging to static item
     */
    private boolean isPositionStaticItem(int position) {
        return true;

    }
    /**
     * Determines if the element at the given position is static group
     * @param position position of item in recycler view
     * @return true if position is belonging to static group
     */
    private boolean isPositionGroupLabel(int position) {
        // An item id of -1 is the only marker for a group label.
        boolean isGroupItem = false;
        if (list.get(position).getItemId() == -1)
            isGroupItem = true;
        return isGroupItem;
    }

}
