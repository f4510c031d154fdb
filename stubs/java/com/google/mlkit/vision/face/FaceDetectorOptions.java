// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), not the real library (no
// registry here serves it): own code written from the callers in com.hs.zhhs (FaceActivity), with
// only what they use. InputImage and the Task classes are the real ones (vision-common, tasks).
package com.google.mlkit.vision.face;

/**
 * Options of a {@link FaceDetector}. The stand-in detects with the platform's face detector, which
 * has one speed and finds neither landmarks, contours nor smiles and open eyes, so the modes are
 * accepted and change nothing; only the minimum face size filters the results.
 */
public class FaceDetectorOptions {

    public static final int LANDMARK_MODE_ALL = 2;
    public static final int CONTOUR_MODE_ALL = 2;
    public static final int CLASSIFICATION_MODE_ALL = 2;
    public static final int PERFORMANCE_MODE_ACCURATE = 2;

    final float minFaceSize;

    private FaceDetectorOptions(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public static class Builder {
        private float minFaceSize = 0.1f;

        public Builder setLandmarkMode(int landmarkMode) {
            return this;
        }

        public Builder setContourMode(int contourMode) {
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            return this;
        }

        public Builder setPerformanceMode(int performanceMode) {
            return this;
        }

        /** Smallest face to report, as the face's width over the image's width (default 0.1). */
        public Builder setMinFaceSize(float minFaceSize) {
            this.minFaceSize = minFaceSize;
            return this;
        }

        /** The stand-in gives no tracking ids, so this changes nothing. */
        public Builder enableTracking() {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(minFaceSize);
        }
    }
}
