/*
 * Builds parameter maps shaped like the Map<String, Object> that HttpClient.startTask takes. Each
 * static method copies fields from an argument object, or plain values, into a new HashMap under
 * fixed key names. Most methods set every key even when the value is null. getPayTypeParams adds
 * its optional keys only when they are non-empty.
 */
package com.hs.zhhs.common.http;

import android.text.TextUtils;

import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.emtity.params.CommentListParams;
import com.hs.zhhs.common.emtity.params.CommonAwesomeParams;
import com.hs.zhhs.common.emtity.params.CommonBatchCancelCollectionParams;
import com.hs.zhhs.common.emtity.params.CommonCollectionParams;
import com.hs.zhhs.common.emtity.params.CommonSaveCommentParams;
import com.hs.zhhs.common.emtity.params.UploadPhotoParams;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.widget.pay.GetPayTypeParams;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpParams {


    /**
     * Null values from the getters are kept as entries, since HashMap allows them; a null params
     * argument throws NullPointerException.
     */
    public static HashMap<String, Object> getUploadPhotoParams(UploadPhotoParams params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("imgStr", params.getImgStr());
        map.put("resourceType", params.getResourceType());
        return map;
    }

    /**
     * payType is always set. dealNumber, orderNum and goodsName are added only when non-empty, so
     * a null or "" value leaves its key out instead of sending it empty.
     */
    public static HashMap getPayTypeParams(GetPayTypeParams params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("payType", params.getPayType());
        if (!TextUtils.isEmpty(params.getDealNumber())) {
            map.put("dealNumber", params.getDealNumber());
        }
        if (!TextUtils.isEmpty(params.getOrderNum())) {
            map.put("orderNum", params.getOrderNum());
        }
        if (!TextUtils.isEmpty(params.getGoodsName())) {
            map.put("goodsName", params.getGoodsName());
        }
        return map;
    }

    public static HashMap deliveryOrderGetPayTypeParams(String deliveryOrderId, String payToolType) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("deliveryOrderId", deliveryOrderId);
        map.put("payToolType", payToolType);


        return map;
    }


    /**
     * id and content are stored as returned by the getters; no empty check is made, unlike
     * getPayTypeParams.
     */
    public static HashMap commonSaveComment(CommonSaveCommentParams params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("commentType", params.getCommentType());
        map.put("content", params.getContent());
        map.put("id", params.getId());

        return map;
    }

    public static HashMap commonAwesome(CommonAwesomeParams params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("awesomeType", params.getAwesomeType());
        map.put("id", params.getId());

        return map;
    }

    public static HashMap commonCollection(CommonCollectionParams params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("collectionType", params.getCollectionType());
        map.put("id", params.getId());

        return map;
    }

    /**
     * Wraps the single params object in a list and serializes it, so "content" holds JSON text for
     * an array with one element rather than separate map fields.
     */
    public static HashMap commonBatchCancelCollection(CommonBatchCancelCollectionParams params) {
        List<CommonBatchCancelCollectionParams> list = new ArrayList<CommonBatchCancelCollectionParams>();
        list.add(params);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("content", JsonUtil.toJson(list));

        return map;
    }

    /**
     * pageSize comes from Constants.kPageSize, not from params, so every page asks for the same
     * size.
     */
    public static HashMap commentList(CommentListParams params) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("commentType", params.getCommentType());
        map.put("id", params.getId());
        map.put("pageNo", params.getPageNo());
        map.put("pageSize", Constants.kPageSize);
        return map;
    }

    public static HashMap<String, Object> commonCollectionList(String collectionType) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("collectionType", collectionType);
        return map;
    }

    public static HashMap InfoDetails(String informationId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("informationId", informationId);
        return map;
    }

    public static HashMap youthMsgDetails(String youthMsgId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("youthMsgId", youthMsgId);
        return map;
    }

    public static HashMap queryFieldValues(String field) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("field", field);
        return map;
    }

    /**
     * Same key and shape as queryFieldValues.
     */
    public static HashMap headImageGet(String field) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("field", field);
        return map;
    }

    public static HashMap byId(String id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", id);
        return map;
    }

    /**
     * Paging for plain lists: the given pageNo plus the shared page size.
     */
    public static HashMap getHashMap(int pageNo) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pageNo", pageNo);
        map.put("pageSize", Constants.kPageSize);
        return map;
    }

    /**
     * Stores the File object itself; turning it into a multipart part is left to whatever sends
     * this map.
     */
    public static HashMap<String, Object> getUploadFileParams(File file) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("file", file);
        return map;
    }

    public static HashMap<String, Object> createUploadVideo(String title, String fileName) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", title);
        map.put("fileName", fileName);
        return map;
    }


    /**
     * Same single videoId key as getVideoPlayAuth.
     */
    public static HashMap<String, Object> refreshUploadVideo(String videoId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("videoId", videoId);
        return map;
    }


    public static HashMap<String, Object> getVideoPlayAuth(String videoId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("videoId", videoId);
        return map;
    }

}
