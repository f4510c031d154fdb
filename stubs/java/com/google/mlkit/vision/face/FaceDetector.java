// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), not the real library (no
// registry here serves it): own code written from the callers in com.hs.zhhs (FaceActivity), with
// only what they use.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds faces in bitmap images with the platform's android.media.FaceDetector, one image at a
 * time on a background thread. The task's listeners run on the main thread unless an executor is
 * given. The platform detector finds the eyes: a face's box is the square of twice the distance
 * between the eyes centred on the point between them, and its angles are the platform's pose
 * values (0 where the platform does not estimate pose).
 */
public class FaceDetector {

    private static final int MAX_FACES = 10;

    private final FaceDetectorOptions options;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /** Fails with a NullPointerException when the image was not made from a bitmap. */
    public Task<List<Face>> process(final InputImage image) {
        final TaskCompletionSource<List<Face>> source = new TaskCompletionSource<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(detect(image.getBitmapInternal()));
                } catch (RuntimeException e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    private List<Face> detect(Bitmap bitmap) {
        // The platform detector needs RGB_565 and an even width.
        int width = bitmap.getWidth() & ~1;
        int height = bitmap.getHeight();
        Bitmap rgb = Bitmap.createBitmap(bitmap, 0, 0, width, height).copy(Bitmap.Config.RGB_565, false);
        android.media.FaceDetector.Face[] found = new android.media.FaceDetector.Face[MAX_FACES];
        int count = new android.media.FaceDetector(width, height, MAX_FACES).findFaces(rgb, found);
        List<Face> faces = new ArrayList<>();
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            float eyes = found[i].eyesDistance();
            if (2 * eyes / width < options.minFaceSize) continue;
            found[i].getMidPoint(mid);
            Rect box = new Rect(Math.round(mid.x - eyes), Math.round(mid.y - eyes),
                    Math.round(mid.x + eyes), Math.round(mid.y + eyes));
            faces.add(new Face(box, found[i].pose(android.media.FaceDetector.Face.EULER_Y),
                    found[i].pose(android.media.FaceDetector.Face.EULER_Z)));
        }
        return faces;
    }

    /** Stops the background thread; images given afterwards are refused. */
    public void close() {
        executor.shutdown();
    }
}
