/*
 * Reuses Umeng's WBShareCallBackActivity unchanged under this package's own class name.
 */
package com.beltero.www;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {


}
