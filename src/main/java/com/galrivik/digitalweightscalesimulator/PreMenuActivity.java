package com.galrivik.digitalweightscalesimulator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens MainMenu and finishes itself, so back from the menu does not return here.
 */
public class PreMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent go_main_menu = new Intent(this, MainMenu.class);
        startActivity(go_main_menu);
        finish();
    }
}
