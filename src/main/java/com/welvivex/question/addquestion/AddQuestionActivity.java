/*
 * Hosts the question editor: a title field plus a rich-text body, prefilled from intent extras
 * when an existing question is edited. Formatting buttons toggle styles in the editor. insertImg
 * starts a CameraHelper pick whose permission and activity results are forwarded back until
 * callBack receives the image, uploads it Base64-encoded and inserts the returned address. The
 * right-hand title button checks only that the title is non-empty, then hands body, title and
 * question id to AddSepPriceActivity for category selection and submission.
 */
package com.welvivex.question.addquestion;

import android.app.Activity;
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
import android.widget.EditText;

import com.welvivex.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.session.UserSession;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.CameraHelper;
import com.dalrerix.app.richtext.RichEditText;

import java.io.ByteArrayOutputStream;

public class AddQuestionActivity extends BaseActivity implements CameraHelper.ImagePickListener {

    private static final int REQUEST_PERMISSION = 444;
    private static final int REQUEST_PICK_IMAGE = 666;
    String title, content;
    private RichEditText richEditor;
    private EditText titleInput;
    CameraHelper imageHelper;
    /**
     * The empty default is replaced in onCreate by the id extra, which is null when the intent
     * lacks it; AddSepPriceActivity treats null and empty alike as a new question.
     */
    String questionId = "";

    /**
     * A non-empty title puts the screen in edit mode; the id travels on to the category step,
     * where it chooses between edit and create.
     */
    public static void startAct(Context context, String title, String content, String id) {
        Intent intent = new Intent(context, AddQuestionActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageHelper = new CameraHelper();
        imageHelper.listener = this;
        setContentView(R.layout.welvivex_activity_addquestion);
        titleInput = (EditText) findViewById(R.id.add_quetions_title);
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        questionId = getIntent().getStringExtra("id");
            // The heading depends only on the title extra.
            if (!TextUtils.isEmpty(title)) {
                setTitle("编辑问题");
            }else{
                setTitle("发布问题");
            }
            titleFragment.setrightTitle("下一步");
            // The editor must be looked up before fromHtml fills it from the content extra.
            richEditor = (RichEditText) findViewById(R.id.rich_text);
            if (!TextUtils.isEmpty(content))
                richEditor.fromHtml(content);
            if (!TextUtils.isEmpty(title))
            titleInput.setText(title);
    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        switch (id) {
            case R.id.tv_right:
                Log.d("xxx", richEditor.toHtml());
                String newText = "<html><head> <meta name='content-type' content='text/html; charset=utf-8'>" + "<style>html, body{width:100%;overflow: hidden !important;}img{width:100%}</style></head><body>" + richEditor.toHtml() + "</body></html>";
                String text = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, user-scalable=no'> " +
                        "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                        "</head><body>" + richEditor.toHtml() +
                        "</body></html>";
                // Only the title is required; the body may be empty here, and AddSepPriceActivity
                // substitutes a single space for empty content when creating.
                if (TextUtils.isEmpty(titleInput.getText().toString())) {
                    new MessageDialog().show("问题不能为空！");
                    return;
                }
                // AddSepPriceActivity.start takes content before title, the reverse of this
                // class's startAct.
                AddSepPriceActivity.start(context, richEditor.toHtml(),titleInput.getText().toString(),questionId);

                break;
        }
    }

    public void setBold(View view) {
        // Each toggle passes the negation of contains for its own code, so a tap applies the style
        // when absent and clears it when present.
        richEditor.bold(!richEditor.contains(1));
    }

    public void setUnderline(View view) {
        richEditor.underline(!richEditor.contains(3));
    }

    public void setStrikethrough(View view) {
        richEditor.strikethrough(!richEditor.contains(4));
    }

    public void setBullet(View view) {
        richEditor.bullet(!richEditor.contains(5));
    }

    public void setQuote(View view) {
        richEditor.quote(!richEditor.contains(6));
    }

    public void insertImg(View view) {
        imageHelper.showCanmel(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper needs every permission result to resume a pick that was waiting on a grant.
        imageHelper.permissOnresult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the helper, so cancelled picks never call callBack.
        if (resultCode == Activity.RESULT_OK)
            imageHelper.activityResult(requestCode, data, this);
    }

    @Override
    public void callBack(Uri uri) {
        Bitmap bitmap = CameraHelper.getBitmapFromUri(uri, this);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100, so the Base64 text sent in dataUrl grows with the
        // full-quality image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        String content = Base64.encodeToString(baos.toByteArray(),
                Base64.DEFAULT);

        // A missing session user id is sent as "0".
        ServerRequest request = new ServerRequest("http://app.example/service/problem.asmx/UpLoadImg", "dataUrl", content,"userId", TextUtils.isEmpty(UserSession.getInstance().userId)?"0":UserSession.getInstance().userId);
        request.listener = new ServerRequest.ServerResultListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    String path = result.bodyData.optString("data");
                    String url = "http://app.example" + path;
                    // The check is on the returned path, not the joined url, so an empty data
                    // field inserts nothing. The width is the editor's measured width less its
                    // horizontal padding, e.g. 720 − 24 − 24 = 672.
                    if (!TextUtils.isEmpty(path)) {
                        int imgWidth = richEditor.getMeasuredWidth() - richEditor.getPaddingLeft() - richEditor.getPaddingRight();
                        richEditor.image(url, imgWidth, "112");
                    }
                }

            }
        };
        new RequestStarter(this).startControl(request);


    }
}
