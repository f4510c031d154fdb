/*
 * Maps each TaskType to the path of its request, relative to the base URL. getMethod is one switch
 * in which most types get a path of their own, Login and RefreshToken share one, and a type with
 * no case gets an empty string.
 */
package com.hs.zhhs.common.http;

public class HttpHelper {

    /**
     * No path starts with a slash, so each one resolves under the base URL's path rather than
     * replacing it.
     */
    public static String getMethod(TaskType type){
        String method = "";
        // A null type throws NullPointerException, as any switch on an enum does.
        switch (type){
            case Profile:
                method = "app/profile";
                break;
            case Home:
                method = "app/home";
                break;
            // Same token path as RefreshToken; HttpClient.refreshToken sends Login together with
            // grant_type refresh_token.
            case Login:
                method = "account/token";
                break;
            case Logout:
                method = "account/logout";
                break;
            case VerificationSms:
                method = "account/verification/sms";
                break;
            case TokenCheck:
                method = "account/token/check";
                break;
            case RefreshToken:
                method = "account/token";
                break;
            case UserInfo:
                method = "account/profile";
                break;
            case ChangeAvatar:
                method = "account/change/avatar";
                break;
            case ChangeNickname:
                method = "account/change/nickname";
                break;
            case CampusList:
                method = "app/serv";
                break;
            case ServerHome:
                method = "app/serv/home";
                break;
            case ServerList:
                method = "app/serv/list";
                break;
            case CampusRead:
                method = "app/serv/hit";
                break;
            case Search:
                method = "app/search";
                break;
            case ImgUpload:
                method = "minio/upload";
                break;
            case FaceProfile:
                method = "extend/face/validate";
                break;
            case CollectCampus:
                method = "app/serv/collect";
                break;
            case Article:
                method = "app/article";
                break;
            case ArticleCategories:
                method = "app/article/categories";
                break;
            case ArticleList:
                method = "app/article/list";
                break;
            case ArticleCommentList:
                method = "app/article/comment/list";
                break;
            case ArticleComment:
                method = "app/article/comment";
                break;
            case ArticleCollect:
                method = "app/article/collect";
                break;
            case ArticleFavorites:
                method = "app/article/favorites";
                break;
            case ArticleCommentWithdraw:
                method = "app/article/comment/withdraw";
                break;
            case MessageList:
                method = "app/message/list";
                break;
            case MessageRead:
                method = "app/message/read";
                break;
            case MessageUnread:
                method = "app/message/unread";
                break;
            case MessageReadall:
                method = "app/message/readall";
                break;
            case MessageUnreadCount:
                method = "app/message/unread/count";
                break;
            case AccountMgmtDdentity:
                method = "account/mgmt/identity";
                break;
            case AccountChangeIdentity:
                method = "account/change/identity";
                break;
            case AccountWechatBind:
                method = "account/wechat/bind";
                break;
            case AccountWechatUnbind:
                method = "account/wechat/unbind";
                break;
            case CaptchaSms:
                method = "account/captcha/sms";
                break;
            case SmsValidate:
                method = "account/captcha/validate";
                break;
            // Reached by any constant without its own case, which then gets an empty path.
            default:
                method = "";
                break;
        }
        return method;
    }

    public static final String TYPE_BASE = "BASE";
    public static final String TYPE_ONLINE_COURSE = "ONLINE_COURSE";
    /**
     * A new constant needs a matching case in getMethod, or it falls through to the empty path.
     */
    public enum TaskType {
             /*登录部分*/
        Profile,
        Home,
        Login,                              // 登录
        Logout,                             // 退出登录
        RefreshToken,                       // 刷新 token
        TokenCheck,                         // 检查token是否失效
        VerificationSms,                    // 请求短信验证码/校验短信验证码
        /**
         * Has no case in getMethod, so its path is empty.
         */
        VerificationValidate,               // 校验短信验证码
        CaptchaSms,                         // 获取短信图形验证码
        SmsValidate,                        // 校验图形验证码并发送短信

        UserInfo,                           // 获取用户信息
        ChangeAvatar,                       // 更换用户头像
        ChangeNickname,                     // 更换用户昵称
        CampusList,                         // 获取校园号
        ServerHome,                         // 获取首页服务号
        ServerList,                         // 所有服务号列表
        CampusRead,                         // 服务号阅读数量
        Search,                             // 搜索
        ImgUpload,                          // 图片上传
        FaceProfile,                        // 人脸识别校验
        CollectCampus,                      // 校园号收藏相关

        Article,
        ArticleCommentList,
        ArticleCategories,
        ArticleList,
        ArticleComment,
        ArticleCollect,
        ArticleFavorites,
        ArticleCommentWithdraw,
        MessageList,
        MessageRead,
        MessageUnread,
        MessageReadall,
        MessageUnreadCount,
        AccountMgmtDdentity,
        AccountChangeIdentity,
        AccountWechatBind,
        AccountWechatUnbind;

    }



}
