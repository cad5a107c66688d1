/*
 * A plain holder for one item record: five text fields, each with a getter and a setter and no
 * checks or conversion, so every value, including the amount and the year, keeps the exact text it
 * was set with.
 */
package com.rennovan.it.pricechecker.model;

/**
 * One row of erl_itemmaster as DatabaseAccess reads it: item id, name, author, amount and year.
 */
public class BarcodeModel {

    private String kode_buku;
    private String nama_buku;
    private String author;
    /**
     * Kept as text; turning it into a number is left to whoever reads it.
     */
    private String harga_buku;
    /**
     * Held unchanged, so "2,021" stays "2,021" here.
     */
    private String tahun_buku;

    public String getKode_buku() {
        return kode_buku;
    }

    public void setKode_buku(String kode_buku) {
        this.kode_buku = kode_buku;
    }

    public String getNama_buku() {
        return nama_buku;
    }

    public void setNama_buku(String nama_buku) {
        this.nama_buku = nama_buku;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getHarga_buku() {
        return harga_buku;
    }

    public void setHarga_buku(String harga_buku) {
        this.harga_buku = harga_buku;
    }

    public String getTahun_buku() {
        return tahun_buku;
    }

    public void setTahun_buku(String tahun_buku) {
        this.tahun_buku = tahun_buku;
    }
}
