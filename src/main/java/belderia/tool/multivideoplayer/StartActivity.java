/*
 * Opening screen with four layout choices. A tap on any of them starts ScreenActivity with the
 * view's tag as the "screen" extra. Back leads to CloseActivity instead of plain exit.
 */
package belderia.tool.multivideoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import belderia.tool.multivideoplayer.Activity.ScreenActivity;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.screen1).setOnClickListener(this);
        findViewById(R.id.screen2).setOnClickListener(this);
        findViewById(R.id.screen3).setOnClickListener(this);
        findViewById(R.id.screen4).setOnClickListener(this);
    }

    /*
     * Each choice's tag is the number of screens that ScreenActivity shows.
     * */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(StartActivity.this, ScreenActivity.class);
        // The tag is cast to String, so each of the four views needs a string tag; a missing tag
        // sends null, and a non-string tag throws ClassCastException.
        intent.putExtra("screen", (String) v.getTag());
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Calling finish() after starting CloseActivity removes this screen from the back stack,
        // so leaving CloseActivity does not return here.
        startActivity(new Intent(StartActivity.this, CloseActivity.class));
        finish();
    }
}
