package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * SuiPai (photo posts): from the "mine" tab's "My SuiPai" row, the user comments on the first post of the feed; the
 * server stores the comment (form/comment) and the post shows it at once, without a refresh. A new post from the same
 * screen's photo option goes up through the upload service and shows, with its photo, when the list is read again.
 * One's own comment, held down and confirmed, is deleted (form/deleteComment) and stays deleted. A post, and a row of
 * "@me" (others' comments on one's posts, form/notice by page), open the post's detail (form/textDetailById).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SuiPaiJobTest {

    @Test
    public void commentShowsAtOnce() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.my_suipai));
            Activity feed = StartTest.follow(main);
            RecyclerView list = feed.findViewById(R.id.recycler_view);
            comment(feed, list, "Seen from gate 5");
            StartTest.show(feed, "suipai_commented");
            String texts = MineTabTest.texts(list);
            assertTrue(texts, texts.contains("Li Wei" + feed.getString(R.string.colon) + "Seen from gate 5"));
            // one's own comment: a long press, "Confirm"; the row goes, and stays gone when the feed is read again
            Screens.longPress(Screens.withText(list, "Li Wei" + feed.getString(R.string.colon) + "Seen from gate 5"));
            Screens.tap(Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), feed.getString(R.string.confirm)));
            StartTest.follow(feed);
            assertTrue(MineTabTest.texts(list), !MineTabTest.texts(list).contains("Seen from gate 5"));
            feed.finish();
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.my_suipai));
            feed = StartTest.follow(main);
            texts = MineTabTest.texts(feed.findViewById(R.id.recycler_view));
            assertTrue(texts, texts.contains("stand 106") && !texts.contains("Seen from gate 5"));

            // a post opens its detail with its comments
            Screens.tap(Screens.withText(feed.findViewById(R.id.recycler_view), "Sunrise over runway 21"));
            Activity detail = StartTest.follow(feed);
            texts = MineTabTest.texts(detail.findViewById(R.id.recycler_view));
            assertTrue(texts, texts.contains("Sunrise over runway 21") && texts.contains("Seen from the tower too"));
            detail.finish();
            // @me: the others' comments on his posts, each once however far the list scrolls; a row opens its post's
            // detail, where a comment of his shows at once
            Screens.tap(feed.findViewById(R.id.layout_about_me));
            Activity aboutMe = StartTest.follow(feed);
            StartTest.show(aboutMe, "suipai_about_me");
            RecyclerView comments = aboutMe.findViewById(R.id.recycler_view);
            texts = MineTabTest.texts(comments);
            assertTrue(texts, texts.split("Seen from the tower too", -1).length == 2 && texts.split("stand 106 next", -1).length == 2);
            MineTabTest.tap(comments, "stand 106 next");
            detail = StartTest.follow(aboutMe);
            StartTest.show(detail, "suipai_detail");
            list = detail.findViewById(R.id.recycler_view);
            assertTrue(MineTabTest.texts(list), MineTabTest.texts(list).contains("De-icing crew ready on stand 105")
                    && MineTabTest.texts(list).contains("Thanks, stand 106 next"));
            comment(detail, list, "Thanks, noted");
            assertTrue(MineTabTest.texts(list), MineTabTest.texts(list).contains("Thanks, noted"));
        }
    }

    /**
     * Two comments of one's own under the first post: the upper one is deleted, then the lower one, whose row moved up
     * without being bound again, is held down and deleted too. Both go, the other user's comment stays, and they don't
     * come back when the post is drawn again.
     */
    @Test
    public void deletingTwoOwnCommentsInTurnRemovesBoth() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.my_suipai));
            Activity feed = StartTest.follow(main);
            RecyclerView list = feed.findViewById(R.id.recycler_view);
            comment(feed, list, "Gate 5 clear");
            comment(feed, list, "Gate 6 clear");
            for (String words : new String[] {"Gate 5 clear", "Gate 6 clear"}) {
                Screens.longPress(Screens.withText(list, "Li Wei" + feed.getString(R.string.colon) + words));
                Screens.tap(Screens.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), feed.getString(R.string.confirm)));
                StartTest.follow(feed);
            }
            StartTest.show(feed, "suipai_two_deleted");
            String texts = MineTabTest.texts(list);
            assertTrue(texts, texts.contains("Thanks, stand 106 next") && !texts.contains("Gate 5 clear")
                    && !texts.contains("Gate 6 clear"));
            // a comment sent afterwards redraws the post: the deleted ones stay gone and the count is the post's two
            comment(feed, list, "Gate 7 clear");
            texts = MineTabTest.texts(list);
            assertTrue(texts, texts.contains("Gate 7 clear") && !texts.contains("Gate 5 clear") && !texts.contains("Gate 6 clear"));
            assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.tv_comment_num)).getText().toString());
        }
    }

    /** Taps the first post's own "Comment" button (beside its comments, whose rows have the same id) and sends the words. */
    private static void comment(Activity screen, RecyclerView list, String words) throws Exception {
        ViewGroup body = (ViewGroup) list.getChildAt(0).findViewById(R.id.recycler_view_comment).getParent();
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i).getId() == R.id.tv_comment) {
                body.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        input(dialog.getWindow().getDecorView()).setText(words);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.follow(screen);
    }

    /**
     * "My SuiPai", its camera button, the album option: a photo from the album, a text, "send". The upload service
     * sends the text, the photo (base64) and the completion; the list, read again, shows the post with its photo.
     */
    @Test
    public void postWithAPhotoShowsOnTheNextRead() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.my_suipai));
            Activity feed = StartTest.follow(main);
            File photo = new File(main.getCacheDir(), "apron.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(200, 60, 40));
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Activity post = pickFromAlbum(feed, photo);
            ((TextView) post.findViewById(R.id.edit)).setText("Apron lights off");
            post.findViewById(R.id.title_text_right).performClick();
            ServicesJobTest.runStartedServices();
            assertNotNull("no photo uploaded", server.logged("/form/image -> 200"));
            assertNotNull("no completion", server.logged("/form/complete -> 200"));

            feed.finish();
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.my_suipai));
            feed = StartTest.follow(main);
            StartTest.show(feed, "suipai_posted");
            View row = ((RecyclerView) feed.findViewById(R.id.recycler_view)).getChildAt(0);
            assertTrue(MineTabTest.texts(row), MineTabTest.texts(row).contains("Apron lights off"));
            ImageView image = row.findViewById(R.id.iv_image);
            for (int i = 0; i < 50 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - 200) < 12 && Math.abs(Color.green(pixel) - 60) < 12);
        }
    }

    /**
     * A photo picked from the album and then taken out of the post with its delete button leaves the post; the user's
     * own file stays on the device.
     */
    @Test
    public void deletingAPickedPhotoKeepsTheFile() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            MineTabTest.tap(main.findViewById(R.id.mine_list), main.getString(R.string.my_suipai));
            Activity feed = StartTest.follow(main);
            File photo = new File(main.getCacheDir(), "gate.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Activity post = pickFromAlbum(feed, photo);
            ShadowLooper.idleMainLooper();
            ViewGroup grid = post.findViewById(R.id.gridview);
            Screens.tap(grid.getChildAt(0).findViewById(R.id.delete));
            ShadowLooper.idleMainLooper();
            assertTrue("the album's file was deleted", photo.exists());
            assertTrue("the photo is still in the post", grid.getChildAt(0).findViewById(R.id.add_pic).isShown());
        }
    }

    /** The feed's camera button, its album option and the photo picked there: the post screen, holding the photo. */
    private static Activity pickFromAlbum(Activity feed, File photo) throws Exception {
        ((ViewGroup) feed.findViewById(R.id.dragLayout)).getChildAt(0).performClick();
        feed.findViewById(R.id.layout_photo).performClick();
        Intent send = Shadows.shadowOf(feed).getNextStartedActivity();
        Activity post = StartTest.open(Class.forName(send.getComponent().getClassName()).asSubclass(Activity.class), send);
        Intent album = Shadows.shadowOf(post).getNextStartedActivity();
        Intent picked = new Intent().putExtra("photos", new ArrayList<>(Collections.singletonList(new PhotoModel(photo.getPath()))));
        Shadows.shadowOf(post).receiveResult(album, Activity.RESULT_OK, picked);
        return post;
    }

    /** Ends the services that a test ran. */
    @After
    public void endServices() {
        new ServicesJobTest().endServices();
    }

    /** The comment field: the only text field of the dialog. */
    static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
