/*
 * Robolectric tests for the face entry screen, opened the way the page bridge opens it, with a
 * token taken from the server's login reply. They check the tip, icon and upload controls for each
 * status that FaceApi holds for the token. They also drive the album and liveness paths to see
 * whether a picked or captured image is checked for a face, logged as an upload on the server and
 * turned into the checking state. tearDown clears the capture's image file, so one test's liveness
 * frame does not carry into the next.
 */
package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymero.cloudjw.activity.FaceCollectActivity;
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCapture;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.ContentServer;
import stubserver.FaceApi;

@RunWith(RobolectricTestRunner.class)
public class FaceTest {
    /**
     * Both storage permissions are granted or denied together before the album path is used.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private ContentServer server;
    private Context ctx;

    @Before
    public void setUp() {
        server = TestServer.start();
        ctx = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestServer.settle();
        MLLivenessCapture.setImageFile(null);
    }

    private String token() {
        return server.login("u1").getJSONObject("data").getString("token");
    }

    /** Opens the screen as the page bridge does: FaceCollectActivity.start(token, activity, code, callback). */
    private FaceCollectActivity open(String token) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Request code 1007 and callback name onFace are passed on; the screen is then built from
        // the recorded for-result Intent.
        FaceCollectActivity.Companion.start(token, page, 1007, "onFace");
        Intent i = shadowOf(page).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FaceCollectActivity.class, i).setup().get();
    }

    private static String tip(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_tip)).getText().toString();
    }

    private static int image(Activity a) {
        // Identifies the status icon by the drawable resource it was created from.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_face_commit_status)).getDrawable()).getCreatedFromResId();
    }

    /** A photo file: white, with a skin-toned face in the middle when face is true. */
    private File photo(boolean face) throws Exception {
        int[] px = new int[200 * 200];
        for (int i = 0; i < px.length; i++) {
            // Coordinates are centred so that (0,0) is the middle pixel; x*x*2 + y*y < 4900 is an
            // ellipse reaching 70 px up and down and 49 px left and right of centre, filled with a
            // skin tone.
            int x = i % 200 - 100, y = i / 200 - 100;
            px[i] = face && x * x * 2 + y * y < 70 * 70 ? Color.rgb(224, 172, 138) : Color.WHITE;
        }
        File f = new File(ctx.getCacheDir(), "photo_" + face + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static ArrayList<AlbumFile> picked(File f) {
        AlbumFile af = new AlbumFile();
        af.setPath(f.getPath());
        ArrayList<AlbumFile> list = new ArrayList<>();
        list.add(af);
        return list;
    }

    private long uploads(String token) {
        // Counts the server log lines that start with "face upload <token> ", meaning uploads made
        // with that token.
        return server.log.stream().filter(l -> l.startsWith("face upload " + token + " ")).count();
    }

    @Test
    public void screenShowsTheServersStatusForTheToken() {
        // Each row holds the status stored for the token (null stores none), the expected tip, the
        // icon resource and the visibility of the upload choices, which show only when nothing or
        // a rejected face is on record.
        Object[][] cases = {
                {null, "人脸信息未录入。", R.drawable.icon_face_no_collect, View.VISIBLE},
                {0, "人脸信息审核中", R.drawable.icon_face_checking, View.GONE},
                {1, "人脸信息已认证成功。", R.drawable.icon_face_complete, View.GONE},
                {-1, "就餐设备无法识别您上传的人脸信息，请重新上传。", R.drawable.icon_face_error_tip, View.VISIBLE}};
        for (Object[] c : cases) {
            String token = token();
            if (c[0] != null) {
                FaceApi.faces.put(token, (Integer) c[0]);
            }
            FaceCollectActivity a = open(token);
            TestServer.await(() -> tip(a).equals(c[1]));
            assertEquals("录入人脸", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(c[2], image(a));
            assertEquals(c[3], a.findViewById(R.id.ll_commit_select).getVisibility());
        }
    }

    @Test
    public void failedStatusRequestShowsCheckNetwork() {
        // An empty token is used to get a failed status request, which must set the network tip,
        // the error icon and a toast.
        FaceCollectActivity a = open("");
        TestServer.await(() -> tip(a).equals("请检查网络"));
        assertEquals(R.drawable.icon_face_error_tip, image(a));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPhotoWithAFaceIsSavedAndUploadedThenReadsChecking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        String token = token();
        FaceCollectActivity a = open(token);
        TestServer.await(() -> tip(a).equals("人脸信息未录入。"));
        a.findViewById(R.id.tv_commit_photo).performClick();
        // the album screen opens, declared in the app's manifest
        assertEquals(AlbumActivity.class.getName(), a.getPackageManager().resolveActivity(shadowOf(a).getNextStartedActivity(), 0).activityInfo.name);
        AlbumActivity.sResult.onAction(picked(photo(true))); // the album hands back the chosen picture
        TestServer.await(() -> tip(a).equals("人脸信息审核中"));
        // The upload sets the token's status to 0, which the table above shows as checking;
        // exactly one upload is logged, and a face_*.jpg file is left in the cache.
        assertEquals(Integer.valueOf(0), FaceApi.faces.get(token));
        assertEquals(1, uploads(token));
        File[] saved = ctx.getCacheDir().listFiles((d, n) -> n.startsWith("face_") && n.endsWith(".jpg"));
        assertTrue(saved.length > 0);
    }

    @Test
    public void photoWithoutAFaceSaysSoAndUploadsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        String token = token();
        FaceCollectActivity a = open(token);
        a.findViewById(R.id.tv_commit_photo).performClick();
        AlbumActivity.sResult.onAction(picked(photo(false)));
        TestServer.await(() -> "未检测到人脸信息，请重新录入".equals(ShadowToast.getTextOfLatestToast()));
        // The sleep and the idle give any late upload time to happen before the test asserts that
        // none did.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, uploads(token));
        assertNull(FaceApi.faces.get(token));
    }

    @Test
    public void livenessCaptureHandsItsFrameOnToCheckAndUpload() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The capture is told which image file to return, here a photo with a face, so the
        // liveness path behind tv_commit has a frame to check and upload.
        MLLivenessCapture.setImageFile(photo(true).getPath());
        String token = token();
        FaceCollectActivity a = open(token);
        a.findViewById(R.id.tv_commit).performClick();
        TestServer.await(() -> tip(a).equals("人脸信息审核中"));
        assertEquals(1, uploads(token));
    }

    @Test
    public void refusedPermissionShowsItsMessageAndOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        FaceCollectActivity a = open(token());
        a.findViewById(R.id.tv_commit_photo).performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // Every requested permission is answered as denied, which must show the refusal toast.
        int[] denied = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, denied);
        assertEquals("手机未授权所需权限", ShadowToast.getTextOfLatestToast());
        // Drains all started Intents: none may target the album, and Intents without a component
        // are accepted.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertFalse(AlbumActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        }
    }
}
