/*
 * Holds a push payload that Gson maps from JSON by field name. NirvanaPushReceiver fills it from a
 * notification's extra message through GsonUtils.fromJson and reads its protocol to build a route.
 * The nested business type carries up to three category levels, and each level is a code and name
 * pair.
 */
package com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.push.bean;

import com.google.gson.annotations.Expose;

public class PushMsg {
    @Expose
    private String msgType;
    @Expose
    private String pushShow;
    @Expose
    private String messageType;
    @Expose
    private String linkUrl;
    /**
     * A route string. NirvanaPushReceiver appends it unencoded after "protocol=" in a wellevio
     * parseProtocol link.
     */
    @Expose
    private String protocol;
    @Expose
    private BusinessType businessType;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getPushShow() {
        return pushShow;
    }

    public void setPushShow(String pushShow) {
        this.pushShow = pushShow;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    /**
     * The setter's name is spelled differently from the field. Gson writes fields directly by
     * reflection, so this name has no effect on parsing.
     */
    public void setBussinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    private final static class BusinessType {
        @Expose
        private TypeLevel typeLevel1;
        @Expose
        private TypeLevel typeLevel2;
        @Expose
        private TypeLevel typeLevel3;

        public TypeLevel getTypeLevel1() {
            return typeLevel1;
        }

        public void setTypeLevel1(TypeLevel typeLevel1) {
            this.typeLevel1 = typeLevel1;
        }

        public TypeLevel getTypeLevel2() {
            return typeLevel2;
        }

        public void setTypeLevel2(TypeLevel typeLevel2) {
            this.typeLevel2 = typeLevel2;
        }

        public TypeLevel getTypeLevel3() {
            return typeLevel3;
        }

        public void setTypeLevel3(TypeLevel typeLevel3) {
            this.typeLevel3 = typeLevel3;
        }

        /**
         * A code and name pair. In NirvanaPushReceiver, a typeLevel1 code of "mcgj" in the raw
         * JSON sends the message's protocol straight to goToProtocol instead of through this bean.
         */
        public static class TypeLevel {
            @Expose
            private String code;
            @Expose
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
