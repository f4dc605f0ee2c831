package com.cymero.cloudjw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymero.cloudjw.activity.GalleryActivity;
import com.cymero.cloudjw.activity.PosterShareActivity;
import com.cymero.cloudjw.model.ListBean;
import com.cymero.cloudjw.utils.constants.StaticMethod;
import com.cymero.cloudjw.view.widget.dialog.ShareDialog;
import com.cymero.cloudjw.web.CommonWebActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ContentServer;

/**
 * Native graphics makes Robolectric draw real pixels, which the poster test needs to decode a QR
 * code from the saved image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Item JSON from this server, via item(id), supplies every expected title, description and
     * URL, so the assertions follow the stub's data.
     */
    private ContentServer server;
    private Context ctx;

    @After
    public void settle() {
        // Waits for running OkHttp calls and drains the main looper, so a reply arriving late
        // can't touch the next test's screens.
        TestServer.settle();
    }

    @Before
    public void setUp() {
        server = TestServer.start();
        ctx = RuntimeEnvironment.getApplication();
        // Granted by default so the dialog shows; the permission test denies it again for its own
        // run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** An app on the device that takes ACTION_SEND of this type. */
    private void sendTarget(String type) {
        // Registers a fake receiver so that ACTION_SEND of this MIME type resolves; without one,
        // the dialog finds no app and only shows a toast.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.target";
        ri.activityInfo.name = "com.example.target.Send";
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), ri);
    }

    /**
     * A bare host activity performs the app's own page jump, and the activity it asked to start is
     * then built from that same intent, so the screen gets the extras a real jump gives.
     */
    private <T extends Activity> T open(Class<T> cls, int id) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StaticMethod.dealPageJump(host, server.item(id).toJavaObject(ListBean.class));
        return Robolectric.buildActivity(cls, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Taps the entry with this label in the shown share dialog. */
    private static void tap(String label) {
        // The share entries live in this grid of the latest dialog; tap needs a dialog to be
        // showing.
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_share);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Asking the adapter for a fresh view (no convertView) only reads each entry's label;
            // the click below goes through the grid's item listener by position.
            TextView t = grid.getAdapter().getView(i, null, grid).findViewById(R.id.iv_item_service_text);
            if (t.getText().toString().equals(label)) {
                grid.performItemClick(null, i, 0);
                return;
            }
        }
        // Fails with the label when the dialog lacks that entry.
        throw new AssertionError("no entry " + label);
    }

    private static Intent chooser(Activity a) {
        // Popping the next started intent means later calls only see activities started after this
        // one.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        return i;
    }

    /**
     * Opens article item 1001 and its dialog from the title bar's more button, asserting that the
     * dialog shows.
     */
    private CommonWebActivity articleShare() {
        CommonWebActivity a = open(CommonWebActivity.class, 1001);
        a.findViewById(R.id.tv_common_title_more).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    @Test
    public void eachShareEntrySendsLinkTitleAndDescriptionToItsTarget() {
        // A text/plain receiver lets the text shares reach the chooser.
        sendTarget("text/plain");
        GalleryActivity g = open(GalleryActivity.class, 1002);
        // Each pair is a grid label and the chooser title expected for it.
        String[][] entries = {{"微信", "WEIXIN"}, {"朋友圈", "WEIXIN_CIRCLE"}, {"\u9489\u738e", "DINGTALK"}, {"QQ", "QQ"}, {"空间", "QZONE"}};
        for (String[] e : entries) {
            // Reopened on each round because a tap closes the dialog, as the last assertion
            // checks.
            g.findViewById(R.id.iv_bottom_share).performClick();
            tap(e[0]);
            Intent c = chooser(g);
            assertEquals(e[1], c.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = c.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(server.item(1002).getString("title"), send.getStringExtra(Intent.EXTRA_SUBJECT));
            // Expected text is title, newline, description, newline, then the URL with the appid
            // parameter appended, the same link the copy test finds on the clipboard.
            assertEquals(server.item(1002).getString("title") + "\n" + server.item(1002).getString("describe") + "\n"
                    + server.item(1002).getString("url") + "&appid=com.cj.yun.es_js", send.getStringExtra(Intent.EXTRA_TEXT));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void shareWithNoAppToTakeItSaysSo() {
        CommonWebActivity a = articleShare();
        tap("QQ");
        // No receiver is registered in this test, so nothing starts and the toast is the only
        // result.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("没有可以分享的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() throws Exception {
        open(GalleryActivity.class, 1002).findViewById(R.id.iv_bottom_share).performClick();
        tap("复制链接");
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = cm.getPrimaryClip().getItemAt(0).getText().toString();
        // The clipboard holds the URL with the same appid suffix that the text shares use.
        assertEquals(server.item(1002).getString("url") + "&appid=com.cj.yun.es_js", link);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // the shared link is a page the server serves
        assertTrue(new String(new java.net.URL(link).openStream().readAllBytes(), "UTF-8").contains(server.item(1002).getString("title")));
    }

    @Test
    public void refreshReloadsThePage() {
        CommonWebActivity a = articleShare();
        // Reaches the WebView behind the activity's AgentWeb so that its shadow can count reload
        // calls.
        android.webkit.WebView web = (android.webkit.WebView) a.getmAgentWeb().getWebCreator().get().getView();
        int before = shadowOf(web).getReloadInvocations();
        tap("刷新");
        // Exactly one reload per tap of the refresh entry.
        assertEquals(before + 1, shadowOf(web).getReloadInvocations());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void browserVariantOpensTheLink() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Built directly with a link, a title, null and true; this form is expected to offer the
        // open-in-browser entry.
        new ShareDialog(a, "http://127.0.0.1:18080/page/1001", "t", null, true).show();
        tap("在浏览器打开");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent's data is the link given to the constructor.
        assertEquals(Uri.parse("http://127.0.0.1:18080/page/1001"), view.getData());
    }

    @Test
    public void withoutStoragePermissionTheDialogAsksInsteadOfShowing() {
        // Overrides the grant from setUp for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CommonWebActivity a = open(CommonWebActivity.class, 1001);
        a.findViewById(R.id.tv_common_title_more).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was made or one exists but is hidden.
        assertTrue(d == null || !d.isShowing());
        // The test expects request code 222 for the storage permission request.
        assertEquals(222, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals("需要授权存储权限才可使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void posterShowsTitleAndQrOfTheLinkSavesAndSharesThePoster() throws Exception {
        // The poster is shared as an image, so the receiver is registered for image/png.
        sendTarget("image/png");
        CommonWebActivity a = articleShare();
        tap("生成海报");
        // Adds the item's thumUrl as shareImg to the started intent so the poster has an image to
        // load.
        Intent i = shadowOf(a).getNextStartedActivity().putExtra("shareImg", server.item(1001).getString("thumUrl")); // an article with a share image
        PosterShareActivity p = Robolectric.buildActivity(PosterShareActivity.class, i).setup().get();
        assertEquals(server.item(1001).getString("title"), ((TextView) p.findViewById(R.id.tv_poster_title)).getText().toString());
        ImageView image = p.findViewById(R.id.iv_poster);
        // Each round advances 100 ms of looper time; the card counts as laid out once the image is
        // set and the view is taller than 200 px.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // frames: the image loads, the card is laid out again
            return image.getDrawable() != null && image.getHeight() > 200;
        });

        p.findViewById(R.id.bt_save_local).performClick();
        // The toast ends with the file path, so removing its prefix leaves the path to decode.
        String saved = ShadowToast.getTextOfLatestToast().replace("海报已保存到", "");
        // the poster saved at the default screen holds the QR of the link
        Bitmap qr = BitmapFactory.decodeFile(saved);
        // Pixels go to a luminance source, then a hybrid binarizer, then the QR reader; decode
        // throws if no QR is found, which fails the test.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals(server.item(1001).getString("url"), decoded);

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife drops a second click until the looper runs
        p.findViewById(R.id.bt_share).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridview_share);
        // The poster's dialog offers five entries.
        assertEquals(5, grid.getAdapter().getCount());
        tap("\u9489\u738e");
        Intent c = chooser(p);
        assertEquals("DINGTALK", c.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        Uri img = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the shared stream URI through the content resolver must succeed and yield a
        // read.
        assertNotNull(ctx.getContentResolver().openInputStream(img).read());
    }
}
