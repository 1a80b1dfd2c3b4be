/*
 * Reports a chosen phonetic language back to the object that handles selections.
 */
package com.jalderix.muslim.quran.set.language

import com.jalderix.muslim.common.downloadScripture.bean.MuslimLg

interface LanguageSelectListener {
    fun onPhoneticLangSelected(phoneticLangBean: MuslimLg.PhoneticLangBean)
}
