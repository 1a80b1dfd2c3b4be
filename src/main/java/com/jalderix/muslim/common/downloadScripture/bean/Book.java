/*
 * Holds the list of sura catalog entries for a book, through a plain getter and setter.
 */
package com.jalderix.muslim.common.downloadScripture.bean;

import java.util.List;

public class Book {

    private List<ScriptureCatalog> suras;

    public List<ScriptureCatalog> getSuras() {
        return suras;
    }

    public void setSuras(List<ScriptureCatalog> suras) {
        this.suras = suras;
    }
}
