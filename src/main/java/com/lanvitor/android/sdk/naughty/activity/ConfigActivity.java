/*
 * Edits a config text that RNUtils stores. The add button appends a key=value line to the saved
 * text and the clear button empties it, and resultText shows the saved text after each action.
 */
package com.lanvitor.android.sdk.naughty.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.util.RNUtils;

public class ConfigActivity extends AppCompatActivity implements View.OnClickListener {

  private TextView resultText;
  private TextView keyText;
  private TextView valueText;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.naughty_view_config);
    findViewById(R.id.naughty_config_add).setOnClickListener(this);
    findViewById(R.id.naughty_config_clear).setOnClickListener(this);
    resultText = (TextView) findViewById(R.id.naughty_config_result);
    keyText = (TextView) findViewById(R.id.naughty_config_key);
    valueText = (TextView) findViewById(R.id.naughty_config_value);
    resultText.setText(RNUtils.getConfigProps(this));
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.naughty_config_add) {
      // The stored text is reread before appending, so each add keeps earlier entries: key a with
      // value 1 on stored text x=2 gives x=2, a newline, then a=1. An empty store still gets a
      // leading newline.
      String result = RNUtils.getConfigProps(this)
          + '\n'
          + keyText.getText().toString() + '=' + valueText.getText().toString();
      RNUtils.saveConfigProps(this, result);
      resultText.setText(result);
    } else if (v.getId() == R.id.naughty_config_clear) {
      RNUtils.saveConfigProps(this, "");
      resultText.setText("");
    }
  }
}
