/*
 * Backs a grid for picking up to three images: one cell per chosen Uri, plus an add tile while
 * fewer than three are chosen. Cells do no work of their own; each tap is sent to
 * ReleaseDelInterface.delClickListen with the cell position and a code: 1 add, 2 remove, 3 tap an
 * image. The caller changes the Uri list and refreshes the grid.
 */
package com.welvivex.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvivex.R;
import com.welvivex.common.ReleaseDelInterface;

import java.util.List;

public class GridAddImageAdapter extends BaseAdapter {
    private Context context;
    private List<Uri> list;
    /**
     * Hold the views of the cell built most recently; every getView call overwrites them.
     */
    private ImageView add_consult_cover_item;
    private ImageView cancel_cover_item;
    private ReleaseDelInterface releaseDelInterface;

    public GridAddImageAdapter(List<Uri> list, Context context, ReleaseDelInterface releaseDelInterface) {
        this.list = list;
        this.context = context;
        this.releaseDelInterface = releaseDelInterface;
    }

    @Override
    public int getCount() {
        //设置无数据时item为1
        if (list.size() == 0) {
            return 1;
        }
        // 最多显示三张图片，此时不再显示添加按钮
        if (list.size() >= 3) {
            return 3;
        } else {
            // 当前既显示数据，又显示添加按钮。
            return list.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Uri, so callers read the list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Builds a new cell on every call and does not reuse convertView.
        View view = View.inflate(context, R.layout.add_consult_image_item, null);
        add_consult_cover_item = view.findViewById(R.id.add_consult_cover_item);
        cancel_cover_item = view.findViewById(R.id.cancel_cover_item);

        // The cell just past the last image is the add tile; with two images, position 2 is the
        // add tile, and with three, position 3 is never requested, so no add tile appears.
        if (position == list.size()) {
            add_consult_cover_item.setImageResource(R.drawable.add_image);
            cancel_cover_item.setVisibility(view.GONE);
            add_consult_cover_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    releaseDelInterface.delClickListen(position,1);
                }
            });
        } else {
            // Image cells load the Uri with Glide and show the remove button.
            Glide.with(context).load(list.get(position)).into(add_consult_cover_item);
            cancel_cover_item.setVisibility(view.VISIBLE);
            add_consult_cover_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    releaseDelInterface.delClickListen(position,3);
                }
            });

        }
        //设置好了添加图标  开始进行删除操作
        cancel_cover_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Code 2 asks for the image at this position to be removed; the listener is also
               // set on the add tile, where the button is hidden.
               releaseDelInterface.delClickListen(position,2);
            }
        });
        return view;
    }
}
