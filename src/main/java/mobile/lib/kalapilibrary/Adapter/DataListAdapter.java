/*
 * Binds a list of AppDataBean items into rows inflated from item_list_data_list, using one layout
 * for every position. Each bind fills the optional title, description, source and image views only
 * when the layout contains them. Text views whose value is null or empty are hidden. Text goes
 * through HtmlTextParser.getReadableText before display, and images load through SetImageUtil.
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

public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.MyViewHolder> {

    /**
     * Held by reference; the count and every bind read it live, so caller changes show once the
     * RecyclerView rebinds.
     */
    private List<MyAppDataBean.AppDataBean> appDataBeans;
    /**
     * Used to resolve the localized source label.
     */
    private Context context;

    public DataListAdapter(Context context, List<MyAppDataBean.AppDataBean> appDataBeans) {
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
        return R.layout.item_list_data_list;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyAppDataBean.AppDataBean appDataBean=appDataBeans.get(position);
        // findViewById returns null when the inflated layout lacks this id, so a layout may leave
        // out any of these views.
        if(holder.itemView.findViewById(R.id.item_title)!=null) {
            // equalsIgnoreCase("") only tests for empty text. Setting VISIBLE undoes a GONE left
            // on this recycled holder by an earlier item.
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
                // The length is that of the parsed text. A 250-character detail shows its first
                // 100 characters followed by "...Read More", while a detail of exactly 100
                // characters shows in full.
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
            // The label is the strSource string, a space, then the parsed source name.
            if (appDataBean.getDataOriginalSourceName()!=null && !appDataBean.getDataOriginalSourceName().equalsIgnoreCase("")) {
                holder.itemView.findViewById(R.id.item_source_name).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.item_source_name)).setText(context.getString(R.string.strSource)+ " " + HtmlTextParser.getReadableText(appDataBean.getDataOriginalSourceName()));
            } else {
                holder.itemView.findViewById(R.id.item_source_name).setVisibility(View.GONE);
            }
        }

        if(holder.itemView.findViewById(R.id.item_image)!=null) {
            // The URL is passed without the emptiness check that ImagesDataListAdapter makes.
            SetImageUtil.setImage((ImageView) holder.itemView.findViewById(R.id.item_image), appDataBean.getImageUrl());
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that onBindViewHolder indexes.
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
     * A bare holder with no cached views; each bind looks its views up again on itemView.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }

    }
}
