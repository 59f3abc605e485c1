/*
 * Binds AppDataBean items into grid cells inflated from layout_image_grid_row, showing only a
 * title and an image. A title that is null or empty is hidden, the description view is always
 * hidden, and an image loads only for a non-empty URL. Every view is optional: a step is skipped
 * when the layout lacks that id.
 */
package mobile.lib.kalapilibrary.Adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobile.lib.kalapilibrary.Model.MyAppDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.HtmlTextParser;
import mobile.lib.kalapilibrary.Utility.InputValidation;
import mobile.lib.kalapilibrary.Utility.SetImageUtil;

/**
 * Adapter for images
 */
public class ImagesDataListAdapter extends RecyclerView.Adapter<ImagesDataListAdapter.MyViewHolder> {

    /**
     * Read live by the count and by every bind, so changes show on the next rebind.
     */
    private List<MyAppDataBean.AppDataBean> appDataBeans;
    private Context context;

    public ImagesDataListAdapter(Context context, List<MyAppDataBean.AppDataBean> appDataBeans) {
        this.appDataBeans = appDataBeans;
        this.context=context;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getItemRes(), parent, false);
        return new MyViewHolder(itemView);
    }
    @LayoutRes
    protected int  getItemRes() {
        // Protected so a subclass can supply a different cell layout.
        return R.layout.layout_image_grid_row;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyAppDataBean.AppDataBean appDataBean=appDataBeans.get(position);

        // A null result means the cell layout has no title view, so the step is skipped.
        if(holder.itemView.findViewById(R.id.item_title)!=null) {
            // Setting VISIBLE explicitly undoes a GONE left on this recycled holder by an earlier
            // item.
            if (appDataBean.getTitle()!=null && !appDataBean.getTitle().equalsIgnoreCase("")) {
                holder.itemView.findViewById(R.id.item_title).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(HtmlTextParser.getReadableText(appDataBean.getTitle()));
            }else {
                holder.itemView.findViewById(R.id.item_title).setVisibility(View.GONE);
            }
        }

        if(holder.itemView.findViewById(R.id.item_description)!=null) {
            // Hidden for every item, whatever its detail holds.
            holder.itemView.findViewById(R.id.item_description).setVisibility(View.GONE);
        }


        if(holder.itemView.findViewById(R.id.item_image)!=null) {
            // Loads only when InputValidation.isNotEmpty accepts the URL; otherwise the image view
            // is left untouched.
            if(InputValidation.isNotEmpty(appDataBean.getImageUrl())) {
                SetImageUtil.setImage((ImageView) holder.itemView.findViewById(R.id.item_image), appDataBean.getImageUrl());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder indexes, or get(position) goes out of range.
        return appDataBeans.size();
    }

    private String getURL(String url){

        CharSequence httpPrefix = context.getString(R.string.strHttp);
        CharSequence httpsPrefix = context.getString(R.string.strHttps);

        if(url.contains(httpPrefix) && url.contains(httpsPrefix)){
            return url;
        }
        else{
            return context.getString(R.string.strHttp)+url;
        }
    }
    /**
     * A bare holder; views are looked up on itemView at each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }

    }
}
