/*
 * Shows a plain message dialog whose single button closes it, with the text given to the
 * two-argument constructor.
 */
package com.syretro.androidphone.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syretro.androidphone.R;

public class CommonPointDialog extends Dialog {

    private TextView msgText;

    private Button cancel;
    private Context context;

    private String msg;

    public CommonPointDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }


    /**
     * The message is only stored here and applied in onCreate, once the layout views exist.
     */
    public CommonPointDialog(Context context, String msg) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog);
        msgText = (TextView) findViewById(R.id.point_text);
        cancel = (Button) findViewById(R.id.point_button);
        // With the one-argument constructor msg is still null at this point.
        msgText.setText(msg);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
