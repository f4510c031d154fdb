/*
 * Identifiers for native screens that DefineHandler maps service keys to; Type_Unknown is the
 * fallback for unmatched keys.
 */
package com.model;

public enum NativeType {
    Type_BeautyHs,
    Type_RXBL,
    Type_XRXBL,
    Type_KCB,
    Type_YKT,
    Type_SLJ,
    Type_ESSC,
    Type_SWZL,
    Type_ZPFW,
    Type_TYFW,
    Type_SZXF,
    Type_LXBL,
    Type_TYBS,
    Type_BSFL,
    Type_djfzx,
    Type_tg,
    Type_zxgl,
    Type_yxhj,
    Type_Unknown
}
