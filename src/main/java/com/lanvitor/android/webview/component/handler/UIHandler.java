/*
 * Bridges a web page's title and toolbar commands to a UI component. init shows the back button,
 * adds a native more button when the config asks for one, and adds one page callback that forwards
 * title, error, progress, start and finish events to the component. interceptEvent maps seven
 * bridge event names to methods that register Jockey handlers; those handlers read the page's
 * payload and show or hide the back, close, right and second-right buttons through the component.
 * Button views returned by the component get click listeners that go back, close the activity, or
 * send events back to the page. mExitRightMenu is cleared at each page start and set when the page
 * customizes the right button.
 */
package com.lanvitor.android.webview.component.handler;

import android.view.View;
import android.widget.ImageView;

import com.jockey.JockeyCallback;
import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.bean.MenuItem;
import com.lanvitor.android.webview.component.UIComponent;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.android.webview.ui.UIDelegate;
import com.lanvitor.towerwebview.TowerWebView;
import com.lanvitor.towerwebview.callback.DefaultPageCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class UIHandler extends Handler {

    private UIComponent mComponent; //ui组件

    private static final String BRIDGE_TITLE = "SetWebViewTitle";
    private static final String BRIDGE_NAV = "SetLeftBar";
    private static final String BRIDGE_NAV_CLOSE = "SetCloseBar";
    private static final String BRIDGE_RIGHT = "SetRightBar";
    private static final String BRIDGE_MORE = "H5MoreBridge";
    private static final String BRIDGE_COMPAT = "ControlWebVCBridge";
    private static final String BRIDGE_COMPAT_SHARE = "SetRightSubBar";

    /**
     * Set when the page sends SetRightBar and cleared in onPageStarted; while it is false, a
     * right-button tap first shows the native refresh menu if the config asks for an always-shown
     * more button.
     */
    private boolean mExitRightMenu;

    /**
     * True once the page callback has been added to the web view. It reads mComponent, so it
     * always reaches the current component.
     */
    private boolean mPageCallbackAdded;

    /**
     * Runs init again for the new component, so the back button is set up against it and the
     * page callback is added if it has not been yet.
     */
    void setComponent(UIComponent component) {
        this.mComponent = component;
        init(getTowerFragment());
    }

    UIHandler(TowerFragment towerFragment, UIComponent component) {
        super(towerFragment);
        this.mComponent = component;
        // init runs only after mComponent is assigned, because it does nothing while the component
        // is null.
        init(towerFragment);
    }

    private void init(TowerFragment towerFragment) {
        if(mComponent != null){
            // Runs on every init, so a replaced component also gets a back button wired to
            // onBackPressedSupport; the empty MenuItem leaves text and image to the component.
            showBack(new MenuItem());

            //右菜单的更多是本地配置的，所以也就不依赖于js的“H5MoreBridge”，而是直接native就添加
            if (towerFragment.getTowerConfig().isNeedAlwaysShowMore()) {
                showRight(new MenuItem(-1, "更多", "http://cdn.example/ic_menu_more.png", towerFragment.getTowerConfig().getMoreIcon()));
            }

            // Repeated init calls through setComponent reach this guard, so only one page callback
            // is ever added to the web view.
            if (mPageCallbackAdded) {
                return;
            }
            mPageCallbackAdded = true;
            getWebView().addPageCallback(new DefaultPageCallback(){
                @Override
                public void onPageTitle(String title) {
                    mComponent.onSetTitle(title);
                }

                @Override
                public void onPageError(int errCode, String description, String failingUrl) {
                    mComponent.onPageError(failingUrl,errCode,description);
                }

                @Override
                public void onPageFinished(String url) {
                    mComponent.onPageFinished(url);

                    // When the config asks for a close button, it is shown only if the web view
                    // has history to go back to, for example after moving from the first page to a
                    // second, and it is hidden on the first page.
                    if(getTowerFragment().getTowerConfig().isNeedAlwaysShowClose()){
                        //决策是否显示关闭按钮
                        if(getWebView().canGoBack()){
                            showClose();
                        }else{
                            mComponent.onHideClose();
                        }
                    }
                }

                @Override
                public void onPageProgress(int newProgress) {
                    mComponent.onPageProgress(newProgress);
                }

                @Override
                public void onPageStarted(String url) {
                    // Each new page starts uncustomized, so a right-button tap goes back to the
                    // native refresh menu until this page sends SetRightBar again.
                    mExitRightMenu = false;//重置局部的“自定义菜单标志位”

                    mComponent.onPageStarted(url);
                }
            });
        }
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Returns true for all seven known event names even when mComponent is null, in which case
        // no Jockey handler is registered; any other name returns false.
        boolean intercept=true;
        switch (event) {
            case BRIDGE_TITLE:
                if(mComponent!=null){
                    //(1)设置标题
                    interceptTitle();
                }
                break;
            case BRIDGE_NAV:
                if(mComponent!=null){
                    //(2)左上角导航按钮
                    interceptNav();
                }
                break;
            case BRIDGE_NAV_CLOSE:
                if(mComponent!=null){
                    //(3)左上角关闭按钮
                    interceptNavClose();
                }
                break;
            case BRIDGE_RIGHT:
                //(4)右上角按钮
                if (mComponent != null) {
                    interceptRight();
                }
                break;
            case BRIDGE_MORE:
                //(5)右上角更多按钮
                if (mComponent != null) {
                    interceptMore();
                }
                break;
            case BRIDGE_COMPAT:
                //(6)右上角更多兼容操作
                if (mComponent != null) {
                    interceptCompat();
                }
                break;
            case BRIDGE_COMPAT_SHARE:
                if(mComponent!=null){
                    //(7)兼容分享右上角按钮
                    interceptCompatShare();
                }
                break;
            default:
                intercept=false;
                break;
        }
        return intercept;
    }

    /**
     * (1)设置标题
     */
    private void interceptTitle() {
        // Registers a Jockey handler for this event name; each call from the page sets the title
        // from the payload's title value, with an empty string as the fallback.
        getJockey().on(BRIDGE_TITLE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener onCompletedListener) {
                String title = MapUtil.optString(payload, "title", "");
                mComponent.onSetTitle(title);
            }
        });
    }

    /**
     * (2)左上角导航按钮
     */
    private void interceptNav() {
        getJockey().on(BRIDGE_NAV, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener onCompletedListener) {
                // show falls back to 1, so a payload without it shows the button and any other
                // value hides it; the title falls back to the back label and the image to null.
                int show = MapUtil.optInt(payload, "show", 1);

                if (show == 1) {
                    String image_url = MapUtil.optString(payload, "imageUrl", null);
                    String text = MapUtil.optString(payload, "title", "返回");
                    showBack(new MenuItem(text, image_url));
                } else {
                    mComponent.onHideBack();
                }
            }
        });
    }

    /**
     * (3)左上角关闭按钮
     */
    private void interceptNavClose() {
        getJockey().on(BRIDGE_NAV_CLOSE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener onCompletedListener) {
                // Same show rule as the nav handler: 1 or absent shows the close button with its
                // finish-activity listener, and anything else hides it.
                int show = MapUtil.optInt(payload, "show", 1);
                if (show == 1) {
                    showClose();
                } else {
                    mComponent.onHideClose();
                }
            }
        });
    }

    /**
     * (4)右上角按钮
     */
    private void interceptRight() {
        getJockey().on(BRIDGE_RIGHT, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener onCompletedListener) {
                int show = MapUtil.optInt(payload, "show", 1);
                // Set for both show and hide, so any SetRightBar call on this page stops later
                // taps from showing the native refresh menu until the next page start.
                mExitRightMenu = true;//标志——此时拥有了自定义的菜单
                if (show == 1) {
                    String image_url = MapUtil.optString(payload, "imageUrl", null);
                    String text = MapUtil.optString(payload, "title", null);
                    showRight(new MenuItem(text, image_url));
                } else {
                    mComponent.onHideRight();
                }
            }
        });
    }

    /**
     * (5)右上角更多按钮
     */
    private void interceptMore() {
        getJockey().on(BRIDGE_MORE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> map, OnCompletedListener onCompletedListener) {
                // The payload is ignored; the call only makes native code fetch and display the
                // more menu.
                openMoreAndSetting();
            }
        });
    }

    /**
     * (6)右上角更多兼容操作
     */
    private void interceptCompat() {
        getJockey().on(BRIDGE_COMPAT, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener onCompletedListener) {
                // The page's callback is completed with null before the action runs, so the page
                // gets a reply even when the action is missing or unrecognised, and both of those
                // cases do nothing.
                onCompletedListener.onCompleted(null);
                String action = MapUtil.optString(payload, "action", null);
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "close":
                        getTowerFragment().finishActivity();
                        break;
                    case "ShowShare":
                        // Adds a second-right share button whose tap sends RightSubBarEvent to the
                        // page.
                        showSubRight(new MenuItem("分享"));
                        break;
                    case "showBack":
                        showBack(new MenuItem());
                        break;
                    case "hideBack":
                        mComponent.onHideBack();
                        break;
                    case "onHideSubRight":
                        mComponent.onHideSubRight();
                        break;
                }
            }
        });
    }


    /**
     * (7)兼容分享右上角按钮
     */
    private void interceptCompatShare() {
        getJockey().on(BRIDGE_COMPAT_SHARE, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> payload, OnCompletedListener onCompletedListener) {
                // Same show rule as SetRightBar but for the second-right button; mExitRightMenu is
                // left untouched here.
                int show = MapUtil.optInt(payload, "show", 1);

                if (show == 1) {
                    String image_url = MapUtil.optString(payload, "imageUrl", null);
                    String text = MapUtil.optString(payload, "title", null);
                    showSubRight(new MenuItem(text, image_url));
                } else {
                    mComponent.onHideSubRight();
                }
            }
        });
    }


    /*************************************
     * helper functions                 **
     ************************************/

    //展示左上角返回按钮
    private void showBack(MenuItem showItem) {
        // The component returns the button view, or null when it has none to wire, and only a
        // non-null view gets the listener; the other show helpers follow the same pattern.
        View view = mComponent.onShowBack(showItem);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getTowerFragment().onBackPressedSupport();
                }
            });
        }
    }

    //展示关闭按钮
    private void showClose() {
        View view = mComponent.onShowClose();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getTowerFragment().finishActivity();
                }
            });
        }
    }

    //展示右二按钮
    private void showSubRight(MenuItem showItem) {
        View view = mComponent.onShowSubRight(showItem);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickSubRight();
                }
            });
        }
    }

    //展示右上角按钮
    private void showRight(MenuItem showItem) {
        View view = mComponent.onShowRight(showItem);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickRightMore();
                }
            });
        }
    }

    //点击右二按钮
    private void onClickSubRight() {
        // The page's reply is ignored, so the page handles the tap on its own.
        getJockey().send("RightSubBarEvent", getWebView(), new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> map) {
            }
        });
    }

    //点击右上角按钮
    private void onClickRightMore() {
        //如果是自定义过才发起请求调起h5,定制过的不需要走这套
        //只判断浏览器默认不定制接受更多，否则直接走定制
        if (!mExitRightMenu && getTowerFragment().getTowerConfig() != null && getTowerFragment().getTowerConfig().isNeedAlwaysShowMore()) {
            // Native-only menu holding just the refresh entry with id 32767, shown before the page
            // is asked.
            List<MenuItem> menuItems = new ArrayList<>();
            MenuItem menuItem = new MenuItem(32767, "刷新", null, getTowerFragment().getTowerConfig().getRefreshIcon());
            menuItems.add(menuItem);
            onShowMoreLayout(menuItems);
        }

        // Sent on every tap, customized or not; when the reply's native value is 1, which is also
        // its fallback, openMoreAndSetting calls onShowMoreLayout again with the page's items plus
        // refresh.
        getJockey().send("RightBarEvent", getWebView(), new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> data) {
                int isNative = MapUtil.optInt(data, "native", 1);

                if (isNative == 1) {
                    openMoreAndSetting();
                }
            }
        });
    }

    //点击更多按钮
    private void openMoreAndSetting() {
        // Asks the page for its menu; the reply's items list of maps becomes MenuItems in the same
        // order, and a refresh entry with id 32767 is appended last when a config exists.
        getJockey().send("moreInfoBridge", getWebView(), new JockeyCallback() {
            @Override
            public void call(Map<Object, Object> data) {
                try {
                    List<MenuItem> menuItems = new ArrayList<>();
                    Object items = data.get("items");
                    // Unchecked cast: an items value that is not a list throws ClassCastException,
                    // which is caught below so no menu is shown, while a missing items key gives
                    // null and leaves only the refresh entry.
                    List<Map> menuArrayList = (List<Map>) items;

                    if (menuArrayList != null) {
                        for (Map map : menuArrayList) {
                            int id = 0;

                            //id 可能以字符串或数字形式传入
                            String _id = MapUtil.optString(map, "id", "0");
                            // Example: an id of "12" parses to 12; when optString gives "0",
                            // optInt is tried instead; a non-numeric string such as "abc" throws
                            // and id stays 0.
                            if ("0".equals(_id)) {
                                id = MapUtil.optInt(map, "id", 0);
                            } else {
                                try {
                                    id = Integer.valueOf(_id);
                                } catch (Exception e) {
                                    //donothing
                                }
                            }
                            String title = MapUtil.optString(map, "text", "");
                            String imgUrl = MapUtil.optString(map, "image", null);
                            MenuItem menuItem = new MenuItem(id, title, imgUrl);
                            menuItems.add(menuItem);
                        }
                    }

                    //添加刷新按钮
                    if (getTowerFragment().getTowerConfig() != null) {
                        MenuItem menuItem = new MenuItem(32767, "刷新", null, getTowerFragment().getTowerConfig().getRefreshIcon());
                        menuItems.add(menuItem);
                    }

                    onShowMoreLayout(menuItems);
                } catch (Exception e) {
                    // Any failure while building the list is only logged, and no menu appears.
                    e.printStackTrace();
                }
            }
        });
    }

    //加载menu
    private void onShowMoreLayout(List<MenuItem> menuItems) {
        UIDelegate uiDelegate = getTowerFragment().getUIDelegate();
        // Without a UIDelegate the menu is skipped; images inside the menu are loaded through the
        // component.
        if (uiDelegate != null) {
            uiDelegate.onShowMoreLayout(menuItems, new UIDelegate.LoadImageListener() {
                @Override
                public void loadImage(ImageView imageView, String imgUrl) {
                    mComponent.loadImage(imageView, imgUrl);
                }
            });
        }
    }

    private TowerWebView getWebView() {
        // Looks the web view up through the fragment on each call instead of keeping a reference.
        return getTowerFragment().getWebView(getTowerFragment().getContext());
    }

}
