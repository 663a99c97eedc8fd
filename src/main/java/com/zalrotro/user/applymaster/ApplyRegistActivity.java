/*
 * Collects an application form (name, country, city, position, introduction, email, sex) and up to
 * four pictures, and on submit hands a UserMode to PublishTopicActivity. On creation, loadUserInfo
 * fetches the current user from the server to prefill the avatar, name, sex and introduction. When
 * a picture is picked, camerPickphoto records its path, shows a thumbnail and uploads it. The
 * upload callback stores the returned picture id and reveals the next slot. A failed upload or a
 * confirmed delete calls removeSlot, which shifts later slots down and redraws every slot from
 * imagePaths. The imagePaths list and each ShowImage's imagePath and imageId are shared state that
 * these methods keep aligned by slot order.
 */
package com.zalrotro.user.applymaster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.ext.HttpCallback;
import com.android.volley.ext.RequestInfo;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.base.BaseApplication;
import com.zalrotro.common.log.LogUtils;
import com.zalrotro.common.net.control.ServerRequest;
import com.zalrotro.common.net.control.ServerResult;
import com.zalrotro.common.net.view.MessageDialog;
import com.zalrotro.common.net.view.RequestStarter;
import com.zalrotro.common.utilis.img.ImagePicker;
import com.zalrotro.common.utilis.img.ImageUtils;
import com.zalrotro.user.model.UserMode;
import com.zalrotro.user.publishtopic.PublishTopicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请成为前辈
 * 
 */
public class ApplyRegistActivity extends BaseActivity implements
		ImagePicker.OnImgePickListenr,ShowImage.ImageDeleteListener {
	/**
	 * Built on the application context in onCreate and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;
	private EditText nameEdit, cityEdit, introEdit, emailEdit, positionEdit,
			countryEdit;
	private ImageView avatarImage, maleImage, femaleImage;
	/**
	 * Clicks and loadUserInfo store "1" or "0". The value is passed on as is.
	 */
	private String sexValue = "1";
	/**
	 * Opened by uploadImage with the "正在上传" text and closed in each upload callback's onFinish.
	 */
	private RequestStarter loadingController;

	private ImagePicker imagePicker = null;
	/**
	 * The four picture slots; onCreate gives each an index equal to its array position, so a
	 * slot's delete callback can name its slot.
	 */
	private ShowImage[] imageViews = new ShowImage[4];
	/**
	 * Picked paths in slot order; refreshImageViews draws slot i from element i, so the list's
	 * size decides how many slots are shown.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private ArrayList<String> selectedPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestQueue = Volley.newRequestQueue(BaseApplication.instance);
		setContentView(R.layout.apply_regist_activity);
		nameEdit = (EditText) findViewById(R.id.et_name);
		cityEdit = (EditText) findViewById(R.id.et_city2);
		countryEdit = (EditText) findViewById(R.id.country);
		introEdit = (EditText) findViewById(R.id.et_introduce);
		maleImage = (ImageView) findViewById(R.id.impro_nan);
		femaleImage = (ImageView) findViewById(R.id.impro_nv);
		emailEdit = (EditText) findViewById(R.id.et_email);
		positionEdit = (EditText) findViewById(R.id.et_touxie);
		avatarImage = (ImageView) findViewById(R.id.perceter_icon);
		femaleImage.setOnClickListener(this);
		maleImage.setOnClickListener(this);
		setTitle("申请成为前辈");
		
		findViewById(R.id.btn_login).setOnClickListener(this);
		// Runs before the picture slots are wired; its callback only touches the text fields, the
		// sex images and the avatar.
		loadUserInfo();

		imagePicker = new ImagePicker(context, this);

		imageViews[0] = (ShowImage) findViewById(R.id.upimage1);
		imageViews[0].index = 0;
		imageViews[1] = (ShowImage) findViewById(R.id.upimage2);
		imageViews[1].index = 1;
		imageViews[2] = (ShowImage) findViewById(R.id.upimage3);
		imageViews[2].index = 2;
		imageViews[3] = (ShowImage) findViewById(R.id.upimage4);
		imageViews[3].index = 3;
		imageViews[0].setOnClickListener(this);
		imageViews[1].setOnClickListener(this);
		imageViews[2].setOnClickListener(this);
		imageViews[3].setOnClickListener(this);
		// Routes each slot's delete button to deletImage with that slot's index.
		imageViews[0].deleteListener = this;
		imageViews[1].deleteListener = this;
		imageViews[2].deleteListener = this;
		imageViews[3].deleteListener = this;

		loadingController = new RequestStarter(context);
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	public boolean emailValidation(String email) {
		// 先验证邮箱格式
		return email
				.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.impro_nan:
			sexValue = "1";
			maleImage.setBackgroundResource(R.drawable.user_improvment_sex_1);
			femaleImage.setBackgroundResource(R.drawable.user_improvment_sex_2);
			break;
		case R.id.impro_nv:
			sexValue = "0";
			maleImage.setBackgroundResource(R.drawable.user_improvment_sex_2);
			femaleImage.setBackgroundResource(R.drawable.user_improvment_sex_1);
			break;
		case R.id.upimage1:
			// The view id is handed to the picker so that camerPickphoto gets it back as viewID
			// and can find the slot.
			imagePicker.showCanmel(v.getId(), 2);
			break;
		case R.id.upimage2:
			imagePicker.showCanmel(v.getId(), 2);
			break;
		case R.id.upimage3:
			imagePicker.showCanmel(v.getId(), 2);
			break;
		case R.id.upimage4:
			imagePicker.showCanmel(v.getId(), 2);
			break;
		case R.id.btn_login:
			hideSoftInputFromWindow();
			// Checks run in form order, and only the first failing one shows a message. Trimming
			// makes a whitespace-only field count as empty.
			if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
				new MessageDialog().show("名称不能为空");
			} else if (TextUtils
					.isEmpty(countryEdit.getText().toString().trim())) {
				new MessageDialog().show("国家不能为空");
			} else if (TextUtils
					.isEmpty(cityEdit.getText().toString().trim())) {
				new MessageDialog().show("城市不能为空");
			} else if (TextUtils.isEmpty(positionEdit.getText().toString()
					.trim())) {
				new MessageDialog().show("职位名称不能为空");
			} else if (TextUtils
					.isEmpty(introEdit.getText().toString().trim())) {
				new MessageDialog().show("个人介绍不能为空");
			} else if (TextUtils
					.isEmpty(emailEdit.getText().toString().trim())) {
				new MessageDialog().show("邮箱不能为空");
			} else if (!emailValidation(emailEdit.getText().toString().trim())) {
				new MessageDialog().show("邮箱格式不对"); 
			} else {
				// Fields are copied untrimmed, so surrounding spaces that passed validation reach
				// the next screen.
				UserMode userMode = new UserMode();
				userMode.name = nameEdit.getText().toString();
				userMode.sex = sexValue;
				userMode.career = introEdit.getText().toString();
				userMode.identity = positionEdit.getText().toString();
				userMode.city = cityEdit.getText().toString();
				userMode.emaiString = emailEdit.getText().toString();
				userMode.country = countryEdit.getText().toString();
				ShowImage imageview;
				// Only slots with a non-empty server id are sent; a slot whose upload never
				// returned an id is left out.
				for (int i = 0; i < imageViews.length; i++) {
					imageview = imageViews[i];
					if(!TextUtils.isEmpty(imageview.imageId))
					userMode.imgidArrayList.add(imageview.imageId);
				}
				Intent intent = new Intent(context, PublishTopicActivity.class);
				Bundle bundle = new Bundle();
				// The next activity reads the form as a Serializable under the "bean" key.
				bundle.putSerializable("bean", userMode); 
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	private void loadUserInfo() {
		ServerRequest serverRequest = new ServerRequest(
				0,
				"http://app.example/transaction_app/users/user_info?",
				new Object[0]);
		serverRequest.resultListener = new ServerRequest.ServerResultListener() {
			@Override
			public void serverFinish(ServerResult result) {
				// On a failed result, nothing is prefilled, and sexValue keeps its default of "1".
				if (result.isContinue) {
					UserMode user = JSON.parseObject(result.bodyData
							.optJSONObject("userInfo").toString(),
							UserMode.class);
					// Skips the image load once the activity is finishing.
					if (!((BaseActivity) context).isFinishing()) {
						Glide.with(context)
								.load("http://app.example/"
										+ user.profile_image_url)
								.placeholder(R.drawable.ic_launcher)
								.into(avatarImage);
					}
					nameEdit.setText(user.name);
					// The server's sex string "true" maps to "1" (male image highlighted), and any
					// other value maps to "0".
					if (user.sex.equals("true")) {
						sexValue = "1";
						maleImage
								.setBackgroundResource(R.drawable.user_improvment_sex_1);
						femaleImage
								.setBackgroundResource(R.drawable.user_improvment_sex_2);
					} else {
						sexValue = "0";
						maleImage
								.setBackgroundResource(R.drawable.user_improvment_sex_2);
						femaleImage
								.setBackgroundResource(R.drawable.user_improvment_sex_1);
					}
					introEdit.setText(user.career);
				}
			}
		};
		new RequestStarter(context).startControl(serverRequest);
	}

	@Override
	public void camerPickphoto(String imageUri, int viewID) {
		LogUtils.dLog("imageUri:" + imageUri);
		// The density is cast to int before it is multiplied, so a density of 3.0 gives a
		// 195-pixel bound and 2.75 gives 130.
		Bitmap bmp = ImageUtils.bitmapFromPath(imageUri,
				(int) ImageUtils.getDensity() * 65, (int) ImageUtils.getDensity() * 65);
		// viewID is the slot's view id passed to showCanmel in onClick, so each case handles one
		// slot.
		switch (viewID) {
		case R.id.upimage1:
			recordPath(0, imageUri);
			imageViews[0].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), bmp));
			// The callback keeps the slot index so the server's answer lands on this slot.
			uploadImage(imageUri, new PictureUploadCallback(0));
			break;
		case R.id.upimage2:
			recordPath(1, imageUri);
			imageViews[1].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), bmp));
			uploadImage(imageUri, new PictureUploadCallback(1));

			break;
		case R.id.upimage3:
			recordPath(2, imageUri);
			imageViews[2].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), bmp));
			uploadImage(imageUri, new PictureUploadCallback(2));

			break;
		case R.id.upimage4:
			recordPath(3, imageUri);
			imageViews[3].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), bmp));
			uploadImage(imageUri, new PictureUploadCallback(3));

			break;

		}

	}

	/**
	 * When the slot already holds a path found in imagePaths, the picture is a replacement. Any
	 * uploaded picture is released on the server, the id is cleared, and the new path takes the
	 * old one's list position, so order is kept. Otherwise the path is appended. For example, with
	 * paths [A, B], re-picking slot 0 gives [C, B], while picking in slot 2 gives [A, B, C].
	 */
	private void recordPath(int index, String imageUri) {
		String oldPath = imageViews[index].imagePath;
		if (oldPath != null && imagePaths.contains(oldPath)) {
			if (!TextUtils.isEmpty(imageViews[index].imageId)) {
				releasePicture(imageViews[index].imageId);
				imageViews[index].imageId = "";
			}
			// indexOf finds the first equal entry, so if two slots hold the same path, the earlier
			// list entry is replaced.
			imagePaths.set(imagePaths.indexOf(oldPath), imageUri);
		} else {
			imagePaths.add(imageUri);
		}
		imageViews[index].imagePath = imageUri;
	}

	/**
	 * Handles one picture upload for the slot given at construction.
	 */
	class PictureUploadCallback implements HttpCallback {
		private int imageIndex;

		public PictureUploadCallback(int index) {
			this.imageIndex = index;
		}

		@Override
		public void onStart() {
			
		}

		@Override
		public void onResult(String result) {
			try {
				JSONObject json = new JSONObject(result);
				// On success, the id is stored only if non-empty. The slot's delete button is
				// shown and the next slot is revealed as the next pick target; slot 3 has no next
				// slot.
				if (json.optBoolean("status")) {
					if(!TextUtils.isEmpty(json.optJSONObject("picture").optString("id")))
					imageViews[imageIndex].imageId = json.optJSONObject(
							"picture").optString("id");
					switch (imageIndex) {
					case 0:
						imageViews[0].deleteButton.setVisibility(View.VISIBLE);
						imageViews[1].setVisibility(View.VISIBLE);
						break;
					case 1:
						imageViews[1].deleteButton.setVisibility(View.VISIBLE);
						imageViews[2].setVisibility(View.VISIBLE);
						break;
					case 2:
						imageViews[2].deleteButton.setVisibility(View.VISIBLE);
						imageViews[3].setVisibility(View.VISIBLE);
						break;
					case 3:
						imageViews[3].deleteButton.setVisibility(View.VISIBLE);
						break;
					}
				} else {
					// On a rejected upload, the slot is dropped and the remaining pictures shift
					// down.
					removeSlot(imageIndex);
					new MessageDialog().show("上传失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onLoading(long count, long current) {
			
		}

		@Override
		public void onFinish() {
			// Closes the progress opened in uploadImage for both success and error.
			loadingController.close();
		}

		@Override
		public void onError(Exception e) {
			removeSlot(imageIndex);
			new MessageDialog().show("上传失败");
			
		}

		@Override
		public void onCancelled() {
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful picker or camera results are handed to the picker; cancelled ones are
		// ignored.
		if (resultCode == RESULT_OK) {
			imagePicker.onresult(requestCode, data);
		}
	}

	/**
	 * Sends the file as the "file" parameter to the pictures endpoint; a null path sends the
	 * request without a file. The progress dialog opens after the upload starts and closes in the
	 * callback's onFinish.
	 */
	private void uploadImage(String path, HttpCallback callback) {
		ServerRequest serverRequest = new ServerRequest();
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		if (path != null) {
			bodyParams.put("file", new File(path));
		}
		RequestInfo requestInfo = new RequestInfo();
		requestInfo.url = "http://app.example/transaction_app/pictures";
		requestInfo.putAllParams(bodyParams);
		serverRequest.upload(requestInfo,callback);
		loadingController.showProgress("正在上传");
	}

	@Override
	public void deletImage(int index) {
		
		// Concatenating with "" turns a null id into the text "null" in the delete URL.
		deletePicture(imageViews[index].imageId+"", index);
	}

	/**
	 * The slot's path leaves imagePaths, and each later slot's id and path move up by one. For
	 * example, slots [A, B, C] with index 0 removed become [B, C, empty], and imagePaths goes from
	 * [A, B, C] to [B, C].
	 */
	private void removeSlot(int index) {
		imagePaths.remove(imageViews[index].imagePath);
		for (int i = index; i < imageViews.length - 1; i++) {
			imageViews[i].imageId = imageViews[i + 1].imageId;
			imageViews[i].imagePath = imageViews[i + 1].imagePath;
		}
		imageViews[imageViews.length - 1].imageId = "";
		imageViews[imageViews.length - 1].imagePath = null;
		refreshImageViews();
	}

	/**
	 * Deletes an uploaded picture that a new pick replaced. The reply is ignored, and the local
	 * slot was already updated by recordPath.
	 */
	private void releasePicture(String id) {
		ServerRequest serverRequest = new ServerRequest(
				3, "http://app.example/transaction_app/pictures/" + id, new Object[0]);
		serverRequest.resultListener = new ServerRequest.ServerResultListener() {
			@Override
			public void serverFinish(ServerResult result) {
			}
		};
		new RequestStarter(context).startControl(serverRequest);
	}

	/**
	 * The slot is removed locally only after the server confirms the delete, and a "正在删除" progress
	 * shows meanwhile.
	 */
	private void deletePicture(String id, final int index) {
		ServerRequest serverRequest = new ServerRequest(
				3, "http://app.example/transaction_app/pictures/" + id, new Object[0]);
		serverRequest.resultListener = new ServerRequest.ServerResultListener() {
			
			@Override
			public void serverFinish(ServerResult result) {
				if (result.isContinue) {
					// Removes the first entry equal to the slot's path, shifts later slots' ids and
					// paths down by one, then redraws every slot from the remaining paths.
					removeSlot(index);
				}
			}
		};
		new RequestStarter(context).startControl(serverRequest,"正在删除");

	}
	/**
	 * Hides every slot and resets it to the default icon first, so each case only has to show the
	 * filled slots plus one empty slot after them. The reused thumbnail size follows
	 * camerPickphoto.
	 */
	private void refreshImageViews() {
		int index = imagePaths.size();
		imageViews[0].setVisibility(View.GONE);
		imageViews[0].imageView.setImageResource(R.drawable.icon_upload_default);
		imageViews[1].setVisibility(View.GONE);
		imageViews[1].imageView.setImageResource(R.drawable.icon_upload_default);
		imageViews[2].setVisibility(View.GONE);
		imageViews[2].imageView.setImageResource(R.drawable.icon_upload_default);
		imageViews[3].setVisibility(View.GONE);
		imageViews[3].imageView.setImageResource(R.drawable.icon_upload_default);
		switch (index) {
		// Three paths: slots 0 to 2 show thumbnails with delete buttons, and slot 3 is shown
		// empty, without a delete button, as the next pick target.
		case 3:
			imageViews[0].setVisibility(View.VISIBLE);
			imageViews[0].deleteButton.setVisibility(View.VISIBLE);
			imageViews[0].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), ImageUtils.bitmapFromPath(imagePaths.get(0),
							(int) ImageUtils.getDensity() * 65, (int) ImageUtils.getDensity() * 65)));
			imageViews[1].setVisibility(View.VISIBLE);
			imageViews[1].deleteButton.setVisibility(View.VISIBLE);
			imageViews[1].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), ImageUtils.bitmapFromPath(imagePaths.get(1),
							(int) ImageUtils.getDensity() * 65, (int) ImageUtils.getDensity() * 65)));
			imageViews[2].setVisibility(View.VISIBLE);
			imageViews[2].deleteButton.setVisibility(View.VISIBLE);
			imageViews[2].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), ImageUtils.bitmapFromPath(imagePaths.get(2),
							(int) ImageUtils.getDensity() * 65, (int) ImageUtils.getDensity() * 65)));
			imageViews[3].setVisibility(View.VISIBLE);
			imageViews[3].deleteButton.setVisibility(View.GONE);

			break;
		// Two paths: slots 0 and 1 are filled, slot 2 is the empty target, and slot 3 stays
		// hidden.
		case 2:

			imageViews[0].setVisibility(View.VISIBLE);
			imageViews[0].deleteButton.setVisibility(View.VISIBLE);
			imageViews[0].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), ImageUtils.bitmapFromPath(imagePaths.get(0),
							(int) ImageUtils.getDensity() * 65, (int) ImageUtils.getDensity() * 65)));
			imageViews[1].setVisibility(View.VISIBLE);
			imageViews[1].deleteButton.setVisibility(View.VISIBLE);
			imageViews[1].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), ImageUtils.bitmapFromPath(imagePaths.get(1),
							(int) ImageUtils.getDensity() * 65, (int) ImageUtils.getDensity() * 65)));
			imageViews[2].setVisibility(View.VISIBLE);
			imageViews[2].deleteButton.setVisibility(View.GONE);

			break;
		// One path: slot 0 is filled, and slot 1 is the empty target.
		case 1:
			imageViews[0].setVisibility(View.VISIBLE);
			imageViews[0].deleteButton.setVisibility(View.VISIBLE);
			imageViews[0].imageView.setImageDrawable(new BitmapDrawable(
					getResources(), ImageUtils.bitmapFromPath(imagePaths.get(0),
							(int) ImageUtils.getDensity() * 65, (int) ImageUtils.getDensity() * 65)));
			imageViews[1].setVisibility(View.VISIBLE);
			imageViews[1].deleteButton.setVisibility(View.GONE);

			break;

		// No paths: only slot 0 is shown, empty and without a delete button.
		case 0:
			imageViews[0].setVisibility(View.VISIBLE);
			imageViews[0].deleteButton.setVisibility(View.GONE);
			imageViews[0].imageView
					.setImageResource(R.drawable.icon_upload_default);

			break;

		default:
			break;
		}

	}
}
