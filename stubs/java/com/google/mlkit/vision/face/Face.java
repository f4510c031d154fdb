// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), not the real library (no
// registry here serves it): own code written from the callers in com.hs.zhhs (FaceActivity), with
// only what they use.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

/** A face found by a {@link FaceDetector}, in the coordinates of the image it was found in. */
public class Face {

    private final Rect boundingBox;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;

    Face(Rect boundingBox, float headEulerAngleY, float headEulerAngleZ) {
        this.boundingBox = boundingBox;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Rotation of the head about the image's vertical axis (turning left or right), in degrees. */
    public float getHeadEulerAngleY() {
        return headEulerAngleY;
    }

    /** Rotation of the head in the image plane (tilting sideways), in degrees. */
    public float getHeadEulerAngleZ() {
        return headEulerAngleZ;
    }
}
