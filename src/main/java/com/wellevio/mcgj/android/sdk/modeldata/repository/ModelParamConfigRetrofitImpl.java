/*
 * Fetches, edits and shares parameter configurations for a set of car models and reports each
 * success through an IRetrofitCallback given at construction. Every request builds its id field by
 * adding each string of the given list to a McgjStringJoiner inside an anonymous subclass's
 * instance initializer, then taking toString(). Success consumers check the callback for null
 * before calling it. Errors go to McgjResponseThrowableHandle instead and never reach the
 * callback. Each method returns the Disposable from McgjHttpRequestWithYilu for the caller to
 * manage.
 */
package com.wellevio.mcgj.android.sdk.modeldata.repository;

import android.util.Pair;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.MapUtils;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.McgjStringJoiner;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ConfigShareBean;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.modeldata.repository.retrofit.IModelParamConfigRetrofit;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class ModelParamConfigRetrofitImpl implements IModelParamConfigRetrofit {

    /**
     * Relative endpoint paths; one per request method.
     */
    private static final String URL_PARAM_CONFIG = "carmodel/carModelConfigs";
    private static final String URL_KEY_CONFIG_EDIT = "carmodel/keyConfigEdit";
    private static final String URL_SHARE_CONFIGS = "carmodel/modelConfigShare";

    /**
     * Set once in the constructor and may be null. Every success consumer checks it first, so a
     * null callback silently drops results.
     */
    private IRetrofitCallback mIRetrofitCallback;

    public ModelParamConfigRetrofitImpl(IRetrofitCallback callback) {
        this.mIRetrofitCallback = callback;
    }

    @Override
    public Disposable requestParamConfig(ArrayList<String> mModelIds) {
        // model_ids is the joiner's toString() after every id was added in list order, with ","
        // given as the joiner's separator argument.
        return McgjHttpRequestWithYilu.postFormEncryptDefault(URL_PARAM_CONFIG, MapUtils.newHashMap(
                Pair.create("model_ids", new McgjStringJoiner(",") {
                    {
                        // This runs in the anonymous subclass's instance initializer, during
                        // construction and before toString() is called. So add() targets this
                        // joiner, and toString() sees all ids.
                        CollectionUtils.forAllDo(mModelIds, new CollectionUtils.Closure<String>() {
                            @Override
                            public void execute(int i, String item) {
                                add(item);
                            }
                        });
                    }
                }.toString())
        ), ModelParamConfigBean.class, new Consumer<ModelParamConfigBean>() {
            @Override
            public void accept(ModelParamConfigBean bean) throws Exception {
                // Results are delivered only through the callback set in the constructor.
                if (null != mIRetrofitCallback) {
                    mIRetrofitCallback.onRequestParamConfig(bean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    @Override
    public Disposable requestSetKeyConfig(String modelId, ArrayList<String> mModelIds) {
        // model_id carries the single model. The joined list goes under param_data, with "[" and
        // "]" passed to the joiner alongside ",", unlike model_ids in the other two requests.
        return McgjHttpRequestWithYilu.postFormEncryptDefault(URL_KEY_CONFIG_EDIT,
                MapUtils.newHashMap(
                        Pair.create("model_id", modelId),
                        Pair.create("param_data", new McgjStringJoiner(",", "[", "]") {
                            {
                                CollectionUtils.forAllDo(mModelIds, new CollectionUtils.Closure<String>() {
                                    @Override
                                    public void execute(int i, String item) {
                                        add(item);
                                    }
                                });
                            }
                        }.toString())
                ), String.class, new Consumer() {
                    // The response is requested as String.class, and the raw Consumer ignores its
                    // value. onRequestSetKeyConfig therefore only signals that the post succeeded.
                    @Override
                    public void accept(Object o) throws Exception {
                        if (null != mIRetrofitCallback) {
                            mIRetrofitCallback.onRequestSetKeyConfig();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                });
    }

    @Override
    public Disposable requestShareData(ArrayList<String> mModelIds, ModelParamConfigBean bean, int type, int nowTabIndex) {
        // Argument names differ from the form keys. The type parameter is sent as share_type and
        // nowTabIndex as type. The interface calls these shareType and type.
        return McgjHttpRequestWithYilu.postFormEncryptDefault(URL_SHARE_CONFIGS, MapUtils.newHashMap(
                Pair.create("model_ids", new McgjStringJoiner(",") {
                    {
                        CollectionUtils.forAllDo(mModelIds, new CollectionUtils.Closure<String>() {
                            @Override
                            public void execute(int i, String item) {
                                add(item);
                            }
                        });
                    }
                }.toString()),
                Pair.create("data", GsonUtils.toJson(bean)),
                Pair.create("share_type", type),
                Pair.create("type", nowTabIndex)
        ), ConfigShareBean.class, new Consumer<ConfigShareBean>() {
            @Override
            public void accept(ConfigShareBean bean) throws Exception {
                if (null != mIRetrofitCallback) {
                    mIRetrofitCallback.onRequestShareData(bean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        });
    }

    /**
     * Success-only callbacks, one per request method. Failures never reach them.
     */
    public interface IRetrofitCallback {
        void onRequestParamConfig(ModelParamConfigBean bean);

        void onRequestSetKeyConfig();

        void onRequestShareData(ConfigShareBean bean);
    }

}
