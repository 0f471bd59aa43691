// Stand-in for the ABZxing barcode scanner library. The scanner is a device: this starts the scan
// Intent for a result, and the code read comes back through the activity's onActivityResult.
package com.AB.ABZxing;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ABZxing {
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";

    public void ABGetBarcode(final BA ba, String eventName, String prompt) {
        final String event = eventName.toLowerCase(BA.cul);
        ba.startActivityForResult((resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK)
                ba.raiseEvent(this, event + "_barcodefound", data.getStringExtra("SCAN_RESULT"),
                        data.getStringExtra("SCAN_RESULT_FORMAT"));
        }, new Intent(ACTION_SCAN).putExtra("PROMPT_MESSAGE", prompt));
    }
}
