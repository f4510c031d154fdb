/*
 * Holds one user's profile as a mutable bean: identifiers, names, images, visibility and
 * permission flags, counters and two long timestamps. Each field is reached through its own getter
 * and setter pair, so an instance is filled one field at a time and read back the same way. No
 * method checks, converts or links values. A field that is never set keeps the Java default: false
 * for booleans, 0 for numbers and null for strings.
 */
package com.pribebex.hsej.entity;

public class UserInfoEntity {
    /**
     * The boolean flags declared through this class all start as false. A newly built instance
     * therefore reports every visibility and permission switch as off until its setter runs.
     */
    private boolean attentionable;
    /**
     * `banPost` is a plain int, not a boolean. Callers can store any value, and nothing here
     * limits it to 0 or 1.
     */
    private int banPost;
    /**
     * This one declaration creates nine String fields, and each starts as null. A field added to
     * this list has no accessors until a getter and setter are written by hand.
     */
    private String barcode, xxmc, ykth, lqh, gktx, barcodeByXh, barcodeByZkzh, barcodeByLqh, ssAddress;
    private String bjmc;
    private boolean classVisible;
    private int contribute;
    /**
     * `createDate` and `messageDate` are stored as raw longs with no unit applied or checked. Both
     * read as 0 until set.
     */
    private long createDate;
    private String declaration;
    private boolean emailVisible;
    private boolean findable;
    private String headImage;
    private int hobbyGroup;
    private String honoraryTitle;
    /**
     * `id` and `uniqueId` are separate fields. Setting one never updates the other, and neither is
     * checked for null or duplicates.
     */
    private String id;
    private boolean imagesVisible;
    private int integral;
    /**
     * This field name already begins with "is", so its accessors are `isIsBangding` and
     * `setIsBangding`. `isNew` follows the same pattern. Renaming the field or the accessors
     * changes the property name that any accessor-based binding derives.
     */
    private boolean isBangding;
    private boolean isNew;
    private long messageDate;
    private boolean messageFlag;
    private boolean needApproval;
    private String nickName;
    private String phone;
    private boolean phoneVisible;
    private String qrcode;
    private String xm;
    private String rxnj;
    private String selfIntroduction;
    private String sfzh;
    private String speciality;
    private String status;
    private String thumbImage;
    private String uniqueId;
    private int verifyStatus;
    /**
     * `userType` and `eCard` share one declaration. The accessors for `eCard` are spelled
     * `getECard` and `setECard`, with a capital E.
     */
    private int userType, eCard;
    private int verifyType;
    private int xb;
    /**
     * These five String fields are declared together and are all null until their setters are
     * called.
     */
    private String xh, xxdm, yxmc, yxdm, zymc;

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isNeedApproval() {
        return needApproval;
    }

    public void setNeedApproval(boolean needApproval) {
        this.needApproval = needApproval;
    }

    public boolean isFindable() {
        return findable;
    }

    public void setFindable(boolean findable) {
        this.findable = findable;
    }

    public boolean isPhoneVisible() {
        return phoneVisible;
    }

    public void setPhoneVisible(boolean phoneVisible) {
        this.phoneVisible = phoneVisible;
    }

    public boolean isEmailVisible() {
        return emailVisible;
    }

    public void setEmailVisible(boolean emailVisible) {
        this.emailVisible = emailVisible;
    }

    public boolean isAttentionable() {
        return attentionable;
    }

    public void setAttentionable(boolean attentionable) {
        this.attentionable = attentionable;
    }

    public boolean isImagesVisible() {
        return imagesVisible;
    }

    public void setImagesVisible(boolean imagesVisible) {
        this.imagesVisible = imagesVisible;
    }

    public boolean isClassVisible() {
        return classVisible;
    }

    public void setClassVisible(boolean classVisible) {
        this.classVisible = classVisible;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public String getHonoraryTitle() {
        return honoraryTitle;
    }

    public void setHonoraryTitle(String honoraryTitle) {
        this.honoraryTitle = honoraryTitle;
    }

    public int getIntegral() {
        return integral;
    }

    /**
     * Stores any int unchanged, including negatives and zero. The same holds for every int and
     * long setter in the class.
     */
    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getContribute() {
        return contribute;
    }

    public void setContribute(int contribute) {
        this.contribute = contribute;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public boolean isIsBangding() {
        return isBangding;
    }

    /**
     * This setter uses the doubled "Is" naming of its getter, so the pair stays matched under the
     * name `IsBangding`.
     */
    public void setIsBangding(boolean isBangding) {
        this.isBangding = isBangding;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public long getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(long messageDate) {
        this.messageDate = messageDate;
    }

    public boolean isMessageFlag() {
        return messageFlag;
    }

    public void setMessageFlag(boolean messageFlag) {
        this.messageFlag = messageFlag;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getBanPost() {
        return banPost;
    }

    public void setBanPost(int banPost) {
        this.banPost = banPost;
    }

    public int getVerifyType() {
        // `verifyType` and `verifyStatus` are independent ints. Changing one never changes the
        // other.
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }


    public boolean isIsNew() {
        return isNew;
    }

    /**
     * As with `isBangding`, the "is" prefix in the field name doubles into `isIsNew` and
     * `setIsNew`.
     */
    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public int getXb() {
        return xb;
    }

    public void setXb(int xb) {
        this.xb = xb;
    }

    public String getZymc() {
        return zymc;
    }

    public void setZymc(String zymc) {
        this.zymc = zymc;
    }

    public String getBjmc() {
        return bjmc;
    }

    public void setBjmc(String bjmc) {
        this.bjmc = bjmc;
    }

    public String getXxdm() {
        return xxdm;
    }

    public void setXxdm(String xxdm) {
        this.xxdm = xxdm;
    }

    public String getXxmc() {
        return xxmc;
    }

    public void setXxmc(String xxmc) {
        this.xxmc = xxmc;
    }

    public String getYxdm() {
        return yxdm;
    }

    public void setYxdm(String yxdm) {
        this.yxdm = yxdm;
    }

    public String getYxmc() {
        return yxmc;
    }

    public void setYxmc(String yxmc) {
        this.yxmc = yxmc;
    }

    public String getRxnj() {
        return rxnj;
    }

    public void setRxnj(String rxnj) {
        this.rxnj = rxnj;
    }

    public String getLqh() {
        return lqh;
    }

    public void setLqh(String lqh) {
        this.lqh = lqh;
    }

    public String getGktx() {
        return gktx;
    }

    public void setGktx(String gktx) {
        this.gktx = gktx;
    }

    public String getYkth() {
        return ykth;
    }

    public void setYkth(String ykth) {
        this.ykth = ykth;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcodeByXh() {
        return barcodeByXh;
    }

    public void setBarcodeByXh(String barcodeByXh) {
        this.barcodeByXh = barcodeByXh;
    }

    public String getBarcodeByZkzh() {
        return barcodeByZkzh;
    }

    public void setBarcodeByZkzh(String barcodeByZkzh) {
        this.barcodeByZkzh = barcodeByZkzh;
    }

    public String getBarcodeByLqh() {
        return barcodeByLqh;
    }

    public void setBarcodeByLqh(String barcodeByLqh) {
        this.barcodeByLqh = barcodeByLqh;
    }

    public String getSsAddress() {
        return ssAddress;
    }

    public void setSsAddress(String ssAddress) {
        this.ssAddress = ssAddress;
    }

    /**
     * The getter name capitalises only the first letter of `eCard`. Code that looks accessors up
     * by name must use `getECard`.
     */
    public int getECard() {
        return eCard;
    }

    public void setECard(int eCard) {
        this.eCard = eCard;
    }

    public int getHobbyGroup() {
        return hobbyGroup;
    }

    public void setHobbyGroup(int hobbyGroup) {
        this.hobbyGroup = hobbyGroup;
    }
}
