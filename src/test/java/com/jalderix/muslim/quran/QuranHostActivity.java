package com.jalderix.muslim.quran;

import android.os.Bundle;

import com.base.muslim.base.activity.FragmentSwitchActivity;
import com.base.muslim.base.fragment.BaseFragment;
import com.sylalor.pro.imuslim.azan.R;

import java.util.Collections;

/** Hosts the Quran tab the way the main screen does: its fragment list, here the Quran tab alone. */
public class QuranHostActivity extends FragmentSwitchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setupFragments(android.R.id.content, Collections.<BaseFragment>singletonList(new QuranFragment()));
    }
}
