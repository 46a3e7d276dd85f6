/*
 * An activity styled as a network alert with two buttons. The ok button returns RESULT_OK with an
 * empty Intent to the caller and closes. The other opens the system Settings screen and closes
 * without setting a result. onCreate calls the BaseActivity hooks findViewById() and then
 * initView(), so the buttons are found before their listeners are attached.
 */
package com.syretro.androidphone.widgets.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.syretro.androidphone.R;
import com.syretro.androidphone.base.BaseActivity;

public class NetAlertDialog extends BaseActivity implements View.OnClickListener
{

    private Button ok_button, clean_button;

    private Intent intent = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netalertdialog);
        // This is the no-argument BaseActivity override, not the platform findViewById(int).
        findViewById();
        initView();
    }

    @Override
    protected void findViewById()
    {
        ok_button = (Button)findViewById(R.id.ok_button);
        clean_button = (Button)findViewById(R.id.clean_button);
    }

    @Override
    protected void initView()
    {
        ok_button.setOnClickListener(this);
        clean_button.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ok_button:

                intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.clean_button:
                // No result is set on this path, so a caller that started this activity for a
                // result gets the default RESULT_CANCELED.
                intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                finish();
                break;
            default:
                break;

        }

    }
}
