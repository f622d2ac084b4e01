/*
 * Holds one customer approval message: a title, creation time and message id as Strings, a
 * ContentNewBean with a level, name and sex, a ParamBean with a customer id, and a list of
 * TextBean title and content pairs. All members are plain getters and setters with no checks, and
 * all four classes implement Serializable, so the message can be serialized as one graph.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerApprovalBean implements Serializable {
    private ContentNewBean contentNew;
    private String create_time;
    private String messageId;
    private ParamBean param;
    /**
     * Each TextBean pairs a title with content. The list is stored and returned by reference, and
     * it is null until it is set.
     */
    private List<TextBean> text;
    private String title;

    public ContentNewBean getContentNew() {
        return contentNew;
    }

    public void setContentNew(ContentNewBean contentNew) {
        this.contentNew = contentNew;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public List<TextBean> getText() {
        return text;
    }

    public void setText(List<TextBean> text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class ContentNewBean implements Serializable {
        /**
         * level and sex are Strings here, unlike the int fields of the same names in
         * ClientFollowDetailBean.DetailBean, so passing values between the two needs explicit
         * conversion.
         */
        private String level;
        private String name;
        private String sex;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

    /**
     * Carries only customerId, which stays null until it is set.
     */
    public static class ParamBean implements Serializable {
        private String customerId;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }
    }

    public static class TextBean implements Serializable {
        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
