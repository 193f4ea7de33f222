// Stand-in for the ad service's banner view (play-services-ads is not served here).
// It shows no ad: a loaded request is kept as the view's tag, the one sign that it was loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setTag(adRequest);
    }
}
