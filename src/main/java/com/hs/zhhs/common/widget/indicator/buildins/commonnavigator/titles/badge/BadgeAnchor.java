/*
 * Enumerates fourteen anchor positions in three groups (outer edges, content edges and centres,
 * edge-centred variants), each a plain constant with no attached data.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.titles.badge;

/**
 * 描述：角标定位点
 * <br></br>
 */

public enum BadgeAnchor {

    LEFT, TOP, RIGHT, BOTTOM,

    CONTENT_LEFT, CONTENT_TOP, CONTENT_RIGHT, CONTENT_BOTTOM, CENTER_X, CENTER_Y,

    LEFT_EDGE_CENTER_X, TOP_EDGE_CENTER_Y, RIGHT_EDGE_CENTER_X, BOTTOM_EDGE_CENTER_Y

}
