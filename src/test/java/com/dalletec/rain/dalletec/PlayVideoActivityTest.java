/*
 * Drives PlayVideoActivity under Robolectric against a VideoApiServer that serves files from
 * stubs/server, with Confi's two request URLs pointed at it before each test. Helpers open a room
 * as the launcher does, type or tap wishes, fire accelerometer events and clip completions, and
 * read back the cache URI given to the VideoView, shared preferences and the ConIcon drawable each
 * icon shows. The room downloads on background threads and posts back to the main looper, so waits
 * go through idleUntil. A single server is shared by every test in the class and stopped after the
 * last one.
 */
package com.dalletec.rain.dalletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalletec.rain.dalletec.HttpUtils.Confi;
import com.dalletec.rain.dalletec.HttpUtils.SmallGameUtils;
import com.dalletec.rain.dalletec.wxapi.WXEntryActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import videoapi.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    private static VideoApiServer server;
    private ActivityController<PlayVideoActivity> controller;
    private PlayVideoActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new VideoApiServer(new File("stubs/server"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointConfi() {
        // Confi's fields are static, so a change made by one test, as wishIsCountedAskedAndPlayed
        // makes to pathUrl, would otherwise carry into the next test.
        Confi.pathUrl = server.url("/h5/getUrlByKeyword");
        Confi.pathUrl2 = server.url("/h5/getUrlByItem");
    }

    /**
     * Runs queued main-looper work, then checks the condition, repeating every 10 ms of real time
     * so that background download threads can progress. It fails with "timed out" once 10000 ms of
     * wall-clock time pass, whatever the looper's own clock says.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static String cacheUri(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "GoddessRoomVideoCache");
        // The expected cache path is the GoddessRoomVideoCache folder on external storage plus
        // getFileName of the clip name. It is compared as a string with the URI the VideoView
        // received, so folder and naming must match what the activity uses.
        return Uri.fromFile(new File(folder, SmallGameUtils.getFileName(name))).toString();
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /** An accelerometer reading, handed to the listeners that the room registered. */
    private static void shake(float... values) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Relies on the accelerometer that openRoom added; the event reaches only the listeners
        // registered for that sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build(), accelerometer);
    }

    /** The portrait or the landscape VideoView, whichever layout is shown. */
    private VideoView video() {
        VideoView video = view(R.id.mediaplayer_smallgame);
        // The landscape layout has no mediaplayer_smallgame, so findViewById gives null there and
        // playvideoview is used.
        return video != null ? video : view(R.id.playvideoview);
    }

    private String playing() {
        // The last URI handed to the VideoView, or null before any clip was set.
        return shadowOf(video()).getVideoURIString();
    }

    /** Opens girl's room as the launcher does and waits until the "hello" clip plays. */
    private void openRoom(int girl) throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before the activity is built, so it already exists when the room
        // registers its listener during setup.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("girlId", girl)).setup();
        activity = controller.get();
        // For example, girl 3 waits for cacheUri("girl3_hello").
        idleUntil(() -> cacheUri("girl" + girl + "_hello").equals(playing()));
    }

    private void send(String wish) {
        EditText edit = view(R.id.edit_playvideo);
        edit.setText(wish);
        view(R.id.send_img_btn).performClick();
    }

    private String pref(String file, String key) {
        // Gives null when the key was never written.
        return activity.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    private void finishClip() {
        // Calls the activity's completion listener directly and passes null as the MediaPlayer, so
        // this works only while that listener ignores its argument.
        shadowOf(video()).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sends only ACTION_DOWN, with no UP; the result says whether the view consumed it.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    /**
     * Maps the icon's drawable resource back to its 1-based icon id, so icon_item3 found at arr[2]
     * gives 3. The result is 0 when the drawable is not in ConIcon.arr.
     */
    private static int iconId(ImageView icon) {
        int resId = shadowOf(icon.getDrawable()).getCreatedFromResId();
        for (int i = 0; i < ConIcon.arr.length; i++) {
            if (ConIcon.arr[i] == resId) return i + 1;
        }
        return 0;
    }

    @Test
    public void launcherOpensThemedRoomAndPlaysHello() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.girl_btn2).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tag of girl_btn2 becomes girlId 2.
        assertEquals(2, intent.getIntExtra("girlId", 0));
        controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        activity = controller.get();

        // Girl 2's room uses its own background colour and its own logo, send-button and
        // default-image drawables.
        assertEquals(Color.parseColor("#ffd400"), ((ColorDrawable) view(R.id.layout_background).getBackground()).getColor());
        int[][] images = {{R.id.red_logo, R.drawable.yellow_logo}, {R.id.send_img_btn, R.drawable.yellow_send_disclick},
                {R.id.default_img, R.drawable.orange_default_image}};
        for (int[] image : images) {
            assertEquals(image[1], shadowOf(((ImageView) view(image[0])).getDrawable()).getCreatedFromResId());
        }
        for (int id : new int[]{R.id.sharpe_icon1, R.id.sharpe_icon2, R.id.sharpe_icon3}) {
            assertTrue(iconId(view(id)) > 0);
        }
        idleUntil(() -> cacheUri("girl2_hello").equals(playing()));
        // The file must exist on disk: the clip was downloaded, not only its URI set.
        assertTrue(new File(Uri.parse(playing()).getPath()).isFile());
        // The default image is hidden once a clip plays.
        assertEquals(View.GONE, view(R.id.default_img).getVisibility());
    }

    @Test
    public void wishIsCountedAskedAndPlayed() throws Exception {
        openRoom(1);
        send("跳舞");
        idleUntil(() -> cacheUri("girl1_dance1").equals(playing()));
        // Each wish's count is kept in wanleyunguessfile under the wish text, each clip's count in
        // wanleyunfile under the clip name, and the room's last clip in currentName under
        // "currentName" plus the girl id.
        assertEquals("1", pref("wanleyunguessfile", "跳舞"));
        assertEquals("1", pref("wanleyunfile", "girl1_dance1"));
        assertEquals("girl1_dance1", pref("currentName", "currentName1"));

        // The same wish again, this time with Enter, asks for num=2: the catalogue's second clip.
        EditText edit = view(R.id.edit_playvideo);
        edit.setText("跳舞");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idleUntil(() -> cacheUri("girl1_dance2").equals(playing()));
        assertEquals("2", pref("wanleyunguessfile", "跳舞"));

        send("飞");
        // The server's reply to this wish must end in the first error toast, with the loading
        // layer gone again.
        idleUntil(() -> "数据异常，请重新发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, view(R.id.progressBar_layout).getVisibility());

        // With pathUrl aimed at a clip path instead of the keyword endpoint, the request must end
        // in the other toast.
        Confi.pathUrl = server.url("/clips/girl1_hello");
        send("唱歌");
        idleUntil(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void iconTapPlaysItsClipAndHidesIt() throws Exception {
        openRoom(3);
        ImageView icon = view(R.id.sharpe_icon2);
        int id = iconId(icon);
        icon.performClick();
        // The tapped icon hides at once, before its clip arrives, and its clip then becomes the
        // room's current clip.
        assertEquals(View.GONE, icon.getVisibility());
        idleUntil(() -> cacheUri("girl3_item" + id).equals(playing()));
        assertEquals("girl3_item" + id, pref("currentName", "currentName3"));
    }

    @Test
    public void shakeDealsAfterTimerAndIconCaoAtOnce() throws Exception {
        openRoom(1);
        ImageView icon1 = view(R.id.sharpe_icon1);
        // Hiding icon1 first shows that a deal makes a hidden icon visible again.
        icon1.setVisibility(View.GONE);
        Object before = icon1.getDrawable();

        shake(0f, 9.8f, 14.5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // 400 ms of looper time after the shake nothing has changed, but by 600 ms the icons are
        // dealt again, so the deal waits on a timer that fires in between.
        assertSame(before, icon1.getDrawable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotSame(before, icon1.getDrawable());
        assertEquals(View.VISIBLE, icon1.getVisibility());

        // Gravity alone is no shake.
        before = icon1.getDrawable();
        shake(0f, 9.8f, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertSame(before, icon1.getDrawable());

        // icon_cao deals at once, with no timer.
        view(R.id.icon_cao).performClick();
        assertNotSame(before, icon1.getDrawable());
    }

    @Test
    public void dealsAreDistinctAndNeverExcludedForTheGirl() throws Exception {
        // Icon ids that must never be dealt: girl 1 never gets 4, 7, 8 or 10, girl 2 never gets 3,
        // 4, 7 or 8, and girl 3 never gets 3, 7, 8 or 10.
        List<List<Integer>> excluded = Arrays.asList(Arrays.asList(4, 7, 8, 10),
                Arrays.asList(3, 4, 7, 8), Arrays.asList(3, 7, 8, 10));
        for (int girl = 1; girl <= 3; girl++) {
            // Each pass replaces the controller and activity fields with a new room.
            openRoom(girl);
            for (int deal = 0; deal < 40; deal++) {
                view(R.id.icon_cao).performClick();
                Set<Integer> ids = new HashSet<>();
                for (int id : new int[]{R.id.sharpe_icon1, R.id.sharpe_icon2, R.id.sharpe_icon3}) {
                    ImageView icon = view(id);
                    assertEquals(View.VISIBLE, icon.getVisibility());
                    int iconId = iconId(icon);
                    assertTrue("girl " + girl + " icon " + iconId,
                            iconId > 0 && !excluded.get(girl - 1).contains(iconId));
                    ids.add(iconId);
                }
                // The three icons of a deal are always distinct ids.
                assertEquals(3, ids.size());
            }
        }
    }

    @Test
    public void replayPlaysTheLastClipAgain() throws Exception {
        openRoom(2);
        finishClip();
        ImageView start = view(R.id.start_playvideo);
        // After a clip ends, the replay button shows and the screen is locked to portrait.
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        start.performClick();
        assertEquals(View.GONE, start.getVisibility());
        // Replaying hides the button, unlocks rotation and plays the last clip again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        assertEquals(cacheUri("girl2_hello"), playing());

        // A room opened while the device is in landscape replays with startVideo.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(PlayVideoActivity.class, new Intent().putExtra("girlId", 2)).setup().get();
        finishClip();
        view(R.id.startVideo).performClick();
        assertEquals(View.GONE, view(R.id.startVideo).getVisibility());
        assertEquals(cacheUri("girl2_hello"), playing());
    }

    @Test
    public void listShowsPlayedClipsPlaysOneAndCloses() throws Exception {
        openRoom(1);
        send("唱歌");
        idleUntil(() -> cacheUri("girl1_sing").equals(playing()));
        finishClip();

        view(R.id.red_list_disclick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        ProgressBar progress = dialog.findViewById(R.id.progressbar_goddessvideo);
        // Two clips have been played (hello and sing) out of 35. The label shows 5%: 2 / 35 is
        // 5.7%, so the percentage is cut off, not rounded.
        assertEquals(2, progress.getProgress());
        assertEquals(35, progress.getMax());
        assertEquals("5%", ((TextView) dialog.findViewById(R.id.baifengbi)).getText().toString());

        ListView list = dialog.findViewById(R.id.list_video);
        // The row order is not assumed: the hello row is taken as row 0 or else row 1.
        int row = list.getAdapter().getItem(0).equals("girl1_hello") ? 0 : 1;
        // Builds the row from the adapter directly, so its back_look button can be clicked without
        // laying out the list.
        View rowView = list.getAdapter().getView(row, null, list);
        rowView.findViewById(R.id.back_look).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cacheUri("girl1_hello"), playing());
        // Playing a clip from the list also closes the dialog.
        assertFalse(dialog.isShowing());

        finishClip();
        view(R.id.red_list_disclick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close_videolist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Closing the list with its own button unlocks rotation again, as the help dialog below
        // does.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void helpShowsAndClosingLetsTheScreenRotate() throws Exception {
        openRoom(1);
        finishClip();
        view(R.id.red_disclick_i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void shareHandsTheContentOnAndRecordsIt() throws Exception {
        openRoom(1);
        view(R.id.red_share_disclick).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("《女神的房间》", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("我正在《女神的房间》"));
        assertTrue(text.endsWith("http://www.sample-games.example/h5game/"));
        // A share that reports success is recorded as "yess" under "success" in IsSuccess.
        assertEquals("yess", pref("IsSuccess", "success"));
    }

    @Test
    public void houseLeavesTheRoom() throws Exception {
        openRoom(1);
        view(R.id.red_house_disclick).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationReplaysFullScreenAndKeepsIcons() throws Exception {
        openRoom(1);
        ImageView icon2 = view(R.id.sharpe_icon2);
        int id = iconId(icon2);
        icon2.performClick();
        idleUntil(() -> cacheUri("girl1_item" + id).equals(playing()));
        int[] icons = {iconId(view(R.id.sharpe_icon1)), id, iconId(view(R.id.sharpe_icon3))};

        RuntimeEnvironment.setQualifiers("+land");
        // The activity field is not refreshed here, so these checks hold only while the room
        // handles the change itself rather than being recreated.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // The landscape layout has no icons, and the clip keeps playing without its replay button
        // until it finishes.
        assertNull(view(R.id.sharpe_icon1));
        assertEquals(cacheUri("girl1_item" + id), playing());
        assertEquals(View.GONE, view(R.id.startVideo).getVisibility());
        finishClip();
        assertEquals(View.VISIBLE, view(R.id.startVideo).getVisibility());

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Back in portrait, the same three ids are shown, the tapped icon stays hidden and the
        // current clip is still set.
        assertEquals(icons[0], iconId(view(R.id.sharpe_icon1)));
        assertEquals(icons[1], iconId(view(R.id.sharpe_icon2)));
        assertEquals(icons[2], iconId(view(R.id.sharpe_icon3)));
        assertEquals(View.GONE, view(R.id.sharpe_icon2).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.sharpe_icon3).getVisibility());
        assertEquals(cacheUri("girl1_item" + id), playing());
    }

    @Test
    public void volumeKeysChangeTheMusicStream() throws Exception {
        openRoom(1);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Volume keys move STREAM_MUSIC one step each: 5 up to 6, then down twice to 4.
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void optionsMenuIsInflated() throws Exception {
        openRoom(1);
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }

    @Test
    public void keyboardAndHintFollowFocus() throws Exception {
        openRoom(1);
        send("唱歌");
        idleUntil(() -> cacheUri("girl1_sing").equals(playing()));
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText edit = view(R.id.edit_playvideo);
        edit.requestFocus();
        // Robolectric's activity reports focus only as the test sets it.
        shadowOf(activity).setCurrentFocus(edit);
        // A focused field shows no hint, and the soft keyboard is up.
        assertNull(edit.getHint());
        assertTrue(shadowOf(imm).isSoftInputVisible());

        touch(view(R.id.layout_background), 100, 20);
        // A touch on the background at (100, 20) hides the keyboard. Moving focus away sets the
        // field's hint to the last wish sent.
        assertFalse(shadowOf(imm).isSoftInputVisible());
        view(R.id.layout_background).requestFocus();
        assertEquals("唱歌", edit.getHint().toString());
    }

    @Test
    public void weChatCallbackIsHandledAndCloses() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        // WXEntryActivity handles its start intent and finishes itself during setup.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void loadingLayerShowsAndShakeIsIgnored() throws Exception {
        openRoom(1);
        send("唱歌");
        View layer = view(R.id.progressBar_layout);
        assertEquals(View.VISIBLE, layer.getVisibility());
        // While a request runs, the loading layer is shown and consumes touches.
        assertTrue(touch(layer, 5, 5));

        Object before = ((ImageView) view(R.id.sharpe_icon1)).getDrawable();
        shake(20f, 0f, 0f);
        idleUntil(() -> cacheUri("girl1_sing").equals(playing()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // A shake during loading is ignored: 600 ms after the clip starts, longer than the shake
        // timer, icon1 still shows the same drawable.
        assertSame(before, ((ImageView) view(R.id.sharpe_icon1)).getDrawable());
        assertEquals(View.GONE, layer.getVisibility());
    }
}
