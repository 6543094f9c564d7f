// Stand-in for the device: Robolectric hosts the app here. This is the start, not a test of the suite:
//   mvn test -Dtest=StartRoom -Dgirl=2
// It starts the stand-in web API, points Confi at it, launches MainActivity, taps the given girl,
// idles until the room's first clip is downloaded and playing, prints what the room shows and
// writes a picture of the screen to target/room-girlN.png.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dalletec.rain.dalletec.MainActivity;
import com.dalletec.rain.dalletec.PlayVideoActivity;
import com.dalletec.rain.dalletec.R;
import com.dalletec.rain.dalletec.HttpUtils.Confi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import videoapi.VideoApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRoom {

    @Test
    public void start() throws Exception {
        int girl = Integer.parseInt(System.getProperty("girl", "1"));
        VideoApiServer server = new VideoApiServer(new File("stubs/server"));
        Confi.pathUrl = server.url("/h5/getUrlByKeyword");
        Confi.pathUrl2 = server.url("/h5/getUrlByItem");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(main.getResources().getIdentifier("girl_btn" + girl, "id", main.getPackageName())).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PlayVideoActivity room = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        VideoView video = room.findViewById(R.id.mediaplayer_smallgame);
        String clip = null;
        for (long end = System.currentTimeMillis() + 20000; clip == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            clip = room.getSharedPreferences("currentName", Context.MODE_PRIVATE).getString("currentName" + girl, null);
        }
        server.stop();

        System.out.println("girl: " + intent.getIntExtra("girlId", 0));
        StringBuilder icons = new StringBuilder();
        for (int id : new int[]{R.id.sharpe_icon1, R.id.sharpe_icon2, R.id.sharpe_icon3}) {
            ImageView icon = room.findViewById(id);
            icons.append(room.getResources().getResourceEntryName(shadowOf(icon.getDrawable()).getCreatedFromResId())).append(' ');
        }
        System.out.println("icons dealt: " + icons);
        System.out.println("clip: " + clip);
        String playing = shadowOf(video).getVideoURIString();
        System.out.println("cache file: " + (playing == null ? "none" : playing.substring("file://".length())
                + (new File(playing.substring("file://".length())).isFile() ? " (downloaded)" : " (missing)")));
        System.out.println("video view plays: " + playing);

        View decor = room.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File png = new File("target/room-girl" + girl + ".png");
        FileOutputStream out = new FileOutputStream(png);
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
