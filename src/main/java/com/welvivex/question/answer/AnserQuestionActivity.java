/*
 * Lets the user write or edit an answer as rich text, put uploaded pictures into it, and then pass
 * the HTML on to AnserSepPriceActivity for pricing. startAct packs the target user, existing
 * content, question id and answer id into extras, and onCreate reads them back under the same
 * keys. When content is present, onCreate preloads the editor with it. The style methods toggle
 * formatting on the shared editor. insertImg, the permission and activity-result hooks and
 * callBack form one chain through CameraHelper that ends with an uploaded image URL placed in the
 * editor, and the right title action checks the HTML and starts the price screen.
 */
package com.welvivex.question.answer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.CameraHelper;
import com.dalrerix.app.richtext.RichEditText;

import java.io.ByteArrayOutputStream;

public class AnserQuestionActivity extends BaseActivity implements CameraHelper.NetCallback {
    private static final int REQUEST_CODE_ONE = 666;
    private static final int REQUEST_CODE_TWO = 444;

    CameraHelper imageHelper;
    private RichEditText editor;
    private String questionId;
	private String toUserId;
    private String answerId;
    private String content;

    /**
     * The extra keys here must match the reads in onCreate: questionNote is stored under
     * "question_id" and answer under "mAnwerId". An empty content leaves the editor blank.
     */
    public static void startAct(Context context, String toUserId, String content, String questionNote, String answer) {
        Intent intent = new Intent(context, AnserQuestionActivity.class);
        intent.putExtra("toUserId", toUserId);
        intent.putExtra("content", content);
        intent.putExtra("question_id", questionNote);
        intent.putExtra("mAnwerId", answer);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created and given this activity as its callback before any image action,
        // so callBack receives the Uri of the chosen picture.
        imageHelper = new CameraHelper();
        imageHelper.callback = this;
        setContentView(R.layout.rich_edit_activiy);
        initView();
        questionId = getIntent().getStringExtra("question_id");
		toUserId=getIntent().getStringExtra("toUserId");
        answerId = getIntent().getStringExtra("mAnwerId");
        content=getIntent().getStringExtra("content");
        // The title depends on isNull(content): without content the screen is for answering, and
        // with it the screen is for editing.
        if(isNull(content)){
            setTitle("回答问题");
        } else {
            setTitle("编辑问题");
        }

        titleFragment.setrightTitle("下一步");

        editor = (RichEditText) findViewById(R.id.rich_text);
        // Prefills the editor with the passed HTML, so an edit starts from the stored answer.
        if(!TextUtils.isEmpty(content)) {
            editor.fromHtml(content);
        }
    }


    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            case R.id.tv_right:

                Log.d("xxx",editor.toHtml());
                String str= "<html><head> <meta name='content-type' content='text/html; charset=utf-8'><style>html, body{width:100%;overflow: hidden !important;}img{width:100%}</style></head><body>"+editor.toHtml()+"</body></html>";
                String s="<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>"+editor.toHtml()+"</body></html>";
                // Both checks run on the editor's HTML output, tags included. A 40-character
                // string shows the prompt asking for more than 50 characters, while one of 50 or
                // more moves on.
                if(TextUtils.isEmpty(editor.toHtml())){
                    new MessageDialog().show("请填写内容");
                }else if(editor.toHtml().toString().length()<50){
                    new MessageDialog().show("请填写内容 大于50字");
                }else{
                    // Forwards the ids and the HTML to the pricing step; there the question id
                    // travels under the key "id", not "question_id".
                    Intent i=new Intent(context,AnserSepPriceActivity.class);
                    i.putExtra("id",questionId);
                    i.putExtra("mAnwerId",answerId);
                    i.putExtra("toUserId",toUserId);
                    i.putExtra("content",editor.toHtml());
                    context.startActivity(i);
                }

                break;
        }
    }

    /**
     * Each style toggle asks the editor whether it already contains the style code given to
     * contains and applies the opposite state, so a second tap removes the style.
     */
    public void setBold(View target) {
        editor.bold(!editor.contains(1));
    }

    public void setItalic(View target) {
    }

    public void setUnderline(View target) {
        editor.underline(!editor.contains(3));
    }

    public void setStrikethrough(View target) {
        editor.strikethrough(!editor.contains(4));
    }

    public void setBullet(View target) {
        editor.bullet(!editor.contains(5));
    }

    public void setQuote(View target) {
        editor.quote(!editor.contains(6));
    }

    /**
     * Starts the image chain; the result comes back through the permission and activity-result
     * forwards below and ends in callBack.
     */
    public void insertImg(View target) {
        imageHelper.showCanmel(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        imageHelper.permissOnresult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results reach the helper, so a cancelled result never leads to an
        // upload.
        if (resultCode == RESULT_OK) {
            imageHelper.activityResult(requestCode, intent, this);
        }
    }

    @Override
    public void callBack( Uri uri) {
// Reencodes the picked image as JPEG at quality 100 and sends it Base64-encoded in the "dataUrl"
// field to the upload service.
Bitmap photo=CameraHelper.getBitmapFromUri(uri,this);
    ByteArrayOutputStream bos=new ByteArrayOutputStream();
    photo.compress(Bitmap.CompressFormat.JPEG,100,bos);
        String data= Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
        ServerRequest s=new ServerRequest("http://qa-service.example/service/problem.asmx/UpLoadImg",
         "dataUrl",data);
    s.listener=new ServerRequest.ServerResultListener() {
        @Override
        public void serverFinish(ServerResult result) {
            if(result.isContinue){
                // The server returns a relative path in "data", and the host is put in front of it
                // to form the image URL. The width given to the editor is its measured width minus
                // left and right padding, for example 720 - 16 - 16 = 688.
                String path="http://qa-service.example"+result.bodyData.optString("data");
                if(!TextUtils.isEmpty(path)) {
                    int availableWidth = editor.getMeasuredWidth() - editor.getPaddingLeft() - editor.getPaddingRight();
                    editor.image(path, availableWidth , "112");
                }
            }
        }
    };
        new RequestStarter(AnserQuestionActivity.this).startControl(s);
    }
}
