/*
 * Holds a deserialized account audit response: member type, personal and shop real-name states,
 * user details and bank card status. Helper methods turn these into decisions. getAuthType picks
 * which verification step is still pending, and getAuthUrl maps that step to a link held in the
 * shop state. hasCard and getCompanyBindCardStatus read card status according to the member type.
 * Several helpers check the nested object first and fall back to AUTH_TYPE_NONE, null, false or -1
 * when it is missing.
 */
package com.lanvitor.android.sdk.wallet.network.response_data;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class AuditInfo implements Serializable {
    /**
     * Return values of getAuthType; -1 is returned when a shop member's new certification is
     * pending but hasOperateAuth is not 1.
     */
    public static final int AUTH_TYPE_NO_PERMISSION = -1;//无权限
    public static final int AUTH_TYPE_NONE = 1;          //无认证
    public static final int AUTH_TYPE_PERSON = 2;        //个人认证
    public static final int AUTH_TYPE_COMPANY_AUTH = 3;  //老C端认证
    public static final int AUTH_TYPE_SHOP_NEW_AUTH = 4; //新C端认证

    public int innerInState;
    /**
     * hasPersonAuth : 1
     */

    public PersonRealNameState personRealNameState;
    /**
     * hasShopAuth : 1
     * shopCode:123
     */

    public BusinessRealNameState businessRealNameState;

    public UserInfo userInfo;
    /**
     * memberType : 1
     */
    public int memberType;

    public BankCardStatus bankCardStatus;

    public static class UserInfo implements Serializable {
        public String userId;
        public String phone;
        public String idNumber;
        public String realName;
    }

    public static class PersonRealNameState implements Serializable {
        public int hasPersonAuth;
        public String idNumber;
        public String phone;
        public String realName;
        public String userId;

        @Deprecated
        public boolean hasPersonAuth() {
            return hasPersonAuth == 1;
        }
    }

    public static class BusinessRealNameState implements Serializable {
        public String toUrl;
        public int hasShopAuth; //是否已有C端店铺
        public int shopAuthIsCompleted; //是否完成有C端店铺认证
        public int shopCertifyStatus;   //0 还没中新C认证 1 新C已认证，需要操作人认证
        public String idcode;
        public int hasOperateAuth;//是否有操作人
        public int authType;
        public String shopCode;     //直接认证
        public String toShopAuthUrl; //跳转认证地址
    }

    public static class BankCardStatus implements Serializable {
        /**
         * isHasCard : 1
         * bindStatus : 1
         * des :
         */
        public AccountCardStatusVO accountCardStatusVO;

        /**
         * -1 stays when nothing assigns the field, and hasCard passes it through unchanged for
         * personal members.
         */
        public int personalCardStatus = -1;

        public static class AccountCardStatusVO implements Serializable {
            public int isHasCard = -1;
            public int bindStatus = -1;
            public String des;
        }
    }


    /**
     * These three user getters return null when userInfo is absent instead of throwing.
     */
    public String getPhone() {
        return userInfo != null ? userInfo.phone : null;
    }

    public String getIdNumber() {
        return userInfo != null ? userInfo.idNumber : null;
    }

    public String getRealName() {
        return userInfo != null ? userInfo.realName : null;
    }


    /**
     * Starts at AUTH_TYPE_NONE and changes only for member types 1 and 2. A personal member gets
     * PERSON while hasPersonAuth is not 1, and NONE if personRealNameState is null. For a shop
     * member, a shop auth that is missing or not completed gives COMPANY_AUTH first. Otherwise a
     * shopCertifyStatus of 0 gives SHOP_NEW_AUTH when hasOperateAuth is 1 and NO_PERMISSION when
     * it is not. Example: memberType 2, hasShopAuth 1, shopAuthIsCompleted 1, shopCertifyStatus 0,
     * hasOperateAuth 0 returns -1.
     */
    public int getAuthType() {
        int authType = AUTH_TYPE_NONE;

        if (memberType == 1) {
            if (personRealNameState != null && personRealNameState.hasPersonAuth != 1) {
                authType = AUTH_TYPE_PERSON;
            }
        } else if (memberType == 2) {
            if (businessRealNameState != null) {
                if (businessRealNameState.hasShopAuth == 0 || businessRealNameState.shopAuthIsCompleted == 0) {
                    authType = AUTH_TYPE_COMPANY_AUTH;
                } else if (businessRealNameState.shopCertifyStatus == 0) {
                    if (businessRealNameState.hasOperateAuth == 1) {
                        authType = AUTH_TYPE_SHOP_NEW_AUTH;
                    } else {
                        authType = AUTH_TYPE_NO_PERMISSION;
                    }
                }
            }
        }
        return authType;
    }

    /**
     * Only SHOP_NEW_AUTH and COMPANY_AUTH have links, toUrl and toShopAuthUrl; every other type,
     * PERSON and NO_PERMISSION included, maps to null. Those two branches read
     * businessRealNameState, and getAuthType returns them only when that object is non-null, so
     * pass its result.
     */
    @Nullable
    public String getAuthUrl(int authType) {
        return authType == AUTH_TYPE_NONE ? null
                : authType == AUTH_TYPE_SHOP_NEW_AUTH ? businessRealNameState.toUrl
                : authType == AUTH_TYPE_COMPANY_AUTH ? businessRealNameState.toShopAuthUrl : null;
    }

    /**
     * Personal members count as authenticated when hasPersonAuth is 1 and shop members when
     * shopCertifyStatus is 1; type 3 and any other type give false.
     */
    @Deprecated
    public boolean isAuthenticated() {
        if (memberType == 1) {
            //个人认证是否完成，hasPersonAuth=1表示完成
            return personRealNameState != null && personRealNameState.hasPersonAuth();
        } else if (memberType == 2) {
            //老C端认证是否完成，shopCertifyStatus=1表示完成(老C认证只需要提交营业执照就自动通过)
            return businessRealNameState != null && (businessRealNameState.shopCertifyStatus == 1);
        } else if (memberType == 3) {
            return false;
        } else {
            return false;
        }
    }

    @Deprecated
    public String getBusinessProtocol() {
        if (businessRealNameState != null) {
            return businessRealNameState.toUrl;
        }

        return null;
    }

    public boolean isCompanyType() {
        return this.memberType == 2;
    }

    @Deprecated
    public boolean hasNewAuth() {
        //开通新C端提现一定需要先进行手机号认证
        //开通新C端提现的贷款账户进来选择，那是否已经认证是通过shopCertifyStatus字段判断
        return businessRealNameState.shopCertifyStatus == 1;
    }

    @Deprecated
    public boolean isNotShopAuthCompleted() {
        //开通新C端提现一定需要先进行手机号认证
        //开通新C端提现的贷款账户进来选择，那是否已经认证是通过hasShopAuth字段判断
        return businessRealNameState.shopAuthIsCompleted == 0;
    }

    @Deprecated
    public boolean needCompanyAuth() {
        //开通新C端提现一定需要先进行手机号认证
        //开通新C端提现的贷款账户进来选择，那是否已经认证是通过hasShopAuth字段判断
        return businessRealNameState.hasShopAuth == 0;
    }

    @Deprecated
    public boolean hasOperateAuth() {
        return businessRealNameState != null && businessRealNameState.hasOperateAuth == 1;
    }

    //是否有绑定的卡
    public int hasCard() {
        // Personal members report personalCardStatus and shop members
        // accountCardStatusVO.isHasCard; any other member type, or a missing status object, gives
        // -1.
        int result = -1;

        if (bankCardStatus != null) {
            if (memberType == 1) {
                result = bankCardStatus.personalCardStatus;
            } else if (memberType == 2) {
                if (bankCardStatus.accountCardStatusVO != null) {
                    result = bankCardStatus.accountCardStatusVO.isHasCard;
                }
            }
        }

        return result;
    }

    //是否老C端绑定新卡
    public int getCompanyBindCardStatus() {
        // Reads bindStatus whatever the member type, and gives -1 when either status object is
        // missing.
        int result = -1;
        if (bankCardStatus != null) {
            if (bankCardStatus.accountCardStatusVO != null) {
                result = bankCardStatus.accountCardStatusVO.bindStatus;
            }
        }

        return result;
    }
}
