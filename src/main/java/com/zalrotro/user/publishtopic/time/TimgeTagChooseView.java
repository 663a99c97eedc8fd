/*
 * Shows a grid of time tags fetched from the server and lets the user pick one. The constructor
 * builds the grid and starts the fetch. The fetch callback feeds parsed TimeTagModel items into
 * the adapter. Taps then move the single select flag among those items and record the chosen id in
 * selectedId for callers to read.
 */
package com.zalrotro.user.publishtopic.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.zalrotro.R;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;

import java.util.ArrayList;

public class TimgeTagChooseView extends FrameLayout implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private TimeTagAdapter adapter;
    /**
     * Id of the tapped tag; it stays null until the first item click.
     */
    public String selectedId;
    private Context context;

    public TimgeTagChooseView(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.time_tag_viewpage_item, null);
        gridView = (GridView) view.findViewById(R.id.gridview);
        adapter = new TimeTagAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        addView(view);
        // The fetch starts as soon as the view is built, so the grid is empty until the server
        // answers.
        getChoose();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clearing every item first keeps at most one tag marked as selected.
        for (int i = 0; i < parent.getCount(); i++) {
            ((TimeTagModel) parent.getItemAtPosition(i)).select = false;
        }
        TimeTagModel timeTagModel = (TimeTagModel) parent.getItemAtPosition(position);
        timeTagModel.select = true;
        selectedId = timeTagModel.id;
        // Redraws the grid so the adapter can show the new select flags.
        adapter.notifyDataSetChanged();
    }

    public void getChoose() {
        ServerRequest serverRequest = new ServerRequest(Method.GET, "http://api.example/transaction_app/theme_durations?", new Object[0]);
        serverRequest.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult serverResult) {
                if (serverResult.isContinue) {
                    // Only the times array of the response body is parsed, and each element is
                    // mapped onto the public TimeTagModel fields.
                    ArrayList<TimeTagModel> timeTagModels = (ArrayList<TimeTagModel>) JSON.parseArray(serverResult.bodyData.optJSONArray("times").toString(), TimeTagModel.class);
                    if (timeTagModels != null) {
                        adapter.addItem(timeTagModels);
                    }
                }
            }
        };
        serverRequest.startVolley();
    }
}
