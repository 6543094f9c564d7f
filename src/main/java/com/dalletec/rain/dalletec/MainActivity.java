/*
 * Starts PlayVideoActivity from three buttons, passing the clicked view's tag as the int extra
 * "girlId", so each button's tag in activity_main must parse as an integer.
 */
package com.dalletec.rain.dalletec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Launcher: each button opens the room of the girl whose id is its tag.
 */
public class MainActivity extends Activity implements OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.girl_btn1).setOnClickListener(this);
        findViewById(R.id.girl_btn2).setOnClickListener(this);
        findViewById(R.id.girl_btn3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, PlayVideoActivity.class);
        // Appending "" turns any tag into text; a missing tag becomes "null" and parseInt then
        // throws NumberFormatException.
        intent.putExtra("girlId", Integer.parseInt(v.getTag() + ""));
        startActivity(intent);
    }
}
