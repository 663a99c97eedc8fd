/*
 * One list of labels backs two views: RecyclerView calls onCreateViewHolder, onBindViewHolder and
 * getItemCount, and the FlowLayout calls getCount, getItem and getView. Both inflate the same cell
 * through cell, and both read the list passed to the constructor, which is kept rather than
 * copied.
 */
package com.welvivex.user.usertag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivex.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * A user's labels, each in the tag cell (a TextView): as the grid of chosen labels, and as the
 * tags of a TagFlowLayout.
 */
public class TagAdapter<T extends TagBean> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements com.zhy.view.flowlayout.TagAdapter<T> {
    /**
     * Changes made through addDat notify the RecyclerView, but changes made to this list
     * elsewhere, such as through getmBookList, do not.
     */
    private final List<T> mBookList;

    public TagAdapter(List<T> list) {
        mBookList = list;
    }

    public void addDat(T tag) {
        mBookList.add(tag);
        // The new label is the last element, so size minus one is its position: adding to a list
        // of 3 gives size 4 and position 3.
        notifyItemInserted(mBookList.size() - 1);
    }

    public List<T> getmBookList() {
        return mBookList;
    }

    @Override
    public int getCount() {
        return mBookList.size();
    }

    @Override
    public T getItem(int position) {
        return mBookList.get(position);
    }

    @Override
    public View getView(FlowLayout parent, int position, T tag) {
        return cell(parent, tag);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. The cell is created blank
        // and gets its text in onBindViewHolder.
        return new RecyclerView.ViewHolder(cell(parent, null)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getItem(position).getName());
    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    private TextView cell(ViewGroup parent, T tag) {
        // It is inflated with attachToRoot false because RecyclerView and FlowLayout add the cell
        // themselves.
        TextView cell = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.welvivex_tag_cellv, parent, false);
        if (tag != null) {
            cell.setText(tag.getName());
        }
        return cell;
    }
}
