package com.beltero.www.distrube;

import android.app.Activity;

/**
 * Opens empty: its content is not part of this program.
 */
public class DistributionActivity extends Activity {
}
