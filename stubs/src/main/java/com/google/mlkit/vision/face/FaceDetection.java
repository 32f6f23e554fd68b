// Stand-in for ML Kit face detection (not served): the on-device model can't be had, so no face is ever found.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public class FaceDetection {
    private FaceDetection() {}

    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector() {
            private volatile boolean closed;

            @Override
            public Task<List<Face>> process(InputImage image) {
                if (closed) return Tasks.forException(new IllegalStateException("The face detector is closed"));
                return Tasks.forResult(Collections.<Face>emptyList());
            }

            @Override
            public void close() {
                closed = true;
            }
        };
    }
}
