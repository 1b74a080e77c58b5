/*
 * Robolectric tests of ClipImageActivity for the three crop types set by the "type" extra: type 1
 * uploads an avatar, type 2 returns a Base64 logo and type 3 uploads a cover. Each test writes a
 * red 600x400 PNG and opens the screen on it. It then presses the confirm button and idles until
 * the activity finishes. Afterwards it checks the result code and intent, the local store, toasts
 * and broadcasts. The failure test sends uploads to a server that returns an empty reply, by
 * swapping the http.proxyPort system property.
 */
package com.fenlavan.app.identifysm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import backend.BackendServer;

/**
 * Native graphics mode makes bitmaps really decode, compress and hold pixels, which the ratio and
 * colour checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipImageActivityTest {

    @Test
    public void avatarIsCroppedUploadedKeptAndAnnounced() {
        BackendServer server = TestBackend.start();
        // The avatar upload is stored by the backend under this user_id, so its icons map is read
        // with "u42".
        new LocalStorage(RuntimeEnvironment.getApplication()).putString("user_id", "u42");
        ShadowActivity result = clip(1, 0);

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        String url = result.getResultIntent().getStringExtra("image_url");
        assertEquals(url, server.icons.get("u42"));
        // The returned URL must also be kept locally as user_icon and announced with a
        // USER_INFO_CHANGE broadcast.
        assertEquals(url, new LocalStorage(RuntimeEnvironment.getApplication()).getString("user_icon", ""));
        assertEquals("修改头像成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> Constants.USER_INFO_CHANGE.equals(intent.getAction())));
    }

    @Test
    public void factoryLogoComesBackAsBase64OfTheCropInTheGivenRatio() {
        // With type 2 and scale 2 the crop comes back in the result intent, and this test starts
        // no backend.
        ShadowActivity result = clip(2, 2f);

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        byte[] jpeg = Base64.decode(result.getResultIntent().getStringExtra("avatarBase64"), Base64.DEFAULT);
        Bitmap crop = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Crop sizes are rounded to whole pixels before JPEG encoding, so the width-to-height
        // ratio is checked within 0.02 of 2.
        assertEquals(2f, (float) crop.getWidth() / crop.getHeight(), 0.02f);
        int pixel = crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2);
        // The picture is solid red, so the centre is red wherever the frame lies; JPEG loss allows
        // near values, not exact ones.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
    }

    @Test
    public void coverIsUploadedAndItsUrlReturned() {
        BackendServer server = TestBackend.start();
        ShadowActivity result = clip(3, 0);

        assertEquals(Activity.RESULT_OK, result.getResultCode());
        String url = result.getResultIntent().getStringExtra("image_url");
        // The backend keys stored images by path, so the part of the returned URL from "/images/"
        // onward is used as the key.
        byte[] jpeg = server.images.get(url.substring(url.indexOf("/images/")));
        // Bytes that decode prove that a picture was uploaded rather than an empty or error body.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    @Test
    public void uploadsFailOnAnEmptyReply() throws IOException {
        // The finally block restores the saved port with System.setProperty, which throws on a
        // null value, so the property has to hold a value before it is read.
        TestBackend.start();
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            // A length of -1 sends the 502 with no body, so each upload gets an empty reply.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        empty.start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        try {
            // A failed upload cancels the result and shows a toast that names the kind of image.
            assertEquals(Activity.RESULT_CANCELED, clip(1, 0).getResultCode());
            assertEquals("上传头像失败", ShadowToast.getTextOfLatestToast());
            assertEquals(Activity.RESULT_CANCELED, clip(3, 0).getResultCode());
            assertEquals("上传封面失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // The port is restored even when an assertion fails, so later tests reach the normal
            // backend again.
            System.setProperty("http.proxyPort", port);
            empty.stop(0);
        }
    }

    /**
     * Opens the crop screen on a picture made here, presses the button and waits for it to close.
     */
    private ShadowActivity clip(int type, float scale) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClipImageActivity.class)
                .putExtra("type", type)
                .putExtra("imagePath", picture().getPath());
        // A zero scale leaves the extra out entirely, so the activity sees no scale at all.
        if (scale != 0) {
            intent.putExtra("scale", scale);
        }
        ClipImageActivity activity = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
        // Runs posted main-thread work before the button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.textButton).performClick();
        // The reply arrives asynchronously, so the main looper is idled until finish() has been
        // called.
        TestBackend.idleUntil(activity::isFinishing);
        return shadowOf(activity);
    }

    private static File picture() {
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try {
            // PNG is lossless, so the file the activity decodes holds exactly the red pixels.
            File file = File.createTempFile("picture", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
