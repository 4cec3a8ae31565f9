package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drakeet.multitype.MultiTypeAdapter;
import com.zenverio.goms.kmg.model.json.ModelLostList;
import com.zenverio.goms.kmg.model.json.UserCenterItemModel;
import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The "mine" tab: after logging in as 13800000001 (stubs/server/data/users.json) the tab shows that user's name from
 * the login answer and its entries; its "Lost items" entry opens the lost-and-found list with the server's items, whose
 * "+" opens the report dialog, where a report with a photo and a category is filed and then shows in "My reports".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTabTest {

    @Test
    public void mineTabShowsTheLoggedInUser() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            ShadowLooper.idleMainLooper();
            main = StartTest.follow(main);
            StartTest.show(main, "mine");
            String texts = texts(main.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Li Wei"));
        }
    }

    /**
     * A lost-item report from the list's "+", "Take photo", "Upload": a photo from the album (put to OSS with the
     * keys of v5/oss/sts), the place, a text, a voice note and a category (an ID card, with its holder's name and number),
     * "Submit"; the server stores it and "My reports" shows it; back returns from "My reports", then closes the list.
     */
    @Test
    public void lostItemReportShowsInMyReports() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            tap(main.findViewById(R.id.mine_list), main.getString(R.string.lost_items));
            Activity lost = StartTest.follow(main);
            StartTest.show(lost, "mine_lost");
            String texts = texts(lost.getWindow().getDecorView());
            assertTrue(texts, texts.contains("Gate A12") && texts.contains("Phone"));
            // "+" opens the report dialog over the blurred screen (its root, main_root)
            Screens.tap(Screens.withContentDescription(lost.getWindow().getDecorView(), lost.getString(R.string.mine_lost_add)));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lost.getString(R.string.mine_lost_report_item)));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lost.getString(R.string.upload)));
            Intent send = Shadows.shadowOf(lost).getNextStartedActivity();
            Activity report = StartTest.open(Class.forName(send.getComponent().getClassName()).asSubclass(Activity.class), send);
            Intent album = Shadows.shadowOf(report).getNextStartedActivity();
            ArrayList<PhotoModel> photos = new ArrayList<>();
            for (String name : new String[] {"umbrella.png", "strap.png"}) {
                File photo = new File(main.getCacheDir(), name);
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
                    picture.eraseColor(Color.rgb(200, 60, 40));
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                photos.add(new PhotoModel(photo.getPath()));
            }
            Intent picked = new Intent().putExtra("photos", photos);
            Shadows.shadowOf(report).receiveResult(album, Activity.RESULT_OK, picked);
            ((EditText) report.findViewById(R.id.mEtPlace)).setText("Gate B7");
            ((EditText) report.findViewById(R.id.mEtDescription)).setText("Black umbrella");
            // a voice note: a finger holds the record button, found by its word (it records from the long press), a second and a half more
            Screens.hold(Screens.withText(report.getWindow().getDecorView(), report.getString(R.string.press_speak)),
                    ViewConfiguration.getLongPressTimeout() + 1500);
            // the pick-up day: the date opens the wheels; a finger on the year wheel's top row picks last year's
            TextView date = report.findViewById(R.id.mTvDateContent);
            String today = date.getText().toString();
            Screens.tap(date);
            Dialog days = ShadowDialog.getLatestDialog();
            StartTest.show(report, "mine_lost_date");
            View year = Screens.onScreen(days.findViewById(R.id.year));
            int[] at = new int[2];
            year.getLocationInWindow(at);
            long now = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                year.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + year.getWidth() / 2f, at[1] + 4, 0));
            }
            ShadowLooper.idleMainLooper();
            Screens.tap(Screens.withText(days.getWindow().getDecorView(), report.getString(R.string.confirm)));
            String day = date.getText().toString();
            assertTrue(today + " -> " + day, !day.equals(today) && day.length() == today.length());
            // the category and its detail: each field opens its picker (lost_categories.json), "Confirm" takes the first
            for (int field : new int[] {R.id.mTvLostType, R.id.mTvLostTypeDetail}) {
                report.findViewById(field).performClick();
                for (int i = 0; i < 20; i++) {
                    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                    Thread.sleep(30);
                }
                StartTest.show(report, "mine_lost_category");
                Screens.withText(report.getWindow().getDecorView(), report.getString(R.string.confirm)).performClick();
            }
            // Documents > ID card asks for the card's holder and number
            ((EditText) Screens.onScreen(report.findViewById(R.id.mEtCardName))).setText("ZhouHua");
            ((EditText) Screens.onScreen(report.findViewById(R.id.mEtCardCode))).setText("530102198001011111");
            report.findViewById(R.id.title_text_right).performClick();
            StartTest.follow(lost);
            assertTrue("no photo stored", server.logged("oss: put \\S+\\.jpg \\([1-9]") != null);

            Screens.tap(Screens.withContentDescription(lost.getWindow().getDecorView(), lost.getString(R.string.mine_lost_add)));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lost.getString(R.string.my_lost_report)));
            StartTest.follow(lost);
            StartTest.show(lost, "mine_lost_reported");
            texts = texts(lost.findViewById(R.id.mLostTypeList));
            assertTrue(texts, texts.contains("Black umbrella") && texts.contains("Gate B7")
                    && texts.contains("Documents") && texts.contains("ID card") && texts.contains("Name on the card: ZhouHua")
                    && texts.contains("Card number: 530102198001011111"));
            // the report, opened from My reports, carries the picked day and the voice note with its length
            tap(lost.findViewById(R.id.mLostTypeList), "Black umbrella");
            Activity sent = StartTest.follow(lost);
            assertEquals(day, ((TextView) sent.findViewById(R.id.mTvDateContent)).getText().toString());
            assertEquals("1″\n", texts(sent.findViewById(R.id.mRcLostRecord)));
            // "Voice notes" folds and unfolds them
            RecyclerView notes = sent.findViewById(R.id.mRcLostRecord);
            View voiceNotes = Screens.withText(sent.getWindow().getDecorView(), sent.getString(R.string.mine_lost_voice_notes));
            Screens.tap(voiceNotes);
            assertTrue("the voice notes do not fold", !notes.isShown());
            Screens.tap(voiceNotes);
            Screens.onScreen(notes.getChildAt(0));
            // and its two photos, loaded from where the upload put them
            RecyclerView images = sent.findViewById(R.id.mRcLostImage);
            for (int i = 0; i < 50 && !(images.getChildCount() == 2 && ((ImageView) images.getChildAt(1).findViewById(R.id.ivLostImage))
                    .getDrawable() instanceof BitmapDrawable); i++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            StartTest.show(sent, "mine_lost_sent");
            for (int i = 0; i < 2; i++) {
                Bitmap shown = ((BitmapDrawable) ((ImageView) Screens.onScreen(images.getChildAt(i).findViewById(R.id.ivLostImage))).getDrawable()).getBitmap();
                assertEquals(Color.rgb(200, 60, 40), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) | 0xff000000);
            }
            // back leaves My reports for the list, then closes the list
            View back = Screens.withContentDescription(lost.getWindow().getDecorView(), lost.getString(R.string.back));
            Screens.tap(back);
            assertEquals(lost.getString(R.string.lost_items), ((TextView) lost.findViewById(R.id.title_name)).getText().toString());
            assertTrue(texts(lost.findViewById(R.id.mLostTypeList)).contains("Gate A12"));
            Screens.tap(back);
            assertTrue("the list stays open", lost.isFinishing());
        }
    }

    /**
     * The lost list's choices over lost_items.json (moved to today): the week's unclaimed items five a page, a drag at
     * the end adding the next; the search picture's screen, whose shortcut or keyword lists its items under the search
     * tab (a tap on the tab lists all again); the category popup, the state popup and the day picker, each listing the
     * items that match.
     */
    @Test
    public void lostListFiltersAndSearch() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            tap(main.findViewById(R.id.mine_list), main.getString(R.string.lost_items));
            Activity lost = StartTest.follow(main);
            View screen = lost.getWindow().getDecorView();
            RecyclerView list = lost.findViewById(R.id.mLostTypeList);
            String week = "Gate A12,Security check 3,Gate B3,Gate A5,Baggage claim 2";
            assertEquals(week, places(list));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper();
            Screens.drag(list, 0.5f, 0.5f, 0.5f, 0.2f);
            StartTest.follow(lost);
            assertEquals(week + ",T1 departures,Cafe on level 2", places(list));

            // the search picture: a shortcut, then a keyword typed and searched
            Screens.tap(Screens.withContentDescription(screen, lost.getString(R.string.search)));
            Activity search = StartTest.follow(lost);
            StartTest.show(search, "mine_lost_search");
            Screens.tap(Screens.withText(search.getWindow().getDecorView(), lost.getString(R.string.lost_backpack)));
            StartTest.follow(lost);
            assertTrue(search.isFinishing());
            assertEquals("Gate B3", places(list));
            TextView searched = lost.findViewById(R.id.mTvLostSearch);
            assertEquals(lost.getString(R.string.lost_backpack), searched.getText().toString());
            Screens.tap(searched);
            StartTest.follow(lost);
            assertEquals(week, places(list));
            Screens.tap(Screens.withContentDescription(screen, lost.getString(R.string.search)));
            search = StartTest.follow(lost);
            EditText keyword = search.findViewById(R.id.mEtSearch);
            Screens.tap(keyword);
            keyword.setText("umbrella");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            StartTest.follow(lost);
            assertEquals("T1 departures", places(list));
            Screens.tap(searched);
            StartTest.follow(lost);

            // Category: Documents > ID card, with each card's holder and number
            Screens.tap(Screens.withText(screen, lost.getString(R.string.mine_lost_tab_type)));
            StartTest.follow(lost);
            View popup = Shadows.shadowOf(lost.getApplication()).getLatestPopupWindow().getContentView();
            Screens.tap(Screens.withText(popup, "Documents"));
            Screens.tap(Screens.withText(popup, "ID card"));
            StartTest.show(lost, "mine_lost_category_popup");
            Screens.tap(Screens.withText(popup, lost.getString(R.string.confirm)));
            StartTest.follow(lost);
            assertEquals("Security check 3", places(list));
            String texts = texts(list);
            assertTrue(texts, texts.contains("Name on the card: Zhang Min") && texts.contains("Card number: 530102199001011234"));
            // Status: owner contacted instead of in storage
            Screens.tap(Screens.withText(screen, lost.getString(R.string.status)));
            Screens.tap(Screens.withText(popup, lost.getString(R.string.mine_lost_state_shelters)));
            Screens.tap(Screens.withText(popup, lost.getString(R.string.mine_lost_state_contacted)));
            Screens.tap(Screens.withText(popup, lost.getString(R.string.confirm)));
            StartTest.follow(lost);
            assertEquals("Gate D2", places(list));
            // only the detail changed: Documents > Passport
            Screens.tap(Screens.withText(screen, lost.getString(R.string.mine_lost_tab_type)));
            StartTest.follow(lost);
            Screens.tap(Screens.withText(popup, "Passport"));
            Screens.tap(Screens.withText(popup, lost.getString(R.string.confirm)));
            StartTest.follow(lost);
            assertEquals("Check-in counter 8", places(list));
            // the days: a finger on the year wheel's top row picks the day a year back, when nothing was found
            Screens.tap(lost.findViewById(R.id.mTvLostTime));
            Dialog days = ShadowDialog.getLatestDialog();
            Screens.tapOffCentre(Screens.onScreen(days.findViewById(R.id.year)), -days.findViewById(R.id.year).getHeight() / 2f + 4);
            Screens.tap(Screens.withText(days.getWindow().getDecorView(), lost.getString(R.string.confirm)));
            StartTest.follow(lost);
            StartTest.show(lost, "mine_lost_last_year");
            assertEquals("", places(list));
            assertTrue(!list.isShown() && texts(screen).contains("No data"));
        }
    }

    /** The places of the lost items that the list holds, in its order. */
    private static String places(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof ModelLostList) {
                out.append(out.length() > 0 ? "," : "").append(((ModelLostList) item).getPickup_place());
            }
        }
        return out.toString();
    }

    /**
     * Setting, then the notice settings: the list (which the code gives only an adapter, so its layout manager comes
     * from the layout) shows its rows (here the switch for all notices).
     */
    @Test
    public void noticeSettingsShowTheirRows() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            ShadowLooper.idleMainLooper();
            row(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            tap(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            ListView settings = main.findViewById(R.id.list_view);
            settings.performItemClick(settings.getChildAt(2), 2, 2);
            Activity notices = StartTest.follow(main);
            StartTest.show(notices, "mine_notices");
            RecyclerView list = notices.findViewById(R.id.recyclerView);
            assertTrue(texts(notices.getWindow().getDecorView()), list.getChildCount() > 0);
            // the master switch: a finger's tap turns all notices off (stored for the push receiver), a second on
            String key = com.zenverio.goms.kmg.activity.NotificationSettingActivity.KEY_IS_NOTIFICATION_SETTING_OPEN;
            Screens.tap(Screens.withText(list, notices.getString(R.string.opened)));
            assertEquals(false, com.zenverio.goms.util.ConfigStore.getUserValue(key, true));
            Screens.tap(Screens.withText(list, notices.getString(R.string.closed)));
            assertEquals(true, com.zenverio.goms.util.ConfigStore.getUserValue(key, false));
            Screens.onScreen(Screens.withText(list, notices.getString(R.string.opened)));
            // the flight notices: normal and VIP flights, switched by the buttons' row; the shown one is selected
            Screens.withText(list, notices.getString(R.string.flight_dynamic)).performClick();
            Activity flights = StartTest.follow(notices);
            View normal = Screens.withText(flights.getWindow().getDecorView(), flights.getString(R.string.normal_flight));
            View vip = Screens.withText(flights.getWindow().getDecorView(), flights.getString(R.string.vip_flight));
            assertTrue(normal.isSelected() && !vip.isSelected() && vip.getWidth() > 0 && vip.getHeight() > 0);
            Screens.tapTarget(vip).performClick();
            ShadowLooper.idleMainLooper();
            StartTest.show(flights, "mine_notices_vip");
            assertTrue(vip.isSelected() && !normal.isSelected());
            // the VIP list of notice_settings.json, each with its switch, on
            RecyclerView vipList = flights.findViewById(R.id.recyclerView);
            View vipRow = ProcessNodeEntryTest.row(vipList, "VIP航班动态");
            assertNotNull(texts(vipList), vipRow);
            assertTrue(((android.widget.CompoundButton) vipRow.findViewById(R.id.btnSwitch)).isChecked());
        }
    }

    /** A message of "My messages" opens with its departments, each with its confirm state on a recoloured shape. */
    @Test
    public void aMessageOpensWithItsDepartments() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            ShadowLooper.idleMainLooper();
            tap(main.findViewById(R.id.mine_list), main.getString(R.string.mine_my_message));
            Activity messages = StartTest.follow(main);
            StartTest.show(messages, "mine_messages");
            // the sent message that its department confirmed: its chip reads on its ground, in the list and the receipts
            TextView chip = (TextView) Screens.withText(messages.findViewById(R.id.recycler_view), "Already confirmed");
            assertTrue("chip at " + contrast(chip), contrast(chip) >= 4.5);
            ProcessNodeEntryTest.row(messages.findViewById(R.id.recycler_view), "Already confirmed").performClick();
            Activity message = StartTest.follow(messages);
            StartTest.show(message, "mine_message");
            RecyclerView departments = message.findViewById(R.id.recycler_view);
            assertTrue(texts(message.getWindow().getDecorView()), departments.getChildCount() > 0);
            chip = (TextView) Screens.withText(departments, "Already confirmed");
            assertTrue("chip at " + contrast(chip), contrast(chip) >= 4.5);
        }
    }

    /**
     * The hub from the start: the avatar that the login fetched (files/avatar1.png, one colour), the new-message
     * badge from the server's count (one received message of 1001 awaits its confirmation), and the rows of the
     * screens that only the hub opens, each with the server's data (the income detail without the row that its data
     * marks deleted, CA1402); the ranking's count of his process records.
     */
    @Test
    public void mineHubShowsAvatarUnreadCountAndOpensItsScreens() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            StartTest.show(main, "mine_hub");
            Bitmap avatar = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap();
            assertEquals(Color.rgb(40, 120, 200), avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
            RecyclerView list = main.findViewById(R.id.mine_list);
            assertEquals(View.VISIBLE, row(list, main.getString(R.string.mine_my_message)).findViewById(R.id.iv_new_message).getVisibility());

            String[][] rows = {{main.getString(R.string.file_title), "Procedures"},
                    {main.getString(R.string.income_detail), "MU5701 B-6651 KMG-PEK 103"},
                    {main.getString(R.string.warning_notice), "Thunderstorm expected 16:00-18:00"},
                    {main.getString(R.string.data_input), "Submit"},
                    {main.getString(R.string.recommend_friend), main.getString(R.string.recommend_friend)}};
            for (String[] r : rows) {
                row(list, r[0]);
                tap(list, r[0]);
                Activity opened = StartTest.follow(main);
                String texts = texts(opened.getWindow().getDecorView());
                assertTrue(r[0] + ":\n" + texts, opened != main && texts.contains(r[1]) && !texts.contains("CA1402"));
            }
            // the process ranking counts his node records of KMG's flights (flight_nodes.json: 10, and 1 of SJW's)
            row(list, main.getString(R.string.ranking));
            tap(list, main.getString(R.string.ranking));
            Activity rank = StartTest.follow(main);
            StartTest.show(rank, "mine_rank");
            TextView records = (TextView) GroundTaskJobTest.shown(rank.getWindow().getDecorView(), R.id.tv_record_count);
            assertEquals("10", records.getText().toString());
        }
    }

    /**
     * The duty address book from the hub: a person with a desk and a mobile number is dialled through the call sheet;
     * a day picked in the calendar, then one of another month, shows with that day's duty; the title's sheet switches to the front line book, whose rows show duty, post, hours and person, and dial.
     */
    @Test
    public void dutyBookDialsThroughTheCallSheet() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            row(main.findViewById(R.id.mine_list), main.getString(R.string.duty_address_book));
            tap(main.findViewById(R.id.mine_list), main.getString(R.string.duty_address_book));
            Activity book = StartTest.follow(main);
            View person = ProcessNodeEntryTest.row(book.getWindow().getDecorView(), "Zhao Min");
            Screens.tap(Screens.withContentDescription(person, book.getString(R.string.call)));
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            Screens.tap(Screens.withText(sheet, book.getString(R.string.call) + "0871-96566"));
            Intent dial = Shadows.shadowOf(book.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL + " tel:0871-96566", dial.getAction() + " " + dial.getDataString());
            // a day picked in the calendar is the day shown, with that day's duty (duty.json's dated rows:
            // Qian Lei 14 days back, Zhou Ning 45 days back, in another month; Li Wei today)
            for (int back : new int[] {14, 45}) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -back);
                Screens.tap(book.findViewById(R.id.mTvDutyDate));
                Activity calendar = SendEventTest.forResult(book);
                FlightTabTest.tapDay(calendar, day, day.get(Calendar.DAY_OF_MONTH));
                SendEventTest.giveResult(book, calendar);
                String shown = texts(book.getWindow().getDecorView());
                assertTrue(shown, ((TextView) book.findViewById(R.id.mTvDutyDate)).getText().toString().startsWith(String.format("%tF ", day)));
                assertTrue(shown, shown.contains(back == 14 ? "Qian Lei" : "Zhou Ning") && shown.contains("Zhao Min")
                        && !shown.contains(back == 14 ? "Zhou Ning" : "Qian Lei") && !shown.contains("Li Wei"));
            }
            StartTest.show(book, "mine_duty_picked_day");
            Screens.tap(Screens.withText(book.getWindow().getDecorView(), book.getString(R.string.local_duty_address_book)));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), book.getString(R.string.front_line_duty_address_book)));
            StartTest.follow(book);
            StartTest.show(book, "mine_duty_front_line");
            // a front-line row: its duty, post, hours and person, and the icon that dials the person
            person = ProcessNodeEntryTest.row(book.getWindow().getDecorView(), "Sun Qiang");
            assertEquals("Day shift\nStand 101-120 lead\n08:00-20:00\nSun Qiang\n", texts(person));
            Screens.tap(Screens.withContentDescription(person, book.getString(R.string.call)));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), book.getString(R.string.call) + "13800000016"));
            assertEquals("tel:13800000016", Shadows.shadowOf(book.getApplication()).getNextStartedActivity().getDataString());
            // the title bar's menu button opens the departments; another one's team shows its people
            Screens.tap(Screens.withContentDescription(book.getWindow().getDecorView(), book.getString(R.string.duty_departments)));
            Screens.tap(Screens.withText(book.findViewById(R.id.mRcDepartment), "Fuel"));
            Screens.tap(Screens.withText(book.findViewById(R.id.mRcSubDepartment), "Fuel farm"));
            assertNotNull(texts(book.getWindow().getDecorView()), ProcessNodeEntryTest.row(book.getWindow().getDecorView(), "Guo Hua"));
        }
    }

    /** The contrast ratio (WCAG) of a chip's words to the shape they are drawn on. */
    static double contrast(TextView chip) {
        double text = Color.luminance(chip.getCurrentTextColor()) + 0.05;
        double ground = Color.luminance(((GradientDrawable) chip.getBackground()).getColor().getDefaultColor()) + 0.05;
        return Math.max(text, ground) / Math.min(text, ground);
    }

    /** Scrolls the hub's list to the row with the given name and returns its view. */
    static View row(RecyclerView list, String name) {
        java.util.List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (name.equals(((UserCenterItemModel) items.get(i)).getName())) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps the list row that shows the given text, as a finger would (the list reacts to touches, not clicks). */
    /** An account field edited in the settings is stored by the server and shows when the account screen is read again. */
    @Test
    public void accountFieldEditedInSettingsIsStored() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            main.findViewById(R.id.radio_mine).performClick();
            main = StartTest.follow(main);
            row(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            tap(main.findViewById(R.id.mine_list), main.getString(R.string.setting));
            ListView settings = main.findViewById(R.id.mine_container).findViewById(R.id.list_view);
            settings.performItemClick(null, 0, 0);
            Activity account = StartTest.follow(main);
            ListView rows = account.findViewById(R.id.setting_listview);
            rows.performItemClick(null, 3, 3);  // the job title
            Dialog edit = ShadowDialog.getLatestDialog();
            ((EditText) edit.findViewById(R.id.dialog_edit)).setText("Night dispatcher");
            edit.findViewById(R.id.dialog_btn_confirm).performClick();
            StartTest.follow(account);
            account.finish();

            settings.performItemClick(null, 0, 0);
            account = StartTest.follow(main);
            StartTest.show(account, "mine_account");
            assertTrue(texts(account.getWindow().getDecorView()).contains("Night dispatcher"));
        }
    }

    static void tap(RecyclerView list, String rowText) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(rowText)) {
                float x = row.getLeft() + row.getWidth() / 2f;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row shows " + rowText + ":\n" + texts(list));
    }

    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }
}
