/*
 * Adds nothing to RecyclerView.ViewHolder; it only passes the row view to the parent's
 * constructor.
 */
package mobile.lib.kalapilibrary.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of BaseDataListAdapter; rows look their views up by id.
 */
public class BaseItemHolder extends RecyclerView.ViewHolder {
    public BaseItemHolder(View itemView) {
        super(itemView);
    }
}
