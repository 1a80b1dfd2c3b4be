/*
 * Parses a whole scripture JSON text into a Book by streaming it through fastjson's JSONReader
 * rather than binding it in one call. The public parseScripture opens the top-level object. For
 * the "suras" key it walks the array and hands each element to parseCatalog, which fills a
 * ScriptureCatalog and in turn hands each "ayas" element to the private parseScripture overload.
 * At each level the caller opens an object, the callee reads key/value pairs until hasNext is
 * false, and then the caller closes it. The startObject and endObject calls must therefore stay
 * paired across the methods.
 */
package com.jalderix.muslim.quran.common.utils;

import com.alibaba.fastjson.JSONReader;
import com.base.library.utils.AbLogUtil;
import com.jalderix.muslim.common.downloadScripture.bean.Book;
import com.jalderix.muslim.common.downloadScripture.bean.Scripture;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class ScriptureParseUtil {

    /**
     * Takes the full JSON text as one string; if it has no "suras" key, setSuras is never called
     * on the returned Book.
     */
    public static Book parseScripture( String sr){
        AbLogUtil.e("xc","parseScripture");
        JSONReader reader = new JSONReader( new StringReader(sr));
        reader.startObject();
        Book book =new Book();
        while(reader.hasNext() ){
            // The value of any key other than "suras" is read and dropped, so the next read is a key.
            String key =  reader.readString();
            // Only this key is mapped at the top level. The list is attached to the book before it
            // is filled, so an empty array gives an empty list rather than no list.
            if("suras".equals(key)){
                reader.startArray();
                List<ScriptureCatalog> outer=new ArrayList<>();
                book.setSuras(outer);
                while (reader.hasNext()){
                    // Each array element must be an object; the matching endObject runs only after
                    // parseCatalog has consumed all of its keys.
                    reader.startObject();
                    outer.add(parseCatalog(reader));
                    reader.endObject();
                }
                reader.endArray();
            } else {
                reader.readObject();
            }
        }
        reader.endObject();
        return book;
    }

    /**
     * Fills one ScriptureCatalog from the object the caller has already opened. The value of a key
     * that matches no case is read and dropped.
     */
    private static ScriptureCatalog parseCatalog(JSONReader reader){
        ScriptureCatalog catalog =new ScriptureCatalog();
        while(reader.hasNext()){
            String key = reader.readString();
            switch (key){
                case "count":
                    catalog.setCount(reader.readInteger());
                    break;
                case "display_id":
                    catalog.setDisplay_id(reader.readString());
                    break;
                case "arabic_title":
                    catalog.setArabic_title(reader.readString());
                    break;
                case "translate_title":
                    catalog.setTranslate_title(reader.readString());
                    break;
                case "title":
                    catalog.setTitle(reader.readString());
                    break;
                case "number":
                    catalog.setNumber(reader.readInteger());
                    break;
                // A nested array of aya objects, handled the same way as the suras array, with
                // each element passed to the private overload below.
                case "ayas":
                    reader.startArray();
                    List<Scripture> ayas=new ArrayList<>();
                    catalog.setAyas(ayas);
                    while(reader.hasNext()){
                        reader.startObject();
                        ayas.add(parseScripture(reader));
                        reader.endObject();
                    }
                    reader.endArray();
                    break;
                default:
                    reader.readObject();
                    break;
            }
        }
        return catalog;
    }

    /**
     * Reads the keys of one aya object that the caller has already opened and returns the filled
     * Scripture; the caller closes the object afterwards.
     */
    private static Scripture parseScripture(JSONReader reader){
        Scripture scripture =new Scripture();
        while (reader.hasNext()){
            String key= reader.readString();
            switch (key){
                case "mp3":
                    scripture.setMp3(reader.readString());
                    break;
                case "quran":
                    scripture.setQuran(reader.readString());
                    break;
                case "quran_indopak":
                    scripture.setQuran_indopak(reader.readString());
                    break;
                case "phonetic":
                    scripture.setPhonetic(reader.readString());
                    break;
                case "sura_title":
                    scripture.setSura_title(reader.readString());
                    break;
                case "sura_number":
                    scripture.setSura_number(reader.readInteger());
                    break;
                case "aya_number":
                    // aya_number arrives as a JSON integer but is stored as text, so 7 becomes
                    // "7".
                    scripture.setAya_number(String.valueOf(reader.readInteger().intValue()));
                    break;
                case "uuid":
                    scripture.setUuid(reader.readString());
                    break;
                case "translation":
                    scripture.setTranslation(reader.readString());
                    break;
                default:
                    // An unknown key has its whole value read, nested objects included, so the
                    // reader stays on a key boundary for the next loop pass.
                    reader.readObject();
                    break;
            }
        }
        return scripture;
    }
}
