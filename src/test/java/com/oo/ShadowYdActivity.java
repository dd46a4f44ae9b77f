package com.oo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Counts the calls of the game's native OnReward, whose library is not here. */
@Implements(YdActivity.class)
public class ShadowYdActivity extends ShadowActivity {
    public int rewards;

    @Implementation
    protected void OnReward() {
        rewards++;
    }
}
