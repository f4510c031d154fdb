/*
 * Maps a numeric ownerResource to the label shown on list items. DefineHandler.getResourceType
 * turns the number into a ResourceType, and separate switches pick the string, the background
 * drawable and the text colour from that type. Community, hobby group and post share one drawable
 * and colour but keep their own names. Campus services and every other type fall to the "other"
 * style. Only the name depends on nativeCode.
 */
package com.pribebex.hsej.phaset.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hs.zhhs.common.utils.Utils;
import com.model.DefineHandler;
import com.model.ResourceType;
import com.pribebex.hsej.R;

/**
 * 列表中资源类型（ownerResource，见 DefineHandler.getResourceType）的标签：名称、底色和文字颜色。
 * nativeCode 为原生服务的编码，带编码的校园服务标为"应用"。
 */
public class Definds {

    public static String getOwnerTypeName(Context context, int ownerResource, String nativeCode) {
        return context.getString(getOwnerTypeNameId(ownerResource, nativeCode));
    }

    /**
     * Passes no native code, so a campus-service type is named as a service, never as an app.
     */
    public static String getResourceName(Context context, int resourceType) {
        return getOwnerTypeName(context, resourceType, null);
    }

    /**
     * nativeCode is not read here; the drawable depends on the type alone, as does the colour
     * below.
     */
    public static int getOwnerResourceId(int ownerResource, String nativeCode) {
        switch (DefineHandler.getResourceType(ownerResource)) {
            case Type_ActivityEntity:
                return R.drawable.bg_owner_type_activity;
            case Type_InformationEntity:
                return R.drawable.bg_owner_type_information;
            case Type_CommunityEntity:
            case Type_HobbyGroupEntity:
            case Type_PostEntity:
                return R.drawable.bg_owner_type_community;
            default:
                return R.drawable.bg_owner_type_other;
        }
    }

    public static int getOwnerTypeTextColor(Context context, int ownerResource, String nativeCode) {
        switch (DefineHandler.getResourceType(ownerResource)) {
            case Type_ActivityEntity:
                return context.getResources().getColor(R.color.owner_type_activity);
            case Type_InformationEntity:
                return context.getResources().getColor(R.color.owner_type_information);
            case Type_CommunityEntity:
            case Type_HobbyGroupEntity:
            case Type_PostEntity:
                return context.getResources().getColor(R.color.owner_type_community);
            default:
                return context.getResources().getColor(R.color.owner_type_other);
        }
    }

    /**
     * ViewGroup 连同其子 view 一起（Utils.setViewStatus），其它 view 只设自身
     */
    public static void setViewStatus(View view, int status) {
        // status goes to setVisibility, so it takes View visibility constants such as View.GONE. A
        // null view is ignored.
        if (view instanceof ViewGroup) {
            Utils.setViewStatus((ViewGroup) view, status);
        } else if (view != null) {
            view.setVisibility(status);
        }
    }

    private static int getOwnerTypeNameId(int ownerResource, String nativeCode) {
        ResourceType type = DefineHandler.getResourceType(ownerResource);
        switch (type) {
            case Type_CommunityEntity:
                return R.string.owner_type_community;
            case Type_ActivityEntity:
                return R.string.owner_type_activity;
            case Type_InformationEntity:
                return R.string.owner_type_information;
            case Type_CampusServersEntity:
                // When Utils.isTextEmpty(nativeCode) holds, the service label is used; any other
                // code gives the app label.
                return Utils.isTextEmpty(nativeCode) ? R.string.owner_type_service : R.string.owner_type_app;
            case Type_HobbyGroupEntity:
                return R.string.owner_type_hobbygroup;
            case Type_PostEntity:
                return R.string.owner_type_post;
            default:
                return R.string.owner_type_other;
        }
    }
}
