/*
 * Drives MainActivity under Robolectric through a scan, a failed scan, a cancelled scan and a
 * search by item id. scan() clicks the scan button and feeds a result back to the request it
 * started. The assert helpers then read the five text fields, the last sound played and the latest
 * dialog. Each test starts with one known row in the table and the start-up dialog already shown.
 */
package com.rennovan.it.pricechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects the shadow of every MediaPlayer made, in order, so that the last one is the sound
     * most recently played.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity activity;

    /** What a phone gives: sounds that play and Picasso's provider. */
    @Before
    public void setUp() {
        // Gives every media source playable info, so that creating and starting a player does not
        // fail.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Registers the provider the activity's image loading needs before it is built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The row goes in before the activity is built, so any lookup can find it.
        insert("12345", "Laskar Pelangi", "Andrea Hirata", "85000", "2,021", "9789793062792");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Inserts one row of six values in column order: item id, name, author, amount, year and
     * barcode. Each call opens its own helper and closes it afterwards. DatabaseAccessTest calls
     * it too.
     */
    static void insert(String... row) {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().execSQL("INSERT INTO erl_itemmaster (itemid, itemname, agr_pengarang, amount,"
                + " agr_publishyear, extcodevalue) VALUES (?, ?, ?, ?, ?, ?)", row);
        helper.close();
    }

    @Test
    public void startShowsExpiryDialogWhoseCloseFinishes() {
        // At this point the only dialog is the one shown at start-up.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
        // Unlike closing a warning, closing this dialog finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanShowsItemAndPrice() throws Exception {
        // The spaces around the barcode are trimmed away before matching.
        scan(" 9789793062792 ");
        // The amount "85000" shows as "Rp85.000,00" and the year "2,021" as "2021".
        assertScreen("Laskar Pelangi", "12345", "Andrea Hirata", "Rp85.000,00", "2021");
        assertLookupClosed();
        // A successful scan adds no dialog beyond the start-up one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(R.raw.benar, players.get(players.size() - 1).getSourceResId());
    }

    @Test
    public void failedScansShowWarningAndCancelKeepsFields() {
        scan("0000000000000");
        assertWarning();
        // A null result is an OK reply with no SCAN_RESULT extra, and it warns too.
        scan(null);
        assertWarning();

        scan("9789793062792");
        activity.findViewById(R.id.buttonScan).performClick();
        // A cancelled scan leaves the item shown by the previous scan in place.
        shadowOf(activity).receiveResult(startedScan().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Laskar Pelangi", text(R.id.text_nama_buku));
    }

    @Test
    public void amountThatIsNotWholeEndsInWarning() {
        // An amount with a fraction, "85000.50", ends in the warning rather than a price.
        insert("777", "Atlas", "Tim", "85000.50", "2020", "777");
        scan("777");
        assertWarning();
    }

    @Test
    public void searchByItemIdBehindTheYearCheck() throws Exception {
        // searchData is private, so it is reached by reflection. After it runs, btn_search looks
        // up the text in search_qrcode.
        Method searchData = MainActivity.class.getDeclaredMethod("searchData");
        searchData.setAccessible(true);
        searchData.invoke(activity);

        ((EditText) activity.findViewById(R.id.search_qrcode)).setText("12345");
        activity.findViewById(R.id.btn_search).performClick();
        assertScreen("Laskar Pelangi", "12345", "Andrea Hirata", "Rp85.000,00", "2021");
        assertLookupClosed();

        ((EditText) activity.findViewById(R.id.search_qrcode)).setText("99999");
        activity.findViewById(R.id.btn_search).performClick();
        assertWarning();
    }

    private void scan(String contents) {
        activity.findViewById(R.id.buttonScan).performClick();
        Intent result = new Intent();
        // With null, the extra is left off entirely rather than set to null.
        if (contents != null) {
            result.putExtra("SCAN_RESULT", contents);
        }
        // The reply is routed through the request that was actually started, so its request code
        // must match.
        shadowOf(activity).receiveResult(startedScan().intent, Activity.RESULT_OK, result);
    }

    private IntentForResult startedScan() {
        // Takes the next activity started for a result, and fails if the click started none.
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The click must open the portrait scanner with IntentIntegrator's request code.
        assertEquals(CaptureActivityPortrait.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode);
        return started;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks the name, item id, author, price and year fields, in that order.
     */
    private void assertScreen(String name, String id, String author, String price, String year) {
        assertEquals(name, text(R.id.text_nama_buku));
        assertEquals(id, text(R.id.text_kode_buku));
        assertEquals(author, text(R.id.text_author));
        assertEquals(price, text(R.id.text_harga_buku));
        assertEquals(year, text(R.id.text_tahun_buku));
    }

    /** Each lookup closes the database that it opened. */
    private void assertLookupClosed() throws Exception {
        // Reads the private field from the activity's own DatabaseAccess, which must have been
        // opened by a lookup.
        Field database = DatabaseAccess.class.getDeclaredField("database");
        database.setAccessible(true);
        assertFalse(((SQLiteDatabase) database.get(activity.databaseAccess)).isOpen());
    }

    /** The fields read "-", the warning shows with the failure sound, and its close dismisses it. */
    private void assertWarning() {
        // Every field is reset to "-", so values from an earlier scan do not remain.
        assertScreen("-", "-", "-", "-", "-");
        assertEquals(R.raw.salah, players.get(players.size() - 1).getSourceResId());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.bt_close).performClick();
        assertFalse(warning.isShowing());
        // Closing a warning keeps the activity running, unlike the start-up dialog.
        assertFalse(activity.isFinishing());
    }
}
