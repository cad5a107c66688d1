/*
 * Shows a book's details and price, found either by scanning a barcode or by typing its item code.
 * A tap on the ripple layout starts a ZXing scan in a portrait capture activity. The result comes
 * back through onActivityResult, which looks the code up with DatabaseAccess.getQuotes. The search
 * button runs cariData, which passes the typed text to getSearch. Both paths fill the same text
 * views, format the amount as Indonesian rupiah, load a cover image and play a success sound. On
 * failure they clear the views, show a warning dialog and play an error sound.
 */
package com.rennovan.it.pricechecker;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.balysv.materialripple.MaterialRippleLayout;
import com.rennovan.it.pricechecker.model.BarcodeModel;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    IntentIntegrator integrator;
    DatabaseAccess databaseAccess;
    private IntentIntegrator intentIntegrator;
    private Button buttonScan;
    private TextView text_view_nama_buku, text_view_kodebuku, text_view_author_buku, text_view_harga_buku, text_tahun_kode_buku;
    private List<BarcodeModel> listBarcode;
    private List<BarcodeModel> listSearch;
    /**
     * These hold the players from the most recent success and error sounds. Each is stopped and
     * released before it is replaced, so at most one player of each kind is held.
     */
    private MediaPlayer ringBenar;
    private MediaPlayer ringSalah;
    private EditText editText;
    private Button search;
    private ListView listView;
    public ImageView coverid;
    MaterialRippleLayout material_riple;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        buttonScan = findViewById(R.id.buttonScan);
        text_view_nama_buku = findViewById(R.id.text_nama_buku);
        text_view_kodebuku = findViewById(R.id.text_kode_buku);
        text_view_author_buku = findViewById(R.id.text_author);
        text_view_harga_buku = findViewById(R.id.text_harga_buku);
        text_tahun_kode_buku = findViewById(R.id.text_tahun_buku);
        material_riple = findViewById(R.id.material_riple);
        editText = findViewById(R.id.search_qrcode);
        search = findViewById(R.id.btn_search);
        coverid = findViewById(R.id.coverid);

        // Marks the name and author views as selected, which a TextView needs before it will
        // scroll a marquee if its layout enables one. It is applied again after each lookup.
        text_view_nama_buku.setSelected(true);
        text_view_author_buku.setSelected(true);

        // Taps on the ripple layout go to this activity's onClick, which launches the scanner.
        material_riple.setOnClickListener(this);
        // Raises the search button above overlapping views in its parent so it stays visible and
        // tappable.
        search.bringToFront();

        Calendar cal = Calendar.getInstance();
        int y = cal.get(Calendar.YEAR);

        // The search listener is attached only when the current calendar year equals the
        // hard-coded one. In any other year the closing dialog appears instead, and its button
        // finishes the activity. Scanning through the ripple layout stays wired in both cases.
        if (y == 2022) {
            searchData();
            String keyword = editText.getText().toString();
        } else {
            showDialogSelesai();
        }
    }

    private void searchData() {
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous item's details before the new result is written.
                resetText();
                String keyword = editText.getText().toString();
                cariData(keyword);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when the request code is not the scanner's. Such
        // results, and cancelled scans, fall through to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null && resultCode == RESULT_OK) {
            // A null content with RESULT_OK is treated as a failed read: warning dialog, error
            // sound and cleared views.
            if (result.getContents() == null) {
                showCustomDialog();
                ringMusicSalah();
                resetText();
            } else {

                String query = result.getContents();

                // A new DatabaseAccess is built for each lookup rather than using getInstance.
                // close() afterwards closes the database that getQuotes opened.
                databaseAccess = new DatabaseAccess(this);
                listBarcode = databaseAccess.getQuotes(query);
                databaseAccess.close();

                // Only the first matching row is shown, and any failure here goes to the catch. An
                // empty list makes get(0) throw, a non-integer amount makes parseInt throw, and a
                // null code or year throws on equals or replace.
                try {
                    BarcodeModel bukuBarcode = listBarcode.get(0);

                    String kode_buku = bukuBarcode.getKode_buku();
                    String nama_buku = bukuBarcode.getNama_buku();
                    String author_buku = bukuBarcode.getAuthor();
                    // amount must be a whole-number string: "45000" parses, while "45000.5" throws
                    // and leads to the warning dialog.
                    int harga_buku = Integer.parseInt(bukuBarcode.getHarga_buku());
                    String tahun_buku = bukuBarcode.getTahun_buku();

                    // Commas are removed from the year, so "2,019" becomes "2019".
                    tahun_buku = tahun_buku.replace(",", "");

                    Locale localeID = new Locale("in", "ID");
                    // The in-ID locale formats the price with the Indonesian rupiah symbol and
                    // that locale's separators.
                    NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);


                    text_view_nama_buku.setSelected(true);
                    text_view_author_buku.setSelected(true);

                    // An empty code clears the views, but the lines below still write this row's
                    // values over them.
                    if (kode_buku.equals("")) {
                        resetText();
                    }

                    text_view_nama_buku.setText(nama_buku);
                    text_view_kodebuku.setText(kode_buku);
                    text_view_author_buku.setText(author_buku);
                    text_view_harga_buku.setText(formatRupiah.format((double) harga_buku));
                    text_tahun_kode_buku.setText(tahun_buku);
                    ringMusicBenar();

                    // The cover file name is the item code plus ".jpg". Picasso loads it in the
                    // background into coverid.
                    Picasso.get().load("https://covers.example/uploads/cover/" + kode_buku + ".jpg").into(coverid);

                } catch (Exception e) {
                    resetText();
                    showCustomDialog();
                    ringMusicSalah();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does the same display, sound and error handling as the scan path in onActivityResult, but
     * matches the typed code against itemid.
     */
    private void cariData(String query) {
        // An empty field yields an empty string, not null, so it is still queried, matches nothing
        // and ends in the warning dialog.
        if (query == null) {
            Toast.makeText(this, "Inputkan Kode Buku", Toast.LENGTH_SHORT).show();
        } else {
            databaseAccess = new DatabaseAccess(this);
            listSearch = databaseAccess.getSearch(query);
            databaseAccess.close();

            try {
                BarcodeModel bukuBarcode = listSearch.get(0);

                String kode_buku = bukuBarcode.getKode_buku();
                String nama_buku = bukuBarcode.getNama_buku();
                String author_buku = bukuBarcode.getAuthor();
                int harga_buku = Integer.parseInt(bukuBarcode.getHarga_buku());
                String tahun_buku = bukuBarcode.getTahun_buku();

                tahun_buku = tahun_buku.replace(",", "");

                Locale localeID = new Locale("in", "ID");
                NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);

                text_view_nama_buku.setSelected(true);
                text_view_author_buku.setSelected(true);

                if (kode_buku.equals("")) {
                    resetText();
                }

                text_view_nama_buku.setText(nama_buku);
                text_view_kodebuku.setText(kode_buku);
                text_view_author_buku.setText(author_buku);
                text_view_harga_buku.setText(formatRupiah.format((double) harga_buku));
                text_tahun_kode_buku.setText(tahun_buku);
                ringMusicBenar();

                Picasso.get().load("https://covers.example/uploads/cover/" + kode_buku + ".jpg").into(coverid);

            } catch (Exception e) {
                resetText();
                showCustomDialog();
                ringMusicSalah();
            }
        }
    }

    /**
     * "-" is the placeholder for every text field; the cover image keeps whatever it last showed.
     */
    private void resetText() {
        text_view_nama_buku.setText("-");
        text_view_kodebuku.setText("-");
        text_view_author_buku.setText("-");
        text_view_harga_buku.setText("-");
        text_tahun_kode_buku.setText("-");
    }


    /**
     * The previous success player is stopped and released before a new one is created, so repeated
     * lookups do not pile up players.
     */
    private void ringMusicBenar() {
        onCompletion(ringBenar);
        ringBenar = MediaPlayer.create(this, R.raw.benar);
        ringBenar.start();
    }

    //    salah
    private void ringMusicSalah() {
        onCompletion(ringSalah);
        ringSalah = MediaPlayer.create(this, R.raw.salah);
        ringSalah.start();
    }

    /**
     * Called directly before each new sound rather than registered as a listener. A null player is
     * skipped, which covers the first play.
     */
    void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.stop();
            mp.release();
        }

    }

    /**
     * Shown instead of enabling search. Its close button dismisses the dialog and also finishes
     * the activity.
     */
    private void showDialogSelesai() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selesai);
        dialog.setCancelable(true);

        // The window attributes are copied so that only width and height change to wrap content.
        // They are applied to the window after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton appCompatButton = dialog.findViewById(R.id.bt_close);
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Warning dialog for a failed scan or lookup. Its close button only dismisses it, and the
     * activity keeps running.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        dialog.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        AppCompatButton appCompatButton = dialog.findViewById(R.id.bt_close);
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Handles ripple-layout taps. A new IntentIntegrator is built on each tap and scans for
        // any barcode format with camera id 0. The result returns through onActivityResult.
        integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt("Scan Barcode Buku");
        integrator.setBeepEnabled(false);
        integrator.setBeepEnabled(true);
        integrator.setOrientationLocked(true);
        integrator.setCameraId(0);  // Use a specific camera of the device
        integrator.setBarcodeImageEnabled(true);
        // CaptureActivityPortrait replaces the library's default capture screen, and the
        // orientation lock set above keeps it from rotating.
        integrator.setCaptureActivity(CaptureActivityPortrait.class);
        integrator.initiateScan();
    }
}
