package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean;

/**
 * The sign-in popup data. Its activity reminder is shown as the task popup when its status is 1
 * and it has an image.
 */
public class SignInPopBean {
    private ActivityRemindBean activityRemind;

    public ActivityRemindBean getActivityRemind() {
        return activityRemind;
    }

    public void setActivityRemind(ActivityRemindBean activityRemind) {
        this.activityRemind = activityRemind;
    }

    public static class ActivityRemindBean {
        private int status;
        private String activityImg;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getActivityImg() {
            return activityImg;
        }

        public void setActivityImg(String activityImg) {
            this.activityImg = activityImg;
        }
    }
}
