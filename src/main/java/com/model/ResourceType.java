/*
 * Fourteen resource kinds. By declaration order, ordinal() runs from 0 for Type_AdminUserEntity to
 * 13 for Type_Unknown, so reordering the constants changes those ordinals.
 */
package com.model;

/**
 * 资源类型，服务端以数字给出（见 DefineHandler.getResourceType）。
 */
public enum ResourceType {
    Type_AdminUserEntity,
    Type_UserEntity,
    Type_CommunityEntity,
    Type_ActivityEntity,
    Type_InformationEntity,
    Type_CampusServersEntity,
    Type_DiscussionEntity,
    Type_PicturewallsEntity,
    Type_HobbyGroupEntity,
    Type_PostEntity,
    Type_MessageEntity,
    Type_ConsultationEntity,
    Type_FeedbackEntity,
    Type_Unknown
}
