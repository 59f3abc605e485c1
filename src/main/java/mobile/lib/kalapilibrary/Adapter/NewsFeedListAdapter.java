/*
 * Binds AppDataBean news items into rows inflated from item_list_news_feed. The binding matches
 * DataListAdapter step for step; only the row layout differs. For each optional view the layout
 * contains, the bind shows parsed title, truncated detail and source label, hides those that are
 * null or empty, and loads the image through SetImageUtil.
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
import mobile.lib.kalapilibrary.Utility.SetImageUtil;

public class NewsFeedListAdapter extends RecyclerView.Adapter<NewsFeedListAdapter.MyViewHolder> {

    /**
     * Held by reference and read on every bind and count call.
     */
    private List<MyAppDataBean.AppDataBean> appDataBeans;
    /**
     * Needed for the localized source label text.
     */
    private Context context;

    public NewsFeedListAdapter(Context context, List<MyAppDataBean.AppDataBean> appDataBeans) {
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
        return R.layout.item_list_news_feed;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyAppDataBean.AppDataBean appDataBean=appDataBeans.get(position);
        // A missing id yields null, so a layout without a title view just skips this step.
        if(holder.itemView.findViewById(R.id.item_title)!=null) {
            // Checks for null before calling equalsIgnoreCase. Switching visibility both ways
            // keeps recycled rows from showing a previous item's state.
            if (appDataBean.getTitle()!=null && !appDataBean.getTitle().equalsIgnoreCase("")) {
                holder.itemView.findViewById(R.id.item_title).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(HtmlTextParser.getReadableText(appDataBean.getTitle()));
            } else {
                holder.itemView.findViewById(R.id.item_title).setVisibility(View.GONE);
            }
        }
        if(holder.itemView.findViewById(R.id.item_description)!=null) {
            if (appDataBean.getDetail()!=null && !appDataBean.getDetail().equalsIgnoreCase("")) {

                holder.itemView.findViewById(R.id.item_description).setVisibility(View.VISIBLE);
                // The parsed text is measured: for 140 characters, the row shows characters 0 to
                // 99 followed by "...Read More"; 100 or fewer are shown whole.
                if(HtmlTextParser.getReadableText(appDataBean.getDetail()).length() > 100){
                    ((TextView) holder.itemView.findViewById(R.id.item_description)).setText(HtmlTextParser.getReadableText(appDataBean.getDetail()).subSequence(0,100) + "...Read More");
                }
                else {
                    ((TextView) holder.itemView.findViewById(R.id.item_description)).setText(HtmlTextParser.getReadableText(appDataBean.getDetail()));
                }
            } else {
                holder.itemView.findViewById(R.id.item_description).setVisibility(View.GONE);
            }
        }

        if(holder.itemView.findViewById(R.id.item_source_name)!=null) {
            // An empty source name hides the view, not just the name, so the strSource label
            // disappears with it.
            if (appDataBean.getDataOriginalSourceName()!=null && !appDataBean.getDataOriginalSourceName().equalsIgnoreCase("")) {
                holder.itemView.findViewById(R.id.item_source_name).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.item_source_name)).setText(context.getString(R.string.strSource)+ " " + HtmlTextParser.getReadableText(appDataBean.getDataOriginalSourceName()));
            } else {
                holder.itemView.findViewById(R.id.item_source_name).setVisibility(View.GONE);
            }
        }

        if(holder.itemView.findViewById(R.id.item_image)!=null) {
            // Called for every row that has an image view, even when the URL is null or empty.
            SetImageUtil.setImage((ImageView) holder.itemView.findViewById(R.id.item_image), appDataBean.getImageUrl());
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same list that onBindViewHolder indexes, so the two stay consistent.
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
     * Caches nothing; every bind calls findViewById on itemView again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }

    }
}
