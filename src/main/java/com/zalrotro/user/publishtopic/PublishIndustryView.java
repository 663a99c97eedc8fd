/*
 * Lays adapter-supplied views out as a vertical stack of horizontal rows and starts a new row
 * after every four items. setAdapter fills the rows list, tracking the row being filled through
 * rowIndex. It then attaches every non-empty row to this layout with a 10dp top margin. While
 * placing items it also sums the text widths of the current row's goods_stand_value children into
 * totalWidth, but only the child count decides where a row wraps. cleanView empties each row's
 * children but keeps the rows themselves and rowIndex.
 */
package com.zalrotro.user.publishtopic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseApplication;
import com.zalrotro.common.log.LogUtils;
import com.zalrotro.common.utilis.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishIndustryView extends LinearLayout {
    private Context context;

    public PublishIndustryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        setOrientation(LinearLayout.VERTICAL);

    }

    private List<LinearLayout> rows = new ArrayList<LinearLayout>();
    /**
     * Index into rows of the row now being filled; it only ever grows.
     */
    private int rowIndex = 0;
    public void cleanView(){
        for(LinearLayout layout:rows){
            layout.removeAllViews();
        }
    }

    LinearLayout currentRow;
    public void setAdapter(BaseAdapter baseAdapter){
        currentRow=new LinearLayout(context);
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        rows.add(currentRow);
        for(int i=0;i<baseAdapter.getCount();i++){

            // Each item view is created fresh, with no recycled view and no parent.
            View view = baseAdapter.getView(i, null, null);
            LinearLayout.LayoutParams _lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            _lp.leftMargin = DensityUtils.dip2px(10f);
            int standLength=0;
            // Every child already in the current row must contain a goods_stand_value TextView, or
            // the cast and lookup below fail.
            LogUtils.dLog("standList.get(cruentId).getChildCount()"+rows.get(rowIndex).getChildCount());
            int childCount=rows.get(rowIndex).getChildCount();
            for(int j=0;j<childCount;j++){
                LogUtils.dLog("view.getWidth()"+view.getWidth());
                TextView standTextView = (TextView) rows.get(rowIndex).getChildAt(j).findViewById(R.id.goods_stand_value);
                // For example, with children reading 20px and 30px wide and 12dp equal to 24px,
                // standLength = 20 + 24 + 30 + 24 = 98.
                standLength=(int) (standTextView.getPaint().measureText(standTextView.getText().toString()) + standLength + DensityUtils.dip2px(12f));
            }
            int totalWidth=(int) getResources().getDimension(R.dimen.shop_food_search_value)+standLength;
            LogUtils.dLog("MyApplication.screenWidth=" + BaseApplication.screenWidth);
            // start a new row once the current one holds four items
            if (rows.get(rowIndex).getChildCount() >= 4) {
                LinearLayout linearLayout=new LinearLayout(context);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                rows.add(linearLayout);
                rowIndex++;
            }
            rows.get(rowIndex).addView(view, _lp);
        }
        for(LinearLayout linearLayout:rows){
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DensityUtils.dip2px(10f),0,0);
            // Empty rows, such as the first row when the adapter has no items, are never attached.
            if(linearLayout.getChildCount()>0){
                addView(linearLayout,lp);
            }
        }

    }

    public void  getLength(){

    }


}
