// Stand-in for ML Kit face detection (not served): detector options (the stand-in detector finds no faces in any mode).
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int CONTOUR_MODE_ALL = 2;

    private FaceDetectorOptions() {}

    public static class Builder {
        public Builder setContourMode(int contourMode) {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
