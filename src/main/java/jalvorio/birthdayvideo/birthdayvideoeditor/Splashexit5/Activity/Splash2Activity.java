/*
 * Shows the exit layout. Its exit button finishes every activity in this task that shares this
 * one's affinity, while back starts MainActivity and finishes this screen.
 */
package jalvorio.birthdayvideo.birthdayvideoeditor.Splashexit5.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sytetor.slideshowmaker.magicbirthdayvideomaker.birthdaylyricalvideomaker.Activity.MainActivity;

import jalvorio.birthdayvideo.birthdayvideoeditor.R;

/**
 * Exit screen opened by home on back: Exit closes the app, back returns home.
 */
public class Splash2Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing right after the start keeps this screen off the back stack, so back from home
        // does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
