// Stands in for Croperino's com.mikelau.croperino.CropUtil: rotateImage only.
package com.mikelau.croperino;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class CropUtil {
    public static Bitmap rotateImage(Bitmap source, float angle) {
        if (source == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}
