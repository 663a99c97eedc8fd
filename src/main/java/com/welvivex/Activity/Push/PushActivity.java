package com.welvivex.Activity.Push;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welvivex.Activity.Home.HomeActivity;
import com.welvivex.BroadcastReceiver.PushHelper;
import com.welvivex.R;
import com.google.gson.JsonObject;

public class PushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);

        Uri uri = getIntent().getData();
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type",type);
            jsonObject.addProperty("id",id);

            // If this activity is the root of its task, home is started first, so finishing below
            // leaves the user in the app instead of ending the task.
            if(isTaskRoot()){
                HomeActivity.start(this,"");
            }

            PushHelper.todo(this,jsonObject.toString());

            finish();
        }
    }
}
