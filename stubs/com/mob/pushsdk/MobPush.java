// Stand-in for MobPush's SDK (not served): the click acknowledgement MainActivity sends.
package com.mob.pushsdk;

import android.content.Intent;

public class MobPush {
    public static void notificationClickAck(Intent intent) {
    }
}
