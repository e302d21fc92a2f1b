package pl.zaltevan.vigo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Prepares a picked profile photo for upload.
 */
public class ImageUtils {

    /**
     * Longest side, in pixels, of the photo that is uploaded.
     */
    private static final int MAX_SIZE = 800;

    /**
     * Shrinks the picked image's thumbnail (the file that is uploaded) in place to MAX_SIZE.
     */
    public static void scaleChosenImage(ChosenImage image) {
        Bitmap bitmap = BitmapFactory.decodeFile(image.getThumbnailPath());
        // A missing or undecodable file is left exactly as it is.
        if (bitmap == null) {
            return;
        }
        // The longer side sets the scale. For example, 1600x1200 gives 0.5 and an 800x600 result.
        float scale = (float) MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Images already within MAX_SIZE are never enlarged or rewritten.
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // This overwrites the same path, so the later upload sends the shrunk JPEG whatever
            // the original format was.
            try (FileOutputStream out = new FileOutputStream(image.getThumbnailPath())) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                Log.e("ImageUtils", e.getMessage());
            }
        }
    }

    /**
     * The photo as the "file" part of the multipart request.
     */
    public static MultipartBody.Part convertImageToFileApi(String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }
}
