/*
 * Presenter for the phone verification flows: requesting SMS or voice codes, logging in with a
 * code, verifying a first device, checking codes for password change and account cancellation, and
 * fetching the authentication data verification needs. Each handler reads its inputs from the view
 * when called and does nothing if the view or model is null. It then calls one model method with
 * an anonymous listener whose complete forwards the result to the matching view success callback.
 * Failures go through the shared listener's fail, which reports a network failure to the view. The
 * constructor must attach the view before reading it back and creating the model.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.arch.mvp.IBaseView;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.base.DefaultModelListener2;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.VerifyCodeContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.model.VerifyCodeModelImpl;

/**
 * Holds one view and one model for its whole life; every handler reuses these two fields rather
 * than looking them up per call.
 */
public class VerifyCodePresenterImpl extends BasePresenter implements VerifyCodeContact.IVerifyCodePresenter {

    /**
     * Set once in the constructor from createModel; each handler checks it for null before use.
     */
    private VerifyCodeContact.IVerifyCodeModel iVerifyCodeModel;
    /**
     * View typed as the verification contract so handlers can call its getters and success
     * callbacks directly; read back from the base class after attaching.
     */
    private VerifyCodeContact.IVerifyCodeView pIBaseView;

    /**
     * Order matters: onAttachView must run first, because getViewInterface returns the view the
     * base class holds, and the cast on the next line would act on nothing otherwise.
     */
    public VerifyCodePresenterImpl(VerifyCodeContact.IVerifyCodeView view) {
        onAttachView(view);
        // The base class hands the view back as a general type, so it is cast to the contract view
        // that was passed in.
        pIBaseView = (VerifyCodeContact.IVerifyCodeView) getViewInterface();
        iVerifyCodeModel = createModel();
    }

    /**
     * Public, so a subclass can return a different model; it is called from the constructor,
     * before any subclass field initialisers run.
     */
    public VerifyCodeContact.IVerifyCodeModel createModel() {
        return new VerifyCodeModelImpl();
    }

    @Override
    public void doNormalVerify() {
    }

    /**
     * 登录模块-获取手机验证码
     */
    @Override
    public void handleLoginVerify() {
        // Token, session id and signature are read from the view at call time and sent with the
        // phone name, so the view must fill them before this is called.
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            if (iVerifyCodeModel != null) {
                // complete calls toString on the result, so it relies on the model delivering a
                // non-null value; network failures reach the view through the shared fail instead.
                iVerifyCodeModel.getLoginVerify(token, sessionid, sig, name, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.loginVerifySuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 登录模块-获取手机语音验证码
     */
    @Override
    public void handleLoginVerifyVoice() {
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            if (iVerifyCodeModel != null) {
                // Same inputs as the SMS request; only the model call and the view success
                // callback differ.
                iVerifyCodeModel.getLoginVerifyVoice(token, sessionid, sig, name, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.loginVerifyVoiceSuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 登录模块-验证码登录
     */
    @Override
    public void handleLoginByVerify() {
        if (pIBaseView != null) {
            final String name = pIBaseView.getName();
            final String verify = pIBaseView.getVerify();
            if (iVerifyCodeModel != null) {
                // Sends only the name and the entered code; no token, session id or signature is
                // needed for this step.
                iVerifyCodeModel.postLoginByVerify(name, verify, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        // Any result that is not a login data bean, null included, is dropped
                        // without a view callback, so the view hears nothing on that path.
                        if (o instanceof McgjLoginDataBean) {
                            McgjLoginDataBean bean = (McgjLoginDataBean) o;
                            pIBaseView.loginByVerifySuccessfully2(bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * 首设备模块-获取手机验证码
     */
    @Override
    public void handleFirstDeviceVerify() {
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            // The first-device flow sends one more value from the view, u, alongside the usual
            // verification inputs.
            final String u = pIBaseView.getU();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.getFirstDeviceDoVerify(token, sessionid, sig, name, u, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.firstDeviceVerifySuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 首设备模块-获取手机语音验证码
     */
    @Override
    public void handleFirstDeviceVerifyVoice() {
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            final String u = pIBaseView.getU();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.getFirstDeviceDoVerifyVoice(token, sessionid, sig, name, u, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.firstDeviceVerifyVoiceSuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 首设备模块-验证码验证
     */
    @Override
    public void handleFirstDeviceDoVerify() {
        if (pIBaseView != null) {
            final String name = pIBaseView.getName();
            final String verify = pIBaseView.getVerify();
            final String u = pIBaseView.getU();
            if (iVerifyCodeModel != null) {
                // As with code login, only a login data bean reaches
                // firstDeviceDoVerifySuccessfully; any other result is silently ignored.
                iVerifyCodeModel.postFirstDeviceDoVerify(name, verify, u, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        if (o instanceof McgjLoginDataBean) {
                            McgjLoginDataBean bean = (McgjLoginDataBean) o;
                            pIBaseView.firstDeviceDoVerifySuccessfully(bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * 修改密码模块-获取手机验证码
     */
    @Override
    public void handlePWDVerifyCode() {
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.getPWDVerifyCode(token, sessionid, sig, name, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.getPWDVerifyCodeSuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 修改密码模块-获取手机语音验证码
     */
    @Override
    public void handlePWDVerifyVoice() {
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.getPWDVerifyVoice(token, sessionid, sig, name, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.getPWDVerifyVoiceSuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 修改密码模块-校验验证码
     */
    @Override
    public void handleCheckPWDVerify() {
        if (pIBaseView != null) {
            final String name = pIBaseView.getName();
            final String verify = pIBaseView.getVerify();
            if (iVerifyCodeModel != null) {
                // The value 2 is passed as a fixed argument; the view has no say in it.
                iVerifyCodeModel.checkPWDVerify(name, verify, 2, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.checkPWDVerifySuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 注销账号模块-获取手机验证码
     */
    @Override
    public void handleLogOffVerify() {
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.getLogOffVerifyCode(token, sessionid, sig, name, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.getLogOffVerifyCodeSuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 注销账号模块-获取手机语音验证码
     */
    @Override
    public void handleLogOffVerifyVoice() {
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            if (iVerifyCodeModel != null) {
                iVerifyCodeModel.getLogOffVerifyVoice(token, sessionid, sig, name, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.getLogOffVerifyVoiceSuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 注销账号模块-校验验证码
     */
    @Override
    public void handleCheckLogOffVerify() {
        if (pIBaseView != null) {
            final String verify = pIBaseView.getVerify();
            if (iVerifyCodeModel != null) {
                // Only the entered code is sent; the phone name is not read for this check.
                iVerifyCodeModel.checkLogOffVerify(verify, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        pIBaseView.checkLogOffVerifySuccessfully(o.toString());
                    }
                });
            }
        }
    }

    /**
     * 用于手机获取验证码、语音验证码接口统一处理
     *
     * @param sendType 发送方式：0-验证码 1-语音验证码
     * @param codeType 验证码类型
     */
    @Override
    public void getNormalVerifyCode(final int sendType, int codeType) {
        if (pIBaseView != null) {
            final String token = pIBaseView.getToken();
            final String sessionid = pIBaseView.getSessionid();
            final String sig = pIBaseView.getSig();
            final String name = pIBaseView.getName();
            if (iVerifyCodeModel != null) {
                // sendType is final because the anonymous listener reads it later to choose the
                // callback; codeType goes to the model unchanged.
                iVerifyCodeModel.getNormalVerifyCode(sendType, codeType, token, sessionid, sig, name, new VerifyCodeModelListener(pIBaseView) {
                    @Override
                    public void complete(Object o) {
                        // sendType 0 reports through the SMS callback and 1 through the voice
                        // callback. Any other value, for example 2, still sends the request, but a
                        // successful result reaches no view callback.
                        if (sendType == 0) {
                            pIBaseView.getNormalVerifyCodeSuccessfully(o.toString());
                        } else if (sendType == 1) {
                            pIBaseView.getNormalVerifyVoiceSuccessfully(o.toString());
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取验证所需的认证信息
     */
    @Override
    public void getAuth() {
        // Checks only the model, not the view. The result is cast to JSONObject, so the model must
        // deliver that type here.
        if (iVerifyCodeModel != null) {
            iVerifyCodeModel.getAuth(new VerifyCodeModelListener(pIBaseView) {
                @Override
                public void complete(Object o) {
                    pIBaseView.getAuthSuccessfully((JSONObject) o);
                }
            });
        }
    }

    /**
     * Inner class, so each instance is tied to this presenter; subclasses supply only complete,
     * and all requests share the failure handling below.
     */
    public abstract class VerifyCodeModelListener extends DefaultModelListener2 {

        /**
         * The view goes to the base listener, whose handling of it is defined there.
         */
        public VerifyCodeModelListener(IBaseView pIBaseView) {
            super(pIBaseView);
        }

        /**
         * Every request in this presenter reports any failure the same way, as a network failure,
         * with no detail about which request failed.
         */
        public void fail() {
            pIBaseView.getVerifyCodeFailedByNet();
        }
    }
}
