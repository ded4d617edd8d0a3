package com.unity3d.player;

import android.os.Bundle;
import android.view.View;

import com.dreamlin.base.ui.BaseActivity;

/** Hosts the Unity player: its view is the content, and the ads that the game asks for are shown over it. */
public abstract class UnityPlayerActivity extends BaseActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        mUnityPlayer.setId(View.generateViewId());
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    public abstract void showBannerAd();

    public abstract void showStaticAd(int width, int height, String page, float offsetRate);

    public abstract void closeStaticAd();

    public abstract void showInsertAd(boolean showNow);
}
