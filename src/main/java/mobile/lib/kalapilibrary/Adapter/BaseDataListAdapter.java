/*
 * Generic RecyclerView adapter. Each row is inflated from the subclass's getItemRes layout into a
 * plain BaseItemHolder, and onBindViewHolder hands the holder, the item at that position and the
 * position to updateItemView. The list is read on every bind and count call, so a list swapped in
 * through setDataList shows only when the RecyclerView asks again.
 */
package mobile.lib.kalapilibrary.Adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import mobile.lib.kalapilibrary.R;

/**
 * Subclasses supply the row layout and bind each row's holder in updateItemView.
 */
public abstract class BaseDataListAdapter<T> extends RecyclerView.Adapter<BaseItemHolder> {
    /**
     * Held by reference, so changes made by the caller to this list are visible to the adapter.
     */
    private List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList=dataList;
    }

    private Context context;
    // Provide a suitable constructor (depends on the kind of dataset)
    public BaseDataListAdapter(Context context, List<T> dataList) {
        setDataList(dataList);
        this.context=context;
    }
    @LayoutRes
    abstract protected int  getItemRes();

    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still using the parent's layout params.
        return new BaseItemHolder(LayoutInflater.from(parent.getContext()).inflate(getItemRes(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position) {
        // Indexes the current list directly, so position must be below getItemCount.
        T item=getDataList().get(position);
        // The item is passed as Object, so subclasses cast it back to their own type.
        updateItemView(holder, item,  position);
    }
    abstract protected void updateItemView(BaseItemHolder holder, Object item,int position) ;

    @Override
    public int getItemCount() {
        return getDataList().size();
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
}
