/*
 * Checks DatabaseAccess against two hand-inserted rows. getQuotes matches the barcode column and
 * getSearch matches the item id, each after trimming the stored value and the query. Each returns
 * every matching row in insertion order, and nothing when the value sits only in the other column.
 */
package com.rennovan.it.pricechecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennovan.it.pricechecker.model.BarcodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {

    @Test
    public void lookupsReturnEveryTrimmedMatchOrNothing() {
        // The barcode " 978 " is padded here, while the second row pads the item id instead.
        MainActivityTest.insert("12345", "Laskar Pelangi", "Andrea Hirata", "85000", "2,021", " 978 ");
        MainActivityTest.insert(" 678 ", "Ayat-Ayat Cinta", "Habiburrahman", "60000", "2008", "978");
        DatabaseAccess access = new DatabaseAccess(RuntimeEnvironment.getApplication());

        // The query "978  " still matches both rows after trimming; the first row inserted comes
        // back first.
        List<BarcodeModel> scanned = access.getQuotes("978  ");
        assertEquals(2, scanned.size());
        BarcodeModel first = scanned.get(0);
        assertEquals("12345", first.getKode_buku());
        assertEquals("Laskar Pelangi", first.getNama_buku());
        assertEquals("Andrea Hirata", first.getAuthor());
        assertEquals("85000", first.getHarga_buku());
        // The year comes back as raw text, comma included.
        assertEquals("2,021", first.getTahun_buku());
        assertEquals("Ayat-Ayat Cinta", scanned.get(1).getNama_buku());

        // " 678" finds the row whose stored id is " 678 ", again only after trimming.
        List<BarcodeModel> searched = access.getSearch(" 678");
        assertEquals(1, searched.size());
        assertEquals("Habiburrahman", searched.get(0).getAuthor());

        // An item id passed as a barcode, or a barcode passed as an id, finds nothing.
        assertTrue(access.getQuotes("12345").isEmpty());
        assertTrue(access.getSearch("978").isEmpty());
    }
}
