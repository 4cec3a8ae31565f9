package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import kmg.goms.zenverio.com.file.FileMainActivity;
import kmg.goms.zenverio.com.file.ui.AllFileFirstFragment;
import kmg.goms.zenverio.com.file.ui.CollectFileFragment;
import kmg.goms.zenverio.com.file.ui.MyFileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Documents (FileMainActivity; nothing in the app starts it, so the test starts it by class as an entry would):
 * the "all files" page shows the directories of documents_dirs.json, a directory shows its files, opening one shows
 * it (downloaded, its name in the reader), collecting one
 * posts files_id to the server and the "collected" page's next read lists it (its sort button turns the order round); deleting an own upload removes it
 * from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DocumentsJobTest {

    @Test
    public void browseCollectAndSeeItCollected() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.startActivity(new Intent(main, FileMainActivity.class));
            FragmentActivity files = (FragmentActivity) StartTest.follow(main);
            StartTest.show(files, "documents");
            View all = fragment(files, AllFileFirstFragment.class).getView();
            String texts = MineTabTest.texts(all);
            assertTrue(texts, texts.contains("Procedures") && texts.contains("Manuals"));

            // A directory opens its sub-directories' files (document/file/get_dir_file).
            MineTabTest.tap(all.findViewById(R.id.fileHomeRecyclerView), "Procedures");
            StartTest.follow(files);
            StartTest.show(files, "documents_dir");
            texts = MineTabTest.texts(all);
            assertTrue(texts, texts.contains("Ramp safety.pdf") && texts.contains("Pushback checklist.doc"));
            assertFalse(texts, texts.contains("Tug manual.ppt"));

            // Opening "Ramp safety.pdf" downloads it (DownloadFileService, run as the system runs a started service)
            // and shows its screen: the title and the reader with the downloaded file's name.
            RecyclerView list = all.findViewById(R.id.nextFragment).findViewById(R.id.fileRecyclerView);
            while (Shadows.shadowOf(files.getApplication()).getNextStartedService() != null) {
                // the services started so far are not this job's
            }
            // the user allows the storage that the download asks for
            Shadows.shadowOf(files.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            row(list, "Ramp safety.pdf").performClick();
            Activity opened = StartTest.follow(files);
            Intent download = Shadows.shadowOf(opened.getApplication()).getNextStartedService();
            assertNotNull(download);
            Robolectric.buildService(Class.forName(download.getComponent().getClassName())
                    .asSubclass(android.app.Service.class), download).create().startCommand(0, 1);
            StartTest.follow(opened);
            StartTest.show(opened, "documents_open");
            texts = texts(opened.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Ramp safety.pdf"));
            View reader = opened.findViewById(R.id.tbsFileView);
            assertTrue(texts(reader), texts(reader).contains("ramp-safety.txt") && reader.isShown()
                    && reader.getWidth() > 0 && reader.getHeight() > 0);
            opened.finish();

            // Collect "Ramp safety.pdf" with its row's button.
            row(list, "Ramp safety.pdf").findViewById(R.id.btnAction).performClick();
            StartTest.follow(files);

            // The collected page reads again when selected and lists it next to the file collected in the data.
            ((TabLayout) files.findViewById(R.id.fileTabLayout)).getTabAt(1).select();
            StartTest.follow(files);
            StartTest.show(files, "documents_collected");
            texts = MineTabTest.texts(fragment(files, CollectFileFragment.class).getView());
            assertTrue(texts, texts.contains("Ramp safety.pdf") && texts.contains("Badge rules.xls"));
            assertFalse(texts, texts.contains("Pushback checklist.doc"));
            // the list opens in reverse order (sort 1: oldest first); the sort button turns it to the default, newest first
            assertTrue(texts, texts.indexOf("Badge rules.xls") < texts.indexOf("Ramp safety.pdf"));
            Screens.tap(fragment(files, CollectFileFragment.class).getView().findViewById(R.id.btnSort));
            StartTest.follow(files);
            texts = MineTabTest.texts(fragment(files, CollectFileFragment.class).getView());
            assertTrue(texts, texts.indexOf("Ramp safety.pdf") < texts.indexOf("Badge rules.xls"));

            // "My uploads" lists this user's files; deleting one there deletes it on the server: a new visit misses it.
            assertTrue(texts(uploads(files)).contains("Tug manual.ppt"));
            row(uploads(files).findViewById(R.id.fileRecyclerView), "Tug manual.ppt")
                    .findViewById(R.id.btnFileDelete).performClick();
            StartTest.follow(files);
            FragmentActivity again = StartTest.open(FileMainActivity.class, null);
            StartTest.follow(again);
            texts = texts(uploads(again));
            assertTrue(texts, texts.contains("Pushback checklist.doc"));
            assertFalse(texts, texts.contains("Tug manual.ppt") || texts.contains("Ramp safety.pdf"));
        }
    }

    @Test
    public void aFolderPickedUnderATypeFilterShowsOnlyThatType() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.startActivity(new Intent(main, FileMainActivity.class));
            FragmentActivity files = (FragmentActivity) StartTest.follow(main);
            View all = fragment(files, AllFileFirstFragment.class).getView();
            MineTabTest.tap(all.findViewById(R.id.fileHomeRecyclerView), "Procedures");
            StartTest.follow(files);
            View folder = all.findViewById(R.id.nextFragment);
            // the type "PDF" first, then the folder "Ramp" (a pdf and a doc) in the folder dialog
            Screens.tap(folder.findViewById(R.id.btnSwitch));
            Screens.tap(Screens.withText(Shadows.shadowOf(files.getApplication()).getLatestPopupWindow().getContentView(),
                    files.getString(R.string.pdf_type)));
            Screens.tap(folder.findViewById(R.id.btnAllFileDirectory));
            MineTabTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.switchRecyclerView), "Ramp");
            StartTest.follow(files);
            StartTest.show(files, "documents_dir_pdf");
            String texts = texts(folder.findViewById(R.id.fileRecyclerView));
            assertTrue(texts, texts.contains("Ramp safety.pdf"));
            assertFalse(texts, texts.contains("Pushback checklist.doc"));
        }
    }

    @Test
    public void twoUploadsDeletedQuicklyFromASearchAreEachRemovedOnce() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.startActivity(new Intent(main, FileMainActivity.class));
            FragmentActivity files = (FragmentActivity) StartTest.follow(main);
            Screens.tap(uploads(files).findViewById(R.id.btnSearch));
            Activity search = StartTest.follow(files);
            ((EditText) search.findViewById(R.id.editSearch)).setText("u");
            Screens.tap(search.findViewById(R.id.searchButton));
            StartTest.follow(search);
            RecyclerView list = search.findViewById(R.id.searchRecyclerView);
            assertEquals(texts(list), 2, list.getChildCount());
            // the list is told of as many removals as rows left it
            int removed = deleteFirstTwoQuickly(server, list, search);
            assertEquals(2 - list.getAdapter().getItemCount(), removed);
        }
    }

    @Test
    public void twoOwnUploadsDeletedQuicklyAreEachRemovedOnce() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.startActivity(new Intent(main, FileMainActivity.class));
            FragmentActivity files = (FragmentActivity) StartTest.follow(main);
            RecyclerView list = uploads(files).findViewById(R.id.fileRecyclerView);
            assertEquals(texts(list), 2, list.getChildCount());
            int removed = deleteFirstTwoQuickly(server, list, files);
            assertEquals(2 - list.getAdapter().getItemCount(), removed);
        }
    }

    /** Taps the first two rows' delete, the second before the first answer shows; returns the removals the list is told of. */
    private static int deleteFirstTwoQuickly(ServerStandIn server, RecyclerView list, Activity shown) throws Exception {
        int[] removed = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                removed[0] += count;
            }
        });
        int before = server.count("delete_file");
        for (int row = 0; row < 2; row++) {
            list.getChildAt(row).findViewById(R.id.btnFileDelete).performClick();
            for (int i = 0; i < 100 && server.count("delete_file") <= before + row; i++) {
                Thread.sleep(100);
            }
        }
        StartTest.follow(shown);
        return removed[0];
    }

    private static View uploads(FragmentActivity files) throws Exception {
        ((TabLayout) files.findViewById(R.id.fileTabLayout)).getTabAt(2).select();
        StartTest.follow(files);
        StartTest.show(files, "documents_uploads");
        return fragment(files, MyFileFragment.class).getView();
    }

    private static String texts(View view) {
        return MineTabTest.texts(view);
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(RecyclerView list, String text) {
        assertNotNull(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (MineTabTest.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ":\n" + MineTabTest.texts(list));
    }
}
