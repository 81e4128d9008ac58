/*
 * Confirm handler for the mobile-data warning in playWithNetworkCheck. It keeps that call's
 * arguments and, when clicked, dismisses the warning and passes them to playNow, which skips the
 * Wi-Fi check so the user is not asked again for this play.
 */
package com.sytadex.duishi.common;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.sytadex.duishi.common.videoview.VideoSuperPlayer;

class WifiConfirmListener implements android.content.DialogInterface.OnClickListener {
    private final Context context;
    private final VideoSuperPlayer player;
    private final String videoUrl;
    private final ImageView thumbView;
    private final ImageView hintView;

    WifiConfirmListener(Context context, VideoSuperPlayer player, String videoUrl, ImageView thumbView, ImageView hintView) {
        this.context = context;
        this.player = player;
        this.videoUrl = videoUrl;
        this.thumbView = thumbView;
        this.hintView = hintView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        VideoPlayHelper.playNow(context, player, videoUrl,
                thumbView, hintView);
    }
}
