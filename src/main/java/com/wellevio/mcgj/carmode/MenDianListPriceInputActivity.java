/*
 * Edits a car's price, plus a floor price for some roles, and returns the new values to the
 * caller. The passed-in "priceInput" and "salePrice" values are kept twice: once as live fields
 * that two TextWatchers overwrite on every edit, and once as fixed copies used for fallback and
 * change detection. Both the right button and the Enter key run the same confirm step: empty
 * fields fall back to the originals, and nothing is returned if the values are unchanged or the
 * price is "0". Otherwise the new prices and the carID, pbid, psid and mid ids are returned with
 * RESULT_OK.
 */
package com.wellevio.mcgj.carmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.CommonOnKeyListener;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;

/**
 * 修改价格页面
 */
public class MenDianListPriceInputActivity extends V40ObvaVo168Activity {
	private EditText priceEdit;
	private EditText minPriceEdit;
	/**
	 * priceInput and minPriceInput follow the typed text; priceInput2 and minPriceInput2 keep the
	 * values passed in and never change.
	 */
	public String priceInput = "";
	public String minPriceInput = "";
	public String priceInput2 = "";
	public String minPriceInput2 = "";
	private int sid = 0;
	private String carID;
	private String pbid = "";
	private String psid = "";
	private String mid = "";
	private Intent intent;
	/**
	 * Checked by substring in onCreate, so any roles string containing the character "1" or "6"
	 * (for example "2,6") shows the floor-price row.
	 */
	private String role = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mendian_list_pick_price_input);
		intent = getIntent();
		// Back, leftButton and a tap on layout_black all finish with this RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED, intent);
		priceInput = intent.getExtras().getString("priceInput");
		// salePrice defaults to an empty string when absent; priceInput has no default.
		minPriceInput = intent.getExtras().getString("salePrice","");
		priceInput2 = intent.getExtras().getString("priceInput");
		minPriceInput2 = intent.getExtras().getString("salePrice","");
		carID = intent.getExtras().getString("carID");
		sid = getIntent().getExtras().getInt("sid");
		role = global.getRoles();
		pbid = intent.getExtras().getString("pbid");
		psid = intent.getExtras().getString("psid");
		mid = intent.getExtras().getString("mid");
		

		showBackButton();
		Button leftButton = (Button) this.findViewById(R.id.leftButton);
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout layout_black = (RelativeLayout) this
				.findViewById(R.id.layout_black);
		layout_black.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView title = (TextView) this.findViewById(R.id.title);
		title.setText("修改价格");

		Button rightButton = (Button) findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty field counts as no edit, so clearing a field restores its original
				// value instead of sending an empty one.
				if (priceInput.length() == 0) {
					priceInput = priceInput2;
				}
				if(minPriceInput.length()==0){
					minPriceInput = minPriceInput2;
				}
				// Example: originals "100" and "80", user types "100" in the price field only;
				// both still equal the originals, so the screen closes without RESULT_OK.
				if (priceInput.equals(priceInput2) && minPriceInput.equals(minPriceInput2)) {
					finish();
				} else {
					// A price of "0" is never returned; typing "0" just closes the screen with the
					// cancelled result.
					if(priceInput.equals("0") || priceInput.equals("")){
						finish();
					}else {
						// The ids are passed back unchanged from the launching extras so the
						// caller can tell which car the new prices belong to.
						intent.putExtra("priceInput",priceInput);
						intent.putExtra("minPriceInput",minPriceInput);
						intent.putExtra("carID",carID);
						intent.putExtra("pbid",pbid);
						intent.putExtra("psid",psid);
						intent.putExtra("mid",mid);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
		});

		priceEdit = (EditText) findViewById(R.id.itemEidtText);
		priceEdit.setOnKeyListener(new CommonOnKeyListener());
		priceEdit.addTextChangedListener(textWatcher);

		minPriceEdit = (EditText) findViewById(R.id.itemEditText2);
		minPriceEdit.setOnKeyListener(new CommonOnKeyListener());
		minPriceEdit.addTextChangedListener(textWatcher2);

		initPriceType();

		RelativeLayout layout_minPrice = (RelativeLayout) findViewById(R.id.layout_minPrice);
		// 仅角色包含1或6时显示底价输入
		if(!role.contains("1")&&!role.contains("6")){
			layout_minPrice.setVisibility(View.GONE);
		}else{
			layout_minPrice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps priceInput in step with the price field on every change, so the confirm step reads
	 * this field and never the EditText.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			priceInput = s.toString();
		}
	};
	
	/**
	 * Same as textWatcher but for the floor-price field and minPriceInput.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			minPriceInput = s.toString();
		}
	};

	/**
	 * The originals are shown as hints, not text, so both fields start empty and the live fields
	 * keep the passed-in values until the user types.
	 */
	private void initPriceType() {
		priceEdit.setHint(priceInput);
		minPriceEdit.setHint(minPriceInput);
		CharSequence text = priceEdit.getText();
		// Puts the cursor at the end of whatever text the price field holds.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}


	/**
	 * Enter repeats the right button's confirm logic, so a change to one must be copied to the
	 * other.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean bol;
		int key = event.getKeyCode();
		if (key == KeyEvent.KEYCODE_ENTER) {
			// Acting only on ACTION_DOWN makes one key press confirm once, not once on down and
			// again on up.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (priceInput.length() == 0) {
					priceInput = priceInput2;
				}
				if(minPriceInput.length()==0){
					minPriceInput = minPriceInput2;
				}
				if (priceInput.equals(priceInput2) && minPriceInput.equals(minPriceInput2)) {
					finish();
				} else {
					if(priceInput.equals("0") || priceInput.equals("")){
						finish();
					}else {
						intent.putExtra("priceInput",priceInput);
						intent.putExtra("minPriceInput",minPriceInput);
						intent.putExtra("carID",carID);
						intent.putExtra("pbid",pbid);
						intent.putExtra("psid",psid);
						intent.putExtra("mid",mid);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}
			}
			// Enter is consumed for both down and up events so it never reaches the focused field;
			// all other keys go to the default dispatch.
			bol = true;
		} else {
			bol = super.dispatchKeyEvent(event);
		}
		return bol;
	}

}
