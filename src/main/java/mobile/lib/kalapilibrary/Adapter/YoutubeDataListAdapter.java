/*
 * Shows a list of YouTube data entries as RecyclerView rows, each built from the layout that
 * getYouTubeItemRes returns and filled with the entry's title and image. onCreateViewHolder
 * inflates a row and onBindViewHolder fills it from the entry at that position. A subclass can
 * change the row by overriding getYouTubeItemRes.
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

import mobile.lib.kalapilibrary.Model.YoutubeDataBean;
import mobile.lib.kalapilibrary.R;
import mobile.lib.kalapilibrary.Utility.HtmlTextParser;
import mobile.lib.kalapilibrary.Utility.SetImageUtil;

public class YoutubeDataListAdapter extends RecyclerView.Adapter<YoutubeDataListAdapter.MyViewHolder> {

    /**
     * The caller's list, held without a copy; its size is the row count and its index is the
     * adapter position.
     */
    private List<YoutubeDataBean> youtubeDataBeanList;
    private Context context;

    public YoutubeDataListAdapter(Context context, List<YoutubeDataBean> youtubeDataBeans) {
        this.youtubeDataBeanList = youtubeDataBeans;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from getYouTubeItemRes. Inflating with attachToRoot false leaves it to
        // RecyclerView to add the row to the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getYouTubeItemRes(), parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final YoutubeDataBean youtubeDataBean = youtubeDataBeanList.get(position);

        // Views are found by id and skipped when missing, so an overriding layout needs only the
        // views it wants.
        if (holder.itemView.findViewById(R.id.item_title) != null) {
            // Only a non-null, non-empty title is shown. The else branch hides the view so a
            // recycled row does not keep an old title.
            if (youtubeDataBean.getTitle() != null && !youtubeDataBean.getTitle().equalsIgnoreCase("")) {
                holder.itemView.findViewById(R.id.item_title).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(HtmlTextParser.getReadableText(youtubeDataBean.getTitle()));
            } else {
                holder.itemView.findViewById(R.id.item_title).setVisibility(View.GONE);
            }
        }
        if (holder.itemView.findViewById(R.id.item_description) != null) {
            // This list never shows a description, even if the layout has one.
            holder.itemView.findViewById(R.id.item_description).setVisibility(View.GONE);
        }
        if (holder.itemView.findViewById(R.id.item_image) != null) {
            // The image comes from getImage, not an image URL field.
            SetImageUtil.setImage((ImageView) holder.itemView.findViewById(R.id.item_image), youtubeDataBean.getImage());
        }
    }

    @Override
    public int getItemCount() {
        return youtubeDataBeanList.size();
    }

    private String getURL(String url) {

        // Leaves url alone only if it contains both the strHttp and strHttps strings; otherwise it
        // prefixes strHttp.
        if (url.contains(context.getString(R.string.strHttp)) && url.contains(context.getString(R.string.strHttps))) {
            return url;
        } else {
            return context.getString(R.string.strHttp) + url;
        }
    }

    /**
     * Override hook for the row layout; onCreateViewHolder calls it for each holder it creates.
     */
    @LayoutRes
    protected int getYouTubeItemRes() {
        return R.layout.item_list_big_image;
    }
}
