/*
 * Holds one article row as the database query reads it: the integer id, title and text, set at
 * construction and then only read through getters.
 */
package com.evbevia.modernmansionmap.module;

/**
 * One article row: its id, title and text.
 */
public class ItemListview {

    private int id;
    private String title;
    private String text;

    public ItemListview(int id, String title, String text) {
        this.id = id;
        this.title = title;
        this.text = text;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
