// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), not the real library (no
// registry here serves it): own code written from the callers in com.hs.zhhs (FaceActivity), with
// only what they use.
package com.google.mlkit.vision.face;

/** Entry point for getting a {@link FaceDetector}. */
public class FaceDetection {

    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector(options);
    }
}
