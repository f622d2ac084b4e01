/*
 * Wraps the delivery-photo endpoints: paging the photo list, adding a delivery record from
 * uploaded images or a video, fetching one record's detail, deleting an image record or a video,
 * and counting template use. Each method builds a map of string parameters and sends it through
 * NetworkSdk with a DefaultSubscriber wrapped around the caller's listener. Results come back
 * through that listener's complete or error. findPicInfoS flattens date groups into a SparseArray
 * keyed 0 to n-1. It adds a date header only where a group's date differs from the one the caller
 * passes in, and it puts the next-page value on the last row. addSubmitPic expects the basenames
 * from earlier upload results.
 */
package com.wellevio.mcgj.mvp.impl.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellevio.android.sdk.network.NetworkSdk;
import com.wellevio.android.sdk.network.callback.DefaultSubscriber;
import com.wellevio.android.sdk.network.callback.IModelListener2;
import com.wellevio.mcgj.bean.SubmitCarPicBean;
import com.wellevio.mcgj.bean.UploadImageResult;
import com.wellevio.mcgj.mvp.base.BaseModelImpl;
import com.wellevio.mcgj.mvp.contact.SubmitCarPicContract;
import com.wellevio.mcgj.utils.StringJoiner;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubmitCarPicImpl extends BaseModelImpl implements SubmitCarPicContract.ISubmitCarPic {
    /**
     * Relative endpoint paths; delivery_list and delivery_detail are sent with get, delivery_add
     * and the two delete paths with post.
     */
    private static final String delivery_list = "delivery/list";
    private static final String delivery_add = "delivery/add";
    private static final String delivery_detail = "delivery/detail";
    private static final String delivery_delImage = "delivery/delImage";
    private static final String video_deleteVideo = "video/deleteVideo";
    private static final String TEMPLATE_USECOUNT = "template/useCount";

    @Override
    public void findPicInfoS(IModelListener2 pListener, String pPage, String pCurrentDate) {
        Map<String, String> params = new HashMap<>();
        params.put("page", pPage);
        // pCurrentDate is compared with equals once any group has an item, so it must not be null
        // then. It is never updated inside the loops.
        String currentDate = pCurrentDate;
        NetworkSdk.get(delivery_list, params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonData) {
                try {
                    JSONObject object = jsonData.getJSONObject("data");
                    JSONArray array = object.getJSONArray("res");
                    int length = array.size();
                    // An empty res gives the listener an empty SparseArray, and no next_page is
                    // passed on.
                    if (length > 0) {
                        String next_page = object.getString("next_page");
                        SparseArray<SubmitCarPicBean> list = new SparseArray<>();
                        for (int j = 0; j < length; j++) {
                            JSONObject obj = array.getJSONObject(j);
                            String date = obj.getString("k");
                            JSONArray l = obj.getJSONArray("l");
                            int length1 = l.size();
                            for (int i = 0; i < length1; i++) {
                                SubmitCarPicBean scpb = new SubmitCarPicBean();
                                scpb.setListItemType(1);
                                //不同日期，日期头，延续日期者，不设
                                if (i == 0 && !currentDate.equals(date)) {
                                    scpb.setDate(date);
                                }
                                scpb.setTitle(l.getJSONObject(i).getString("title"));
                                // An img_num of "1" is shown bare. Other values get the 张图 suffix,
                                // so "3" becomes "3张图", and a missing img_num becomes "null张图".
                                if ("1".equals(l.getJSONObject(i).getString("img_num"))) {
                                    scpb.setNum("1");
                                } else {
                                    scpb.setNum(l.getJSONObject(i).getString("img_num") + "张图");
                                }

                                // fastjson's getIntValue returns 0 when isPower is absent.
                                scpb.setIsPower(l.getJSONObject(i).getIntValue("isPower"));

                                JSONArray images = l.getJSONObject(i).getJSONArray("images");
                                // images is always a non-null list, even when the reply has none.
                                scpb.setImages(new ArrayList<>());
                                if (null != images && images.size() > 0) {
                                    // A first image without a videoId uses filepath2 as the cover.
                                    // A video entry uses filepath_s instead.
                                    scpb.setCover(TextUtils.isEmpty(images.getJSONObject(0).getString("videoId")) ?
                                            images.getJSONObject(0).getString("filepath2") : images.getJSONObject(0).getString("filepath_s"));
                                    scpb.getImages().addAll(images.toJavaList(SubmitCarPicBean.ImagesBean.class));
                                }
                                scpb.setDcid(l.getJSONObject(i).getString("dcid"));
                                // Using the current size as the key keeps keys contiguous from 0,
                                // so valueAt(i) and get(i) return the same row.
                                list.append(list.size(), scpb);
                            }
                        }
                        //页尾部，设置下一页
                        list.valueAt(list.size() - 1).setNext_page(next_page);
                        mListener.complete(list);
                    } else {
                        mListener.complete(new SparseArray<>());
                    }
                } catch (Exception e) {
                    // Any exception from parsing, including a missing key, is reported as this one
                    // generic message.
                    mListener.error("获取数据异常");
                }
            }
        });
    }

    @Override
    public void uploadPic(IModelListener2 pListener, String pPath) {
        // Delegates to uploadImage with the same listener, so the upload result reaches pListener
        // directly.
        uploadImage(pListener,pPath);
    }

    /**
     * 增加上传交车图
     * @param pListener 监听器
     * @param pData 图片上传结果
     */
    @Override
    public void addSubmitPic(IModelListener2 pListener, String pTitle, ArrayList<UploadImageResult> pData, String pDate, ArrayList<String> carIds, String vid) {
        // Checks run in order: a date is required first. Then pData must be non-null, and there
        // must be either a vid or more than one upload result. Example: one result and an empty
        // vid fall through to the error at the end. A non-empty vid with a null pData does too.
        if (TextUtils.isEmpty(pDate)) {
            pListener.error("请选择交车日期");
        } else if (pData != null && (!TextUtils.isEmpty(vid) || pData.size() > 1)) {
            Map<String, String> params = new HashMap<>();
            // The title is optional: null becomes "", and anything else is trimmed.
            params.put("title", TextUtils.isEmpty(pTitle) ? "" : pTitle.trim());//非必填
            params.put("date", pDate);
            ArrayList<String> src_img = new ArrayList<>();
            // Results with an empty basename are dropped, so src_img may hold fewer entries than
            // pData.
            for (UploadImageResult obj : pData) {
                if (!TextUtils.isEmpty(obj.getBasename())) {
                    src_img.add(obj.getBasename());
                }
            }
            // Sent as a JSON array string, for example ["a.jpg","b.jpg"].
            params.put("src_img", new Gson().toJson(src_img));
            StringJoiner stringJoiner = new StringJoiner(",");
            // carIds must not be null, because the for-each loop dereferences it. Ids are joined
            // with commas, so "12" and "15" become "12,15".
            for (String str : carIds) {
                stringJoiner.add(str);
            }
            params.put("carIds", stringJoiner.toString());
            // vid is sent as given, including empty when only images were uploaded.
            params.put("vid", vid);
            NetworkSdk.post(delivery_add, new HashMap<>(), params,new DefaultSubscriber(pListener) {
                @Override
                public void success(JSONObject jsonData) {
                    try {
                        // Success carries no payload. The caller gets complete(null) and must
                        // reload to see the new record.
                        mListener.complete(null);
                    } catch (Exception e) {
                        mListener.error("获取数据异常");
                    }
                }
            });
        } else {
            pListener.error("请上传交车照片或视频");
        }
    }

    //获取某条交车图片的详情
    @Override
    public void getSubmitPicDetail(IModelListener2 pListener, String pDcid) {
        Map<String, String> params = new HashMap<>();
        params.put("dcid", pDcid);
        NetworkSdk.get(delivery_detail, params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonData) {
                // The whole data object is mapped onto SubmitCarPicBean. A missing data object
                // throws here, since there is no catch.
                mListener.complete(jsonData.getJSONObject("data").toJavaObject(SubmitCarPicBean.class));
            }
        });
    }


    //删除交车图记录
    @Override
    public void delSubmitPic(IModelListener2 pListener, String pId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", pId);
        NetworkSdk.post(delivery_delImage, new HashMap<>(), params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonData) {
                // Only completion is signalled; the reply body is not passed on.
                mListener.complete(null);
            }
        });
    }

    //删除视频
    @Override
    public void delSubmitVideo(IModelListener2 pListener, String pVid) {
        Map<String, String> params = new HashMap<>();
        params.put("vid", pVid);
        NetworkSdk.post(video_deleteVideo, new HashMap<>(), params, new DefaultSubscriber(pListener) {
            @Override
            public void success(JSONObject jsonData) {
                // Unlike delSubmitPic, the raw reply is handed to the listener.
                mListener.complete(jsonData);
            }
        });
    }

    /**
     * 统计模板使用次数
     * @param tplId 模板id
     * @param listener2 监听器
     */
    @Override
    public void doStatistic(int tplId, IModelListener2 listener2) {
        Map<String, String> params = new HashMap<>();
        params.put("tplId", String.valueOf(tplId));
        // The success body is empty, so listener2 gets no complete call after the count request
        // succeeds.
        NetworkSdk.get(TEMPLATE_USECOUNT, params, new DefaultSubscriber(listener2) {
            @Override
            public void success(JSONObject jsonObject) {

            }
        });
    }
}
