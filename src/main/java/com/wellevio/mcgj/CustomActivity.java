/*
 * Free-text entry screen that returns the typed text as "content" after checking it is non-empty.
 * When a positive "count" extra is given, the text must also be no longer than that limit. A
 * TextWatcher mirrors the field into the content field and updates a characters-left counter, and
 * the confirm button validates that cached value. The launching Intent is reused as the result,
 * preset to an empty "content" and RESULT_CANCELED.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.common.V40ObvaVo168Activity;

public class CustomActivity extends V40ObvaVo168Activity {

	private EditText contentEdit;
	private Intent intent;
	private String content = "";
	private String title;

	private String hint;

	private String typedvalue;

	/**
	 * Both confirm and back exit through here, so closing never plays an exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		// 禁用退出动画
		overridePendingTransition( 0, 0 );
	}

	/**
	 * Length limit from the "count" extra. Zero or a negative value, including an absent extra
	 * read as 0, turns off both the limit check and the counter.
	 */
	private int count;
	private TextView contentCountText;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );
		setContentView( R.layout.v40_custom );

		// 返回值监听
		intent = getIntent();
		intent.putExtra( "content", "" );
		setResult( RESULT_CANCELED, intent);

		// 传值
		title = intent.getExtras().getString( "title" );
		hint = intent.getExtras().getString( "hint" );
		count = intent.getExtras().getInt( "count" );
		typedvalue = intent.getStringExtra( "typedvalue" );
		showTitle( "自定义"+title );// 通用 头部设置方法
		showBackButton();
		// 返回按钮
		Button leftButton = (Button) findViewById( R.id.leftButton );
		leftButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				finish();
			}
		});

		// 确定按钮
		Button rightButton = (Button) findViewById( R.id.rightButton );
		rightButton.setVisibility( View.VISIBLE );
		rightButton.setText( "确定" );
		rightButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v ) {
				// 非空的处理
				if ( content.equals( "" ) ) {
					showDialog( "请输入自定义" + title );
				} else if ( count>0 && (content.length() > count) ) {
					showDialog( "自定义" + title + "不能超过" + count + "字" );
				} else {
					intent.putExtra( "content", content );
					// 返回值-正确
					setResult( RESULT_OK, intent);
					finish();
				}
			}
		});

		// 编辑框
		contentEdit = (EditText) findViewById( R.id.customContent );
		contentEdit.setHint( hint );
		contentEdit.addTextChangedListener( textWatcher );

		// Only the exact value "number" switches to a numeric keyboard; any other value keeps the
		// layout's input type.
		if (typedvalue!=null&&typedvalue.equals("number")) {
			///设置成数字键盘
			contentEdit.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
		}

		contentCountText = (TextView) findViewById( R.id.customContentCount );
		if ( count>0 ) {
			contentCountText.setText( count + "字" );
		}

	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(
				CharSequence s, int start, int before, int count ) {
			content = s.toString();
			// The callback's own count parameter shadows the field, hence the qualified access.
			// With a limit of 10 and 12 characters typed, the counter reads -2 in red; at zero or
			// more it is gray.
			if (CustomActivity.this.count>0) {
				contentCountText.setText( (CustomActivity.this.count - content.length() ) + "字" );
				if ( (CustomActivity.this.count - content.length()) < 0 ) {
					contentCountText.setTextColor( getResources().getColorStateList( R.color.red ) );
				} else {
					contentCountText.setTextColor( getResources().getColorStateList( R.color.gray ) );
				}
			}
		}

		@Override
		public void beforeTextChanged(
				CharSequence s, int start, int count, int after ) {

		}

		@Override
		public void afterTextChanged( Editable s ) {

		}
	};
}
