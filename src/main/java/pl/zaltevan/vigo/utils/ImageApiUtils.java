/*
 * Uploads and downloads account photos through the Retrofit ApiService and reports the outcome
 * through small callback interfaces. Both requests are enqueued asynchronously. Each response or
 * failure path ends in either the caller's success callback or its error callback. Downloaded
 * bytes are copied into a temporary PNG file in the app cache directory before being handed over.
 */
package pl.zaltevan.vigo.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import pl.zaltevan.vigo.rest.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageApiUtils {

    public static void createImageAccount(String filePath, final CreateImageApiCallback createImageApiCallback) {
        // The multipart part is built from the file path before the request object exists; nothing
        // is sent until enqueue.
        MultipartBody.Part fileBody = ImageUtils.convertImageToFileApi(filePath);

        Call<Void> accountCall = ApiService.getApiService().createAccountPhoto(fileBody);
        accountCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    createImageApiCallback.createdImageAccount();
                } else {
                    // A non-2xx reply is logged with its error body and reported as an error, the
                    // same way a network failure is in onFailure.
                    Log.e("CreateImage", response.errorBody().toString());
                    createImageApiCallback.errorCreatedImageAccount();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                createImageApiCallback.errorCreatedImageAccount();
            }
        });
    }

    public static void loadImageAccount(long id, final DownloadImageApiCallback downloadImageApiCallback,
                                        final Context context) {
        Call<ResponseBody> accountCall = ApiService.getApiService().getPhoto(id);
        accountCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // try-with-resources closes the body stream after the copy or when any
                    // exception is thrown.
                    try (InputStream inputStream = response.body().byteStream()) {
                        File cacheDir = context.getCacheDir();
                        // Each call creates a new file in the cache directory. Nothing here
                        // deletes it, so the file passes to the callback's receiver.
                        File tempFile = File.createTempFile(inputStream.toString(), ".png", cacheDir);
                        byte[] buf = new byte[1024];
                        int len = 0;
                        // Copies the body in 1024-byte chunks until read returns -1 at end of
                        // stream. Both streams are closed also when the copy throws.
                        try (FileOutputStream outPutStream = new FileOutputStream(tempFile)) {
                            while ((len = inputStream.read(buf)) > 0) {
                                outPutStream.write(buf, 0, len);
                            }
                        }
                        downloadImageApiCallback.loadedImageAccount(tempFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        downloadImageApiCallback.errorLoadedAccount();
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloadImageApiCallback.errorLoadedAccount();
                    }
                } else downloadImageApiCallback.errorLoadedAccount();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadImageApiCallback.errorLoadedAccount();
            }
        });
    }

    public interface CreateImageApiCallback {
        void createdImageAccount();
        void errorCreatedImageAccount();
    }

    public interface DownloadImageApiCallback {
        void loadedImageAccount(File createdfile);
        void errorLoadedAccount();
    }

    /**
     * Success and error pair for an image update, with the same shape as the two interfaces above.
     */
    public interface UpdateImageApiCallack {
        void updatedImageAccount();
        void errorUpdatedImageAccount();
    }
}
