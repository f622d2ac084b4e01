/*
 * Parses JSON rows with Gson into the order row classes and checks the item type each one reports
 * along with its nested lists. The JSON rows carry no type field, so every asserted type number
 * comes from the class itself.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class OrderMultipleEntityTest {

    /**
     * One car and one button; the button's code is a JSON number and is compared as an int.
     */
    private static final String ROW = "{\"id\":\"9\",\"orderTagName\":\"批售\",\"moneyStr\":\"成交价\",\"price\":\"￥12.00万\","
            + "\"carList\":[{\"modelName\":\"A4L 2020\",\"guidePrice\":\"30.58万\",\"color\":\"白\"}],"
            + "\"buttonList\":[{\"code\":3,\"name\":\"确认收车\",\"src\":\"confirm\"}]}";

    @Test
    public void batchSellRowsCarryTheBatchPurchaseFieldsUnderTheirOwnRowType() {
        OrderBatchSellMultipleEntity sell = new Gson().fromJson(ROW, OrderBatchSellMultipleEntity.class);
        OrderBatchPurchaseMultipleEntity purchase = new Gson().fromJson(ROW, OrderBatchPurchaseMultipleEntity.class);

        // The same JSON gives 1006 for the sell row and 1005 for the purchase row, so the type
        // follows the class rather than the data.
        assertEquals(1006, sell.getItemType());
        assertEquals(1005, purchase.getItemType());
        assertEquals("A4L 2020", sell.getCarList().get(0).getModelName());
        assertEquals("确认收车", sell.getButtonList().get(0).getName());
        assertEquals(3, sell.getButtonList().get(0).getCode());
    }

    @Test
    public void buyRowsAddTheShopAndMemberBadge() {
        // yiluMember and equityInfo are nested objects, and the car list here holds only a colour.
        String json = "{\"id\":\"1\",\"shopName\":\"车行\",\"yiluMember\":{\"icon\":\"http://127.0.0.1:8080/v.png\"},"
                + "\"equityInfo\":{\"issue\":\"0\",\"issueTips\":\"权益待发放\"},\"carList\":[{\"color\":\"黑\"}]}";
        OrderBuyMultipleEntity buy = new Gson().fromJson(json, OrderBuyMultipleEntity.class);

        assertEquals(1000, buy.getItemType());
        assertEquals("车行", buy.getShopName());
        assertEquals("http://127.0.0.1:8080/v.png", buy.getYiluMember().getIcon());
        assertEquals("权益待发放", buy.getEquityInfo().getIssueTips());
        assertEquals("黑", buy.getCarList().get(0).getColor());
    }
}
