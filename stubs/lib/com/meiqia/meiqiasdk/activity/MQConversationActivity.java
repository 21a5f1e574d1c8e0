/*
 * Stand-in for the Meiqia customer-service SDK's chat screen (com.meiqia.meiqiasdk), which is not
 * served by any registry this project reaches. There is no chat service here: the screen only shows
 * that the customer-service chat was opened. Started by the app's UserUtil.startCustomer.
 */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("客服");
        setContentView(textView);
    }
}
