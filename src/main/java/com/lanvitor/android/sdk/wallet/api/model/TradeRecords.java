/*
 * Holds one order together with its list of payment records, as parsed from a server JSON object
 * by Gson. fromJson ignores the receiver and the Context, turns the JSONObject back into text and
 * lets Gson build a fresh TradeRecords, which also builds each nested TradeRecord inside
 * trade_records. Gson matches JSON keys to field names, so the snake_case field names are the wire
 * format. Renaming a field means it is no longer filled, and no error is raised. The remaining
 * methods are plain accessors with no checks or derived values.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Gson creates this through the implicit no-argument constructor, so any key absent from the JSON
 * leaves its field at the Java default: null for the strings and the list, 0 for the ints.
 */
public class TradeRecords implements JsonConvertable<TradeRecords> {

    public final static int FIRST_PAY = 0;
    public final static int PAYED_BUT_NOT_FINISH = 1;
    public final static int ALL_PAY_SUCCESS = 2;

    private String order_id;
    private String item_id;
    private String item_type;
    private String seller_id;
    private String buyer_id;
    /**
     * order_total_amount, already_paid_amount and item_amount are ints, so a JSON value such as
     * 12.5 makes Gson throw. fromJson then discards the whole object, not just this field.
     */
    private int order_total_amount;
    private int already_paid_amount;
    private int item_amount;
    /**
     * pending_amount is a String, unlike the int amounts beside it. Gson accepts either a JSON
     * string or a JSON number here and keeps the number's literal text.
     */
    private String pending_amount;
    private String created_at;
    private String updated_at;
    private String order_code;
    private String status;
    /**
     * Null rather than empty when the JSON has no trade_records key, so callers that iterate it
     * need a null check.
     */
    private ArrayList<TradeRecord> trade_records;
    private int payment_status;


    /**
     * Returns a new object rather than this. Any exception is printed and replaced by an empty
     * TradeRecords whose fields are all defaults, including a NullPointerException from a null
     * jsonObject or a type mismatch in a single field. For example,
     * {"order_id":"A1","item_amount":"x"} fails on item_amount, so even order_id comes back null.
     */
    @Override
    public TradeRecords fromJson(Context context, JSONObject jsonObject) {
        Gson gson = null;
        TradeRecords bean;
        try {
            gson = new Gson();
            bean = gson.fromJson(jsonObject.toString(), TradeRecords.class);
        } catch (Exception e) {
            e.printStackTrace();
            bean = new TradeRecords();
        }
        return bean;
    }

    public int getAlready_paid_amount() {
        return already_paid_amount;
    }

    public void setAlready_paid_amount(int already_paid_amount) {
        this.already_paid_amount = already_paid_amount;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getItem_amount() {
        return item_amount;
    }

    public void setItem_amount(int item_amount) {
        this.item_amount = item_amount;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getOrder_total_amount() {
        return order_total_amount;
    }

    public void setOrder_total_amount(int order_total_amount) {
        this.order_total_amount = order_total_amount;
    }

    public String getPending_amount() {
        return pending_amount;
    }

    public void setPending_amount(String pending_amount) {
        this.pending_amount = pending_amount;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<TradeRecord> getTrade_records() {
        return trade_records;
    }

    public void setTrade_records(ArrayList<TradeRecord> trade_records) {
        this.trade_records = trade_records;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(int payment_status) {
        this.payment_status = payment_status;
    }

    //trade_records[]

    public static class TradeRecord {
        /**
         * TradeRecord is a static nested class, so Gson can instantiate each element of
         * trade_records without an enclosing TradeRecords. As with the outer class, each field
         * name is the JSON key it is read from, including the camelCase resultId.
         */
        private int resultId;
        private String trade_code;
        private String trade_id;
        private String payer_id;
        private String payer_name;
        private String payer_mobile;
        private String order_code;
        private String cheniu_order_id;
        /**
         * amount_yuan is the only fractional amount in this file. As a double it holds the nearest
         * binary value, so a figure like 0.1 is not stored exactly and sums of such values can
         * differ in the last digits.
         */
        private double amount_yuan;
        private String created_at;
        private String updated_at;
        private String weijin_notified_at;
        private String order_seller_id;
        private String order_buyer_id;
        private String weijin_status;
        /**
         * Gson fills is_last by field name, so the unusual getter name is_last() has no effect on
         * parsing.
         */
        private boolean is_last;

        private String pay_method;
        private String bank_name;
        private String status;
        private String tail_num;
        private String message;
        private int num_of_order;

        /**
         * status_info is an int while status and status_text are strings. A non-integer JSON value
         * here makes the outer fromJson fall back to an empty TradeRecords.
         */
        private int status_info;

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }

        /**
         * Fields declared between accessors, like status_text and weijin_type, are parsed the same
         * way, because Gson reads fields regardless of where they are declared.
         */
        private String status_text;


        public String getWeijin_type() {
            return weijin_type;
        }

        public void setWeijin_type(String weijin_type) {
            this.weijin_type = weijin_type;
        }

        private String weijin_type;

        /**
         * Prints only trade_code and created_at, so logging a record leaves out payer name, mobile
         * and amount.
         */
        @Override
        public String toString() {
            return "trade_code: " + trade_code + " created_at: " + created_at;
        }

        public double getAmount_yuan() {
            return amount_yuan;
        }

        public void setAmount_yuan(double amount_yuan) {
            this.amount_yuan = amount_yuan;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCheniu_order_id() {
            return cheniu_order_id;
        }

        public void setCheniu_order_id(String cheniu_order_id) {
            this.cheniu_order_id = cheniu_order_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public boolean is_last() {
            return is_last;
        }

        public void setIs_last(boolean is_last) {
            this.is_last = is_last;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getNum_of_order() {
            return num_of_order;
        }

        public void setNum_of_order(int num_of_order) {
            this.num_of_order = num_of_order;
        }

        public String getOrder_buyer_id() {
            return order_buyer_id;
        }

        public void setOrder_buyer_id(String order_buyer_id) {
            this.order_buyer_id = order_buyer_id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getOrder_seller_id() {
            return order_seller_id;
        }

        public void setOrder_seller_id(String order_seller_id) {
            this.order_seller_id = order_seller_id;
        }

        public String getPay_method() {
            return pay_method;
        }

        public void setPay_method(String pay_method) {
            this.pay_method = pay_method;
        }

        public String getPayer_id() {
            return payer_id;
        }

        public void setPayer_id(String payer_id) {
            this.payer_id = payer_id;
        }

        public String getPayer_mobile() {
            return payer_mobile;
        }

        public void setPayer_mobile(String payer_mobile) {
            this.payer_mobile = payer_mobile;
        }

        public String getPayer_name() {
            return payer_name;
        }

        public void setPayer_name(String payer_name) {
            this.payer_name = payer_name;
        }

        public int getResultId() {
            return resultId;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTail_num() {
            return tail_num;
        }

        public void setTail_num(String tail_num) {
            this.tail_num = tail_num;
        }

        public String getTrade_code() {
            return trade_code;
        }

        public void setTrade_code(String trade_code) {
            this.trade_code = trade_code;
        }

        public String getTrade_id() {
            return trade_id;
        }

        public void setTrade_id(String trade_id) {
            this.trade_id = trade_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getWeijin_notified_at() {
            return weijin_notified_at;
        }

        public void setWeijin_notified_at(String weijin_notified_at) {
            this.weijin_notified_at = weijin_notified_at;
        }

        public String getWeijin_status() {
            return weijin_status;
        }

        public void setWeijin_status(String weijin_status) {
            this.weijin_status = weijin_status;
        }

        public int getStatus_info() {
            return status_info;
        }

        public void setStatus_info(int status_info) {
            this.status_info = status_info;
        }
    }
}
