/*
 * A reply bean for the language choices of the Quran download: three lists whose entries all carry
 * the same four strings through LangBean. The three subclasses add no fields, so the declared
 * element type of each list is the only thing that tells a transliteration entry from a
 * translation or a reciter entry.
 */
package com.jalderix.muslim.common.downloadScripture.bean;

import java.util.List;

/**
 * The reply of languages: the transliterations, translations and reciters the Quran download
 * offers. The three kinds are distinct classes, told apart by type.
 */
public class MuslimLg {

    /**
     * Each list stays null until set, so a reply without one of these keys leaves a null here, not
     * an empty list.
     */
    private List<PhoneticLangBean> phonetic_lang;
    private List<TranslationLangBean> translation_lang;
    private List<Mp3LangBean> mp3_lang;

    /**
     * Returns the stored list itself, so changes made through it change this reply.
     */
    public List<PhoneticLangBean> getPhonetic_lang() {
        return phonetic_lang;
    }

    public void setPhonetic_lang(List<PhoneticLangBean> phonetic_lang) {
        this.phonetic_lang = phonetic_lang;
    }

    public List<TranslationLangBean> getTranslation_lang() {
        return translation_lang;
    }

    public void setTranslation_lang(List<TranslationLangBean> translation_lang) {
        this.translation_lang = translation_lang;
    }

    public List<Mp3LangBean> getMp3_lang() {
        return mp3_lang;
    }

    public void setMp3_lang(List<Mp3LangBean> mp3_lang) {
        this.mp3_lang = mp3_lang;
    }

    /**
     * A language entry of the lists: its code, display name, author and icon.
     */
    public static class LangBean {
        /**
         * All four strings are null on a new entry; none has a default.
         */
        private String lang_code;
        private String display_name;
        private String author;
        private String icon;

        public String getLang_code() {
            return lang_code;
        }

        public void setLang_code(String lang_code) {
            this.lang_code = lang_code;
        }

        public String getDisplay_name() {
            return display_name;
        }

        public void setDisplay_name(String display_name) {
            this.display_name = display_name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * A transliteration.
     */
    public static class PhoneticLangBean extends LangBean {
    }

    /**
     * A translation.
     */
    public static class TranslationLangBean extends LangBean {
    }

    /**
     * A reciter.
     */
    public static class Mp3LangBean extends LangBean {
    }
}
