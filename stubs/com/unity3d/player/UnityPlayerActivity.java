// Stand-in for the Unity engine's UnityPlayerActivity, which is not rebuilt: a plain activity that
// makes itself the current activity, as the engine does for the game's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    /**
     * Unlike Unity's activity, which creates and shows a UnityPlayer view here, this creates
     * nothing.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
