package com.zenverio.goms.acdm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenverio.goms.kmg.util.FlightNavigator;
import com.zenverio.goms.session.SessionManager;
import com.zenverio.goms.util.ConfigStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The flight detail that a row of the flight list opens: the same intent as the row's click
 * (FlightNavigator.openFlightDetail) for flight 5001 of stubs/server/data/flights.json; the screen shows the flight's
 * number from the server's answer (target/screenshots/flight_detail.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightDetailTest {

    @Test
    public void showsTheFlightOfTheServer() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            // a test run before this one in the same JVM leaves its login in the app's static stores
            ConfigStore.clearAll();
            SessionManager.clearUser();
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            Intent intent = FlightNavigator.createFlightDetailIntentWithGroup(main, "5001", null, false);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> detailClass =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity detail = StartTest.follow(StartTest.open(detailClass, intent));
            StartTest.show(detail, "flight_detail");
            assertEquals("MU5701", text(detail, R.id.tv_flight_number));
            // the flight's last process node (flight_nodes.json)
            assertTrue(text(detail, R.id.tv_flight_process_msg).startsWith("Fuelling finished"));
            // the segment page: the aircraft of the flight
            assertEquals("B-6651", text(detail, R.id.tv_aircraft_num));
            assertEquals("F8Y150", text(detail, R.id.tv_shipping_space_type));  // its seat type (aircraft.json)
            // the segment row's seat map shows the flight's own aircraft (aircraft.json) and its seat picture,
            // and another flight's (3U8861) its own
            Activity seat = seatMap(detail, "flight_seat_map", "B-6651", "A320 F8Y150");
            // its Edit opens the seat type's dialog; the type typed there shows on the page after OK
            Screens.tap(Screens.withContentDescription(seat.getWindow().getDecorView(), seat.getString(R.string.edit)));
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            EditText field = dialog.findViewById(R.id.dialog_edit);
            field.setText("F8Y150");
            Screens.tap(Screens.withContentDescription(dialog, seat.getString(R.string.clear)));  // its clear button empties the field
            assertEquals("", field.getText().toString());
            // the dialog's window is transparent; its words sit on its own light card
            Bitmap card = Bitmap.createBitmap(dialog.getWidth(), dialog.getHeight(), Bitmap.Config.ARGB_8888);
            dialog.draw(new Canvas(card));
            int[] at = new int[2];
            Screens.onScreen(dialog.findViewById(R.id.dialog_title)).getLocationInWindow(at);
            assertEquals(Color.WHITE, card.getPixel(at[0] + 1, at[1] + 1));
            field.setText("F12Y138");
            Screens.tap(Screens.withText(dialog, seat.getString(R.string.confirm)));
            assertEquals("A320 F12Y138", text(seat, R.id.edit_flight_type));
            seat.finish();
            Intent other = FlightNavigator.createFlightDetailIntentWithGroup(main, "5003", null, false);
            seatMap(StartTest.follow(StartTest.open(detailClass, other)), null, "B-30AC", "A321 F12Y173").finish();
            // HO7401's aircraft (B-7401) is not in aircraft.json: its page shows the stand-in's message
            Intent unknown = FlightNavigator.createFlightDetailIntentWithGroup(main, "5501", null, false);
            Activity none = StartTest.follow(StartTest.open(detailClass, unknown));
            Screens.tap(Screens.withText(none.getWindow().getDecorView(), "Cabin layout"));
            none = StartTest.follow(none);
            assertEquals("not found", text(none, R.id.textViewId));

            // the process button opens the flight's process nodes
            detail.findViewById(R.id.layout_process).performClick();
            Activity process = StartTest.follow(detail);
            StartTest.show(process, "flight_process");
            assertEquals("com.zenverio.goms.kmg.activity.FlightProcessActivity", process.getClass().getName());
            assertEquals("MU5701", text(process, R.id.tvFlightNum));
            assertTrue(shows(process.getWindow().getDecorView(), "Boarding start"));
            assertEquals("Fuelling finished", text(process, R.id.tv_process_status_time));
        }
    }

    /**
     * A departure whose aircraft came in early (a copy of the data: CZ3401, due forty minutes ago, landed an hour ago;
     * B-1234 goes on as CA1432 in fifty minutes, ninety minutes on the ground planned): its detail counts the time
     * on the ground from the landing, so thirty minutes are left.
     */
    @Test
    public void groundTimeLeftCountsFromThePreviousLanding() throws Exception {
        Path data = Files.createTempDirectory("flight-data");
        try (Stream<Path> files = Files.list(new File("stubs/server/data").toPath())) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        // the server moves the flights by whole days from the data's day to today (China time)
        String dataDay = new JSONObject(Files.readString(data.resolve("config.json"))).getString("data_day");
        long shift = ChronoUnit.DAYS.between(LocalDate.parse(dataDay), LocalDate.now(ZoneId.of("Asia/Shanghai"))) * 86400;
        long now = System.currentTimeMillis() / 1000;
        long landed = now - 60 * 60;
        JSONArray flights = new JSONArray(Files.readString(data.resolve("flights.json")));
        for (int i = 0; i < flights.length(); i++) {
            JSONObject flight = flights.getJSONObject(i);
            if (flight.getString("fnum").equals("CZ3401")) {
                flight.put("scheduled_deptime", now - 3 * 60 * 60 - shift).put("scheduled_arrtime", now - 40 * 60 - shift)
                        .put("actual_arrtime", landed - shift);
            } else if (flight.getString("fnum").equals("CA1432")) {
                flight.put("scheduled_deptime", now + 50 * 60 - shift);
            }
        }
        Files.writeString(data.resolve("flights.json"), flights.toString());
        System.setProperty("goms.server.data", data.toString());
        try (ServerStandIn server = ServerStandIn.start()) {
            System.clearProperty("goms.server.data");
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            Screens.tap(ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "CA1432"));
            Activity detail = StartTest.follow(main);
            StartTest.show(detail, "flight_detail_ground_time");
            long left = 90 - (System.currentTimeMillis() / 1000 - landed) / 60;  // a minute less if one went by since
            String shown = text(detail, R.id.tv_plan_time);
            assertTrue(shown, shown.equals(detail.getString(R.string.overplus_pass_time, left + " min"))
                    || shown.equals(detail.getString(R.string.overplus_pass_time, (left + 1) + " min")));
        } finally {
            System.clearProperty("goms.server.data");
        }
    }

    /** The detail's goods row opens the passenger and cargo numbers (flight_loads.json); "Clear" empties them. */
    /**
     * The flight's electronic bills (KMG, MU5701): a delay bill's reason picked and submitted, and a count entered on
     * the HFE bill and submitted, show when each bill is opened again from the detail; so do counts and labour times
     * entered on its electronic process bill (a count-and-time item's too) and a yes/no item's 'None'.
     */
    @Test
    public void billEntriesShowWhenTheBillsAreReopened() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000001", "test1234", false));
            ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "MU5701").performClick();
            Activity detail = StartTest.follow(main);
            StartTest.show(detail, "flight_detail_bills");

            Screens.tapTarget(Screens.withText(detail.getWindow().getDecorView(), "Flight delay bill")).performClick();
            Activity bill = StartTest.follow(detail);
            StartTest.show(bill, "delay_bill");
            Screens.tapTarget(Screens.withText(bill.getWindow().getDecorView(), "Tap to choose")).performClick();
            ShadowLooper.idleMainLooper();
            PopupWindow reasons = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Screens.tapTarget(Screens.withText(reasons.getContentView(), "Weather")).performClick();
            ShadowLooper.idleMainLooper();
            Screens.withText(bill.getWindow().getDecorView(), "Submit").performClick();
            bill = reopen(detail, bill, "Flight delay bill");
            StartTest.show(bill, "delay_bill_again");
            assertTrue(shows(bill.getWindow().getDecorView(), "Weather"));
            // each service says what its figures count: persons times the price of a class (Meals: first class at 80)
            assertTrue(shows(bill.getWindow().getDecorView(), bill.getString(R.string.detail_first_class)));
            assertTrue(shows(bill.getWindow().getDecorView(), "0" + bill.getString(R.string.consume_describe) + "80"));
            Screens.tap(Screens.withContentDescription(bill.getWindow().getDecorView(), bill.getString(R.string.edit)));
            Activity services = StartTest.follow(bill);
            StartTest.show(services, "delay_bill_services");
            assertTrue(shows(services.getWindow().getDecorView(), bill.getString(R.string.flight_num) + bill.getString(R.string.colon) + "MU5701"));
            Screens.tap(Screens.withText(services.getWindow().getDecorView(), bill.getString(R.string.confirm)));
            assertTrue("the confirm closed the services", services.isFinishing());

            Screens.tapTarget(Screens.withText(detail.getWindow().getDecorView(), "Bill")).performClick();
            Activity hfe = StartTest.follow(detail);
            Screens.tapTarget(Screens.withText(hfe.getWindow().getDecorView(), "Ramp services")).performClick();
            ShadowLooper.idleMainLooper();
            ((EditText) ProcessNodeEntryTest.row(hfe.findViewById(R.id.billRecyclerView), "Tow tractor")
                    .findViewById(R.id.editCount)).setText("3");
            StartTest.show(hfe, "hfe_bill");
            Screens.withText(hfe.getWindow().getDecorView(), "Submit").performClick();
            StartTest.follow(hfe);
            hfe.onBackPressed();
            hfe = reopen(detail, hfe, "Bill");
            Screens.tapTarget(Screens.withText(hfe.getWindow().getDecorView(), "Ramp services")).performClick();
            ShadowLooper.idleMainLooper();
            StartTest.show(hfe, "hfe_bill_again");
            assertTrue(shows(ProcessNodeEntryTest.row(hfe.findViewById(R.id.billRecyclerView), "Tow tractor"), "3"));
            // the link bar switches to the bills of the turn's two flights and back, its state shown
            Screens.tap(Screens.withText(hfe.getWindow().getDecorView(), hfe.getString(R.string.hfe_bill_link_flights)));
            StartTest.show(hfe, "hfe_bill_linked");
            assertTrue(hfe.findViewById(R.id.btnSwitchLink).isSelected());
            Screens.tap(Screens.withText(hfe.getWindow().getDecorView(), hfe.getString(R.string.hfe_bill_link_flights)));
            assertTrue(!hfe.findViewById(R.id.btnSwitchLink).isSelected());
            // the settlement bill lists the bill's figures as entered
            hfe.onBackPressed();
            StartTest.follow(hfe);
            // the detail's electronic process row pushed the settlement row to the screen's edge: the user scrolls to it
            detail.findViewById(R.id.scroll_view).scrollBy(0, detail.findViewById(R.id.settlementLayout).getHeight());
            Screens.tap(Screens.withText(detail.getWindow().getDecorView(), "Settlement bill"));
            Activity settlement = StartTest.follow(detail);
            StartTest.show(settlement, "settlement_bill");
            assertTrue(shows(settlement.getWindow().getDecorView(), "MU5701"));
            assertTrue(shows(ProcessNodeEntryTest.row(settlement.getWindow().getDecorView(), "Tow tractor"), "3times"));

            // the electronic process bill (ebs_bills.json): counts entered, labour times picked and a 'None' tapped,
            // submitted, show again when the bill is opened again from the detail
            settlement.onBackPressed();
            StartTest.follow(settlement);
            String entry = detail.getString(R.string.electronic_process) + "：" + detail.getString(R.string.unfinished);
            Screens.tap(Screens.withText(detail.getWindow().getDecorView(), entry));
            Activity process = StartTest.follow(detail);
            Screens.tap(Screens.withText(process.getWindow().getDecorView(), "Ramp services"));
            EditText count = ProcessNodeEntryTest.row(process.findViewById(R.id.recyclerView), "Water truck")
                    .findViewById(R.id.editCount);
            Screens.tap(count);
            count.setText("4");
            String times = labourTime(process, ProcessNodeEntryTest.row(process.findViewById(R.id.recyclerView), "Ground power unit"));
            // Passenger bus (count and time): its count raised by plus and a labour time picked
            View bus = ProcessNodeEntryTest.row(process.findViewById(R.id.recyclerView), "Passenger bus");
            Screens.tap(bus.findViewById(R.id.btnPlus));
            Screens.tap(bus.findViewById(R.id.btnPlus));
            String busTimes = labourTime(process, bus);
            StartTest.show(process, "electronic_process");
            // Wheelchair service (yes/no): 'None' tapped
            Screens.tap(Screens.withText(process.getWindow().getDecorView(), "Boarding"));
            StartTest.follow(process);
            ((View) process.findViewById(R.id.recyclerView)).scrollBy(0, process.findViewById(R.id.recyclerView).getHeight() / 2);
            StartTest.follow(process);
            Screens.tap(Screens.withText(ProcessNodeEntryTest.row(process.findViewById(R.id.recyclerView), "Wheelchair service"), "None"));
            Screens.tap(Screens.withText(process.getWindow().getDecorView(), process.getString(R.string.submit)));
            StartTest.follow(process);
            process.onBackPressed();
            process = reopen(detail, process, entry);
            Screens.tap(Screens.withText(process.getWindow().getDecorView(), "Ramp services"));
            StartTest.show(process, "electronic_process_again");
            assertEquals("4", text(ProcessNodeEntryTest.row(process.findViewById(R.id.recyclerView), "Water truck"), R.id.editCount));
            assertEquals(times, labourTime(ProcessNodeEntryTest.row(process.findViewById(R.id.recyclerView), "Ground power unit")));
            bus = ProcessNodeEntryTest.row(process.findViewById(R.id.recyclerView), "Passenger bus");
            assertEquals("2", text(bus, R.id.editCount));
            assertEquals(busTimes, labourTime(bus));
            Screens.tap(Screens.withText(process.getWindow().getDecorView(), "Boarding"));
            StartTest.follow(process);
            ((View) process.findViewById(R.id.recyclerView)).scrollBy(0, process.findViewById(R.id.recyclerView).getHeight() / 2);
            StartTest.follow(process);
            View wheelchair = ProcessNodeEntryTest.row(process.findViewById(R.id.recyclerView), "Wheelchair service");
            assertTrue(((android.widget.RadioButton) Screens.onScreen(wheelchair.findViewById(R.id.btnNone))).isChecked());
        }
    }

    /**
     * HFE's bills take a third signature (MU5471): the delay bill's transport signature and the settlement bill's
     * signature on behalf, signed by finger with the other two and submitted, show again when each bill is reopened.
     */
    @Test
    public void hfeBillsKeepTheirThirdSignature() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.follow(StartTest.startAndLogIn("13800000080", "test1234", false));
            Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            Screens.tap(ProcessNodeEntryTest.row(main.getWindow().getDecorView(), "MU5471"));
            Activity detail = StartTest.follow(main);
            String[] delaySigners = {detail.getString(R.string.crew_signature), detail.getString(R.string.duty_signature),
                    detail.getString(R.string.transport_signature)};
            Screens.tap(Screens.withText(detail.getWindow().getDecorView(), "Flight delay bill"));
            Activity bill = StartTest.follow(detail);
            for (String signer : delaySigners) {
                View row = signerRow(bill, signer);
                sign(bill, row.findViewById(R.id.layoutSignature));
            }
            StartTest.show(bill, "hfe_delay_bill_signed");
            Screens.tap(Screens.withText(bill.getWindow().getDecorView(), "Submit"));
            bill = reopen(detail, bill, "Flight delay bill");
            StartTest.show(bill, "hfe_delay_bill_again");
            for (String signer : delaySigners) {
                assertTrue(signer, signed(bill, signerRow(bill, signer).findViewById(R.id.imgSignature)));
            }
            bill.finish();
            StartTest.follow(detail);

            String[] signers = {detail.getString(R.string.crew_signature), detail.getString(R.string.duty_signature),
                    detail.getString(R.string.replace_signature)};
            detail.findViewById(R.id.scroll_view).scrollBy(0, detail.findViewById(R.id.settlementLayout).getHeight());
            Screens.tap(Screens.withText(detail.getWindow().getDecorView(), "Settlement bill"));
            Activity settlement = StartTest.follow(detail);
            for (String signer : signers) {
                sign(settlement, Screens.withText((View) Screens.withText(settlement.getWindow().getDecorView(), signer).getParent(),
                        settlement.getString(R.string.signature_sign)));
            }
            StartTest.show(settlement, "hfe_settlement_signed");
            settlement.finish();
            StartTest.follow(detail);
            Screens.tap(Screens.withText(detail.getWindow().getDecorView(), "Settlement bill"));
            settlement = StartTest.follow(detail);
            StartTest.show(settlement, "hfe_settlement_again");
            for (String signer : signers) {
                View box = (View) Screens.withText(settlement.getWindow().getDecorView(), signer).getParent();
                assertTrue(signer, signed(settlement, box.findViewById(R.id.imgSignature)));
            }
        }
    }

    /** The row of the delay bill's list that the signer signs in, the bill scrolled to its end. */
    private static View signerRow(Activity bill, String signer) throws Exception {
        ((View) bill.findViewById(R.id.recyclerView)).scrollBy(0, 5000);  // the signatures close the bill
        ShadowLooper.idleMainLooper();
        return ProcessNodeEntryTest.row(bill.findViewById(R.id.delayBillRecyclerView), signer);
    }

    /** Taps the signing box, signs in the pad that opens with a stroke of a finger and saves it. */
    private static void sign(Activity screen, View box) throws Exception {
        Screens.tap(box);
        android.app.Dialog pad = ShadowDialog.getLatestDialog();
        Screens.drag(pad.findViewById(R.id.signatureView), 0.2f, 0.3f, 0.8f, 0.7f);
        Screens.tap(pad.findViewById(R.id.tvSave));
        StartTest.follow(screen);
    }

    /** Whether the signature's picture shows (loaded from where the bill keeps it). */
    private static boolean signed(Activity screen, View picture) throws Exception {
        for (int i = 0; i < 5 && ((ImageView) picture).getDrawable() == null; i++) {
            StartTest.follow(screen);
        }
        return picture.isShown() && ((ImageView) picture).getDrawable() != null;
    }

    /** Adds a labour time row under the row's process time and picks its start and end; returns them as shown. */
    private static String labourTime(Activity process, View row) throws Exception {
        Screens.tap(row.findViewById(R.id.btnAddOrDelete));
        StartTest.follow(process);
        for (int end : new int[] {R.id.tvStartTime, R.id.tvEndTime}) {
            // the row added under the process time, shown anew after each pick
            Screens.tap(((android.view.ViewGroup) row.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(end));
            Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
            StartTest.follow(process);
        }
        return labourTime(row);
    }

    /** The start and end of the row's labour time, as shown under its process time. */
    private static String labourTime(View row) {
        View labour = ((android.view.ViewGroup) row.findViewById(R.id.recyclerView)).getChildAt(1);
        return text(labour, R.id.tvStartTime) + "-" + text(labour, R.id.tvEndTime);
    }

    /** Taps the detail's cabin layout link and checks the aircraft and the seat picture that its screen shows. */
    private static Activity seatMap(Activity detail, String screenshot, String aircraft, String modelAndSeats) throws Exception {
        Screens.tap(Screens.withText(detail.getWindow().getDecorView(), "Cabin layout"));
        Activity seat = StartTest.follow(detail);
        if (screenshot != null) {
            StartTest.show(seat, screenshot);
        }
        assertEquals("com.zenverio.goms.kmg.activity.ActivityFlightChartMsg", seat.getClass().getName());
        assertEquals(aircraft, text(seat, R.id.edit_flight_number));
        assertEquals(modelAndSeats, text(seat, R.id.edit_flight_type));
        assertTrue("seat picture shown", ((ImageView) Screens.onScreen(seat.findViewById(R.id.iv_seat_image))).getDrawable() != null);
        assertEquals("Cabin layout", text(seat, R.id.title_name));
        return seat;
    }

    /** Leaves a bill screen as its submit does and opens the bill again from the detail's row of that text. */
    private static Activity reopen(Activity detail, Activity bill, String row) throws Exception {
        StartTest.follow(bill);
        assertTrue("the submit closed the bill", bill.isFinishing());
        Shadows.shadowOf(detail).receiveResult(bill.getIntent(), Shadows.shadowOf(bill).getResultCode(),
                Shadows.shadowOf(bill).getResultIntent());
        StartTest.follow(detail);
        Screens.tapTarget(Screens.withText(detail.getWindow().getDecorView(), row)).performClick();
        return StartTest.follow(detail);
    }

    @Test
    public void clearEmptiesTheGoodsNumbers() throws Exception {
        try (ServerStandIn server = ServerStandIn.start()) {
            Activity main = StartTest.startAndLogIn("13800000001", "test1234", false);
            Intent intent = FlightNavigator.createFlightDetailIntentWithGroup(main, "5001", null, false);
            Activity detail = StartTest.follow(StartTest.open(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
            detail.findViewById(R.id.ll_goods_edit).performClick();
            Activity goods = StartTest.follow(detail);
            String texts = MineTabTest.texts(goods.getWindow().getDecorView());
            assertTrue(texts, texts.contains("138") && texts.contains("150"));
            goods.findViewById(R.id.title_text_right).performClick();
            StartTest.follow(goods);
            StartTest.show(goods, "flight_goods_cleared");
            texts = MineTabTest.texts(goods.getWindow().getDecorView());
            assertTrue(texts, !texts.contains("138") && !texts.contains("150"));
        }
    }

    private static boolean shows(android.view.View view, String wanted) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(wanted)) {
            return view.getWidth() > 0 && view.getHeight() > 0;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) Screens.onScreen(row.findViewById(id))).getText().toString();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        assertTrue("not shown: " + activity.getResources().getResourceEntryName(id),
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view.getText().toString();
    }
}
