package com.beltero.www.ui;

import android.app.Activity;

/**
 * Opens empty: its content is not part of this program.
 */
public class EarningRecordActivity extends Activity {
}
