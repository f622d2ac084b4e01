/*
 * Lets the user choose which roles an employee holds. onCreate requests the roles from
 * my/myEmployeeRole and shows them in a list, where each row's tick comes from the bean's show
 * flag. The server's show values set the first selection, a row tap flips that flag in place, and
 * the title-bar save button collects every bean with show 1 and returns them as the "selectors"
 * extra. listJurisBean is the single list shared by the network callback, the adapter, the tap
 * handler and saveSelect.
 */
package com.wellevio.mcgj;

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
import android.widget.ImageButton;
import android.widget.TextView;

import com.wellevio.mcgj.bean.JurisBean;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.galhttprequest.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

public class MenDianStaffJurisActivity extends BaseListViewActivity {

    private static final String TAG = "MenDianStaffJurisActivi";

    public static final String UID = "uid";
    private List<JurisBean> listJurisBean = new ArrayList<>();
    private String uID;
    /**
     * Declared as ArrayList, which is Serializable, so it can be put into the result intent
     * directly; it is rebuilt on each save.
     */
    private ArrayList<JurisBean> saveListJurisBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("选择角色", 0, 0, true, "保存", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveSelect runs before the intent is built, so the extra holds the selection as
                // it stands at that moment.
                saveSelect();
                Intent intent = new Intent();
                intent.putExtra("selectors", saveListJurisBean);
                setResult(RESULT_OK, intent);
                finish();

            }
        }, null);

        uID = getIntent().getStringExtra("uid");
        // The request carries the employee id, so the show flags it returns reflect that
        // employee's current roles.
        requestApi();

        mListView.setDividerHeight(0);
        // Resource id 0 is passed because getView is overridden and inflates its own row layout;
        // the adapter wraps listJurisBean itself, so in-place changes appear after
        // notifyDataSetChanged.
        mListView.setAdapter(new ArrayAdapter<JurisBean>(this, 0, listJurisBean) {

            @Override
            @NonNull
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                final JurisBean jurisBean = getItem(position);
                // Each call inflates a fresh row and then binds that position's bean to it.
                View view = LayoutInflater.from(MenDianStaffJurisActivity.this).inflate(R.layout.list_item_men_dian_staff_juris_layout, null);

                TextView juris_name_tv = (TextView) view.findViewById(R.id.juris_name_tv);
                ImageButton juris_detail = (ImageButton) view.findViewById(R.id.juris_detail);
                View selector_view = view.findViewById(R.id.selector_view);
                View line_view = view.findViewById(R.id.line_view);

                juris_name_tv.setText(jurisBean.getV());
                // show 1 selects the ticked drawable and 0 the unticked one; any other value
                // leaves the layout's default background.
                if (jurisBean.getShow() == 1) {
                    selector_view.setBackground(getResources().getDrawable(R.drawable.d_select));
                } else if (jurisBean.getShow() == 0) {
                    selector_view.setBackground(getResources().getDrawable(R.drawable.d_not_select));
                }
                // The divider line is hidden on the last row only.
                if (position < listJurisBean.size() - 1) {
                    line_view.setVisibility(View.VISIBLE);
                } else {
                    line_view.setVisibility(View.GONE);
                }

                // The detail button opens MenDianWebActivity with the role name plus "权限" as the
                // title and the bean's URL; it does not change the selection.
                juris_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MenDianStaffJurisActivity.this,MenDianWebActivity.class);
                        intent.putExtra("title",jurisBean.getV()+"权限");
                        intent.putExtra("url",jurisBean.getUrl());
                        startActivity(intent);
                    }
                });

                return view;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                JurisBean jurisBean = listJurisBean.get(i);
                // A flag of 0 becomes 1, and any other value, including 1, becomes 0.
                if (jurisBean.getShow() == 0) {
                    jurisBean.setShow(1);
                } else {
                    jurisBean.setShow(0);
                }
                ((ArrayAdapter) mListView.getAdapter()).notifyDataSetChanged();
            }
        });

    }


    private void saveSelect() {
        saveListJurisBean.clear();
        for (JurisBean jurisBean : listJurisBean) {
            // Only beans with show exactly 1 are kept, in list order.
            if (jurisBean.getShow() == 1) {
                saveListJurisBean.add(jurisBean);
            }
        }

    }

    private void requestApi() {
        showLoading(null);
        // The base parameters come from NetUtils.createMapContainCookieU; "id" is added only when
        // a non-empty uid was passed, otherwise the request goes without it.
        Map<String, String> params = NetUtils.createMapContainCookieU();
        if (!TextUtils.isEmpty(uID)) {
            params.put("id", uID);
        }
        NetUtils.get("my/myEmployeeRole", params, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                super.onSuccess(s);
                LogUtil.i("s:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int error = jsonObject.getInt("error");
                    // An error of 1 stores the message and logs out, and 0 loads the data; other
                    // error values are ignored without any message.
                    if (error == 1) {
                        global.setOutReason(jsonObject.getString("msg"));
                        logout();
                    } else if (error == 0) {
                        String data = jsonObject.getString("data");
                        // An empty "data" field leaves the current list untouched; otherwise the
                        // list is fully replaced by the parsed beans.
                        if (!TextUtils.isEmpty(data)) {
                            listJurisBean.clear();
                            List<JurisBean> jurisBeans = new Gson().fromJson(data, new TypeToken<List<JurisBean>>() {
                            }.getType());
                            listJurisBean.addAll(jurisBeans);
                            ((ArrayAdapter) mListView.getAdapter()).notifyDataSetChanged();
                        }


                    }
                } catch (Exception e) {
                    // Any exception, including a Gson parse failure, is only logged.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                hideLoading();
                // The failure toast shows the message passed by the HTTP library.
                showToast(strMsg);
            }
        });
    }
}
