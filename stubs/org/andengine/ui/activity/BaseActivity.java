// Stand-in for the AndEngine game engine's base activity, which can't be had here. The engine's
// rendering is not rebuilt: this is a plain AppCompatActivity, so screens built on it keep the
// support fragment manager.
package org.andengine.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
