/*
 * Shows a list of app data entries as RecyclerView rows, each built from the layout that
 * getItemRes returns and filled with the entry's title and image. onCreateViewHolder inflates a
 * row and onBindViewHolder fills it for the entry at that position. A subclass can swap the row
 * layout by overriding getItemRes.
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

public class ServerVideoListAdapter extends RecyclerView.Adapter<ServerVideoListAdapter.MyViewHolder> {

    /**
     * Kept as passed and not copied, so getItemCount and onBindViewHolder both read the caller's
     * list every time.
     */
    private List<MyAppDataBean.AppDataBean> appDataBeans;
    private Context context;

    public ServerVideoListAdapter(Context context, List<MyAppDataBean.AppDataBean> appDataBeans) {
        this.appDataBeans = appDataBeans;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the layout id comes
        // from getItemRes on every new holder.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getItemRes(), parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // position indexes the list directly, so it must be below getItemCount.
        final MyAppDataBean.AppDataBean appDataBean = appDataBeans.get(position);

        // Each view is looked up by id and null-checked, so a custom row layout may leave out the
        // title, description or image without failing.
        if (holder.itemView.findViewById(R.id.item_title) != null) {
            // A null or empty title hides the view. Setting visibility on both paths keeps a
            // recycled row from showing the previous entry's title.
            if (appDataBean.getTitle() != null && !appDataBean.getTitle().equalsIgnoreCase("")) {
                holder.itemView.findViewById(R.id.item_title).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(HtmlTextParser.getReadableText(appDataBean.getTitle()));
            } else {
                holder.itemView.findViewById(R.id.item_title).setVisibility(View.GONE);
            }
        }
        if (holder.itemView.findViewById(R.id.item_description) != null) {
            // The description stays hidden on every row, whatever the entry holds.
            holder.itemView.findViewById(R.id.item_description).setVisibility(View.GONE);
        }
        if (holder.itemView.findViewById(R.id.item_image) != null) {
            SetImageUtil.setImage((ImageView) holder.itemView.findViewById(R.id.item_image), appDataBean.getImageUrl());
        }
    }

    @Override
    public int getItemCount() {
        return appDataBeans.size();
    }

    private String getURL(String url) {

        // Returns url as it is only when it holds both the strHttp and strHttps strings; any other
        // url gets strHttp put in front.
        if (url.contains(context.getString(R.string.strHttp)) && url.contains(context.getString(R.string.strHttps))) {
            return url;
        } else {
            return context.getString(R.string.strHttp) + url;
        }
    }

    /**
     * Subclasses override this to use their own row layout.
     */
    @LayoutRes
    protected int getItemRes() {
        return R.layout.item_list_server_video;
    }
}
