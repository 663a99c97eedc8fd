package com.welvivex;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;
import com.welvivex.bean.UserLoginBean;
import com.welvivex.constant.Constant;
import com.welvivex.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the jobs' tests: the manifest's BaseApplication is up, the backend stand-in runs on a
 * free port and Constant.WELVIVEX_SERVICERS_URL points at it (set after onCreate's setRootUrl).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        Constant.WELVIVEX_SERVICERS_URL = backend.url();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Registers a user in the backend and stores its login answer as the login screens do, so the
     * app starts logged in.
     */
    protected UserLoginBean logIn(String phone, String password, Object... fields) throws IOException {
        UserLoginBean bean = addUser(phone, password, "学长" + phone.substring(7), fields);
        prefs().putUserInfoBean(bean);
        return bean;
    }

    /**
     * Adds a user in good standing (status 1, as Register2 makes it) with the fields given as name,
     * value, name, value, and answers its login without storing it.
     */
    protected UserLoginBean addUser(String phone, String password, String name, Object... fields) throws IOException {
        Map<String, Object> user = new HashMap<>();
        user.put("phone", phone);
        user.put("password", password);
        user.put("name", name);
        user.put("status", 1);
        for (int i = 0; i < fields.length; i += 2) {
            user.put((String) fields[i], fields[i + 1]);
        }
        backend.add("users", user);
        Request request = new Request.Builder()
                .url(backend.url() + "/api_v2.0/home.asmx/Login")
                .post(new FormBody.Builder().add("phone", phone).add("pwd", password).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), UserLoginBean.class);
        }
    }

    protected static SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance();
    }

    /** Runs the main looper until the backend's answers, posted from OkHttp's threads, arrive. */
    protected static void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static void wait(Duration d) {
        ShadowLooper.idleMainLooper(d.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        settle();
    }

    protected static Class<?> nextActivity(Activity activity) {
        android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The message of the tip (TipLoadDialog) shown last: its last TextView with text. */
    protected static String tipText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        String text = null;
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).length() > 0) {
                text = ((android.widget.TextView) v).getText().toString();
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return text;
    }

    /** Tops up the user's wallet as a paid Alipay recharge: the order from the backend, then Alipay's notice that it was paid. */
    protected void topUp(UserLoginBean user, double amount) throws IOException {
        Request request = new Request.Builder()
                .url(backend.url() + "/api_v2.0/personal_center.asmx/Recharge")
                .header("userId", String.valueOf(user.data.id))
                .header("userToken", user.data.userToken)
                .post(new FormBody.Builder().add("type", "1").add("amount", String.valueOf(amount)).build())
                .build();
        new OkHttpClient().newCall(request).execute().close();
        java.util.List<Map<String, Object>> orders = backend.items("orders");
        backend.alipayPaid((String) orders.get(orders.size() - 1).get("orderCode"));
    }

    /** Adds a note written by the user, as the publish screens store it; answers the stored note. */
    protected Map<String, Object> addNote(Object userId, String title, String content) {
        Map<String, Object> note = new HashMap<>();
        note.put("userId", userId);
        note.put("title", title);
        note.put("content", content);
        note.put("coverImg", "");
        note.put("categoryId", 1);
        note.put("createTime", "2024-03-01 10:00:00");
        return backend.add("notes", note);
    }

    /** The view of the list's row at position, after laying the list out tall enough to hold it. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Binds the adapter's first rows, one after another, into one reused row: the tags it shows after each. */
    protected static List<Integer> tagsInOneReusedRow(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int rows) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.onCreateViewHolder(
                new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        android.view.ViewGroup tags = row.itemView.findViewById(R.id.word_wrap_view);
        List<Integer> shown = new ArrayList<>();
        for (int position = 0; position < rows; position++) {
            adapter.onBindViewHolder(row, position);
            shown.add(tags.getChildCount());
        }
        return shown;
    }

    /**
     * logIn for an authenticated student (who may open the publish menu), invited to publish
     * materials when isOpenDatum is 1.
     */
    protected UserLoginBean logInAuthenticated(String phone, String password, int isOpenDatum) throws IOException {
        return logIn(phone, password, "authenticate", 1, "isOpenDatum", isOpenDatum);
    }

    /**
     * Adds an authenticated senior with open paid consulting, of the school and the major given, and
     * answers its login without storing it (putUserInfoBean it to act as the senior).
     */
    protected UserLoginBean addSenior(String phone, String name, int schoolId, String school, int majorId, String major)
            throws IOException {
        return addUser(phone, "secret1", name, "authenticate", 1, "isOpenConsult", 1, "schoolid", schoolId,
                "universityName", school, "departmentid", majorId, "specialityName", major, "grade", 3, "education", 2);
    }

    /**
     * Taps a drawer entry of HomeActivity (on top of the app's task, as the system reports it) and
     * answers the screen it starts, set up; HomeActivity is ended again so it leaves EventBus.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T fromDrawer(int id) {
        putHomeOnTop();
        org.robolectric.android.controller.ActivityController<com.welvivex.Activity.Home.HomeActivity> home =
                org.robolectric.Robolectric.buildActivity(com.welvivex.Activity.Home.HomeActivity.class).setup();
        settle();
        View drawer = (View) home.get().findViewById(com.welvivex.R.id.viewNotLogin).getParent();
        drawer.findViewById(id).performClick();
        android.content.Intent next = Shadows.shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop().destroy();
        return (T) org.robolectric.Robolectric.buildActivity((Class<T>) classOf(next.getComponent().getClassName()), next)
                .setup().get();
    }

    /** HomeActivity set up with the bottom tab given selected; the caller ends it. */
    protected static org.robolectric.android.controller.ActivityController<com.welvivex.Activity.Home.HomeActivity> homeOnTab(int tab) {
        org.robolectric.android.controller.ActivityController<com.welvivex.Activity.Home.HomeActivity> home =
                org.robolectric.Robolectric.buildActivity(com.welvivex.Activity.Home.HomeActivity.class).setup();
        settle();
        ((com.google.android.material.tabs.TabLayout) home.get().findViewById(com.welvivex.R.id.tablayout_home)).getTabAt(tab).select();
        settle();
        return home;
    }

    /** Makes HomeActivity the top of the app's task, as the screens that check for it expect. */
    protected static void putHomeOnTop() {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(org.robolectric.RuntimeEnvironment.getApplication(),
                com.welvivex.Activity.Home.HomeActivity.class);
        Shadows.shadowOf((android.app.ActivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
    }

    /** Calls the backend as the user's app does: form fields given as name, value, name, value. */
    protected void callAs(UserLoginBean user, String serviceAndMethod, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder()
                .url(backend.url() + "/api_v2.0/" + serviceAndMethod)
                .header("userId", String.valueOf(user.data.id))
                .header("userToken", user.data.userToken)
                .post(body.build())
                .build();
        new OkHttpClient().newCall(request).execute().close();
    }
}
