/*
 * Shows up to four action buttons for one stock vehicle and returns the chosen action to the
 * caller as an activity result. onCreate reads the labels from the "arrList" extra and fills the
 * button and text slots in list order. Each recognised label gets a click handler that writes a
 * numeric "type" and the "car_id" into the launching intent, then finishes with RESULT_OK. Tapping
 * the outer layout, or leaving any other way, finishes with the cancelled result set at the start.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;

import java.util.ArrayList;

public class MenDianStockCarDetailActionActivity extends V40ObvaVo168Activity {

    private RelativeLayout finishLayout ;
    /**
     * buttonArr and textArr are parallel four-slot arrays: index i of each belongs to the same
     * action and to entry i of arrList.
     */
    private Button[] buttonArr ;
    private TextView[] textArr;
    private Intent intent;
    private String type;
    private String car_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mendian_stock_car_detail_action);

        intent =getIntent();
        // Result code 0 is RESULT_CANCELED, so any exit other than an action tap reports
        // cancellation. The incoming intent is reused as the result, so the extras the caller
        // passed in travel back with it.
        setResult(0, intent);
        type=intent.getExtras().getString("type");
        car_id=intent.getExtras().getString("car_id");

        ArrayList<String> arrList = intent.getExtras().getStringArrayList("arrList");

        finishLayout = (RelativeLayout) findViewById(R.id.finishLayout);
        finishLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        finishLayout.setVisibility(View.VISIBLE);


        RelativeLayout layout_action = (RelativeLayout)findViewById(R.id.layout_action);
        // The arrays hold four slots, so arrList must have at most four entries; a fifth entry
        // would index past the end.
        buttonArr = new Button[4];
        textArr = new TextView[4];

        buttonArr[0] = (Button)findViewById(R.id.button1);
        textArr[0] = (TextView)findViewById(R.id.text1);
        buttonArr[1] = (Button)findViewById(R.id.button2);
        textArr[1] = (TextView)findViewById(R.id.text2);
        buttonArr[2] = (Button)findViewById(R.id.button3);
        textArr[2] = (TextView)findViewById(R.id.text3);
        buttonArr[3] = (Button)findViewById(R.id.button4);
        textArr[3] = (TextView)findViewById(R.id.text4);

        // Each label sets its slot's text. A label matching none of the four known strings keeps
        // its text but gets no background or click handler. Slots past the list's size keep their
        // layout defaults.
        for(int i = 0; i < arrList.size(); i++){
            textArr[i].setText(arrList.get(i));
            if(arrList.get(i).equals("编辑")){
                textArr[i].setText(arrList.get(i));
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_edit);
                buttonArr[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each action writes a distinct code into "type", from "1" for the edit
                        // label to "4" for the delete label, overwriting the type the caller sent.
                        // For example, the pricing label in slot 0 returns type "2" with the same
                        // car_id.
                        intent.putExtra("type", "1");
                        intent.putExtra("car_id", car_id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }else if(arrList.get(i).equals("定价")){
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_price);
                textArr[i].setText(arrList.get(i));
                buttonArr[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        intent.putExtra("type", "2");
                        intent.putExtra("car_id", car_id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }else if(arrList.get(i).equals("出库")){
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_out);
                textArr[i].setText(arrList.get(i));
                buttonArr[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        intent.putExtra("type", "3");
                        intent.putExtra("car_id", car_id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }else if(arrList.get(i).equals("删除")){
                buttonArr[i].setBackgroundResource(R.drawable.stock_detail_action_icon_del);
                textArr[i].setText(arrList.get(i));
                buttonArr[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        intent.putExtra("type", "4");
                        intent.putExtra("car_id", car_id);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        }
        layout_action.setVisibility(View.VISIBLE);

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations suppresses the exit transition, so the screen disappears
        // at once.
        overridePendingTransition(0, 0);
    }



}
