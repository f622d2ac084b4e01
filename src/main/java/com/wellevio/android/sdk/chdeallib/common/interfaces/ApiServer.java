/*
 * Declares the Retrofit service interface that the SDK uses to call its backend over HTTP. Each
 * method is one POST request and returns an RxJava 1 Observable, which sends nothing until it is
 * subscribed to. Two groups of endpoints exist. The first all post to the shared "a_com.php" path
 * and are typed with SCBaseResponse, so the server can only tell them apart by fields the caller
 * puts in the form map. The second each post to their own path and are typed with BaseResponse. A
 * few return a raw String, and the caller parses it.
 */
package com.wellevio.android.sdk.chdeallib.common.interfaces;

import com.wellevio.android.sdk.chdeallib.areacity.CarSaleAreaBean;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.econtract.model.AuthStatusBean;
import com.wellevio.android.sdk.chdeallib.econtract.model.CompanyInfoBean;
import com.wellevio.android.sdk.chdeallib.econtract.model.EContractListBean;
import com.wellevio.android.sdk.chdeallib.entity.ApplyRefundBean;
import com.wellevio.android.sdk.chdeallib.entity.AuthCodeBean;
import com.wellevio.android.sdk.chdeallib.entity.AuthLicenseBean;
import com.wellevio.android.sdk.chdeallib.entity.BankCardInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.BankListBean;
import com.wellevio.android.sdk.chdeallib.entity.BankToATMBean;
import com.wellevio.android.sdk.chdeallib.entity.BeiHuoBean;
import com.wellevio.android.sdk.chdeallib.entity.CarBatchGetPhoneBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForBranchBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForSeriesBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseColorBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonListBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAllBean;
import com.wellevio.android.sdk.chdeallib.entity.ComBean;
import com.wellevio.android.sdk.chdeallib.entity.CommentBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.entity.FIndCarReportPriceBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarBackCashBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarFilterCarSeriesBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarListBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPayBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceCheckPriceBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetAddSetBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetProvinceBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetGetPseriesSucBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetIndexBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetSetDetailSucBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSubscriberBean;
import com.wellevio.android.sdk.chdeallib.entity.ForgetPwdBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsListBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceAddLogisticsFindOrderSucBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceGetCarInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceOrderInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.MessageBean;
import com.wellevio.android.sdk.chdeallib.entity.MyPicekerBean;
import com.wellevio.android.sdk.chdeallib.entity.NewVerifyBean;
import com.wellevio.android.sdk.chdeallib.entity.OrderCenterCountBean;
import com.wellevio.android.sdk.chdeallib.entity.OrderDetailBean;
import com.wellevio.android.sdk.chdeallib.entity.OrderListBean;
import com.wellevio.android.sdk.chdeallib.entity.PayBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyInitInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyYlPowerBeanBean;
import com.wellevio.android.sdk.chdeallib.entity.PhoneVerityBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishBatchCarSourceBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFIndCarBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFIndCarGetRemarkTagsBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFindCarEditSucBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFindCarSucBean;
import com.wellevio.android.sdk.chdeallib.entity.PutCarBean;
import com.wellevio.android.sdk.chdeallib.entity.PutCarVerifyBean;
import com.wellevio.android.sdk.chdeallib.entity.QuickSearchListModel;
import com.wellevio.android.sdk.chdeallib.entity.SellCancelVerifyBean;
import com.wellevio.android.sdk.chdeallib.entity.SendMessageBean;
import com.wellevio.android.sdk.chdeallib.entity.SettingChooseReportBranchBean;
import com.wellevio.android.sdk.chdeallib.entity.TakeCarContactBean;
import com.wellevio.android.sdk.chdeallib.entity.TicketInfoBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsDeteleSucBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCheckBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCityIdBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForResultBean;
import com.wellevio.android.sdk.chdeallib.member.bean.CarManagerListBean;
import com.wellevio.android.sdk.chdeallib.member.bean.ShareBean;
import com.wellevio.android.sdk.realcarweb.realcarweblib.bean.AuthBean;
import com.wellevio.android.sdk.realcarweb.realcarweblib.realcar.LogisticsInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at runtime, and every method must be called on that generated
 * proxy. Most methods take one form map. Retrofit throws IllegalArgumentException if that map is
 * null or holds a null key or value, so callers must drop empty entries rather than insert null.
 * Methods that take Map<String, Object> have each value turned to text by Retrofit's string
 * conversion, which by default is toString(). Two methods, pennySelect and pennyInitInfo, post to
 * the same "penny/initInfo" path but decode the reply into different beans. The reply shape
 * therefore depends on which method is used, not on the URL.
 */
public interface ApiServer {

    /**
     * 行为日志上报
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse> addActionLog(@FieldMap Map<String, Object> map);

    /**
     * <p>发送验证码</p>
     * code       状态码
     * errormsg   错误信息
     * opshowmes  是否弹出
     * data       data 2
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse> getMyContactsVerify(@FieldMap Map<String, String> map);

    /**
     * <p>保存个人条目</p>
     * code       状态码
     * errormsg   错误信息
     * opshowmes  是否弹出
     * data       data 2
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse> getMyContactsPersonAdd(@FieldMap Map<String, String> map);

    /**
     * <p>保存企业条目</p>
     * code       状态码
     * errormsg   错误信息
     * opshowmes  是否弹出
     * data       data 2
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse> getMyContactsCompanyAdd(@FieldMap Map<String, String> map);

    /**
     * <p>登录</p>
     * code       状态码
     * errormsg   错误信息
     * opshowmes  是否弹出
     * data       data 2
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<String> getPubMode(@FieldMap Map<String, String> map);

    /**
     * 新核验---处理过程
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<NewVerifyBean>> getNewVerify(@FieldMap Map<String, String> map);

    /**
     * 新核验---检查车辆信息
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse> infoDoVerify(@FieldMap Map<String, String> map);

    /**
     * 新核验---选择暂不核验
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<ComBean> argeeRefund(@FieldMap Map<String, String> map);

    /**
     * 【车行宝】 【订车信息】 手机核验码验证
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<PhoneVerityBean> getPhoneVerftiy(@FieldMap Map<String, String> map);

    /**
     * 退款
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<ComBean> getCarMes(@FieldMap Map<String, String> map);

    /*
      省
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ProvinceAddressBean>> GetProvince(@FieldMap Map<String, String> map);
    /*
      市
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<List<CityAllBean>>> GetCity(@FieldMap Map<String, String> map);

    /**查询是否认证*/
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<AuthBean>> isAuth(@FieldMap Map<String,String> map);

    /**
     * 选车跳转
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<List<ChooseCarForBranchBean>>> comSelectPbrand(@FieldMap Map<String, String> map);

    /**
     * Returns a list of ChooseCarForSeriesBean inside SCBaseResponse. It posts to the same
     * "a_com.php" path as comSelectPbrand and comSelectModel. Only the map's contents decide which
     * list the server builds, so copying a request map between these three methods without
     * changing its fields sends the same request. The interface places no order on these calls. If
     * the map names a brand the server does not know, Retrofit still decodes whatever body comes
     * back into the declared list type, and any error has to be read from the SCBaseResponse
     * wrapper.
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<List<ChooseCarForSeriesBean>>> comSelectPseries(@FieldMap Map<String, String> map);

    /**
     * Returns a list of ChooseCarForModelBean inside SCBaseResponse, again from the shared
     * "a_com.php" path. Because the generic type is List, a body whose data part is an object
     * instead of an array makes conversion fail. That failure reaches the subscriber through
     * onError, not as a normal item. The request is built when the method is called, but nothing
     * is sent until subscription. Subscribing to the returned Observable twice therefore sends the
     * request twice.
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<List<ChooseCarForModelBean>>> comSelectModel(@FieldMap Map<String, String> map);

    //选择颜色
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ChooseColorBean>> getColorList(@FieldMap Map<String, String> map);

    /**
     * 获取bankid
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<String> getBankList(@FieldMap Map<String, String> map);

    /**
     * 选择核验汽车行
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<String> chooseUser(@FieldMap Map<String, String> map);

    /**
     * 搜索符合条件的支行
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<BankListBean> searchSubBankListByCityId(@FieldMap Map<String, String> map);

    /**
     * 上传身份照片
     */
    @Multipart
    @POST("a_com.php")
    Observable<UploadImageResponse> uploadImg(
            @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part body);

    /**
     * 订单中心
     */
    @FormUrlEncoded
    @POST("my/orderCenterList")
    Observable<String> orderCenterList(@FieldMap Map<String, String> map);
    /**
     * 强提醒
     */
    @FormUrlEncoded
    @POST("my/OrderCenterListByMessage")
    Observable<String> orderCenterListByMessage(@FieldMap Map<String, String> map);

    /**
     * 支付验证
     */
    @FormUrlEncoded
    @POST("pay/paySuccess")
    Observable<String> paySuccess(@FieldMap Map<String, String> map);

    /**
     * 获取物流信息
     */
    @FormUrlEncoded
    @POST("logisticsservice/getLogisticsInfo")
    Observable<String> getLogisticsInfo(@FieldMap Map<String, String> map);

    /**
     * 判断sdk展示情况
     */
    @FormUrlEncoded
    @POST("penny/power")
    Observable<String> pennyPower(@FieldMap Map<String, String> map);

    /**
     * 活动专题发布
     */
    @FormUrlEncoded
    @POST("carBatchRevision/publishPxjk")
    Observable<String> publishPxjk(@FieldMap Map<String, String> map);

    /**
     * 批量发布车源
     */
    @FormUrlEncoded
    @POST("carBatchRevision/publish")
    Observable<BaseResponse<PublishBatchCarSourceBean>> getCarBatchPublish(@FieldMap Map<String, String> map);

    /**
     * 获取有效期选项
     */
    @FormUrlEncoded
    @POST("carBatchRevision/getValidityPeriod")
    Observable<BaseResponse<ArrayList<String>>> getValidityPeriod(@FieldMap Map<String, String> map);

    /**
     * 批量车源获取电话
     */
    @FormUrlEncoded
    @POST("carBatch/getPhone")
    Observable<BaseResponse<CarBatchGetPhoneBean>> getCarBatchGetPhone(@FieldMap Map<String, String> map);

    /**
     * 获取价格信息
     */
    @FormUrlEncoded
    @POST("logisticsservice/getQuoteList")
    Observable<BaseResponse<LogisticsForResultBean>> queryPrice(@FieldMap Map<String, String> map);

    /**
     * 获取车源信息
     */
    @FormUrlEncoded
    @POST("logisticsservice/GetCarInfo")
    Observable<BaseResponse<LogisticsserviceGetCarInfoBean>> logisticsserviceGetCarInfo(@FieldMap Map<String, String> map);

    /**
     * 获取取车联系人
     */
    @FormUrlEncoded
    @POST("logisticsservice/GetContact")
    Observable<BaseResponse<List<TakeCarContactBean>>> logisticsserviceGetContact(@FieldMap Map<String, String> map);

    /**
     * 物流首页信息
     */
    @FormUrlEncoded
    @POST("logisticsservice/index")
    Observable<BaseResponse<LogisticsForCheckBean>> logisticsserviceIndex(@FieldMap Map<String, String> map);

    /**
     * 保存物流找车订单
     */
    @FormUrlEncoded
    @POST("logisticsservice/AddLogisticsFindOrder")
    Observable<BaseResponse<LogisticsserviceAddLogisticsFindOrderSucBean>> logisticsserviceAddLogisticsFindOrder(@FieldMap Map<String, String> map);

    /**
     * 查看物流订单列表
     */
    @FormUrlEncoded
    @POST("logisticsservice/orderList")
    Observable<BaseResponse<LogisticsListBean>> logisticsserviceOrderList(@FieldMap Map<String, String> map);

    /**
     * 获取物流订单详细信息
     */
    @FormUrlEncoded
    @POST("logisticsservice/OrderInfo")
    Observable<BaseResponse<LogisticsserviceOrderInfoBean>> logisticsserviceOrderInfo(@FieldMap Map<String, String> map);

    /**
     * 城市id变更
     */
    @FormUrlEncoded
    @POST("logisticsservice/cityIdChange")
    Observable<BaseResponse<LogisticsForCityIdBean>> cityIdChange(@FieldMap Map<String, String> map);
    /**
     * 删除报价记录
     */
    @FormUrlEncoded
    @POST("logisticsservice/delQuoteHistory")
    Observable<BaseResponse<LogisticsDeteleSucBean>> delQuoteHistory(@FieldMap Map<String, String> map);

    /**
     * 车辆类型获取
     */
    @FormUrlEncoded
    @POST("findCar/getOptions")
    Observable<BaseResponse<PublishFIndCarBean>> findCarGetOptions(@Field("fromArea") String fromArea);

    /**
     * 提交接口
     */
    @FormUrlEncoded
    @POST("findCar/add")
    Observable<BaseResponse<PublishFindCarSucBean>> findCarAdd(@FieldMap Map<String, String> map);

    /**
     * 编辑接口
     */
    @FormUrlEncoded
    @POST("findCar/edit")
    Observable<BaseResponse<PublishFindCarEditSucBean>> editFindCarAdd(@FieldMap Map<String, String> map);
    /**
     * 我的求购列表
     */
    @FormUrlEncoded
    @POST("findCar/MyFindCar")
    Observable<BaseResponse<FindCarListBean>> findCarMyFindCar(@FieldMap Map<String, String> map);

    /**
     * 我的报价列表
     */
    @FormUrlEncoded
    @POST("findCar/index")
    Observable<BaseResponse<FindCarFilterBean>> getFilter(@FieldMap Map<String, String> map);

    /**
     * 添加报价
     */
    @FormUrlEncoded
    @POST("findCarPrice/addPrice")
    Observable<BaseResponse<FIndCarReportPriceBean>> findCarPriceAddPrice(@FieldMap Map<String, String> map);

    /**
     * 传入车辆信息获取车辆品牌条件筛选列表
     */
    @FormUrlEncoded
    @POST("findCar/filterPseries")
    Observable<BaseResponse<FindCarFilterCarSeriesBean>> filterPseries(@FieldMap Map<String, String> map);

    /**
     * 编辑报价
     */
    @FormUrlEncoded
    @POST("findCarPrice/editPrice")
    Observable<BaseResponse<FIndCarReportPriceBean>> findCarPriceEditPrice(@FieldMap Map<String, String> map);

    /**
     * 检查报价
     */
    @FormUrlEncoded
    @POST("findCarPrice/checkPrice")
    Observable<BaseResponse<FindCarPriceCheckPriceBean>> findCarPriceCheckPrice(@FieldMap Map<String, String> map);

    /**
     * 报价详情
     */
    @FormUrlEncoded
    @POST("findCarPrice/priceInfo")
    Observable<BaseResponse<FindCarPriceInfoBean>> findCarPriceInfo(@FieldMap Map<String, String> map);
    /**
     * 车源查求卡片首页
     */
    @FormUrlEncoded
    @POST("findCarSet/index")
    Observable<BaseResponse<FindCarSetIndexBean>> findCarSetIndex(@FieldMap Map<String, String> map);
    /**
     * 车源查求订阅页面（新增）
     */
    @FormUrlEncoded
    @POST("findCarSet/addSet")
    Observable<BaseResponse<FindCarSetAddSetBean>> findCarSetAddSet(@FieldMap Map<String, String> map);
    /**
     * 车源查求订阅页面（查看）  删除
     */
    @FormUrlEncoded
    @POST("findCarSet/delCard")
    Observable<BaseResponse<FindCarSetSetDetailSucBean>> findCarSetDelCard(@FieldMap Map<String, String> map);
    /**
     * 车源查求订阅页面  获取省份
     */
    @FormUrlEncoded
    @POST("findCarSet/getProvince")
    Observable<BaseResponse<FindCarSetGetProvinceBean>> findCarSetGetProvince(@FieldMap Map<String, String> map);
    /**
     * 车源查求订阅页面  获取品牌
     */
    @FormUrlEncoded
    @POST("findCarSet/getPbrand")
    Observable<BaseResponse<SettingChooseReportBranchBean>> findCarSetGetPbrand(@FieldMap Map<String, String> map);
    /**
     * 车源查求订阅页面  获取车系
     */
    @FormUrlEncoded
    @POST("findCarSet/getPseries")
    Observable<BaseResponse<FindCarSetGetPseriesSucBean>> findCarSetGetPseries(@FieldMap Map<String, String> map);
    /**
     * 车源查求订阅页面（查看）  详情接口
     */
    @FormUrlEncoded
    @POST("findCarSet/SetDetail")
    Observable<BaseResponse<FindCarSetSetDetailSucBean>> findCarSetSetDetail(@FieldMap Map<String, String> map);
    /**
     * 我的订阅列表
     */
    @FormUrlEncoded
    @POST("findCar/subIndex")
    Observable<BaseResponse<FindCarSubscriberBean>> findCarSubIndex(@FieldMap Map<String, String> map);
    /**
     * 更新消息状态
     */
    @FormUrlEncoded
    @POST("findCarSet/updateMsgStatus")
    Observable<BaseResponse<FindCarSetIndexBean>> updateMsgStatus(@Field("key") String key);
    /**
     * 图片文字识别
     */
    @FormUrlEncoded
    @POST("public/ImgOcr")
    Observable<BaseResponse<AuthCodeBean>> checkAuthCode(@FieldMap Map<String, Object> map);
    /**
     * 营业执照识别
     */
    @FormUrlEncoded
    @POST("public/OcrBusinessLicense")
    Observable<BaseResponse<AuthLicenseBean>> checkAuthLicense(@FieldMap Map<String, Object> map);

    /**
     * 车源查求上报价前区域信息查询
     */
    @FormUrlEncoded
    @POST("public/checkPrice")
    Observable<BaseResponse<FindCarPriceCheckPriceBean>> publicCheckPrice(@FieldMap Map<String, String> map);

    /**
     * 查询返现活动
     */
    @FormUrlEncoded
    @POST("public/checkTqcActivity")
    Observable<BaseResponse<FindCarBackCashBean>> checkTqcActivity(@FieldMap Map<String, Object> map);

    /**
     * 个人中心数量
     */
    @FormUrlEncoded
    @POST("my/orderCenterCount")
    Observable<BaseResponse<OrderCenterCountBean>> orderCenterCount(@FieldMap Map<String, String> map);

    /**
     * 我的代购列表
     */
    @FormUrlEncoded
    @POST("my/myBuyOrderList")
    Observable<BaseResponse<OrderDetailBean>> myBuyOrderList(@FieldMap Map<String, String> map);

    /**
     * 我的寄售列表
     */
    @FormUrlEncoded
    @POST("my/mySellOrderList")
    Observable<BaseResponse<OrderDetailBean>> mySellOrderList(@FieldMap Map<String, String> map);

    /**
     * 我的服务(收车/送车/提车)
     */
    @FormUrlEncoded
    @POST("my/myServiceOrderList")
    Observable<BaseResponse<OrderDetailBean>> myMyServiceOrderList(@FieldMap Map<String, String> map);

    /**
     * 交易列表查询
     */
    @FormUrlEncoded
    @POST("my/orderTotal")
    Observable<BaseResponse<List<OrderListBean>>> orderTotal(@FieldMap Map<String, String> map);

    /**
     * 核验车辆获取
     * <p>
     * fixId          车辆id
     * penny_id       定车id
     * 新核验第一步取车时检查车辆的基本信息
     */
    @FormUrlEncoded
    @POST("penny/putCarVerify")
    Observable<BaseResponse<PutCarVerifyBean>> putCarVerify(@FieldMap Map<String, String> map);


    /**
     * 放车信息
     * fixId         车辆id
     * penny_id      定车id
     * 新核验第一步取车提交取车信息
     */
    @FormUrlEncoded
    @POST("penny/putCar")
    Observable<BaseResponse<PutCarBean>> putCar(@FieldMap Map<String, String> map);


    /**
     * 定车消息
     * code       状态码
     * errormsg   错误信息
     * data       data
     * penny_id       定车id
     * record_type    记录类型
     * role_type      角色类型
     * verify_status  核验状态
     * pay_status     支付状态
     */
    @FormUrlEncoded
    @POST("penny/message")
    Observable<BaseResponse<List<MessageBean>>> message(@FieldMap Map<String, String> map);

    /*****************************支付相关************************************************/
    /**
     * 定车-全款
     */
    @FormUrlEncoded
    @POST("penny/addByBuy")
    Observable<BaseResponse<DealSdkPayBean>> addByBuy(@FieldMap Map<String, String> map);

    /**
     * 车源定车
     */
    @FormUrlEncoded
    @POST("penny/addByCar")
    Observable<BaseResponse<DealSdkPayBean>> addByCar(@FieldMap Map<String, String> map);

    /**
     * 线下定车
     */
    @FormUrlEncoded
    @POST("penny/addByOffline")
    Observable<BaseResponse<DealSdkPayBean>> addByOffline(@FieldMap Map<String, Object> map);

    /**
     * 根据报价定车
     */
    @FormUrlEncoded
    @POST("penny/addByPriceId")
    Observable<BaseResponse<DealSdkPayBean>> addByPriceId(@FieldMap Map<String, String> map);

    /**
     * 寄售车定车
     * fixId      车辆Id   necessary
     * channel    渠道  1:车源信息  2:个人中心代购和寄售
     * parms      自定义传参
     * sessionId    用户sessionId  necessary
     * remarks    个人中心渠道来源区分1:代购 2:个人中心寄售
     */
    @FormUrlEncoded
    @POST("penny/addBySell")
    Observable<BaseResponse<DealSdkPayBean>> addBySell(@FieldMap Map<String, String> map);

    /**
     * 准备[验证服务预约信息]
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data       data 2
     */
    @FormUrlEncoded
    @POST("extraOrder/prepare")
    Observable<BaseResponse<MyPicekerBean>> addTicketInfo(@FieldMap Map<String, String> map);

    /**
     * 准备[服务预约]
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data
     * ticketTitle    票据标题
     * ticketContent    票据内容
     * ticketTypeList    票据类型列表
     * ticketId   票据id
     * ticketTypeMaxLength  车牌号最大位数
     * invoiceTypeId    发票类型
     * 【 1  增值税普通发票(纸质 )
     * 2  增值税普通发票(电子 )
     * 3  增值税专用发票(纸质)  】
     * receiver   收票人
     * mobile     电话
     * postCode   邮编
     * province   省
     * city       市
     */
    @FormUrlEncoded
    @POST("extraOrder/preparation")
    Observable<BaseResponse<TicketInfoBean>> getTicketInfo(@FieldMap Map<String, String> map);

    /**
     * 完成服务预约
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data       data 2
     */
    @FormUrlEncoded
    @POST("extraOrder/preparePerson")
    Observable<BaseResponse> preparePerson(@FieldMap Map<String, String> map);

    /**
     * 备货人信息
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data
     * favorableSale  1: 优惠转售 0：未优惠
     * plateAddress  地址
     * carSourceSystemCode  车源编码
     */
    @FormUrlEncoded
    @POST("extraOrder/personInfo")
    Observable<BaseResponse<BeiHuoBean>> getBeiHuoInfo(@FieldMap Map<String, String> map);

    /*************** 银联支付相关*****************************/

    /**
     * 添加银联卡号（无验证码）
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data
     * return
     */
    @FormUrlEncoded
    @POST("pay/userBankAccounts")
    Observable<BaseResponse<BankToATMBean>> bankToATMBean(@FieldMap Map<String, String> map);

    /**
     * 支付信息
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data
     * return
     */
    @FormUrlEncoded
    @POST("pay/payInfo")
    Observable<BaseResponse<PayBean>> payBalance(@FieldMap Map<String, Object> map);

    /**
     * 银联卡申请支付检查
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data
     * return
     */
    @FormUrlEncoded
    @POST("pay/pay")
    Observable<BaseResponse<ForgetPwdBean>> pay(@FieldMap Map<String, Object> map);

    /**
     * 银联卡提交支付
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data
     * return
     */

    @FormUrlEncoded
    @POST("findCar/pwdPay")
    Observable<BaseResponse<FindCarPayBean>> pwdPay(@FieldMap Map<String, Object> map);

    /**
     * 定车   保证金支付
     */
    @FormUrlEncoded
    @POST("pay/payZeroDeposit")
    Observable<BaseResponse<ForgetPwdBean>> payZeroDeposit(@FieldMap Map<String, Object> map);

    /**
     * 安全密码信息
     * <p>
     * code       状态码
     * errorMes   错误信息
     * data
     * return
     */
    @FormUrlEncoded
    @POST("public/safePwdInfo")
    Observable<BaseResponse<PayBean>> safePwdInfo(@FieldMap Map<String, String> map);

    /**
     * 添加点评
     */
    @FormUrlEncoded
    @POST("penny/commentAdd")
    Observable<BaseResponse<CommentBean>> commentAdd(@FieldMap Map<String, String> map);

    /**
     * 编辑点评
     */
    @FormUrlEncoded
    @POST("penny/commentEdit")
    Observable<BaseResponse<CommentBean>> commentEdit(@FieldMap Map<String, String> map);

    /**
     * 添加回复
     */
    @FormUrlEncoded
    @POST("penny/replayAdd")
    Observable<BaseResponse<CommentBean>> replayAdd(@FieldMap Map<String, String> map);

    /**
     * 编辑回复
     */
    @FormUrlEncoded
    @POST("penny/replayEdit")
    Observable<BaseResponse<CommentBean>> replayEdit(@FieldMap Map<String, String> map);

    /**
     * 申请退款
     */
    @FormUrlEncoded
    @POST("penny/applyRefund")
    Observable<BaseResponse<ApplyRefundBean>> applyRefund(@FieldMap Map<String, String> map);

    /**
     * 买家取消
     */
    @FormUrlEncoded
    @POST("penny/buyCancel")
    Observable<BaseResponse<ApplyRefundBean>> buyCancel(@FieldMap Map<String, String> map);

    /**
     * 查询退款详情
     */
    @FormUrlEncoded
    @POST("penny/refundInfo")
    Observable<BaseResponse<ApplyRefundBean.RefundBean>> refundInfo(@FieldMap Map<String, String> map);

    /**
     * 重新编辑退款
     */
    @FormUrlEncoded
    @POST("penny/refundEdit")
    Observable<BaseResponse<ApplyRefundBean>> refundEdit(@FieldMap Map<String, String> map);

    /**
     * 取消退款
     * code     状态码
     * errormsg 错误信息
     * data     data 退款信息
     */
    @FormUrlEncoded
    @POST("penny/refundCancel")
    Observable<BaseResponse<ApplyRefundBean>> refundCancel(@FieldMap Map<String, String> map);

    /*************** 寄售车相关 *****************************/

    /**
     * 寄售车初始化，获取车辆信息
     */
    @FormUrlEncoded
    @POST("penny/initInfo")
    Observable<BaseResponse<PennySelectBean>> pennySelect(@FieldMap Map<String, String> map);

    /**
     * 定车初始化信息
     */
    @FormUrlEncoded
    @POST("penny/initInfo")
    Observable<BaseResponse<PennyInitInfoBean>> pennyInitInfo(@FieldMap Map<String, String> map);

    /**
     * 零息定车权限
     */
    @FormUrlEncoded
    @POST("penny/ylPower")
    Observable<BaseResponse<PennyYlPowerBeanBean>> pennyYlPower(@FieldMap Map<String, String> map);

    /*************** 合同签署相关 *****************************/
    /**
     * @param map {
     *            "account_name"  // 对公账户名称
     *            "account_no"  //对公账号
     *            "bank_name"  //开户行名称
     *            "bank_address"  //开户行地址
     *            }
     * @return 返回{}
     */
    @FormUrlEncoded
    @POST("contract/saveCompanyInfo")
    Observable<BaseResponse> saveContractSaveCompanyInfo(@FieldMap Map<String, Object> map);

    /**
     * 获取认证信息
     *
     * @return 返回{
     * "is_id_auth_status":2  //身份开通认证状态  1：未开通；2：开通中；3:审核驳回；4：认证失败；5：认证成功；
     * ”esign_status":1  //账户状态 1：未开通；2：开通中；3:审核驳回；4：认证失败；5：认证成功；
     * ”is_id_auth_msg":”xxxxxx”  //	认证消息
     * ”esign_status_msg":”xxx”  //	签署状态消息
     * }
     */
    @FormUrlEncoded
    @POST("contract/esignAuthStatus")
    Observable<BaseResponse<AuthStatusBean>> getContractEsignAuthStatus(@FieldMap Map<String, Object> map);

    /**
     * 获取汽车行账户信息
     *
     * @return 返回{
     * "find_car_id":"",//bigint
     * "open_account_type":"",//int 1表示首次开通人工操作，数据不回填，2表示解绑接口 商户需要传所属银行、省、市、银行编码、联行号、账号、账户名称6个参数 3表示合同变更页
     * "merchant_mode":"",//string  默认earnest_betting 固定传递 即可
     * "is_deposit_return":"",//string 是否退保证金  0:未勾选 1:勾选
     * "merchant_id":"",//int 汽车行ID
     * "seller_contact_name":"",// string 商家联系人名字
     * "bank_code":"",//string 银行编码
     * "bank_name":"",//string 开户银行
     * "bank_branch_name":"",//string 银行支行
     * "account_no":"",//string 银行账号
     * "account_name":"",//string 对公账户名称
     * "open_account_province_code":"",//string 开户省code
     * "open_account_city_code":"",//string 开户市code
     * "earnest_open_type":"",   //1:绑银卡 4:云钱包
     * "mobile":"",  // 绑定手机号
     * "account_openid":""  // 账户ID
     * }
     */
    @FormUrlEncoded
    @POST("contract/esignCompanyInfo")
    Observable<BaseResponse<CompanyInfoBean>> getContractEsignCompanyInfo(@FieldMap Map<String, Object> map);

    /**
     * 获取合同列表
     *
     * @return 返回{
     * "page_num":"",//分页
     * "page_size":"",//分页
     * "total_count":"",//总数
     * "online_type":"1",//签署样式 1.服务器，2.app
     * "data":
     * [
     * {
     * "order_id":"",//int 订单ID
     * "car_model":"",//string 车型
     * "car_model_name":"",//string 车型名称
     * "contract_no":"",//string 合同编号
     * "contract_id":"",//int 合同ID
     * "fin_sign_state":"",//int 平台签署状态 0:未签署 1:签署中 2:已签署
     * "merchant_sign_state":"",//int 商家签署状态  0:未签署 1:签署中 2:已签署
     * "sell_car_type":"",//int 销售类型
     * "sell_car_type_name":"",//string 销售类型名称
     * "contract_start_time":"",//string 合同开始时间
     * "contract_end_time":"",//string 合同结束时间
     * "contract_status":"",//string 合同状态 1-待分账 2-确认完毕 3-已生效 9-无效合同
     * "sign_method":"",//string 平台合同 0、关闭  其他开启
     * "service_type":"",//string 商家类型
     * "sign_timestamp":"",//int 签章时间
     * "finish_sign_state":"",//int 合同最终签署状态 1表示：最终签署完成，可签署状态关闭（不再显示四个签署按钮），2表示合同处于作废状态（签署成功的合同）
     * "fin_is_close":"",//int 金融单车是否关闭 0表示未关闭  1表示已关闭
     * "signing_method":"",//int 当前盖章方式  1印章服务器  2app  3电子签章
     * "is_visable":"",//int 0隐藏签署入口 1可以看见签署入口
     * "is_office_seal":"",//int 可签署章类型【0 只能公章，1 公、法章都可以】
     * "is_ocr":"",//int 商家是否具有ocr权限 0 没有 1 有
     * "contract_type":"",//int 签署合同0 只签署过平台合同  1 也签署个人花费合同
     * "is_merchant_sign":"",//int 商家是否已经签署合同（0：没有签署 1：已签署）
     * "merchant_sign_url":""//string 合同签署地址
     * }
     * ]
     * }
     */
    @FormUrlEncoded
    @POST("contract/esignList")
    Observable<BaseResponse<EContractListBean>> getContractEsignList(@FieldMap Map<String, Object> map);

    /**
     * 对公账户发送短信
     *
     * @return 返回{
     * searchData={
     * token=100050
     * }
     */
    @FormUrlEncoded
    @POST("contract/esignSendPhoneCode")
    Observable<BaseResponse> getContractEsignSendPhoneCode(@FieldMap Map<String, Object> map);

    /**
     * 对公账户校验短信
     *
     * @param map {
     *            order_id 订单ID
     *            h5_type 合同类型  0完税费合同 1个人花费合同 2  转让号牌、住所地迁移、过户流程费（含卖车保签订单过户验车服务费）  3卖车保签订单办理过户费 4零风险订车靠档保证金合同
     *            merchant_sign_state 签署状态 0未签署 1未确认 2已签署
     *            account_openid 银行账户标识
     *            verification_code 商家输入验证码
     *            token access token
     *            payment_amount 打款金额
     *            }
     * @return 返回{
     * searchData={
     * ctosf_result=ifs
     * }
     */
    @FormUrlEncoded
    @POST("contract/esignCheckPhoneCode")
    Observable<BaseResponse> submitContractEsignCheckPhoneCode(@FieldMap Map<String, Object> map);


    //获取线下赠券
    @FormUrlEncoded
    @POST("coupons/myShopCoupons")
    Observable<BaseResponse<ChooseCouponBean>> getMyShopCoupons(@FieldMap Map<String, Object> map);

    /**
     * 管理车辆列表
     */
    @FormUrlEncoded
    @POST("agentCar/index")
    Observable<BaseResponse<CarManagerListBean>> getAgentCarList(@Field("page") String page);

    /**
     * 获取车辆的分享信息
     *
     * @param map 实例
     *            {
     *            car_source_id  车源id
     *            }
     * @return 返回{}
     */
    @FormUrlEncoded
    @POST("agentCar/wxShare")
    Observable<BaseResponse<ShareBean>> getAgentShareData(@FieldMap Map<String, Object> map);

    /**
     * 高危定车保证金支付
     * code       状态码
     * errormsg   错误信息
     * opshowmes  是否弹出
     * data       data 2
     */
    @FormUrlEncoded
    @POST("penny/addByPrivilegeCar")
    Observable<BaseResponse<DealSdkPayBean>> addByPrivilegeCar(@FieldMap Map<String, String> map);


    /**
     * 开始获取选择人信息
     */
    @FormUrlEncoded
    @POST("privilegeRevision/getShops")
    Observable<BaseResponse<ChooseDealPersonListBean>> getDealShops(@FieldMap Map<String, Object> map);

    /**
     * 快速搜索
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<QuickSearchListModel>> getQuickSearch(@FieldMap Map<String, Object> map);


    /**
     * 搜索结果
     */
    @FormUrlEncoded
    @POST("privilegeRevision/getShopsSearch")
    Observable<BaseResponse<ChooseDealPersonBean>> getDealShopsSearch(@FieldMap Map<String, Object> map);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("penny/addByUserIndex")
    Observable<BaseResponse<DealSdkPayBean>> addByUserIndex(@FieldMap Map<String, String> map);

    /**
     * 获取取车时内地和外地
     */
    @FormUrlEncoded
    @POST("public/getProvinces")
    Observable<BaseResponse<CarSaleAreaBean.ProvinceAndCommonBean>> getPublishGetProvinces(@FieldMap Map<String, String> map);

    /**
     * 根据省获取市
     */
    @FormUrlEncoded
    @POST("public/getCity")
    Observable<BaseResponse<List<CarSaleAreaBean.CityBean>>> getPublishGetCity(@FieldMap Map<String, String> map);
    /**
     * 发送消息
     */
    @FormUrlEncoded
    @POST("penny/sendMessage")
    Observable<BaseResponse<SendMessageBean>> sendMessage(@FieldMap Map<String, String> map);
    /**
     * 查询物流
     */
    @FormUrlEncoded
    @POST("logistics/logisticsInfo")
    Observable<BaseResponse<LogisticsInfoBean>> getPathplanNormal(@FieldMap Map<String, String> map);
    /**
     * 班车批发查询物流保价
     */
    @FormUrlEncoded
    @POST("loanOrder/logisticsInfo")
    Observable<BaseResponse<LogisticsInfoBean>> getPathplan(@FieldMap Map<String, String> map);
    /**
     * 获取备注标签
     */
    @FormUrlEncoded
    @POST("findCar/getRemarkTags")
    Observable<BaseResponse<PublishFIndCarGetRemarkTagsBean>> getRemarkTags(@Field("fromArea") String fromArea);

    /**
     * 确认寄售提交订单发送短信验证码
     * class   code       状态码
     * class   errorMes   错误信息
     * class   data       data
     * class   sms_status   1成功，0失败
     */
    @FormUrlEncoded
    @POST("penny/sellAgree")
    Observable<BaseResponse> sellAgree(@FieldMap Map<String, String> map);

    /**
     * 寄售车发布完tip确认
     * SellCancelVerifyBean
     * class   code       状态码
     * class   errorMes   错误信息
     * class   data       data
     * class   penny_Id   与订单ID相同
     */
    @FormUrlEncoded
    @POST("penny/sellCancelVerify")
    Observable<BaseResponse<SellCancelVerifyBean>> sellCancelVerify(@FieldMap Map<String, String> map);

    /**
     * 寄售车验证码、取消售车
     * SellCancelVerifyBean
     * class   code       状态码
     * class   errorMes   错误信息
     * class   data       data
     * class   penny_Id   与订单ID相同
     */
    @FormUrlEncoded
    @POST("penny/sellCancel")
    Observable<BaseResponse<SellCancelVerifyBean>> sellCancel(@FieldMap Map<String, String> map);


    /**
     * 寄售退款
     */
    @FormUrlEncoded
    @POST("penny/sellArgeeRefund")
    Observable<BaseResponse<PutCarBean>> sellArgeeRefund(@FieldMap Map<String, String> map);

    /**
     * 查询寄售车退款
     */
    @FormUrlEncoded
    @POST("penny/sellRefundInfo")
    Observable<BaseResponse<ApplyRefundBean.RefundBean>> sellRefundInfo(@FieldMap Map<String, String> map);

    /**
     * 寄售车驳回
     */
    @FormUrlEncoded
    @POST("penny/sellReject")
    Observable<BaseResponse<PutCarBean>> sellReject(@FieldMap Map<String, String> map);

    /**
     * 退还订单优惠券
     */
    @FormUrlEncoded
    @POST("order/backCoupon")
    Observable<BaseResponse> orderBackCoupon(@FieldMap Map<String, Object> map);

    /**
     * 创建4s  第一步获取用户的信息
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<BankCardInfoBean>> get4SBankCardInfo(@FieldMap Map<String, Object> map);

    //  ---------------修改密码
    /**
     * 验证码验证-------获取密码ID
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ForgetPwdBean.SafePwdInfo>> payPwdCheckVerify(@FieldMap Map<String, String> map);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ForgetPwdBean.SafePwdInfo>> setPwd(@FieldMap Map<String, String> map);

    /**
     * 修改密码短信验证
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ForgetPwdBean.SafePwdInfo>> payPwdVerify(@FieldMap Map<String, String> map);

    /**
     * 忘记安全密码校验卡号
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ForgetPwdBean.SafePwdInfo>> forgetSafePwdCheckCardNum(@FieldMap Map<String, String> map);

    //找回密码验证
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ForgetPwdBean.SafePwdInfo>> payPwdVerifyVoice(@FieldMap Map<String, String> map);

    //修改安全密码校验原密码
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ForgetPwdBean.SafePwdInfo>> editSafePwdCheckPwd(@FieldMap Map<String, String> map);

    //忘记密码验证
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ForgetPwdBean.SafePwdInfo>> forgetPwd(@FieldMap Map<String, String> map);

    /**
     * Posts to the same "a_com.php" path and returns the same
     * SCBaseResponse<ForgetPwdBean.SafePwdInfo> as forgetPwd. The one difference is that the map
     * is typed Map<String, Object>, so callers can pass numbers or other objects without
     * converting them first. Retrofit writes each value with its string conversion. For example,
     * an Integer 3 is sent as the field text "3". A null value still throws
     * IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("a_com.php")
    Observable<SCBaseResponse<ForgetPwdBean.SafePwdInfo>> forgetPwd2(@FieldMap Map<String, Object> map);

}
