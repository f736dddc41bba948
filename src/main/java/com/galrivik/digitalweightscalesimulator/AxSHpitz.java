package com.galrivik.digitalweightscalesimulator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens KzvanStek and finishes itself, so back from the menu does not return here.
 */
public class AxSHpitz extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent go_main_menu = new Intent(this, KzvanStek.class);
        startActivity(go_main_menu);
        finish();
    }
}
