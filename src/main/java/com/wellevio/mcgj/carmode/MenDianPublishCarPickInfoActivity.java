/*
 * Shows an overlay list of items and returns the tapped item's integer id and name. Items come
 * from the "infoTypeList" extra when it holds text. Otherwise they come from info/getPubMode,
 * whose grouped response is flattened into one list with spacer entries between groups. Both
 * sources fill the shared dataList, which the ArrayAdapter renders, drawing spacer entries as
 * gaps. Tapping outside the list or choosing an item closes the screen with no transition
 * animation.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.utils.GsonFactory;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianPublishCarPickInfoActivity extends ObvaVo168BaseActivity {

    /**
     * JSON text of a ready-made item list passed by the caller. When it is absent or empty, the
     * list is requested from the server instead.
     */
    private String infoTypeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mendian_publish_car_pick_info);

        // Tapping the root layout outside the list dismisses the picker without setting a result.
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            infoTypeList = intent.getExtras().getString("infoTypeList", null);
        }

        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        // The adapter reads dataList directly, so later changes to that list appear only after
        // notifyDataSetChanged is called.
        list1.setAdapter(new ArrayAdapter<Model>(this, 0, dataList) {

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view;
                Model model = getItem(position);
                // Spacer entries are recognised by id -1 together with name "sep" and get a plain
                // gap layout. Every other entry shows its name.
                if (model.getId() == -1 && model.getName().equals("sep")) {
                    view = LayoutInflater.from(MenDianPublishCarPickInfoActivity.this).inflate(R.layout.base_list_items_sep_10, null);
                } else {
                    view = LayoutInflater.from(MenDianPublishCarPickInfoActivity.this).inflate(R.layout.list_item_mendian_pulish_car_pick_info, null);

                    TextView content = (TextView) view.findViewById(R.id.content);
                    View line = (View) view.findViewById(R.id.line);

                    if (model != null) {
                        content.setText(model.getName());
                    }

                    // hide the divider line when the next item is a group separator
                    if (position < getCount() - 1) {
                        if (getItem(position + 1).getId() == -1 && getItem(position + 1).getName().equals("sep")) {
                            line.setVisibility(View.GONE);
                        }
                    }
                }

                return view;
            }

            class ViewHolder {
                TextView content;
                View line;
            }
        });
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickListItem(position);
            }
        });

        if (TextUtils.isEmpty(infoTypeList)) {
            requestApi();
        } else {
            // Gson maps each JSON object's id and name onto Model fields. These entries are shown
            // as given with no spacers added, and a null parse result leaves the list empty.
            List<Model> list = GsonFactory.jsonToArrayList(infoTypeList, Model.class);
            if (list != null) {
                dataList.addAll(list);
                ((ArrayAdapter) list1.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the grouped item list for the session. On success it replaces dataList and refreshes
     * the adapter. On failure it only shows a toast, leaving any current rows untouched.
     */
    private void requestApi() {

        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        NetUtils.get("info/getPubMode", paramsMap, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    JSONObject jsonData = new JSONObject(t);
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONArray infoList = jsonData.getJSONObject("data").getJSONArray("list");
                        // Clearing first keeps a repeated response from doubling the rows.
                        dataList.clear();
                        for (int a = 0; a < infoList.length(); a++) {
                            JSONArray infoListArr = infoList.getJSONArray(a);
                            for (int b = 0; b < infoListArr.length(); b++) {
                                Model model = new Model();
                                model.setId(infoListArr.getJSONObject(b).getInt("id"));
                                model.setName(infoListArr.getJSONObject(b).getString("name"));
                                dataList.add(model);
                            }
                            // separator entry between non-empty groups
                            if (infoListArr.length() != 0 && a != infoList.length() - 1) {
                                Model model = new Model();
                                model.setId(-1);
                                model.setName("sep");
                                dataList.add(model);
                            }
                        }
                        ((ArrayAdapter) list1.getAdapter()).notifyDataSetChanged();

                    } else {
                        showDialog(jsonData.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast("网络连接失败");
            }
        });
    }

    private ListView list1;

    /**
     * Holder for one row. An id of -1 with the name "sep" marks a spacer, and any other pair is a
     * selectable item.
     */
    class Model {
        int id;
        String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Shared backing list for the adapter, filled either from the extra in onCreate or by
     * requestApi.
     */
    private List<Model> dataList = new ArrayList<>();

    public void clickListItem(int position) {

        // Spacer rows ignore taps. A selectable row returns its integer id under "content" and its
        // name under "name" with RESULT_OK.
        if (!(dataList.get(position).getId() == -1 && "sep".equals(dataList.get(position).getName()))) {
            Intent intent = new Intent();
            Model model = dataList.get(position);
            intent.putExtra("content", model.getId());
            intent.putExtra("name", model.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the overlay with no transition. It covers every
        // exit, including the root-layout tap and item selection.
        overridePendingTransition(0, 0);
    }
}
