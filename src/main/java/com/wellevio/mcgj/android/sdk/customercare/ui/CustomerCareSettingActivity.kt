/*
 * Runs the reminder time settings screen. `onCreate` attaches a `CarePresenter`, builds the views
 * and asks for the settings list. The presenter answers through `settingList`, which fills the
 * adapter and shows or hides the tip banner. Tapping a row opens a `CommonBottomListPopup` for
 * that option. Its `onSelect` sends the field and the selected keys to `requestOperation`. A
 * successful save comes back through `settingSave`, which reloads the list.
 */
package com.wellevio.mcgj.android.sdk.customercare.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.UiMessageUtils
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity
import com.wellevio.mcgj.android.sdk.customercare.adapter.CareSetListAdapter
import com.wellevio.mcgj.android.sdk.customercare.bean.CareSettingBean
import com.wellevio.mcgj.android.sdk.customercare.mvp.contract.CareContract
import com.wellevio.mcgj.android.sdk.customercare.mvp.presenter.CarePresenter
import com.wellevio.mcgj.android.sdk.customercare.utils.CommonBottomListPopup
import com.wellevio.mcgj.android.sdk.customercare.utils.MenuItemBean
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView
import com.lxj.xpopup.XPopup
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.lanvitor.android.sdk.mobstat.lib.MobStat

class CustomerCareSettingActivity : McgjBaseActivity(), View.OnClickListener,
        CareContract.View {
    /**
     * This first instance is replaced in `initView`, and only the replacement is attached to the
     * `RecyclerView`.
     */
    var mAdapter = CareSetListAdapter()
    /**
     * Set to the tapped row's index in the click handler.
     */
    var mSelectPosition = 0

    lateinit var recyclerView: RecyclerView
    var presenter: CarePresenter? = null
    private var tvTag: TextView? = null
    private var llTag: QMUIRoundLinearLayout? = null
    /**
     * Keeps the last bean received in `settingList`.
     */
    private var settingBean: CareSettingBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customercare_setting)
        MobStat.onEvent("MCGJ_KHGH_SZ_P")
        presenter = CarePresenter()
        // The view is attached before any request is made, so the presenter has a view to call
        // back.
        presenter!!.onAttachView(this)
        initView()
        // `initView` has already run, so `tvTag`, `llTag` and `mAdapter` are ready when
        // `settingList` is called.
        presenter!!.getSettingList()
    }

    private fun initView() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("提醒时间设置")
                .showBackButton(true)
                .setListener(object : McgjCommonTitleView.CommonTitleListener {
                    override fun onCallBackListener() {
                        finish()
                    }
                })
                .build()
        tvTag = findViewById(R.id.tvTag)
        llTag = findViewById(R.id.llTag)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CareSetListAdapter()
        recyclerView.adapter = mAdapter
        // `i` is the adapter position, so `getItem(i)` returns the `SetOption` shown in the tapped
        // row.
        mAdapter.setOnItemClickListener { adapter, view, i ->
            mSelectPosition = i
            val item = mAdapter.getItem(i)
            val clickLinstener: CommonBottomListPopup.OnSelectListener = object : CommonBottomListPopup.OnSelectListener {
                override fun onSelect(option: CareSettingBean.SetOption) {
                    val param: MutableMap<String, String> = HashMap()
                    // `mField!!` throws if the option has no field value.
                    param["field"] = option.mField!!
                    val selectStr: List<MenuItemBean> = option.list!!.filter {
                        it.selected == 1
                    }
                    // The `k` values of the selected entries are joined with commas. For example,
                    // selected entries with `k` "2" and "5" give "2,5". `k!!` throws on a selected
                    // entry without a key.
                    param["selectValues"] = selectStr.joinToString(",") { itm ->
                        itm.k!!
                    }
                    presenter!!.requestOperation(param)
                }
            }
            // The tapped item is cast to `SetOption` and handed to the popup, which reports the
            // chosen option back through `clickLinstener`.
            XPopup.Builder(getContext())
                    .asCustom(CommonBottomListPopup(getContext(), item as CareSettingBean.SetOption, clickLinstener)).show()
        }
    }

    override fun onClick(v: View) {

    }

    override fun 
    /**
     * Replaces all rows with `set_options`.
     */
    settingList(bean: CareSettingBean) {
        this.settingBean = bean
        mAdapter.setNewData(bean.set_options)
        // `TextUtils.isEmpty` is true for both null and empty text, and in that case the banner is
        // hidden with `GONE`.
        if (!TextUtils.isEmpty(bean.tip)) {
            tvTag!!.text = settingBean!!.tip
            llTag!!.visibility = View.VISIBLE
        } else {
            llTag!!.visibility = View.GONE
        }
    }

    override fun settingSave() {
        McgjToastUtil.show(this, "保存成功！")
        // Broadcasts message id 12310 through `UiMessageUtils` to any listeners registered for it.
        UiMessageUtils.getInstance().send(12310)
        // The list is reloaded so the rows show the saved selections.
        presenter!!.getSettingList()
    }

    override fun getContext(): Context {
        return this
    }

    override fun closeDialog() {
        hidePageLoadingView()
    }

    override fun showLoading(loading: String?) {
        showPageLoadingView(loading)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached when the screen is destroyed.
        presenter!!.onDetachedFromView()
    }
}
