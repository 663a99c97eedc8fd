/*
 * Lets the user pan and pinch-zoom a picture behind a fixed square frame, then saves the framed
 * region as a 400 by 400 image. onCreate loads the file named by the data extra and fits the
 * image's shorter side to the screen width. onTouch edits imageMatrix starting from savedMatrix,
 * startPoint, midPoint and oldDist, which are captured when a gesture begins. On confirm, the
 * whole window is captured from the decor view's drawing cache, and the square under ClipView is
 * cut out, scaled and written to a cache file. Its path is returned in the launching intent under
 * imgUri.
 */
package com.zalrotro.common.utilis.img;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrotro.R;
import com.zalrotro.common.base.BaseActivity;
import com.zalrotro.common.net.view.MessageDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * Description : 裁切图片
 */
public class ClipPictureActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {


    private static final String LOG_TAG = "11";
   ImageView imageView;
    Button confirmButton,cancelButton;
     /* 裁剪后的图像 */
   private Bitmap clippedBitmap;
    /**
     * Screen size in pixels; screenHeight excludes the status bar, so the initial vertical
     * centering refers to the area below it.
     */
    private int screenWidth,screenHeight;

    ClipView clipView;
    /**
     * imageMatrix is what the view shows. savedMatrix holds its value from the start of the
     * gesture, so each move is applied to that base instead of piling up.
     */
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /* 动作标志：无 */
       static final int MODE_NONE = 0;
    /* 动作标志：拖动 */
    static final int MODE_DRAG = 1;
    /* 动作标志：缩放 */
   static final int MODE_ZOOM = 2;
    /* 初始化动作标志 */
    int mode = MODE_NONE;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Finger distance when a pinch starts; the zoom factor is the ratio of the current distance to
     * this value.
     */
    float oldDist = 1f;
    /**
     * Both are filled by measureBarHeights just before cropping and map ClipView coordinates onto
     * the window capture.
     */
    int statusBarHeight = 0;
    int titleBarHeight = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 设置ContentView */
        setContentView(R.layout.comm_imgclip_activity);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        screenHeight -= getStatusBarHeight();
        imageView = (ImageView) findViewById(R.id.src_pic);
        imageView.setOnTouchListener(this);
        confirmButton = (Button) findViewById(R.id.sure);
        cancelButton = (Button) findViewById(R.id.cancle);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        intent = getIntent();
        // The intent must carry extras with a data path; getExtras returns null otherwise.
        imagePath= intent.getExtras().getString("data");
        Bitmap bitmap= ImageUtils.bitmapFromPath(imagePath, 2160, 3840);
        if (null!=bitmap){
            imageView.setImageBitmap(bitmap);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Fits the shorter side to the screen width. A 1000x1500 bitmap on a 1080-pixel-wide
            // screen gets scale 1.08 and becomes 1080x1620. With screenHeight 1800 it is shifted
            // down by (1800 - 1620) / 2 = 90. A landscape image likewise fits its height to the
            // width, so it overflows sideways and stays aligned to the left.
            float scale = screenWidth / (float) Math.min(width, height);
            imageMatrix.postScale(scale,scale);
            imageMatrix.postTranslate(0, (screenHeight - height * scale) / 2);
            imageView.setImageMatrix(imageMatrix);
        }else{
            new MessageDialog().show("无法加载该图片，请选择其它图片。");
            finish();
        }

    }
    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and resolves
     * it to pixels. Any failure is logged and yields 0, which leaves screenHeight at the full
     * display height.
     */
    int getStatusBarHeight() {
        int x = 0, sbar = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        Log.d("hwr", "statusBarHeight: " + sbar + "x" + x);
        return sbar;
    }
    /**
     * Decodes with the given options when present and with defaults otherwise; null bytes give
     * null.
     */
    public static Bitmap getPicFromBytes(byte[] bytes,
                                         BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length, opts);
            } else {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        return null;
    }

    /**
     * Reads the stream to its end in 1 KB chunks and closes both streams, so the caller's stream
     * cannot be used afterwards.
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        byte[] data = outSteam.toByteArray();
        outSteam.close();
        inStream.close();
        return data;

    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        /** 处理拖动事件 */
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                Log.d(LOG_TAG, "mode=DRAG");
                mode = MODE_DRAG;
                break;
            // A second finger starts a zoom only when the fingers are more than 10 px apart;
            // closer touches leave the current mode unchanged.
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = calcDistance(event);
                Log.d(LOG_TAG, "oldDist=" + oldDist);
                if (oldDist > 10f) {
                    savedMatrix.set(imageMatrix);

                    calcMidPoint(midPoint, event);
                    mode = MODE_ZOOM;
                    Log.d(LOG_TAG, "mode=ZOOM");
                }
                break;

            // Lifting any finger ends the gesture. A finger left on the screen does nothing until
            // a new down event, because a pointer-up does not return to drag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_NONE;
                Log.d(LOG_TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset from the touch-down point is applied to the saved matrix, so a finger
                // 50 px right of its start always shows a 50 px shift, however many move events
                // came in between.
                if (mode == MODE_DRAG) {
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x,
                            event.getY() - startPoint.y);
                } else if (mode == MODE_ZOOM) {
                    float newDist = calcDistance(event);
                    Log.d(LOG_TAG, "newDist=" + newDist);
                    if (newDist > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Fingers 200 px apart at the start and 300 px now give a scale of 1.5
                        // around the starting midpoint.
                        float scale = newDist / oldDist;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                } break;}
        // The matrix is applied after every event, down and up included, so the view always
        // matches imageMatrix.
        view.setImageMatrix(imageMatrix);
        return true;
    }
    /**
     * Euclidean distance between pointers 0 and 1, used only in the multi-touch paths.
     */
    private float calcDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    private void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    private String imagePath;
    private Intent intent;
    private String savedPath;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // The crop is forced to 400x400 whatever size was captured. It is then saved to a
                // file, and the file's path is added to the launching intent, which is returned
                // with RESULT_OK.
                clippedBitmap = zoomImage(getClipBitmap(),400,400);
                bitmapToBase64(clippedBitmap);
                String clippedPath = saveBitmap(clippedBitmap, "headPoint");
                intent.putExtra("imgUri",clippedPath);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.cancle:
                setResult(RESULT_CANCELED);
                finish();
            default:
                break;
    }
}
    /**
     * 将bitmap转换成base64字符串
     *
     * @param bitmap
     * @return base64 字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = "";
        ByteArrayOutputStream baos = null;
        // 500 KB rounded down to a multiple of 3: 512000 becomes 511998. Each full chunk therefore
        // encodes without padding, and joining the chunks equals encoding the whole array at once.
        int base64_uplimit = 500 * 1024 / 3 * 3;
        try {

            // A null bitmap yields an empty string.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();

                int len = bitmapBytes.length;
                // For example, 1,200,000 bytes give ceil(2.34) = 3 chunks, the last of them
                // 176,004 bytes.
                int loop_size = (int) Math.ceil(len / (float) base64_uplimit);//分段编码
                for (int i = 0; i < loop_size; i++) {
                    result = result + Base64.encodeToString(bitmapBytes, i * base64_uplimit,
                            Math.min(base64_uplimit, len - i * base64_uplimit), Base64.NO_WRAP);

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
    /**
     * 截取bitmap
     */
    private Bitmap getClipBitmap() {
        measureBarHeights();
        Bitmap b0 = captureDecorBitmap();
        clipView = (ClipView) findViewById(R.id.clipview);
        int clipHeight = clipView.getWidth();
        // The frame is a square as wide as ClipView and centered vertically, so its top in window
        // pixels is the bar heights plus half the leftover height. Bars of 60 + 0 and a 1080x1700
        // ClipView put the crop at y = 60 + 310 = 370, 1080 px tall. The crop starts at x 0, so
        // ClipView must begin at the window's left edge.
        int clipTop = titleBarHeight + statusBarHeight + ((clipView.getHeight() - clipHeight) / 2);
        Bitmap b = Bitmap.createBitmap(b0, 0, clipTop, clipView.getWidth(), clipHeight);
        return b;
    }

    /**
     * statusBarHeight is the top of the visible frame, and titleBarHeight is the distance from
     * there to the top of the content view.
     */
    private void measureBarHeights() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        int contenttop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        titleBarHeight = contenttop - statusBarHeight;
        Log.v(LOG_TAG, "statusBarHeight = " + statusBarHeight + ", titleBarHeight = " + titleBarHeight);
    }

    /**
     * The drawing cache shows the window as currently drawn, including the ClipView overlay. It
     * belongs to the decor view, and createBitmap then takes a region from it.
     */
    private Bitmap captureDecorBitmap() {
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap b0 = decorView.getDrawingCache();
        return b0;
    }
    /**
     * 缩放Bitmap图片
     *
     * @param newWidth
     * @param newHeight
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }

    /**
     * The timestamp makes each name unique, so the delete matters only for a repeat within the
     * same millisecond. The content is PNG-encoded under a .jpg name, and PNG ignores the quality
     * value. Write errors are only logged, and the path is returned either way.
     */
    public String saveBitmap(Bitmap mBitmap, String bitName) {
        Log.d("hwr", "保存图片");
        File cacheDirectory = ImagePicker.getCacheDirectory( this);
        File file = new File(cacheDirectory, bitName + System.currentTimeMillis() + ".jpg");
        if (file.exists())
            file.delete();
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.d("hwr", "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
