package com.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The photo picker's side of a test: a picture file, and the picker's answer to the screen that asked. */
public final class PhotoPick {
    private PhotoPick() {
    }

    /** A small PNG in the app's cache. */
    private static File picture(Activity screen) throws Exception {
        File file = File.createTempFile("photo", ".png", screen.getCacheDir());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Taps the view that opens the picker (past PictureSelector's own double-tap guard, a static on
     * the looper clock) and answers with a new picture.
     */
    public static void pick(Activity screen, View root, int id) throws Exception {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", -1000L);
        AccountSteps.tap(root, id);
        answer(screen, picture(screen));
    }

    /** Answers the picker the screen started last with the picture, as PictureSelector does. */
    private static void answer(Activity screen, File picture) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        media.setRealPath(picture.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }
}
